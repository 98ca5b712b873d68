/*
 * Shared base for the players. It holds the Context and a playing flag kept in step by subclasses,
 * and leaves duration, playback control and the live playing state to each engine.
 */
package app.media2;

import android.content.Context;

/**
 * Base of the players: keeps the context and whether playback is on; subclasses drive the engine.
 */
public abstract class BasePlayer {
  public Context context;
  /** Set by the subclass through setPlaying when playback starts or stops. */
  public boolean playing;

  public BasePlayer(Context context) {
    this.context = context;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

  public abstract long getDuration();

  public abstract void play();

  public abstract boolean isPlaying();

  public abstract void pause();

  public abstract void stop();
}
