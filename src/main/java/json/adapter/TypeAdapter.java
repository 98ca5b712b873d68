package json.adapter;

/**
 * Converts one type between its Java form and a JSON stream in both directions.
 */
public abstract class TypeAdapter<T> {

    public abstract T read(mc.a in);

    public abstract void write(mc.c out, T value);
}
