/*
 * Opens the video and audio players from the Light chapter's rows and checks their own controls
 * and lifecycle rather than the media itself. openLight runs after the base class logs the student
 * in, because JUnit runs a superclass's @Before methods first, so each test starts on a loaded
 * content screen. The video tests look only at the player's views, the WebView it holds and the
 * clipboard. The audio test registers its stream with ShadowMediaPlayer so playback can proceed.
 */
package com.zalrodor.sahaseducation.content;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAudioPlayer;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivityVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class PlayersTest extends ContentTestBase {

    /**
     * Content screen of the Light chapter, opened again before each test.
     */
    private ActivityContent content;

    @Before
    public void openLight() throws Exception {
        content = openContent("Physics", "Light");
    }

    @Test
    public void videoPlayerOpensWithControlsHiddenAndShowsThemOnTap() {
        content.getChipVidCount().performClick();
        Intent intent = tapRow(content.getRcvContent(), "Refraction of Light");
        // For videos the row passes a bare video id rather than a link.
        assertEquals("M7lc1UVf-VE", intent.getStringExtra("VIDEOPATH"));
        // The YouTube page itself does not run here (no web engine); the player's own controls do.
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup().get();
        View playPause = player.findViewById(R.id.IMG_PLAY_PAUSE);
        assertEquals(View.GONE, playPause.getVisibility());

        View left = player.findViewById(R.id.VIEW_LEFT);
        // A tap is built by hand: down and up 50 ms apart at one point inside the left area.
        long now = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The controls are expected within a second of the tap, so the looper is advanced by that
        // much before checking.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, playPause.getVisibility());
    }

    @Test
    public void videoPlayerKeepsItsPlayerWhenLeftAndReturnedToAndGuardsTheClipboardUntilClosed() {
        content.getChipVidCount().performClick();
        ActivityController<ActivityVideoPlayer> player = Robolectric.buildActivity(ActivityVideoPlayer.class, tapRow(content.getRcvContent(), "Refraction of Light")).setup();
        ViewGroup youTube = player.get().findViewById(R.id.VIDEO_PLAYER);
        WebView page = webView(youTube);
        // A full leave-and-return cycle; finding the same WebView instance, not destroyed, shows
        // the player is kept across stop and restart.
        player.pause().stop().restart().resume();
        assertSame(page, webView(youTube));
        assertFalse(shadowOf(page).wasDestroyCalled());

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // While the player is open a copy is expected to be replaced by a fixed text; after
        // destroy the copied text is expected to stay, so the guard ends with the screen.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "copied"));
        assertEquals("Brightpath Learning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        player.pause().stop().destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "copied"));
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Depth-first search that returns the first WebView found under the view, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        WebView found = null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++)
                found = webView(((ViewGroup) view).getChildAt(i));
        return found;
    }

    @Test
    public void audioPlayerPlaysItsAddressAndPausesOnControl() {
        content.getChipAudCount().performClick();
        Intent intent = tapRow(content.getRcvContent(), "Light Lecture");
        String url = app.getUtils().generateAudioDriveLink("light_lecture.wav");
        assertEquals(url, intent.getStringExtra("AUDIOPATH"));
        // only this address is known to the player, so it plays only if the screen gives it this one
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 100));
        ActivityAudioPlayer player = Robolectric.buildActivity(ActivityAudioPlayer.class, intent).setup().get();
        TextView state = player.findViewById(R.id.TV_AUDIO_STATE);
        // MediaInfo(60000, 100) gives a 60 s duration and a 100 ms preparation delay, so idling
        // 200 ms lets preparation finish before the state is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Playing", state.getText().toString());
        // Like the content screen, the audio player sets FLAG_SECURE on its window.
        assertNotEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // One control toggles between pause and play, and each press flips the state text.
        player.findViewById(R.id.IMG_AUDIO_PLAY_PAUSE).performClick();
        assertEquals("Paused", state.getText().toString());
        player.findViewById(R.id.IMG_AUDIO_PLAY_PAUSE).performClick();
        assertEquals("Playing", state.getText().toString());
    }
}
