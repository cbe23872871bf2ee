/*
 * Plays one YouTube video full screen, with the video id taken from the "VIDEOPATH" extra, under a
 * custom overlay of skip and play/pause controls. onCreate sets the window flags before
 * super.onCreate, binds the views, wires the click and double-tap handlers and adds a player
 * listener whose onReady stores the player and loads the video. The player callbacks write
 * currentSecond, totalDuration and isPlaying, and the tap and click handlers read those fields to
 * decide seeks and the play/pause icon. A clipboard listener is registered in onCreate and removed
 * in onDestroy, and reaching the ENDED state finishes the activity.
 */
package com.zalrodor.sahaseducation.activities;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ActivityVideoPlayer extends AppCompatActivity implements View.OnClickListener {

    private YouTubePlayerView youTubePlayerView;
    /**
     * Null until the listener's onReady stores it through setYoutubePlayer.
     */
    private YouTubePlayer youTubePlayer;
    private ImageView imgSkipTenSecondsForward, imgSkipTenSecondsBackward, imgPlayPause;
    private TextView txtSkipTenSecondsForward, txtSkipTenSecondsBackward;
    private YouTubePlayerListener youTubePlayerListener;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    private View vwLeftView, vwRightView;
    private Group grpUiControls;
    /**
     * Position and length in seconds, written by onCurrentSecond and onVideoDuration; both stay 0
     * until the player reports them, so before that 0 + 10 < 0 fails and no forward skip happens.
     */
    float currentSecond = 0, totalDuration = 0;
    /**
     * Rewritten on every state change to true only for PLAYING, so buffering and paused both count
     * as not playing and show the play icon.
     */
    private boolean isPlaying = true;
    private ApplicationSahas applicationSahas;

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags have to be set before the content view is added, which is why
        // this block runs ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   // To hide top notification bar
        setApplicationSahas((ApplicationSahas) getApplication());
        // When the user profile asks for a secure screen, FLAG_SECURE keeps this window out of
        // screenshots and non-secure displays; getModelUser() must be non-null here.
        if (getApplicationSahas().getModelUser().getUserSecureScreen()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // initUi must run first, because setClickListener and doubleTapGesture attach listeners to
        // the views it looks up.
        initUi();
        setClickListener();
        doubleTapGesture();

        // Registered as a lifecycle observer so the player view follows this activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.setEnableAutomaticInitialization(false);

        // The overlay starts hidden; it reappears on a pause or a single tap.
        grpUiControls.setVisibility(View.GONE);

        //For Managing Clipboard.     Start
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipChangedListener = () -> {
            // Setting this clip changes the clipboard too; it is not set again once it is there.
            ClipDescription description = clipboardManager.getPrimaryClipDescription();
            // Example: the user copies text with some other label, so it is replaced; that
            // replacement fires this listener again, the label now matches and nothing more is
            // set.
            if (description == null || !TextUtils.equals(description.getLabel(), "Brightpath")) {
                clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("Brightpath", "Brightpath Learning")
                );
            }
        };
        // Stays registered until onDestroy, so every primary clip change while this activity
        // exists passes through the check above.
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        //For Managing Clipboard.     End

        youTubePlayerListener = new YouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // Storing the player here lets onClick and the double-tap handlers seek, pause and
                // play; the video starts at second 0.
                setYoutubePlayer(youTubePlayer);
                youTubePlayer.loadVideo(getIntent().getExtras().getString("VIDEOPATH"), 0);
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState playerState) {
                // Each state change hides the overlay first, and only PAUSED shows it again with
                // the play icon and clickable buttons.
                grpUiControls.setVisibility(View.GONE);
                isPlaying = playerState == PlayerConstants.PlayerState.PLAYING;
                if (playerState == PlayerConstants.PlayerState.PAUSED) {
                    imgPlayPause.setImageResource(R.drawable.ic_baseline_play_arrow_48);
                    grpUiControls.setVisibility(View.VISIBLE);
                    manageClickListeners(true);
                }
                if (playerState == PlayerConstants.PlayerState.ENDED) {
                    // Closing on ENDED leads to onDestroy, which releases the player view and
                    // removes the clipboard listener.
                    finish();
                }
            }

            @Override
            public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError playerError) {

            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float current) {
                setCurrentSecond(current);
            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                setTotalDuration(duration);
            }

            @Override
            public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {

            }

            @Override
            public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String s) {

            }

            @Override
            public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

            }
        };

        youTubePlayerView.addYouTubePlayerListener(youTubePlayerListener);
    }

    /**
     * The left view rewinds and the right view skips forward on a double tap, and a single tap on
     * either toggles the overlay. Each touch listener owns its own GestureDetector and returns
     * true from onTouch, because a view that does not consume ACTION_DOWN gets none of the later
     * events the detector needs to recognise taps.
     */
    private void doubleTapGesture() {
        //For Rewind 10 second  Start
        vwLeftView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector =
                    new GestureDetector(ActivityVideoPlayer.this, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // onSingleTapConfirmed fires only once no second tap follows, so a
                            // double tap does not also toggle the overlay.
                            manageUIControlsVisibility();
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(@NonNull MotionEvent e) {
                            // Rewinds only when more than 10 s have played: at 12.5 s it seeks to
                            // 2.5 s, while at 8 s nothing happens, not even the indicator.
                            if (getCurrentSecond() - 10 > 0) {
                                imgSkipTenSecondsBackward.setVisibility(View.VISIBLE);
                                txtSkipTenSecondsBackward.setVisibility(View.VISIBLE);
                                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
                                txtSkipTenSecondsBackward.startAnimation(fadeOut);
                                imgSkipTenSecondsBackward.startAnimation(fadeOut);
                                // When the fade ends, the whole overlay group is hidden, not just
                                // the indicator that faded.
                                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        grpUiControls.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                youTubePlayer.seekTo(getCurrentSecond() - 10);
                            }
                            return super.onDoubleTap(e);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        //For Rewind 10 second  End

        //For forward 10 second  Start
        vwRightView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector =
                    new GestureDetector(ActivityVideoPlayer.this, new GestureDetector.SimpleOnGestureListener() {
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            manageUIControlsVisibility();
                            return false;
                        }

                        public boolean onDoubleTap(@NonNull MotionEvent e) {
                            // Skips only when more than 10 s remain: with a 300 s video at 295 s,
                            // 305 < 300 fails and there is no seek.
                            if (getCurrentSecond() + 10 < getTotalDuration()) {
                                imgSkipTenSecondsForward.setVisibility(View.VISIBLE);
                                txtSkipTenSecondsForward.setVisibility(View.VISIBLE);
                                Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_fade_out);
                                imgSkipTenSecondsForward.startAnimation(fadeOut);
                                txtSkipTenSecondsForward.startAnimation(fadeOut);
                                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        grpUiControls.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                youTubePlayer.seekTo(getCurrentSecond() + 10);
                            }
                            return super.onDoubleTap(e);
                        }
                    });

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        //For forward 10 second  End
    }

    /**
     * Hiding clears clickability on the three buttons so the invisible controls stop reacting.
     * Showing goes through setClickListener, because setOnClickListener also makes a view
     * clickable again, and then picks the icon from isPlaying.
     */
    private void manageUIControlsVisibility() {
        if (grpUiControls.getVisibility() == View.VISIBLE) {
            grpUiControls.setVisibility(View.GONE);
            grpUiControls.setClickable(false);
            manageClickListeners(false);
        } else {
            grpUiControls.setVisibility(View.VISIBLE);
            manageClickListeners(true);
            if (isPlaying) {
                imgPlayPause.setImageResource(R.drawable.ic_baseline_pause_48);
            } else {
                imgPlayPause.setImageResource(R.drawable.ic_baseline_play_arrow_48);
            }
        }
    }

    /**
     * false only clears clickability and leaves the listeners attached; true reattaches them,
     * which restores clickability.
     */
    private void manageClickListeners(boolean status) {

        if (status) {
            setClickListener();
        } else {
            imgSkipTenSecondsForward.setClickable(false);
            imgSkipTenSecondsBackward.setClickable(false);
            imgPlayPause.setClickable(false);
        }
    }

    private void initUi() {
        vwLeftView = findViewById(R.id.VIEW_LEFT);
        vwRightView = findViewById(R.id.VIEW_RIGHT);
        youTubePlayerView = findViewById(R.id.VIDEO_PLAYER);
        imgSkipTenSecondsForward = findViewById(R.id.IMG_SKIP_TEN_SECONDS);
        imgSkipTenSecondsBackward = findViewById(R.id.IMG_REWIND_TEN_SECOND);
        txtSkipTenSecondsForward = findViewById(R.id.TXT_SKIP_TEN_SECOND);
        txtSkipTenSecondsBackward = findViewById(R.id.TXT_REWIND_TEN_SECOND);
        imgPlayPause = findViewById(R.id.IMG_PLAY_PAUSE);
        grpUiControls = findViewById(R.id.GRP_UI_CONTROLS);
    }

    /**
     * All three buttons share this activity as listener, and onClick tells them apart by view id.
     */
    private void setClickListener() {
        imgSkipTenSecondsForward.setOnClickListener(this);
        imgSkipTenSecondsBackward.setOnClickListener(this);
        imgPlayPause.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player view and unregistering the clipboard listener keeps neither alive
        // past this activity.
        youTubePlayerView.release();
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipChangedListener);
    }

    @Override
    public void onClick(View v) {
        // Each branch hides the overlay after acting, and the seek guards match the double-tap
        // checks on currentSecond and totalDuration.
        if (v.getId() == R.id.IMG_REWIND_TEN_SECOND) {
            if (getCurrentSecond() - 10 > 0) {
                youTubePlayer.seekTo(getCurrentSecond() - 10);
            }
            grpUiControls.setVisibility(View.GONE);
        } else if (v.getId() == R.id.IMG_SKIP_TEN_SECONDS) {
            if (getCurrentSecond() + 10 < getTotalDuration()) {
                youTubePlayer.seekTo(getCurrentSecond() + 10);
            }
            grpUiControls.setVisibility(View.GONE);
        } else if (v.getId() == R.id.IMG_PLAY_PAUSE) {
            if (youTubePlayer != null) {
                // Chooses the action from isPlaying; the next onStateChange then sets isPlaying
                // and the overlay to match the player.
                if (isPlaying) {
                    youTubePlayer.pause();
                } else {
                    youTubePlayer.play();
                }
            }
            grpUiControls.setVisibility(View.GONE);
        }
    }

    private void setYoutubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    public float getCurrentSecond() {
        return currentSecond;
    }

    public void setCurrentSecond(float currentSecond) {
        this.currentSecond = currentSecond;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }
}
