/*
 * Wraps an ExoPlayer instance to play one audio url at a time and mirrors its progress into an
 * AudioViewHolder's panel. play() either resumes a ready or buffering player, or stops it and
 * rebuilds a media source through prepareSource(). prepareSource() seeks to the saved position,
 * applies the speed and starts a once-per-second updateProgress() loop on the main-thread handler.
 * playerListener turns ExoPlayer state changes into playbackState codes and panel button,
 * animation and seek bar updates. For http urls it also re-prepares a stream that goes idle while
 * the network is up, and stop() ends the loop, halts the player and releases the current source.
 */
package app.media2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.belnofen.file.manager.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import org.apache.commons.lang3.time.DurationFormatUtils;

import audiolist.AudioViewHolder;
import audioview.AudioPanel;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class AudioPlayer extends BasePlayer {

  /**
   * Cast to AudioViewHolder wherever it is used, so any non-null value must be one; when null,
   * onPlayerStateChanged returns before changing any state and errors are not reported.
   */
  public PlayerCallbacks.Listener listener;

  // ExoPlayer Components
  public ExoPlayer player;
  /**
   * Source last built by prepareSource(); stop() releases it and sets it back to null.
   */
  public MediaSource mediaSource;

  /**
   * Position that play() restarts from; updateProgress() keeps it equal to currentPosition, and
   * the ended state resets it to 0.
   */
  public long startPosition;

  public String url;

  /**
   * Last position read from the player in milliseconds; prepareSource() seeks here when it is
   * above 0.
   */
  public long currentPosition;
  /**
   * Fallback length in ms used by getDuration() while the player reports none; for local files it
   * is filled from the file's metadata.
   */
  public long duration;

  /**
   * Counts progress ticks that found less than 2500 ms buffered ahead while buffering; reset on
   * ready, error, end and each rebuilding play().
   */
  public int bufferCount;

  // passed to the player as playback speed
  public float playbackSpeed = 1f;
  /**
   * Network re-prepares done since the last rebuilding play(); the idle handler stops retrying
   * once this reaches 30.
   */
  public int retryCount;
  /**
   * Numeric code written by the listener, play() and stop(); the idle retry check skips codes 6
   * and 4, which the error callback and stop() set.
   */
  public int playbackState = 7;
  /**
   * Set to 2 when buffering starts and back to -1 once ready, ended or retried; the idle handler
   * retries only while it is 2.
   */
  public int pendingState = -1;

  /**
   * Posted by updateProgress() for itself every second; stop() cancels it by clearing the handler.
   */
  public final Runnable progressUpdater = new Runnable() {

    @Override
    public void run() {
      updateProgress();
    }
  };
  /**
   * Registered in the constructor; only the error and two-argument state callbacks act, the other
   * overrides are empty or defer to the defaults.
   */
  public Player.Listener playerListener = new Player.Listener() {
    @Override
    public void onPlayerError(PlaybackException error) {
      playbackState = 6;
      bufferCount = 0;
      // The state code and buffer count change before this check, so they update even with no
      // error object or listener.
      if (error == null) return;
      if (listener != null) {
        ((AudioViewHolder) listener).onError(error);
      }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
      if (listener == null) return;
      // Ready: the seek bar and time labels are synced first, then playWhenReady picks the playing
      // or paused look.
      if (state == Player.STATE_READY) {
        pendingState = -1;
        ExoPlayer engine = player;
        // Falls back to the cached position if the player has been cleared.
        int progress = (int) (engine == null ? currentPosition : engine.getCurrentPosition());
        int duration = (int) getDuration();
        AudioViewHolder holder = (AudioViewHolder) listener;
        holder.panel.seekBar.setProgress(progress);
        holder.panel.seekBar.setMax(duration);
        // mm:ss up to one hour and H:mm:ss beyond, e.g. 65,000 ms gives 01:05 and 3,725,000 ms
        // gives 1:02:05; exactly 3,600,000 ms shows 60:00.
        holder.panel.currentTime.setText(
            DurationFormatUtils.formatDuration(progress, progress > 3600000 ? "H:mm:ss" : "mm:ss", true));
        holder.panel.totalTime.setText(
            DurationFormatUtils.formatDuration(duration, duration <= 3600000 ? "mm:ss" : "H:mm:ss", true));
        holder.panel.state = 0;
        if (playWhenReady) {
          playbackState = 2;
          setPlaying(true);
          AudioViewHolder current = (AudioViewHolder) listener;
          current.panel.playButton.setImageResource(R.drawable.audio_pause);
          AudioPanel panel = current.panel;
          panel.view.findViewById(R.id.img_audio)
              .startAnimation(AnimationUtils.loadAnimation(panel.activity, R.anim.rotate_music));
          current.panel.state = 1;
          return;
        }
        playbackState = 3;
        setPlaying(false);
        AudioViewHolder current = (AudioViewHolder) listener;
        current.panel.playButton.setImageResource(R.drawable.audio_play);
        current.panel.stopAnimation();
        current.panel.state = 2;
      } else if (state == Player.STATE_ENDED) {
        playbackState = 5;
        pendingState = -1;
        // stop() cancels the progress loop, sets playbackState to 4 and releases the source;
        // clearing startPosition afterwards makes the next play() start from 0.
        stop();
        startPosition = 0;
        setPlaying(false);
        bufferCount = 0;
        AudioViewHolder holder = (AudioViewHolder) listener;
        holder.panel.currentTime.setText("00:00");
        holder.panel.seekBar.setProgress(0);
        holder.panel.playButton.setImageResource(R.drawable.audio_play);
        holder.panel.stopAnimation();
        holder.panel.state = 4;
      } else if (state == Player.STATE_BUFFERING) {
        // Records that buffering was reached, so a later idle state on an http url can be retried.
        pendingState = 2;
        playbackState = 1;
        if (!isHttpUrl(url)) {
          return;
        }
      } else if (state == Player.STATE_IDLE) {
        // Only http and https urls are retried; local files just record code 7.
        if (!TextUtils.isEmpty(url) && isHttpUrl(url)) {
          // retry a network stream that went idle while buffering
          final ConnectivityManager cm =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          final NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
          final boolean isNetConnected =
              networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
          // Needs an available, connected network and fewer than 30 retries, e.g. at retryCount 29
          // one more prepare runs, at 30 none.
          if (isNetConnected && retryCount < 30) {
            // Skips the retry after an error or stop(), and when no buffering was seen since the
            // last ready or retry.
            if (playbackState != 6 && playbackState != 4 && pendingState == 2) {
              if (!TextUtils.isEmpty(url)) {
                prepareSource();
                retryCount++;
              }
              pendingState = -1;
            }
          }
        }
        // Every idle state ends with code 7, also after a retry has been started.
        playbackState = 7;
      }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
      Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
      Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
      Player.Listener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
      Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
      Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }
  };
  public Handler handler;

  public AudioPlayer(Context context) {
    super(context);
    // The main looper makes the progress loop run on the UI thread, where the panel views are
    // updated.
    handler = new Handler(Looper.getMainLooper());
    player = new ExoPlayer.Builder(this.context).build();
    player.addListener(playerListener);
  }

  @Override
  public long getDuration() {
    // Prefers the player's value; while that is unknown (negative) or the player is gone, returns
    // the stored duration, which is 0 after play() until metadata fills it.
    if (player == null) {
      return duration;
    }
    long duration = player.getDuration();
    if (duration < 0) {
      duration = this.duration;
    }
    return duration;
  }

  /**
   * Needs a non-null url outside the m3u8 branch, since Uri.parse is called on it; play() checks
   * for an empty url before calling.
   */
  public final void prepareSource() {
    if (!isHttpUrl(url)) {
      // local files: read the duration from the file metadata
      try {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(url);
        // Read failures, including a null url, are swallowed and leave duration unchanged.
        duration = Long.valueOf(retriever.extractMetadata(9));
      } catch (Exception ignored) {
      }
    }
    // Falls back to ? if the package lookup fails; the version and OS release go into the user
    // agent sent by the http data source.
    String versionName = "?";
    try {
      String packageName = context.getPackageName();
      versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    final String agent =
        "MediaPlayer/"
            + versionName
            + " (Linux;Android "
            + Build.VERSION.RELEASE
            + ") ExoPlayerLib/2.13.3";
    MediaSource mediaSource;
    // Matches urls ending in .m3u8 or containing .m3u8?key=, compared in lower case.
    if (url != null && (url.toLowerCase().endsWith(".m3u8") || url.toLowerCase().contains(".m3u8?key="))) {
      // This is an HLS playlist.
      context.getApplicationContext();
      throw null;
    } else if (url != null && url.startsWith("rtmp://")) {
      // DefaultDataSource reads rtmp:// only when the RTMP extension is on the class path.
      DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
      Uri uri = Uri.parse(url);
      mediaSource =
          new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    } else {
      // Covers http, https and local paths: DefaultDataSource picks the reader from the uri scheme
      // and uses the http factory, with the custom agent, for web urls.
      DefaultDataSource.Factory dataSourceFactory =
          new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory().setUserAgent(agent));
      Uri uri = Uri.parse(url);
      mediaSource =
          new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }
    this.mediaSource = mediaSource;
    if (player != null) {
      // replace the player's playlist with this single source
      player.setMediaSource(mediaSource);
      player.prepare();
      // Seeks only after prepare, so a rebuilt source resumes at the saved position; 0 starts from
      // the beginning.
      long position = currentPosition;
      if (position > 0) {
        player.seekTo(player.getCurrentWindowIndex(), position);
      }
      // Reapplies the stored speed with pitch 1.0, so a rebuilt source keeps the chosen rate.
      float newSpeed = playbackSpeed;
      if (player != null) {
        playbackSpeed = newSpeed;
        PlaybackParameters parameters = new PlaybackParameters(newSpeed, 1.0F);
        player.setPlaybackParameters(parameters);
      }
      player.setPlayWhenReady(true);
      // Starts the once-per-second progress loop.
      updateProgress();
    }
  }

  @Override
  public void play() {
    if (player != null) {
      int state = player.getPlaybackState();
      // Ready or buffering only resumes; any other state rebuilds the source from url,
      // startPosition and playbackSpeed.
      if (state == Player.STATE_READY || state == Player.STATE_BUFFERING) {
        player.setPlayWhenReady(true);
      } else {
        // Clears the handler and releases the old source before the fields are reset.
        stop();
        final String targetUrl = url;
        long start = startPosition;
        float speed = playbackSpeed;
        // An empty or null url reports an error to the listener instead of preparing.
        if (TextUtils.isEmpty(targetUrl)) {
          if (listener != null) {
            ((AudioViewHolder) listener).onError(new Exception("uri can't be null"));
          }
        } else {
          playbackState = 0;
          retryCount = 0;
          url = targetUrl;
          playbackSpeed = speed;
          // Copying startPosition into currentPosition makes prepareSource() seek there; duration
          // and the counters reset for the new session.
          currentPosition = start;
          startPosition = start;
          duration = 0;
          bufferCount = 0;
          prepareSource();
        }
      }
    }
  }

  @Override
  public boolean isPlaying() {
    // True only when ExoPlayer reports playing and the state is ready.
    return player != null
        && player.isPlaying()
        && player.getPlaybackState() == Player.STATE_READY;
  }

  @Override
  public void pause() {
    if (player != null) {
      // Keeps the source and position, so play() later only resumes while the state is ready or
      // buffering.
      player.setPlayWhenReady(false);
    }
  }

  @Override
  public void stop() {
    try {
      // Set first so the idle handler does not re-prepare after a stop.
      playbackState = 4;
      // Removing all callbacks ends the updateProgress loop.
      handler.removeCallbacksAndMessages(null);
      if (player == null) return;
      player.setPlayWhenReady(false);
      player.stop();
      final MediaSource source = mediaSource;
      if (source == null) return;
      try {
        source.releaseSource(
            new MediaSource.MediaSourceCaller() {
              @Override
              public void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {}
            });
      } catch (Exception ignored) {
      } finally {
        // Drops the reference even when release throws, so a later stop() does not release it
        // again.
        mediaSource = null;
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Skips reading the player while idle but always reposts itself after 1000 ms, so only stop()
   * ends the loop.
   */
  public void updateProgress() {
    if (player != null) {
      int state = player.getPlaybackState();
      if (state != Player.STATE_IDLE) {
        if (state == Player.STATE_READY) {
          bufferCount = 0;
        }
        // Keeps both positions in step, so a rebuild from play() resumes here.
        startPosition = currentPosition = player.getCurrentPosition();
        long bufferedPosition = player.getBufferedPosition();
        // UI is touched only while actually playing in the ready state.
        if (listener != null && state == Player.STATE_READY && player.isPlaying()) {
          int progress = (int) currentPosition;
          int duration = (int) getDuration();
          AudioViewHolder holder = (AudioViewHolder) listener;
          holder.panel.seekBar.setProgress(progress);
          holder.panel.seekBar.setMax(duration);
          holder.panel.currentTime.setText(
              DurationFormatUtils.formatDuration(progress, progress > 3600000 ? "H:mm:ss" : "mm:ss", true));
          holder.panel.totalTime.setText(
              DurationFormatUtils.formatDuration(duration, duration <= 3600000 ? "mm:ss" : "H:mm:ss", true));
        }
        // Example: buffered 3,000 ms with position 1,000 ms leaves 2,000 ms, below the 2,500 ms
        // limit, so a buffering tick while playing counts.
        long leftDuration = bufferedPosition - currentPosition;
        if (leftDuration < Math.min(2500, 5000)
            && state == Player.STATE_BUFFERING
            && player.isPlaying()) {
          bufferCount++;
        }
      }
    }
    handler.postDelayed(progressUpdater, 1000L);
  }

  public boolean isHttpUrl(String filePath) {
    // Null or empty gives false and the prefix check is case-sensitive, so such urls take the
    // local-file paths.
    if (TextUtils.isEmpty(filePath)) return false;
    return filePath.startsWith("http://") || filePath.startsWith("https://");
  }
}
