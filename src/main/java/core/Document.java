package core;

/**
 * The document a view host shows.
 */
public interface Document {
}
