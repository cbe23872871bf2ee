package com.zalrodor.sahaseducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zalrodor.sahaseducation.application.ApplicationSahas;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Starts the replacement server (fresh seed data for each test) and gives the device an id, as a
 * phone would have, before the app is driven.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String STUDENT = "student@example.com";
    protected static final String STUDENT_PASS = "Student#2024";

    protected ReplacementServer server;
    protected ApplicationSahas app;

    @Before
    public void startServer() {
        server = ReplacementServer.start();
        server.reset();
        app = (ApplicationSahas) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        app.generateDeviceId();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The server's reply to the login FragmentLogin sends. */
    protected JSONObject loginReply(String email, String pass) {
        String body = app.getUtils().encodeString("user_email", email) + "&" + app.getUtils().encodeString("user_pass", pass)
                + "&" + app.getUtils().encodeString("user_device", app.getDeviceID())
                + "&" + app.getUtils().encodeString("android_app_version", app.getApplicationVersion())
                + "&" + app.getUtils().encodeString("android_device_brand", Build.BRAND);
        return app.getUtils().requestAPIServer("userAccAuth.php", body);
    }

    /** Puts the user in the app as AsyncLogin does after a login. */
    protected void logIn(String email, String pass) throws JSONException {
        app.setModelUser(loginReply(email, pass).getJSONObject("userAccData"));
    }

    /** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Opens a screen, closes it while its requests are still on their way, lets them end as with no
     * connection, and returns how many dialogs showed after it closed.
     */
    protected int dialogsShownAfterClosing(ActivityController<?> screen) throws InterruptedException {
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        screen.setup();
        int shown = ShadowDialog.getShownDialogs().size();
        screen.pause().stop().destroy();
        server.stop();
        Thread background = new Thread(() -> requests.forEach(Runnable::run));
        background.start();
        background.join();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() - shown;
    }

    /** The latest dialog on screen, once one shows. */
    protected static Dialog shownDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view of the latest dialog. */
    protected static String dialogText(int id) {
        return ((TextView) shownDialog().findViewById(id)).getText().toString();
    }

    /** All texts of the visible views under root, one per line. */
    public static String visibleTexts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
