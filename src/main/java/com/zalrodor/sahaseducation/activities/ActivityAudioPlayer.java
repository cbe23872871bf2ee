/*
 * Streams one audio file whose address comes in the AUDIOPATH extra, with one image control that
 * toggles play and pause and a text view that shows the state. Each onStart builds a new
 * MediaPlayer, prepares it asynchronously and starts it from the prepared listener. Each onStop
 * releases the player and nulls the field. Coming back to the screen therefore plays the audio
 * again from the start. The click handler and showState share the mediaPlayer field, and both
 * errors and a source that can't be set end in the audio_failed text.
 */
package com.zalrodor.sahaseducation.activities;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.application.ApplicationSahas;

/**
 * Plays the audio at the AUDIOPATH address with a play/pause control. The player is released when
 * the screen stops.
 */
public class ActivityAudioPlayer extends ActivityMultiUse {

    private MediaPlayer mediaPlayer;
    private ImageView imgPlayPause;
    private TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        setApplicationSahas((ApplicationSahas) getApplication());
        // When the user's secure-screen setting is on, FLAG_SECURE keeps the window out of
        // screenshots and off non-secure displays.
        if (getApplicationSahas().getModelUser().getUserSecureScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        imgPlayPause = findViewById(R.id.IMG_AUDIO_PLAY_PAUSE);
        tvState = findViewById(R.id.TV_AUDIO_STATE);
        imgPlayPause.setOnClickListener(v -> {
            // The field is null outside the onStart–onStop window, so a click then does nothing.
            if (mediaPlayer == null) return;
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            else mediaPlayer.start();
            showState();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(player -> {
            player.start();
            showState();
        });
        mediaPlayer.setOnCompletionListener(player -> showState());
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, which would replace the failure text with the paused state.
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            tvState.setText(R.string.audio_failed);
            return true;
        });
        // Any exception from setting the source or starting preparation is caught here and shown
        // as the failure text, and playback never starts.
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("AUDIOPATH"));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            tvState.setText(R.string.audio_failed);
        }
    }

    /**
     * Picks both the icon and the text from isPlaying. After completion isPlaying is false, so the
     * control shows play and the text reads paused. Only call this while mediaPlayer is not null.
     */
    private void showState() {
        boolean playing = mediaPlayer.isPlaying();
        imgPlayPause.setImageResource(playing ? R.drawable.ic_baseline_pause_48 : R.drawable.ic_baseline_play_arrow_48);
        tvState.setText(playing ? R.string.audio_playing : R.string.audio_paused);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
