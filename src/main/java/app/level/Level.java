/*
 * Contract for a level identified only by the text its implementer supplies.
 */
package app.level;

public interface Level {
    String name();
}
