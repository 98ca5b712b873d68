package app.storage2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mb.c;

public class ServiceRegistry {
    public final Context context;
    public final Map<String, c> handlers = new HashMap<>();
    public final vb.b<ob.a> provider;

    public ServiceRegistry(Context context, vb.b<ob.a> provider) {
        this.context = context;
        this.provider = provider;
    }
}
