/*
 * Declares an Android Parcelable that cannot be instantiated. Its constructor throws
 * UnsupportedOperationException, as do equals, toString, writeToParcel and clone, and hashCode
 * throws NullPointerException. The static block builds three Android collections and discards
 * them.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.util.SparseIntArray;

public class ParcelableStore implements Parcelable {
    public ParcelableStore() {
        throw new UnsupportedOperationException("STUB");
    }

    @Override
    public boolean equals(Object o) {
        throw new UnsupportedOperationException("STUB");
    }

    @Override
    public String toString() {
        throw new UnsupportedOperationException("STUB");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException("STUB");
    }

    static {
        new SparseArray<>();
        new ArrayMap<>();
        new SparseIntArray();
    }

    /**
     * newArray needs no instance and returns an array of nulls of the given size. createFromParcel
     * never returns, because the constructor throws before throw null is reached.
     */
    public static final Creator<ParcelableStore> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            new ParcelableStore();
            throw null;
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelableStore[size];
        }
    };

    @Override
    public Object clone() {
        throw new UnsupportedOperationException("STUB");
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
