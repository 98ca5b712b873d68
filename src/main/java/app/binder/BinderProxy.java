/*
 * asInterface wraps the binder in a lambda whose asBinder, IInterface's only method, returns that
 * same binder.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

/** A remote interface over a binder read from a Parcel. */
public interface BinderProxy extends IInterface {
    class Stub {
        /** The binder as a BinderProxy; null stays null. */
        public static BinderProxy asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
