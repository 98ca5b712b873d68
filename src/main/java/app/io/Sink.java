/*
 * Two-step output: encode turns a Payload into text, send emits text.
 */
package app.io;

public interface Sink {
    /** The payload as text. */
    String encode(Payload payload);

    void send(String text);
}
