/*
 * Runs an email one-time-password check: building the dialog at once asks the server for an OTP
 * for the given email and request type, before show is called. AsyncGenerateOTP is handed this
 * dialog. onOTPSendSuccess updates the info text, onOTPSendFail swaps the dialog for a failure
 * alert, and onOTPSentFailed shows the error inline. Resend repeats the same request. Verify runs
 * ValidatorOTP and, when it passes, dismisses the dialog and runs the success runnable. The parent
 * activity is held through a WeakReference and read with get() at each use.
 */
package com.zalrodor.sahaseducation.dialogues;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.asyncs.AsyncGenerateOTP;
import com.zalrodor.sahaseducation.validators.ValidatorOTP;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class DialogOTPVerification extends Dialog implements View.OnClickListener {
    private Button btnVerifyOTP, btnReGenerateOTP;
    private PinEntryEditText etxOTP;
    private TextView tvInfoOTP, tvOTPError;
    private String userEmail, requestType;

    private Runnable runnableOnOTPVerificationSuccess;
    private WeakReference<ActivityMultiUse> parentActivity;

    /**
     * super receives parentActivity.get(), so the reference must still hold the activity when the
     * dialog is built.
     */
    public DialogOTPVerification(WeakReference<ActivityMultiUse> parentActivity, String emailOfUserToSendOTP, String OTPRequestType) {
        super(parentActivity.get());
        setParentActivity(parentActivity);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialouge_otp);
        // Cancelable, unlike the alert and profile dialogs, so a back press or outside tap closes
        // it without running the success runnable.
        setCancelable(true);
        setUserEmail(emailOfUserToSendOTP);
        setRequestType(OTPRequestType);
        (new AsyncGenerateOTP(this))
                .execute(getParentActivity().get().getApplicationSahas().getUtils()
                        .encodeString("user_email", getUserEmail()) + "&" + getParentActivity().get().getApplicationSahas().getUtils()
                        .encodeString("request_type", getRequestType()));
        setTvInfoOTP(findViewById(R.id.TV_OTP_INFO));
        setEtxOTP(findViewById(R.id.ETX_OTP));
        setTvOTPError(findViewById(R.id.TV_OTP_ERROR));
        setBtnVerifyOTP(findViewById(R.id.BTN_VERIFY));
        setBtnReGenerateOTP(findViewById(R.id.BTN_RESEND));
        getBtnVerifyOTP().setOnClickListener(this);
        getBtnReGenerateOTP().setOnClickListener(this);
        setOnShowListener(dialog -> {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            getWindow().setAttributes(layoutParams);
        });
    }

    public WeakReference<ActivityMultiUse> getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(WeakReference<ActivityMultiUse> parentActivity) {
        this.parentActivity = parentActivity;
    }

    public Button getBtnVerifyOTP() {
        return btnVerifyOTP;
    }

    public void setBtnVerifyOTP(Button btnVerifyOTP) {
        this.btnVerifyOTP = btnVerifyOTP;
    }

    public Button getBtnReGenerateOTP() {
        return btnReGenerateOTP;
    }

    public void setBtnReGenerateOTP(Button btnReGenerateOTP) {
        this.btnReGenerateOTP = btnReGenerateOTP;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * Hides any earlier error, for example from a previous failed send, and names the address the
     * code went to.
     */
    public void onOTPSendSuccess() {
        getTvOTPError().setVisibility(View.GONE);
        getTvInfoOTP().setText("OTP was sent to " + getUserEmail());
    }

    /**
     * Ends the flow: this dialog closes and a dismissible alert carrying the description is shown
     * in its place.
     */
    public void onOTPSendFail(String description) {
        dismiss();
        new DialogAlert(getParentActivity().get())
                .showImg(R.drawable.material_failed)
                .setTitle("OTP Send Failed")
                .setDescription(description)
                .setDismissible(true).show();
    }

    /**
     * Keeps the dialog open and shows the description in the error line instead.
     */
    public void onOTPSentFailed(String description) {
        getTvOTPError().setVisibility(View.VISIBLE);
        getTvOTPError().setText(description);
    }

    public Runnable getRunnableOnOTPVerificationSuccess() {
        return runnableOnOTPVerificationSuccess;
    }

    public DialogOTPVerification setRunnableOnOTPVerificationSuccess(Runnable runnableOnOTPVerificationSuccess) {
        this.runnableOnOTPVerificationSuccess = runnableOnOTPVerificationSuccess;
        return this;
    }

    public TextView getTvOTPError() {
        return tvOTPError;
    }

    public void setTvOTPError(TextView tvOTPError) {
        this.tvOTPError = tvOTPError;
    }

    public PinEntryEditText getEtxOTP() {
        return etxOTP;
    }

    public void setEtxOTP(PinEntryEditText etxOTP) {
        this.etxOTP = etxOTP;
    }

    public TextView getTvInfoOTP() {
        return tvInfoOTP;
    }

    public void setTvInfoOTP(TextView tvInfoOTP) {
        this.tvInfoOTP = tvInfoOTP;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BTN_RESEND:
                (new AsyncGenerateOTP(this))
                        .execute(getParentActivity().get().getApplicationSahas().getUtils()
                                .encodeString("user_email", getUserEmail()) + "&" + getParentActivity().get().getApplicationSahas().getUtils()
                                .encodeString("request_type", getRequestType()));
                break;

            case R.id.BTN_VERIFY:
                // When validation fails, this code only makes the error line visible and leaves
                // its text unchanged.
                if (new ValidatorOTP(this).performValidation()) {
                    // Dismissal comes before the runnable so any follow-up UI appears after the
                    // dialog closes; with a null runnable the dialog simply closes.
                    dismiss();
                    if (getRunnableOnOTPVerificationSuccess() != null)
                        getRunnableOnOTPVerificationSuccess().run();
                } else
                    getTvOTPError().setVisibility(View.VISIBLE);
                break;
        }
    }
}
