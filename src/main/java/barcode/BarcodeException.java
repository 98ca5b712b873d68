/*
 * Checked exception for barcode errors, created with no details, with a message, or with a wrapped
 * cause.
 */
package barcode;

public final class BarcodeException extends Exception {
    public BarcodeException() {
    }

    public BarcodeException(String message) {
        super(message);
    }

    public BarcodeException(Throwable cause) {
        super(cause);
    }
}
