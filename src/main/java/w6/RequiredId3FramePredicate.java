/*
 * A frame filter for ExoPlayer's ID3 decoder that keeps only COMM and MLLT frames, so every other
 * frame id is rejected. INSTANCE is shared because the predicate holds no state and each answer
 * depends only on its arguments.
 */
package w6;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class RequiredId3FramePredicate implements Id3Decoder.FramePredicate {
    public static final RequiredId3FramePredicate INSTANCE = new RequiredId3FramePredicate();

    // Accepts COMM and MLLT frames (or their three-letter forms in version 2 tags).
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // These are ASCII codes: 67 79 77 77 is COMM and 77 76 76 84 is MLLT. Version 2 ids have
        // three characters, so the fourth is not checked there.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }
}
