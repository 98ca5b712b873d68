/*
 * Empty ModelReader subclass with a no-argument constructor, used as FileModel's base.
 */
package app.chart;

import viewer.ModelReader;

public class ModelBase extends ModelReader {
    public ModelBase () {}
}
