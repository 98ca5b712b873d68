package barcode;

import java.util.Map;

import barcode.a;

public interface Writer {
    qc.b encode(String contents, a format, int width, int height, Map<EncodeHintType, ?> hints);
}
