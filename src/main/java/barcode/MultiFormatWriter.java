package barcode;

import java.util.Map;

import barcode.a;
import uc.j_2;
import uc.k_2;
import uc.l_2;
import uc.o_2;
import uc.s_2;

public final class MultiFormatWriter implements Writer {
    @Override
    public qc.b encode(String contents, a format, int width, int height, Map<EncodeHintType, ?> hints) {
        Writer writer;
        switch (format.ordinal()) {
            case 0:
                writer = new oc.a();
                break;
            case 1:
                writer = new uc.b();
                break;
            case 2:
                writer = new uc.f_2();
                break;
            case 3:
                writer = new uc.h_2();
                break;
            case 4:
                writer = new uc.d_2();
                break;
            case 5:
                writer = new sc.a();
                break;
            case 6:
                writer = new k_2();
                break;
            case 7:
                writer = new j_2();
                break;
            case 8:
                writer = new l_2();
                break;
            case 10:
                writer = new vc.a();
                break;
            case 11:
                writer = new xc.a();
                break;
            case 14:
                writer = new o_2();
                break;
            case 15:
                writer = new s_2();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        return writer.encode(contents, format, width, height, hints);
    }
}
