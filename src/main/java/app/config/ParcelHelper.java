/*
 * Thin static wrapper over Parcel.recycle.
 */
package app.config;

import android.os.Parcel;

public class ParcelHelper {
    /** Returns the parcel to the pool; it must not be used afterwards. */
    public static void release(Parcel parcel) {
        parcel.recycle();
    }
}
