package app.chart;

import viewer.ModelSource;

/**
 * Subclasses supply the document through getModel().
 */
public class ModelBase extends ModelSource {
    public ModelBase () {}
}
