package nodes;

/**
 * What a ContainerNode is visited by.
 */
public interface Sink {
}
