package app.dordalio;

/**
 * Base of DefaultTextViewClassifier.
 */
public class BaseTextViewClassifier {
}
