/*
 * Model source backed by a file path: getModel opens the file and wraps the stream in a
 * DocumentReader together with this model, and release clears the host and the path.
 */
package app.chart;

import document.DocumentReader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import host.ViewHost;

public class FileModel extends ModelBase {

    public String filePath;

    @Override
    public void release() {
        this.control = null;
        this.filePath = null;
    }

    public FileModel(ViewHost host, String filePath) {
        this.control = host;
        this.filePath = filePath;
    }

    @Override
    public Object getModel() throws FileNotFoundException {
        return new DocumentReader(new FileInputStream(filePath), this);
    }
}
