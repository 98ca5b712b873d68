/*
 * Picks a ZXing writer for the requested BarcodeFormat and delegates encoding to it, returning
 * that writer's BitMatrix. A new writer object is created on every call, and the contents, size
 * and hints pass through unchanged. The class implements barcode.Writer, but its EncodeHintType
 * and WriterException are the ZXing classes named in the imports, not this package's same-named
 * classes.
 */
package barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;

public final class MultiFormatWriter implements Writer {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        com.google.zxing.Writer writer;
        // Dispatch uses the enum's ordinal, so the case numbers depend on the declaration order of
        // ZXing's BarcodeFormat constants. Ordinals 9, 12 and 13, and anything above 15, have no
        // writer here.
        switch (format.ordinal()) {
            case 0:
                writer = new com.google.zxing.aztec.AztecWriter();
                break;
            case 1:
                writer = new com.google.zxing.oned.CodaBarWriter();
                break;
            case 2:
                writer = new com.google.zxing.oned.Code39Writer();
                break;
            case 3:
                writer = new com.google.zxing.oned.Code93Writer();
                break;
            case 4:
                writer = new com.google.zxing.oned.Code128Writer();
                break;
            case 5:
                writer = new com.google.zxing.datamatrix.DataMatrixWriter();
                break;
            case 6:
                writer = new EAN8Writer();
                break;
            case 7:
                writer = new EAN13Writer();
                break;
            case 8:
                writer = new ITFWriter();
                break;
            case 10:
                writer = new com.google.zxing.pdf417.PDF417Writer();
                break;
            case 11:
                writer = new com.google.zxing.qrcode.QRCodeWriter();
                break;
            case 14:
                writer = new UPCAWriter();
                break;
            case 15:
                writer = new UPCEWriter();
                break;
            default:
                // An unsupported format fails at once, with the format's name in the message.
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        return writer.encode(contents, format, width, height, hints);
    }
}
