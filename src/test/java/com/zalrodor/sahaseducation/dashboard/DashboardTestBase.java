package com.zalrodor.sahaseducation.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Puts a user in the app as AsyncLogin does after login, then opens the dashboard as it does. The
 * screen is tall so that every row of the short lists is laid out.
 */
@Config(qualifiers = "w400dp-h1600dp")
abstract class DashboardTestBase extends AppTestBase {

    protected ActivityDashboard openDashboard(String email, String pass) throws JSONException {
        logIn(email, pass);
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
