/*
 * Tests that extend this must call launchToLogin first, because it alone sets activity, and shown,
 * waitForDashboard and the tests read it. The other helpers read the fragment in
 * FRAGMENT_CONTAINER, type into text fields, wait for the dashboard start and wait for an alert
 * with a given title. All of the waiting goes through waitUntil, which runs the main looper while
 * background requests finish.
 */
package com.zalrodor.sahaseducation.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.fragments.FragmentLogin;

import org.robolectric.Robolectric;

/** Starts the app through its launcher intent and waits for the login screen. */
public abstract class AccountTestBase extends AppTestBase {

    protected ActivityAccount activity;

    protected FragmentLogin launchToLogin() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(ActivityAccount.class, launcher).setup().get();
        // Waiting for the resumed state makes sure the fragment's views exist before a test types
        // or clicks.
        waitUntil(() -> shown() instanceof FragmentLogin && shown().isResumed());
        return (FragmentLogin) shown();
    }

    protected androidx.fragment.app.Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER);
    }

    protected static void type(TextInputLayout field, String text) {
        // Sets the text directly on the field's EditText, with no keyboard input.
        field.getEditText().setText(text);
    }

    /** Waits until the app starts the dashboard. */
    protected void waitForDashboard() {
        // peekNextStartedActivity leaves the intent in place. Only an intent whose component names
        // ActivityDashboard counts, so an implicit intent with no component does not satisfy the
        // wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null && shadowOf(activity).peekNextStartedActivity().getComponent() != null
                && ActivityDashboard.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
    }

    /** The description of the alert on screen once its title reads title. */
    protected static String alert(String title) {
        // The null check comes first because other dialogs, such as a progress dialog, have no
        // TV_TITLE. The description is read only once the title matches.
        waitUntil(() -> shownDialog().findViewById(R.id.TV_TITLE) != null
                && title.equals(((TextView) shownDialog().findViewById(R.id.TV_TITLE)).getText().toString()));
        return dialogText(R.id.TV_ANS_DESC);
    }
}
