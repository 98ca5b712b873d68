/*
 * Holds a Context and, when a is called, passes it to the c method of the given object. That
 * object must be a wz0, or the cast fails.
 */
package app.config;

import android.content.Context;

import app.config.g31;
import app.config.wz0;

public final class ContextInjector implements g31 {
    public final Context context;

    @Override
    public final void a(Object obj) {
        Context context = this.context;
        ((wz0) obj).c(context);
    }

    public ContextInjector(Context context) {
        this.context = context;
    }
}
