/*
 * Holds no state; the constructor ignores its String argument.
 */
package app.share;

public class Placeholder
{
    public Placeholder(String arg)
    {
    }
}
