package nodes;

/**
 * What a ContainerNode describes itself into.
 */
public interface Payload {
}
