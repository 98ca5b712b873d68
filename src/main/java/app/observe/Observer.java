/*
 * Marker type with no methods; ObserverWrapper pairs one with a name.
 */
package app.observe;

public interface Observer {
}
