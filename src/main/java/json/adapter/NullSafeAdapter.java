package json.adapter;

/**
 * Wraps another adapter so JSON null maps to Java null both ways; the delegate never sees a null
 * token or a null value.
 */
public class NullSafeAdapter extends TypeAdapter {

    public final TypeAdapter delegate;

    public NullSafeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object read(mc.a in) {
        // The null token is consumed here so the reader is positioned past it; skipping this would
        // leave it for the next read.
        if (in.B() == mc.b.NULL) {
            in.x();
            return null;
        }

        return delegate.read(in);
    }

    @Override
    public void write(mc.c out, Object value) {
        if (value == null) {
            // A null value is written as a JSON null instead of being passed to the delegate.
            out.l();
        } else {
            delegate.write(out, value);
        }
    }
}
