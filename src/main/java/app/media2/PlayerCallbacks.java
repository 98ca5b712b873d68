/*
 * Empty marker type; AudioPlayer's listener field uses Listener and casts it to AudioViewHolder.
 */
package app.media2;

public interface PlayerCallbacks {

  interface Listener {

  }
}
