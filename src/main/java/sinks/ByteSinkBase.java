package sinks;

/**
 * A sink that can hand out a sink for bytes it reserves now and fills in later.
 */
public abstract class ByteSinkBase implements DataSink {

    /**
     * Reserves size bytes at the current position and returns a sink writing into them.
     */
    public abstract DataSink delayedOutput(int size);
}
