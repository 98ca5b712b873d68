package w6;

import android.net.Uri;

import java.util.Map;

import q6.k_2;
import q6.l_2;

public final class a implements l_2 {
    public static final a a = new a();

    @Override
    public final q6.h_2[] a() {
        // Each call builds a new reader, so no state is shared between the returned arrays.
        return new q6.h_2[]{new f_2(0, -9223372036854775807L)};
    }

    @Override
    public q6.h_2[] b(Uri uri, Map map) {
        return k_2.a(this, uri, map);
    }
}
