package control;

/**
 * The controller that owns a document reader.
 */
public interface Controller {
}
