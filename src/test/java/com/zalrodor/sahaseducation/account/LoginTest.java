/*
 * Drives login from the launcher through these cases: good credentials, a blank email, a wrong
 * password, an account bound to another device, a saved user, a saved user with a stale password,
 * and Google sign-in both accepted and refused. Success is judged by the dashboard being started
 * and by the server's user record. Failure is judged by the alert or toast text, by no activity
 * being started, or by no dialog appearing.
 */
package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.fragments.FragmentLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AccountTestBase {

    /**
     * Every call launches the app afresh, so each test begins at a resumed login screen.
     */
    private void login(String email, String pass) {
        FragmentLogin login = launchToLogin();
        type(login.getTilEmail(), email);
        type(login.getTilPass(), pass);
        login.getBtnLogin().performClick();
    }

    @Test
    public void goodCredentialsOpenDashboardAndBindDevice() throws Exception {
        login(STUDENT, STUDENT_PASS);
        waitForDashboard();
        assertEquals(STUDENT, app.getModelUser().getUserEmail());
        // Logging in binds the account to this device's id on the server.
        assertEquals("test-device", server.getUser(STUDENT).getString("user_device"));
    }

    @Test
    public void emptyEmailIsRequiredAndNothingIsSent() {
        // Two spaces must count as an empty email.
        login("  ", STUDENT_PASS);
        assertEquals("Email is Required !", activity.getFragmentLogin().getTilEmail().getError().toString());
        // AsyncLogin shows its progress dialog as soon as it is started
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        login(STUDENT, "Wrong#2024");
        assertEquals("Incorrect password", alert("Login Failed"));
        // A null peek means no activity, the dashboard included, was started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void accountOfAnotherDeviceIsRefused() {
        login("bound@example.com", "Bound#2024");
        // Only the start is checked because the message goes on past this prefix.
        assertTrue(alert("Login Failed").startsWith("This account is registered on another device"));
    }

    @Test
    public void savedUserLogsInAutomatically() throws Exception {
        // Saving the server's own record as the logged-in user makes the next launch log in with
        // nothing typed.
        app.setModelUser(server.getUser(STUDENT));
        app.saveLoggedInUser();
        launchToLogin();
        waitForDashboard();
        assertEquals("test-device", server.getUser(STUDENT).getString("user_device"));
    }

    @Test
    public void staleSavedPasswordLeavesLoginScreenWithoutAlert() throws Exception {
        // The copy made through toString changes only the saved user's password and leaves the
        // server's record alone.
        app.setModelUser(new JSONObject(server.getUser(STUDENT).toString()).put("user_pass", "Old#2020pass"));
        app.saveLoggedInUser();
        launchToLogin();
        // Waits for a dialog that has already closed. The next line checks it is the automatic
        // login's progress dialog, which shows that no alert came after it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    private ShadowActivity.IntentForResult startGoogleSignIn() {
        launchToLogin().getView().findViewById(R.id.BTN_GOOGLE_SIGN_IN).performClick();
        // Captures the sign-in intent so the test can answer it with a result of its own.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void googleSignInCreatesThirdPartyAccountAndOpensDashboard() throws Exception {
        ShadowActivity.IntentForResult signIn = startGoogleSignIn();
        // The result carries the email, given name and id as extras, standing in for an account
        // picked on the device.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "gmail.user@example.com")
                .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, "Gita")
                .putExtra(GoogleSignIn.EXTRA_ID, "google-id-42"));
        waitForDashboard();
        JSONObject user = server.getUser("gmail.user@example.com");
        // "1" marks an account that was created through Google sign-in.
        assertEquals("1", user.getString("is_third_party_auth"));
        assertEquals("Gita", user.getString("user_name"));
    }

    @Test
    public void refusedGoogleSignInShowsMessage() {
        ShadowActivity.IntentForResult signIn = startGoogleSignIn();
        // An empty result intent carries no account, so the sign-in must fail with a toast.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't Login With Google"));
        // AsyncLogin would show its progress dialog at once
        assertNull(ShadowDialog.getLatestDialog());
    }
}
