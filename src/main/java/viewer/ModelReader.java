/*
 * A base loader whose defaults do nothing: getModel returns null and release is empty. control and
 * cancelled are public fields set from outside.
 */
package viewer;

import host.ViewHost;

/**
 * Supplies the document model shown by a view host; subclasses build it in getModel() and drop it
 * in release(). A load checks cancelled and stops early when it is set.
 */
public class ModelReader {

    public ViewHost control;

    public boolean cancelled;

    public Object getModel() throws Exception {
        return null;
    }

    public void release() {
    }
}
