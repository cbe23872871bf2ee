/*
 * Logs an unverified user in straight through the server and opens the dashboard, which must ask
 * for an email OTP at once. Entering the code the server stored must set user_verified to "1" on
 * the server.
 */
package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;

import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EmailVerificationTest extends AccountTestBase {

    private static final String UNVERIFIED = "unverified@example.com";

    @Test
    public void dashboardOtpMarksUserVerified() throws Exception {
        // Skips the login screen: the model user comes straight from the server's login reply.
        logIn(UNVERIFIED, "Unverified#2024");
        Robolectric.buildActivity(ActivityDashboard.class).setup();

        DialogOTPVerification otp = (DialogOTPVerification) shownDialog();
        // Matching the exact text proves the code went to this email before the test reads it from
        // the server.
        waitUntil(() -> otp.getTvInfoOTP().getText().toString().equals("OTP was sent to " + UNVERIFIED));
        otp.getEtxOTP().setText(server.getUser(UNVERIFIED).getString("user_otp"));
        otp.getBtnVerifyOTP().performClick();

        alert("OTP Verification Completed");
        assertEquals("1", server.getUser(UNVERIFIED).getString("user_verified"));
    }
}
