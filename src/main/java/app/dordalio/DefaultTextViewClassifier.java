/*
 * Subclass of BaseTextViewClassifier that adds no members, inheriting its behavior unchanged.
 */
package app.dordalio;

public class DefaultTextViewClassifier extends BaseTextViewClassifier {
}
