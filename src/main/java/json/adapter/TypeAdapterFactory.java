/*
 * Produces a TypeAdapter for the requested type, with the Gson instance passed as context.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson context, TypeToken<T> type);
}
