package app.typeref;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

// Type token. Used to reference a specific java type.
// Useful when working with Java generics.
public class TypeToken<T> {

    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    // Default constructor.
    // Obtains the type of 'T' using reflection.
    @SuppressWarnings("unchecked")
    public TypeToken() {
        // T is read from the subclass declaration, so this only works through a subclass such as
        // new TypeToken<List<String>>() {}.
        Type superClass = getClass().getGenericSuperclass();
        // A subclass without a type argument has a plain Class superclass and is rejected.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = com.google.gson.reflect.TypeToken.get(((ParameterizedType) superClass).getActualTypeArguments()[0]).getType();
        rawType = (Class<? super T>) com.google.gson.reflect.TypeToken.get(type).getRawType();
        hash = type.hashCode();
    }

    // Constructor. Specifies a type directly, instead of using reflection.
    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        // A null type throws NullPointerException here.
        this.type = com.google.gson.reflect.TypeToken.get(Objects.requireNonNull(type)).getType();
        rawType = (Class<? super T>) com.google.gson.reflect.TypeToken.get(this.type).getRawType();
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && com.google.gson.reflect.TypeToken.get(type).equals(com.google.gson.reflect.TypeToken.get(((TypeToken<?>) o).type));
    }

    @Override
    public final int hashCode() {
        // The hash is computed once, in the constructor.
        return hash;
    }

    // returns a readable name of the type
    @Override
    public final String toString() {
        return com.google.gson.reflect.TypeToken.get(type).toString();
    }

}
