/*
 * Plays the video whose path comes in the "path" extra, which the static start helper puts there.
 * A fresh ExoPlayer is built and attached to the StyledPlayerView in every onStart and released in
 * every onStop. Before release, onStop saves the playback position in a field, and the next
 * onStart begins from there. Playback errors are written into an error TextView that is then made
 * visible.
 */
package com.belnofen.file.manager.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnofen.file.manager.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;

/**
 * Plays one video file with ExoPlayer; the player lives from onStart to onStop and resumes at the
 * position it had.
 */
public class VideoPlayActivity extends AppCompatActivity {
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public TextView errorView;
    /**
     * Milliseconds into the video. It begins at 0 and lives only in this field, so it carries over
     * a stop and start of the same activity instance.
     */
    public long position = 0;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        playerView = findViewById(R.id.player_view);
        errorView = findViewById(R.id.tv_error);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is built on every start because onStop releases the old one, and a released
        // player cannot be reused.
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // The error message is put into the video_play_error string resource and the
                // hidden error view is shown.
                errorView.setText(getString(R.string.video_play_error, error.getMessage()));
                errorView.setVisibility(View.VISIBLE);
            }
        });
        playerView.setPlayer(player);
        File file = new File(getIntent().getStringExtra("path"));
        // The second argument is the start position in milliseconds, so a stop at 42000 resumes 42
        // seconds in.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)), position);
        player.prepare();
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position has to be read before release, because the player is dropped right after.
        position = player.getCurrentPosition();
        // The view is detached first so it no longer points at a released player.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
