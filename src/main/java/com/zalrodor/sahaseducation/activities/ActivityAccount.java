/*
 * Runs the account screen: one container swaps between splash, login, signup and forgot-password
 * fragments, and a bottom sheet lets the user raise a device-change request. onCreate sets the
 * layout and stores the application object. onPostCreate then builds the four fragments and calls
 * initiateUI, which binds the sheet's views and shows the splash fragment. The sheet's button
 * opens an OTP dialog; only after the OTP is verified does an executor send the reset request, and
 * on success the sheet collapses.
 */
package com.zalrodor.sahaseducation.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;
import com.zalrodor.sahaseducation.executor.ExecutorServiceRaiseDeviceResetRequest;
import com.zalrodor.sahaseducation.fragments.FragmentForgotPassword;
import com.zalrodor.sahaseducation.fragments.FragmentLogin;
import com.zalrodor.sahaseducation.fragments.FragmentSignup;
import com.zalrodor.sahaseducation.fragments.FragmentSplash;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ActivityAccount extends ActivityMultiUse implements View.OnClickListener {

    /**
     * The four fragment fields stay null until onPostCreate, and each onPostCreate run fills them
     * with new instances.
     */
    private FragmentSplash fragmentSplash;
    private FragmentSignup fragmentSignup;
    private FragmentLogin fragmentLogin;
    private FragmentForgotPassword fragmentForgotPassword;
    /**
     * The sheet behaviour and its views are bound in initiateUI, so their getters return null
     * before onPostCreate.
     */
    private BottomSheetBehavior<View> bottomSheetChangeDevice;
    private TextView tvChangeDevice;
    private TextView tvGuideChangeDevice;
    private TextView tvHeadGuideChangeDevice;
    private TextInputLayout tilEmailDeviceChange;
    private AppCompatButton btnRaiseDeviceChangeRequest;

    /**
     * Each getter and setter only reads or writes its field; initiateUI and onClick go through
     * them rather than the fields.
     */
    public TextInputLayout getTilEmailDeviceChange() {
        return tilEmailDeviceChange;
    }

    public void setTilEmailDeviceChange(TextInputLayout tilEmailDeviceChange) {
        this.tilEmailDeviceChange = tilEmailDeviceChange;
    }

    public AppCompatButton getBtnRaiseDeviceChangeRequest() {
        return btnRaiseDeviceChangeRequest;
    }

    public void setBtnRaiseDeviceChangeRequest(AppCompatButton btnRaiseDeviceChangeRequest) {
        this.btnRaiseDeviceChangeRequest = btnRaiseDeviceChangeRequest;
    }

    public TextView getTvHeadGuideChangeDevice() {
        return tvHeadGuideChangeDevice;
    }

    public void setTvHeadGuideChangeDevice(TextView tvHeadGuideChangeDevice) {
        this.tvHeadGuideChangeDevice = tvHeadGuideChangeDevice;
    }

    public TextView getTvGuideChangeDevice() {
        return tvGuideChangeDevice;
    }

    public void setTvGuideChangeDevice(TextView tvGuideChangeDevice) {
        this.tvGuideChangeDevice = tvGuideChangeDevice;
    }

    public TextView getTvChangeDevice() {
        return tvChangeDevice;
    }

    public void setTvChangeDevice(TextView tvChangeDevice) {
        this.tvChangeDevice = tvChangeDevice;
    }

    public BottomSheetBehavior<View> getBottomSheetChangeDevice() {
        return bottomSheetChangeDevice;
    }

    public void setBottomSheetChangeDevice(BottomSheetBehavior<View> bottomSheetChangeDevice) {
        this.bottomSheetChangeDevice = bottomSheetChangeDevice;
    }

    public FragmentForgotPassword getFragmentForgotPassword() {
        return fragmentForgotPassword;
    }

    public void setFragmentForgotPassword(FragmentForgotPassword fragmentForgotPassword) {
        this.fragmentForgotPassword = fragmentForgotPassword;
    }

    public FragmentSplash getFragmentSplash() {
        return fragmentSplash;
    }

    public void setFragmentSplash(FragmentSplash fragmentSplash) {
        this.fragmentSplash = fragmentSplash;
    }

    public FragmentSignup getFragmentSignup() {
        return fragmentSignup;
    }

    public void setFragmentSignup(FragmentSignup fragmentSignup) {
        this.fragmentSignup = fragmentSignup;
    }

    public FragmentLogin getFragmentLogin() {
        return fragmentLogin;
    }

    public void setFragmentLogin(FragmentLogin fragmentLogin) {
        this.fragmentLogin = fragmentLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_account);
        // This must run before onPostCreate, because initiateUI reads the application for text
        // sizes and onClick reads it for utilities and the device ID.
        this.setApplicationSahas((ApplicationSahas) getApplication());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The super call runs first, then the fragments are created, because initiateUI shows the
        // splash fragment and so needs it to exist.
        super.onPostCreate(savedInstanceState);

        this.setFragmentSplash(new FragmentSplash());
        this.setFragmentLogin(new FragmentLogin());
        this.setFragmentSignup(new FragmentSignup());
        this.setFragmentForgotPassword(new FragmentForgotPassword());

        this.initiateUI();
    }

    private void initiateUI() {
        this.setBottomSheetChangeDevice(BottomSheetBehavior.from(findViewById(R.id.BOTTOMSHEET_GUIDE_CHANGE_DEVICE)));
        this.setTvChangeDevice(findViewById(R.id.TV_CHANGE_DEVICE));
        this.setTvGuideChangeDevice(findViewById(R.id.TV_GUIDE_CHANGE_DEVICE));
        this.setTvHeadGuideChangeDevice(findViewById(R.id.TV_HEAD_GUIDE_CHANGE_DEVICE));
        this.setTilEmailDeviceChange(findViewById(R.id.TIL_EMAIL_DEVICE_CHANGE));
        this.setBtnRaiseDeviceChangeRequest(findViewById(R.id.BTN_RAISE_DEVICE_CHANGE_REQUEST));

        // Text sizes come from the application's responsive scale: the two body texts use step 6
        // and the guide heading uses the larger step 8.
        this.getTvChangeDevice().setTextSize(this.getApplicationSahas().getResponsiveViewSize(6));
        this.getTvGuideChangeDevice().setTextSize(this.getApplicationSahas().getResponsiveViewSize(6));
        this.getTvHeadGuideChangeDevice().setTextSize(this.getApplicationSahas().getResponsiveViewSize(8));

        this.getTvChangeDevice().setOnClickListener(v -> this.getBottomSheetChangeDevice().setState(BottomSheetBehavior.STATE_EXPANDED));
        // The sheet accepts the hidden state only when it is hideable, so this flag is set before
        // the state change that starts the sheet out of view.
        this.getBottomSheetChangeDevice().setHideable(true);
        this.getBottomSheetChangeDevice().setState(BottomSheetBehavior.STATE_HIDDEN);

        // The splash goes in without a back-stack entry, so pressing back does not return to an
        // empty container.
        this.replaceFragment(this.getFragmentSplash(), false);

        this.getBtnRaiseDeviceChangeRequest().setOnClickListener(this);
    }

    /**
     * Replaces whatever is in FRAGMENT_CONTAINER using fade animations. When asked, it pushes a
     * back-stack entry named after the fragment's simple class name, and that entry can later be
     * popped by name.
     */
    public void replaceFragment(Fragment fragmentInstance, boolean shouldAddToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.FRAGMENT_CONTAINER, fragmentInstance);
        if (shouldAddToBackStack)
            fragmentTransaction.addToBackStack(fragmentInstance.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The dialog receives the untrimmed email text, while the request body uses the trimmed
        // text. The body joins three encoded fields, user_email, device_id and
        // request_device_brand, with '&' into a query-style string. Nothing is sent until the OTP
        // is verified, and the sheet drops to its collapsed state only when the executor reports
        // success.
        new DialogOTPVerification(new WeakReference<>(this), this.getTilEmailDeviceChange().getEditText().getText().toString(), "OTP_RESET_DEVICE")
                .setRunnableOnOTPVerificationSuccess(() -> new ExecutorServiceRaiseDeviceResetRequest(new WeakReference<>(this))
                        .setRunnableOnExecutionSuccess(() -> this.getBottomSheetChangeDevice().setState(BottomSheetBehavior.STATE_COLLAPSED))
                        .execute(this.getApplicationSahas().getUtils().encodeString("user_email", Objects.requireNonNull(this.getTilEmailDeviceChange().getEditText()).getText().toString().trim())
                                + "&" + this.getApplicationSahas().getUtils().encodeString("device_id", this.getApplicationSahas().getDeviceID())
                                + "&" + this.getApplicationSahas().getUtils().encodeString("request_device_brand", Build.BRAND))
                ).show();
    }

    /**
     * The image picker and the cropper return to this activity; their results belong to the
     * fragment that started them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is handed to the signup fragment held in the field, whatever the request
        // code, so that fragment must ignore results that are not its own.
        super.onActivityResult(requestCode, resultCode, data);
        this.getFragmentSignup().onActivityResult(requestCode, resultCode, data);
    }
}
