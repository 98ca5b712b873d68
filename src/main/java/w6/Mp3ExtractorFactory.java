/*
 * Supplies ExoPlayer with a single MP3 extractor per request through one shared, stateless
 * INSTANCE.
 */
package w6;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

public final class Mp3ExtractorFactory implements ExtractorsFactory {
    public static final Mp3ExtractorFactory INSTANCE = new Mp3ExtractorFactory();

    /**
     * Flags 0 turns on none of Mp3Extractor's optional behaviours, and TIME_UNSET leaves the
     * forced first-sample time unset.
     */
    @Override
    public final Extractor[] createExtractors() {
        // Each call builds a new reader, so no state is shared between the returned arrays.
        return new Extractor[]{new Mp3Extractor(0, C.TIME_UNSET)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri-and-headers overload uses the interface default, which ends in the no-argument
        // createExtractors above.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
