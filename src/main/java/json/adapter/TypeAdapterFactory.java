package json.adapter;

/**
 * Supplies an adapter for the requested type, given the shared context.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(JsonContext context, lc.a<T> type);
}
