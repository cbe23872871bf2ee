/*
 * Tests the dashboard's alerts and help tabs and its toolbar actions for a logged-in student. The
 * alerts list shows the server's alerts and marks the flagged one with an end icon. Help rows
 * expand and fold on their arrow. Share opens a chooser around a plain-text send. Logout and the
 * back-press prompt clear the saved login. Tabs swap fragments, so the tests wait on views
 * appearing or leaving before they act.
 */
package com.zalrodor.sahaseducation.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;

import org.junit.Test;

public class AlertsHelpToolbarTest extends DashboardTestBase {

    @Test
    public void alertsTabListsServerAlertsWithTheRedFlagOnTheFlaggedOne() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        // The alerts list is created by the tab's fragment after the click, so the test waits for
        // it to exist.
        activity.findViewById(R.id.BTN_ALERTS).performClick();
        waitUntil(() -> activity.findViewById(R.id.RCV_ALERTS) != null);
        RecyclerView list = activity.findViewById(R.id.RCV_ALERTS);
        // Each alert row gives title, date and message. Only the first alert is flagged, and the
        // flag is drawn beside its date.
        assertEquals("Exam schedule\n2026-12-01\nMid-term tests start next Monday\n"
                + "New lectures\n2026-11-20\nNew physics lectures have been added\n", rowTexts(list, 2));
        // getCompoundDrawables orders drawables as left, top, right, bottom, so index 2 is the
        // right-side icon.
        Drawable[] flagged = ((TextView) list.getChildAt(0).findViewById(R.id.TV_ALERT_DATE)).getCompoundDrawables();
        // The shadow records which resource a drawable was loaded from, which identifies the flag
        // icon.
        assertEquals(R.drawable.vector_flag, shadowOf(flagged[2]).getCreatedFromResId());
        assertNull(((TextView) list.getChildAt(1).findViewById(R.id.TV_ALERT_DATE)).getCompoundDrawables()[2]);

        // Shown again after another tab, the tab's new list still gets the alerts.
        activity.findViewById(R.id.BTN_HELP).performClick();
        // Waiting for the list to go confirms the help tab has replaced the alerts one before
        // switching back.
        waitUntil(() -> activity.findViewById(R.id.RCV_ALERTS) == null);
        activity.findViewById(R.id.BTN_ALERTS).performClick();
        waitUntil(() -> activity.findViewById(R.id.RCV_ALERTS) != null);
        assertTrue(rowTexts(activity.findViewById(R.id.RCV_ALERTS), 2).startsWith("Exam schedule\n"));
    }

    @Test
    public void helpAnswerExpandsOnATapAndFoldsOnTheNext() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        activity.findViewById(R.id.BTN_HELP).performClick();
        // Help rows come from an adapter that fills after the tab opens, so the test waits for at
        // least one row.
        waitUntil(() -> activity.findViewById(R.id.rcv) != null && ((RecyclerView) activity.findViewById(R.id.rcv)).getChildCount() > 0);
        View row = ((RecyclerView) activity.findViewById(R.id.rcv)).getChildAt(0);
        // Folded, a row shows only its question.
        assertEquals("Forgot Your Password\n", visibleTexts(row));
        // One tap on the arrow shows the answer steps under the question.
        row.findViewById(R.id.arrowBtn).performClick();
        assertEquals("Forgot Your Password\n1. Click on Forgot Password \n2. Enter your email address\n3. Enter Otp\n4. Reset your Password\n",
                visibleTexts(row));
        row.findViewById(R.id.arrowBtn).performClick();
        // A second tap hides the answer again.
        assertEquals(View.GONE, row.findViewById(R.id.expandableView).getVisibility());
    }

    @Test
    public void shareSendsTextThroughAChooser() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        // The share item is in the toolbar menu, so it is tapped through the shadow's menu click.
        shadowOf(activity).clickMenuItem(R.id.BTN_SHARE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its extra, and the intent is checked there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("To Signup"));
    }

    @Test
    public void logoutOnTheProfileTabClearsTheSavedUserAndCloses() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        assertEquals(STUDENT, app.getLastLoggedInUserEmail());
        activity.findViewById(R.id.BTN_PROFILE).performClick();
        // The profile tab changes the toolbar: logout appears and search is hidden.
        assertTrue(activity.getActivityToolBarMenu().findItem(R.id.BTN_LOGOUT).isVisible());
        assertFalse(activity.getActivityToolBarMenu().findItem(R.id.BTN_SEARCH).isVisible());
        shadowOf(activity).clickMenuItem(R.id.BTN_LOGOUT);
        // Logout clears both the saved email and password before the dashboard finishes.
        assertNull(app.getLastLoggedInUserEmail());
        assertNull(app.getLastLoggedInUserPassWord());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnATabAsksBeforeExitAndYesClearsTheSavedUser() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        // Back on a top tab asks before leaving instead of closing at once.
        activity.onBackPressed();
        AlertDialog prompt = (AlertDialog) shownDialog();
        assertEquals("Do you really want to exit the app ?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The negative answer keeps the saved login and the screen.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !prompt.isShowing());
        assertEquals(STUDENT, app.getLastLoggedInUserEmail());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive answer clears the saved user, which the test waits for before checking that
        // the dashboard is finishing.
        waitUntil(() -> app.getLastLoggedInUserEmail() == null);
        assertTrue(activity.isFinishing());
    }
}
