/*
 * Pairs an input stream with the model source it is read for. Also keeps a sparse palette that
 * maps an index to a colour, which getColor looks up.
 */
package document;

import android.util.SparseIntArray;

import control.Controller;

import java.io.InputStream;

import viewer.ModelReader;

/**
 * Reads a document from a stream for a model source; holds the document's colour palette.
 */
public class DocumentReader {

    /**
     * Kept as given; nothing in this class reads or closes the stream.
     */
    public final InputStream input;

    public final ModelReader source;

    /**
     * Null until assigned, because the constructor does not set it.
     */
    public Controller control;

    /** Colours by palette index; an index not set gives 0. */
    public final SparseIntArray palette = new SparseIntArray();

    public DocumentReader(InputStream input, ModelReader source) {
        this.input = input;
        this.source = source;
    }

    public int getColor(int index) {
        return palette.get(index);
    }
}
