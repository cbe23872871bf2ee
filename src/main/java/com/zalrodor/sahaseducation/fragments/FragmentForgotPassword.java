/*
 * Runs a two-step password reset inside the account activity. The send-OTP button checks the email
 * field and opens an OTP dialog for that email, and the dialog's success runnable hides the
 * verification card and shows the reset card. The change button checks the new password and sends
 * the email and password to AsyncUpdateProfile, with a runnable that pops the back stack and shows
 * a success alert. The banner text sizes are scaled through the application's
 * getResponsiveViewSize.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.asyncs.AsyncUpdateProfile;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;
import com.zalrodor.sahaseducation.validators.ValidatorForgotPassWord;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FragmentForgotPassword extends Fragment implements View.OnClickListener {

    private ActivityAccount parentActivity;
    private TextView tvPrimaryBanner, tvSecondaryBanner;
    private TextInputLayout tilEmail, tilPass;
    /**
     * The two cards hold the two steps; allowPassReset swaps their visibility once the OTP dialog
     * reports success.
     */
    private View cardVerification, cardResetPassWord;
    private Button btnSendOTP, btnChangePassWord;

    public ActivityAccount getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(ActivityAccount parentActivity) {
        this.parentActivity = parentActivity;
    }

    public TextInputLayout getTilEmail() {
        return tilEmail;
    }

    public void setTilEmail(TextInputLayout tilEmail) {
        this.tilEmail = tilEmail;
    }

    public TextInputLayout getTilPass() {
        return tilPass;
    }

    public void setTilPass(TextInputLayout tilPass) {
        this.tilPass = tilPass;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast requires an ActivityAccount host; the application, the dialogs and the fragment
        // manager used in onClick all come from it.
        setParentActivity(((ActivityAccount) context));
    }

    public Button getBtnSendOTP() {
        return btnSendOTP;
    }

    public void setBtnSendOTP(Button btnSendOTP) {
        this.btnSendOTP = btnSendOTP;
    }

    public Button getBtnChangePassWord() {
        return btnChangePassWord;
    }

    public void setBtnChangePassWord(Button btnChangePassWord) {
        this.btnChangePassWord = btnChangePassWord;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_pass, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTvPrimaryBanner(view.findViewById(R.id.TV_PRIMARY_BANNER));
        setTvSecondaryBanner(view.findViewById(R.id.TV_SECONDARY_BANNER));

        setTilEmail(view.findViewById(R.id.TIL_EMAIL));
        setTilPass(view.findViewById(R.id.TIL_PASS));

        setCardVerification(view.findViewById(R.id.CARD_VERIFICATION));
        setCardResetPassWord(view.findViewById(R.id.CARD_PASSWORD_RESET));

        setBtnSendOTP(view.findViewById(R.id.BTN_SEND_OTP));
        setBtnChangePassWord(view.findViewById(R.id.BTN_CHANGE_PASS));

        // The primary banner gets getResponsiveViewSize(12) and the secondary banner gets
        // getResponsiveViewSize(8); the single-argument setTextSize reads the value as scaled
        // pixels.
        getTvPrimaryBanner()
                .setTextSize(
                        getParentActivity()
                                .getApplicationSahas()
                                .getResponsiveViewSize(12)
                );

        getTvSecondaryBanner()
                .setTextSize(
                        getParentActivity()
                                .getApplicationSahas()
                                .getResponsiveViewSize(8)
                );


        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        getBtnSendOTP().setOnClickListener(this);
        getBtnChangePassWord().setOnClickListener(this);
    }

    public View getCardVerification() {
        return cardVerification;
    }

    public void setCardVerification(View cardVerification) {
        this.cardVerification = cardVerification;
    }

    public View getCardResetPassWord() {
        return cardResetPassWord;
    }

    public void setCardResetPassWord(View cardResetPassWord) {
        this.cardResetPassWord = cardResetPassWord;
    }

    /**
     * Run by the OTP dialog through the method reference set in onClick, which moves the screen
     * from the email step to the password step.
     */
    private void allowPassReset(){
        getCardVerification().setVisibility(View.GONE);
        getCardResetPassWord().setVisibility(View.VISIBLE);
    }

    public TextView getTvPrimaryBanner() {
        return tvPrimaryBanner;
    }

    public void setTvPrimaryBanner(TextView tvPrimaryBanner) {
        this.tvPrimaryBanner = tvPrimaryBanner;
    }

    public TextView getTvSecondaryBanner() {
        return tvSecondaryBanner;
    }

    public void setTvSecondaryBanner(TextView tvSecondaryBanner) {
        this.tvSecondaryBanner = tvSecondaryBanner;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.BTN_SEND_OTP) {
                // A new validator is made on each click; the OTP dialog opens only when the
                // first-phase check passes.
                if (new ValidatorForgotPassWord(this).performFirstPhaseValidation()) {

                    // The email is read from the field at click time and passed with the fixed
                    // string OTP_RESET_PASSWORD; the dialog holds the activity through a weak
                    // reference.
                    new DialogOTPVerification(new WeakReference<>(getParentActivity())
                            ,Objects.requireNonNull(getTilEmail().getEditText()).getText().toString()
                            , "OTP_RESET_PASSWORD")
                            .setRunnableOnOTPVerificationSuccess(this::allowPassReset)
                            .show();
                }
        } else if (id == R.id.BTN_CHANGE_PASS) {
                if (new ValidatorForgotPassWord(this).performSecondPhaseValidation()) {
                    // Only user_email and user_pass are sent, unlike the full profile sent from
                    // the change-password screen. The email is read from the shared user model,
                    // not from the email field, so the model must already hold the account's
                    // email.
                    AsyncUpdateProfile asyncUpdateProfile = new AsyncUpdateProfile(getParentActivity());
                    // The runnable pops the top back-stack entry and shows the alert with the
                    // activity as its context, so the alert does not depend on this fragment.
                    asyncUpdateProfile.setRunnableOnDetailsUpdate(() ->{
                        getParentActivity().getSupportFragmentManager().popBackStack();
                        new DialogAlert(getParentActivity())
                                .showImg(R.drawable.material_success)
                                .setTitle("Details Updated")
                                .show();
                    }).
                    execute(
                            getParentActivity()
                                    .getApplicationSahas()
                                    .getUtils()
                                    .encodeString("user_email" , getParentActivity().getApplicationSahas().getModelUser().getUserEmail()) + "&" +

                                    getParentActivity()
                                            .getApplicationSahas()
                                            .getUtils()
                                            .encodeString("user_pass", Objects.requireNonNull(getTilPass().getEditText()).getText().toString())
                    );
                }
        }
    }
}
