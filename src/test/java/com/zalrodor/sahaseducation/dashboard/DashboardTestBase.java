package com.zalrodor.sahaseducation.dashboard;

import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Puts a user in the app as AsyncLogin does after login, then opens the dashboard as it does. The
 * screen is tall so that every row of the short lists is laid out.
 */
@Config(qualifiers = "w400dp-h1600dp")
abstract class DashboardTestBase extends AppTestBase {

    /** The server's reply to the login FragmentLogin sends. */
    protected JSONObject loginReply(String email, String pass) {
        String body = app.getUtils().encodeString("user_email", email) + "&" + app.getUtils().encodeString("user_pass", pass)
                + "&" + app.getUtils().encodeString("user_device", app.getDeviceID())
                + "&" + app.getUtils().encodeString("android_app_version", app.getApplicationVersion())
                + "&" + app.getUtils().encodeString("android_device_brand", Build.BRAND);
        return app.getUtils().requestAPIServer("userAccAuth.php", body);
    }

    protected ActivityDashboard openDashboard(String email, String pass) throws JSONException {
        app.setModelUser(loginReply(email, pass).getJSONObject("userAccData"));
        ActivityDashboard activity = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        waitUntil(() -> activity.getActivityToolBarMenu() != null);
        return activity;
    }

    /** The texts of the list's rows on screen once it shows count rows. */
    protected static String rowTexts(RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return visibleTexts(list);
    }
}
