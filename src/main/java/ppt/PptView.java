/*
 * Exposes its PGModel through getPGModel, which returns null until model is set.
 */
package ppt;

/**
 * The content view of a presentation.
 */
public class PptView {
    public PGModel model;

    public PGModel getPGModel() {
        return model;
    }
}
