package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EmailVerificationTest extends AccountTestBase {

    private static final String UNVERIFIED = "unverified@example.com";

    @Test
    public void dashboardOtpMarksUserVerified() throws Exception {
        app.setModelUser(app.getUtils().requestAPIServer("userAccAuth.php", app.getUtils().encodeString("user_email", UNVERIFIED)
                + "&" + app.getUtils().encodeString("user_pass", "Unverified#2024") + "&" + app.getUtils().encodeString("user_device", app.getDeviceID())
                + "&" + app.getUtils().encodeString("android_app_version", "113.0") + "&" + app.getUtils().encodeString("android_device_brand", Build.BRAND))
                .getJSONObject("userAccData"));
        Robolectric.buildActivity(ActivityDashboard.class).setup();

        DialogOTPVerification otp = (DialogOTPVerification) shownDialog();
        waitUntil(() -> otp.getTvInfoOTP().getText().toString().equals("OTP was sent to " + UNVERIFIED));
        otp.getEtxOTP().setText(server.getUser(UNVERIFIED).getString("user_otp"));
        otp.getBtnVerifyOTP().performClick();

        alert("OTP Verification Completed");
        assertEquals("1", server.getUser(UNVERIFIED).getString("user_verified"));
    }
}
