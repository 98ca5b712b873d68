package app.io;

/** Data that a Sink encodes. */
public interface Payload {
}
