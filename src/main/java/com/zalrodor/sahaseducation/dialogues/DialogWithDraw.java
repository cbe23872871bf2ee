/*
 * Shows a cancelable form dialog on the profile screen for asking to withdraw money from the
 * user's wallet to a bank account. The constructor finds the account name, account number, IFSC
 * and amount fields, shows the current wallet balance, and registers this class as the withdraw
 * button's click listener. A click runs ValidatorWithDraw. On success it passes an encoded form
 * body to AsyncWithDraw and closes the dialog at once, leaving the task to show progress and the
 * result.
 */
package com.zalrodor.sahaseducation.dialogues;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.asyncs.AsyncWithDraw;
import com.zalrodor.sahaseducation.fragments.FragmentProfile;
import com.zalrodor.sahaseducation.validators.ValidatorWithDraw;

public class DialogWithDraw extends Dialog implements View.OnClickListener {
    private EditText etxAccName, etxAccNum, etxIFSC, etxAmount;
    private TextView tvAmount;
    private FragmentProfile fragmentProfile;

    public DialogWithDraw(FragmentProfile fragmentProfile) {
        // The fragment must already have a parent activity, because that activity becomes the
        // dialog's context.
        super(fragmentProfile.getParentActivity());
        setFragmentProfile(fragmentProfile);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialouge_withdraw);
        setCancelable(true);
        setEtxAccName(findViewById(R.id.ETX_ACC_NAME));
        setEtxAccNum(findViewById(R.id.ETX_ACC_NUM));
        setEtxIFSC(findViewById(R.id.ETX_IFSC));
        setEtxAmount(findViewById(R.id.ETX_AMOUNT));
        setTvAmount(findViewById(R.id.TV_AVILABLE_AMOUNT));
        // The balance comes from the cached user model, so it shows the last stored value; for
        // example, a wallet of 250 reads "Available Amount : 250.rs".
        getTvAmount().setText("Available Amount : " + getFragmentProfile().getParentActivity().getApplicationSahas().getModelUser().getUserWallet() + ".rs");
        findViewById(R.id.BTN_WITHDRAW).setOnClickListener(this);
        setOnShowListener(dialog -> {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The width matches the display width, and the other window attributes keep their
            // current values.
            layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            getWindow().setAttributes(layoutParams);
        });
    }

    public FragmentProfile getFragmentProfile() {
        return fragmentProfile;
    }

    public void setFragmentProfile(FragmentProfile fragmentProfile) {
        this.fragmentProfile = fragmentProfile;
    }


    public TextView getTvAmount() {
        return tvAmount;
    }

    public void setTvAmount(TextView tvAmount) {
        this.tvAmount = tvAmount;
    }

    public EditText getEtxAccName() {
        return etxAccName;
    }

    public void setEtxAccName(EditText etxAccName) {
        this.etxAccName = etxAccName;
    }

    public EditText getEtxAccNum() {
        return etxAccNum;
    }

    public void setEtxAccNum(EditText etxAccNum) {
        this.etxAccNum = etxAccNum;
    }

    public EditText getEtxIFSC() {
        return etxIFSC;
    }

    public void setEtxIFSC(EditText etxIFSC) {
        this.etxIFSC = etxIFSC;
    }

    public EditText getEtxAmount() {
        return etxAmount;
    }

    public void setEtxAmount(EditText etxAmount) {
        this.etxAmount = etxAmount;
    }

    @Override
    public void onClick(View v) {
        // There is no view id check because BTN_WITHDRAW is the only view wired to this listener.
        if (new ValidatorWithDraw(this).performValidation()) {
            // The body holds user_name from the account name field, withdraw_bank from the account
            // number field, withdraw_ifsc, withdraw_amount, and the stored user's email, each
            // encoded and joined with "&".
            new AsyncWithDraw(this).execute(
                    getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().encodeString("user_name", getEtxAccName().getText().toString()) + "&" +
                            getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().encodeString("withdraw_bank", getEtxAccNum().getText().toString()) + "&" +
                            getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().encodeString("withdraw_ifsc", getEtxIFSC().getText().toString()) + "&" +
                            getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().encodeString("withdraw_amount", getEtxAmount().getText().toString()) + "&" +
                            getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", getFragmentProfile().getParentActivity().getApplicationSahas().getModelUser().getUserEmail())
            );
            // Dismissed right after the task starts. AsyncWithDraw keeps its own reference to this
            // dialog and reaches the fragment through it, and it builds its progress and result
            // dialogs on the parent activity.
            dismiss();
        }
    }
}
