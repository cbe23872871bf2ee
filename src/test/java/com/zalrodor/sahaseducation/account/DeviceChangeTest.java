/*
 * Runs the device-change flow against the replacement server. Tapping the change-device text
 * expands a bottom sheet, and raising a request for a bound account asks for an OTP. The test
 * enters the code taken from the server's own user record. It passes when exactly one request is
 * stored with the account's email and this device's id, and the sheet has collapsed again.
 */
package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

public class DeviceChangeTest extends AccountTestBase {

    @Test
    public void requestFromTheSheetIsRecordedAfterOtp() throws Exception {
        launchToLogin();
        activity.getTvChangeDevice().performClick();
        // One second of looper time lets the sheet's state settle to expanded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.getBottomSheetChangeDevice().getState());
        type(activity.getTilEmailDeviceChange(), "bound@example.com");
        activity.getBtnRaiseDeviceChangeRequest().performClick();

        DialogOTPVerification otp = (DialogOTPVerification) shownDialog();
        // Once this text shows, the OTP has been issued, so the server's record holds the current
        // code.
        waitUntil(() -> otp.getTvInfoOTP().getText().toString().startsWith("OTP was sent to"));
        otp.getEtxOTP().setText(server.getUser("bound@example.com").getString("user_otp"));
        otp.getBtnVerifyOTP().performClick();

        alert("Device Change Request Raised");
        assertEquals(1, server.getDeviceChangeRequests().size());
        JSONObject request = server.getDeviceChangeRequests().get(0);
        assertEquals("bound@example.com", request.getString("user_email"));
        // "test-device" is the ANDROID_ID that AppTestBase writes before generateDeviceId.
        assertEquals("test-device", request.getString("device_id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.getBottomSheetChangeDevice().getState());
    }
}
