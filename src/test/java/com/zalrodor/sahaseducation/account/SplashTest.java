/*
 * Starts the app the way the launcher does and checks what the splash screen decides from server
 * settings. launch first asserts that the package's launch intent targets ActivityAccount, so a
 * change of entry activity fails here rather than going unnoticed. It then builds that activity
 * with the same intent. Each test sets its server setting before launch so the splash sees the
 * value while it starts.
 */
package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.fragments.FragmentLogin;
import com.zalrodor.sahaseducation.fragments.FragmentSplash;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {

    private ActivityAccount launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityAccount.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityAccount.class, launcher).setup().get();
    }

    @Test
    public void splashShowsBannerAndVersionThenLogin() {
        ActivityAccount activity = launch();
        FragmentSplash splash = activity.getFragmentSplash();
        // The texts are read only once the version view exists, and the test then waits until the
        // login fragment replaces the splash in the container.
        waitUntil(() -> splash.getTvAppVersion() != null);
        assertEquals("Sahas", splash.getTvAppBanner().getText().toString());
        assertEquals("v 113.0", splash.getTvAppVersion().getText().toString());
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER) instanceof FragmentLogin);
    }

    @Test
    public void newerVersionOfThreePartsOffersTheUpdate() {
        // 113.0.1 has one more part than the installed 113.0, so the version comparison must rank
        // a three-part string as newer.
        server.setSetting("android_version", "113.0.1");
        launch();
        assertEquals("Update Available", dialogText(R.id.TV_TITLE));
    }

    @Test
    public void maintenanceModeShowsMaintenanceAlert() {
        server.setSetting("maintenance_mode", "1");
        ActivityAccount activity = launch();
        assertEquals("On Going Maintenance", dialogText(R.id.TV_TITLE));
        // A fragment is still placed in the container while the maintenance alert is shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER) != null);
    }
}
