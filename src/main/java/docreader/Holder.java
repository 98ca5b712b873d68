/*
 * Keeps one shared Holder in a public static field that any code can reassign.
 */
package docreader;

public class Holder {

    public static Holder INSTANCE = new Holder();

}
