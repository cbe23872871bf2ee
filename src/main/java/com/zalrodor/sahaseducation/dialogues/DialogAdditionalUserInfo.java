/*
 * Shows a form dialog, not cancelable by default, that collects a student's name, phones, address
 * and, when needed, a branch, and submits them as a profile update. The constructor inflates the
 * layout and caches the input views. The show listener stretches the window to full display width,
 * decides whether the branch picker appears and wires the update button. A click validates the
 * form, builds an encoded body of key=value pairs joined with "&", and hands it to
 * AsyncUpdateProfile, whose completion callback dismisses this dialog and shows a success alert.
 */
package com.zalrodor.sahaseducation.dialogues;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.asyncs.AsyncUpdateProfile;
import com.zalrodor.sahaseducation.validators.ValidatorAdditionalUserInfo;

import java.util.Objects;

public class DialogAdditionalUserInfo extends Dialog implements View.OnClickListener {
    private ActivityStd parentActivity;

    private TextInputLayout tilFullName, tilPhone, tilPhoneSecondary, tilAddress;
    private Spinner spinnerBranch;
    private Button btnUpdateDetails;
    private View containerBranchSelector;
    private String dialogDescription;

    private TextView tvDescription;

    public DialogAdditionalUserInfo(ActivityStd parentActivity) {
        super(parentActivity);
        setActivityParent(parentActivity);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialouge_addition_user_info);
        // Back presses and outside taps cannot close the form; setDismissible can change this
        // later.
        setCancelable(false);
        setTilFullName(findViewById(R.id.TIL_NAME));
        setSpinnerBranch(findViewById(R.id.SP_BRANCH));
        setContainerBranchSelector(findViewById(R.id.CONTAINER_BRANCH_SELECTOR));
        setTilAddress(findViewById(R.id.TIL_ADDRESS));
        setTilPhone(findViewById(R.id.TIL_PHONE));
        setTilPhoneSecondary(findViewById(R.id.TIL_SECONDARY_PHONE));
        setBtnUpdateDetails(findViewById(R.id.BTN_UPDATE));
        setTvDescription(findViewById(R.id.TV_DESCRIPTION));
        setOnShowListener(dialogInterface -> {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Current attributes are copied first so only the width changes; for example, a
            // 1080-pixel-wide display gives a 1080-pixel-wide dialog.
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            getWindow().setAttributes(layoutParams);
            // The branch picker shows only if the user has no branch yet and there is either no
            // purchase or its study mode is not "App"; an empty branch with study mode "App" hides
            // it, and so does any non-empty branch.
            getContainerBranchSelector().setVisibility(getParentActivity().getApplicationSahas()
                    .getModelUser().getUserBranch().isEmpty() && (getParentActivity().getModelPurchase() == null ||
                    !getParentActivity().getModelPurchase().getStudyMode().equals("App")) ? View.VISIBLE : View.GONE);
            // Set inside the show listener, so it runs on every show; setOnClickListener replaces
            // the previous listener rather than adding a second one.
            getBtnUpdateDetails().setOnClickListener(this);
        });
    }


    public String getDialogDescription() {
        return dialogDescription;
    }

    /**
     * Writes straight into the description view, so it works only after the constructor has found
     * that view; it returns this for chaining.
     */
    public DialogAdditionalUserInfo setDialogDescription(String dialogDescription) {
        this.dialogDescription = dialogDescription;
        getTvDescription().setText(getDialogDescription());
        return this;
    }

    public TextView getTvDescription() {
        return tvDescription;
    }

    public void setTvDescription(TextView tvDescription) {
        this.tvDescription = tvDescription;
    }

    public TextInputLayout getTilAddress() {
        return tilAddress;
    }

    public void setTilAddress(TextInputLayout tilAddress) {
        this.tilAddress = tilAddress;
    }

    public DialogAdditionalUserInfo setDismissible(boolean isDismissible) {
        super.setCancelable(isDismissible);
        return this;
    }

    public Button getBtnUpdateDetails() {
        return btnUpdateDetails;
    }

    public void setBtnUpdateDetails(Button btnUpdateDetails) {
        this.btnUpdateDetails = btnUpdateDetails;
    }

    public View getContainerBranchSelector() {
        return containerBranchSelector;
    }

    public void setContainerBranchSelector(View containerBranchSelector) {
        this.containerBranchSelector = containerBranchSelector;
    }

    public ActivityStd getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(ActivityStd parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Sets the same field as setParentActivity; the constructor uses this one.
     */
    public void setActivityParent(ActivityStd parentActivity) {
        this.parentActivity = parentActivity;
    }

    public TextInputLayout getTilFullName() {
        return tilFullName;
    }

    public void setTilFullName(TextInputLayout tilFullName) {
        this.tilFullName = tilFullName;
    }

    public TextInputLayout getTilPhone() {
        return tilPhone;
    }

    public void setTilPhone(TextInputLayout tilPhone) {
        this.tilPhone = tilPhone;
    }

    public TextInputLayout getTilPhoneSecondary() {
        return tilPhoneSecondary;
    }

    public void setTilPhoneSecondary(TextInputLayout tilPhoneSecondary) {
        this.tilPhoneSecondary = tilPhoneSecondary;
    }

    public Spinner getSpinnerBranch() {
        return spinnerBranch;
    }

    public void setSpinnerBranch(Spinner spinnerBranch) {
        this.spinnerBranch = spinnerBranch;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.BTN_UPDATE) {
            // Nothing is sent unless the validator passes, and the dialog stays open when it
            // fails.
            if (new ValidatorAdditionalUserInfo(this).performValidation()) {
                // On completion the callback dismisses this dialog, then shows a success alert on
                // the parent activity. The body holds, in order: full name, the email from the
                // stored user model rather than a field, phone, branch, secondary phone, address,
                // and ask_extra_info fixed at "0". The branch pair is included only when the
                // spinner has a selected item.
                new AsyncUpdateProfile(getParentActivity()).setRunnableOnDetailsUpdate(() -> {
                    dismiss();
                    new DialogAlert(getParentActivity()).showImg(R.drawable.material_success).setTitle("Details Updated").show();
                }).execute(getParentActivity().getApplicationSahas().getUtils().encodeString("user_full_name", Objects.requireNonNull(getTilFullName().getEditText()).getText().toString()) + "&" +
                        getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", getParentActivity().getApplicationSahas().getModelUser().getUserEmail()) + "&" +
                        getParentActivity().getApplicationSahas().getUtils().encodeString("user_phone", Objects.requireNonNull(getTilPhone().getEditText()).getText().toString()) +
                        (getSpinnerBranch().getSelectedItem() != null ? "&" + getParentActivity().getApplicationSahas().getUtils().encodeString("user_branch", Objects.requireNonNull(getSpinnerBranch().getSelectedItem().toString())) : "") + "&" +
                        getParentActivity().getApplicationSahas().getUtils().encodeString("user_secondary_phone", Objects.requireNonNull(getTilPhoneSecondary().getEditText()).getText().toString()) + "&" +
                        getParentActivity().getApplicationSahas().getUtils().encodeString("user_address", Objects.requireNonNull(getTilAddress().getEditText()).getText().toString()) + "&" +
                        getParentActivity().getApplicationSahas().getUtils().encodeString("ask_extra_info", "0"));
            }
        }
    }
}
