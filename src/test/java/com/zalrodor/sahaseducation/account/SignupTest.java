/*
 * Drives the signup form reached from the login screen and checks the result in three places: the
 * stub server, the app's user model and the failure alert. signUp types the same name, password
 * and phone each time and varies only the e-mail. One test can therefore register a fresh address,
 * and the other can reuse the already registered STUDENT address.
 */
package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;

import com.zalrodor.sahaseducation.fragments.FragmentSignup;

import org.json.JSONObject;
import org.junit.Test;

public class SignupTest extends AccountTestBase {

    private void signUp(String email) {
        launchToLogin().getBtnSignupOpener().performClick();
        waitUntil(() -> shown() instanceof FragmentSignup && shown().isResumed());
        FragmentSignup signup = activity.getFragmentSignup();
        type(signup.getTilName(), "Mira Joshi");
        type(signup.getTilEmail(), email);
        type(signup.getTilPass(), "Newuser#2024");
        type(signup.getTilPhone(), "9123456789");
        signup.getBtnSignUp().performClick();
    }

    @Test
    public void signUpCreatesAccountAndOpensDashboard() throws Exception {
        signUp("new.user@example.com");
        waitForDashboard();
        JSONObject user = server.getUser("new.user@example.com");
        assertEquals("Newuser#2024", user.getString("user_pass"));
        assertEquals("test-device", user.getString("user_device"));
        assertEquals("new.user@example.com", app.getModelUser().getUserEmail());
    }

    @Test
    public void takenEmailShowsServerMessage() {
        // STUDENT already has an account, so the server's refusal text is expected word for word
        // in the alert.
        signUp(STUDENT);
        assertEquals("An account with this e-mail already exists", alert("Account Creation Failed"));
    }
}
