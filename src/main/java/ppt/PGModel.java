/*
 * Plain holder for the slide size; pageSize stays null until it is assigned.
 */
package ppt;

import device.s.docreader.office.java.awt.Dimension;

/**
 * The presentation model shown by a PptView; pageSize is the slide size in pixels.
 */
public class PGModel {
    public Dimension pageSize;
}
