package app.storage2;

import android.content.Context;

import rb.d0_2;
import rb.n_2;
import rb.o_2;

public final class StorageFactory implements o_2 {
    public static final StorageFactory INSTANCE = new StorageFactory();

    @Override
    public final Object a(n_2 container) {
        d0_2 component = (d0_2) container;
        return new ServiceRegistry(component.a(Context.class), component.c(ob.a.class));
    }
}
