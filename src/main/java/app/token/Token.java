/*
 * Empty class with no fields or methods of its own.
 */
package app.token;

public class Token {
}
