package json.adapter;

/**
 * Unchecked failure raised by type adapters, so read and write paths can report a problem without
 * declaring a checked exception.
 */
public final class AdapterException extends JsonRuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs the {@code AdapterException} instance with a detailed message.
     *
     * @param message
     *         a detailed explanation of the exception caused
     */
    public AdapterException(String message) {
        super(message);
    }

    /**
     * Constructs the {@code AdapterException} instance with a detailed message and the cause.
     *
     * @param message
     *         a detailed explanation of the exception caused
     * @param cause
     *         the cause which has to be saved
     */
    public AdapterException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs the {@code AdapterException} instance with the cause.
     *
     * @param cause
     *         the cause which has to be saved
     */
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
