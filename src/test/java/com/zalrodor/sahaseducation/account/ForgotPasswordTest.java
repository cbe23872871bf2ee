/*
 * Walks the forgot-password path from the login screen. It requests an OTP for STUDENT, enters a
 * wrong code and then the right one, and sets a new password. It then logs in with that password,
 * which must reach the dashboard. After the wrong code the reset card must still be hidden, so the
 * card's visibility shows the check really ran.
 */
package com.zalrodor.sahaseducation.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;
import com.zalrodor.sahaseducation.fragments.FragmentForgotPassword;
import com.zalrodor.sahaseducation.fragments.FragmentLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForgotPasswordTest extends AccountTestBase {

    @Test
    public void otpThenNewPasswordThatTheNextLoginTakes() throws Exception {
        launchToLogin().getTvForGotPass().performClick();
        waitUntil(() -> shown() instanceof FragmentForgotPassword && shown().isResumed());
        FragmentForgotPassword forgot = activity.getFragmentForgotPassword();
        type(forgot.getTilEmail(), STUDENT);
        forgot.getBtnSendOTP().performClick();

        DialogOTPVerification otp = (DialogOTPVerification) shownDialog();
        waitUntil(() -> otp.getTvInfoOTP().getText().toString().equals("OTP was sent to " + STUDENT));
        String code = server.getUser(STUDENT).getString("user_otp");
        // Picks a code certain to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        otp.getEtxOTP().setText(code.equals("0000") ? "1111" : "0000");
        otp.getBtnVerifyOTP().performClick();
        assertEquals("Incorrect OTP !", otp.getTvOTPError().getText().toString());
        assertEquals(View.GONE, forgot.getView().findViewById(R.id.CARD_PASSWORD_RESET).getVisibility());
        otp.getEtxOTP().setText(code);
        otp.getBtnVerifyOTP().performClick();
        assertEquals(View.VISIBLE, forgot.getView().findViewById(R.id.CARD_PASSWORD_RESET).getVisibility());

        type(forgot.getTilPass(), "Renewed#2025");
        forgot.getBtnChangePassWord().performClick();
        alert("Details Updated");
        ShadowDialog.getLatestDialog().dismiss();
        // The login fragment must be back and resumed before its fields are typed into.
        waitUntil(() -> shown() instanceof FragmentLogin && shown().isResumed());
        FragmentLogin login = activity.getFragmentLogin();
        type(login.getTilEmail(), STUDENT);
        type(login.getTilPass(), "Renewed#2025");
        login.getBtnLogin().performClick();
        waitForDashboard();
    }
}
