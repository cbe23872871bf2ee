/*
 * Checks a typed one-time code against the code held in the app's user model. The outcome is shown
 * in a separate error text view, not on the input field.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;

public class ValidatorOTP {

    private DialogOTPVerification dialogOTPVerification;

    public ValidatorOTP(DialogOTPVerification dialogOTPVerification) {
        setDialogOTPVerification(dialogOTPVerification);
    }

    public DialogOTPVerification getDialogOTPVerification() {
        return dialogOTPVerification;
    }

    public void setDialogOTPVerification(DialogOTPVerification dialogOTPVerification) {
        this.dialogOTPVerification = dialogOTPVerification;
    }

    public boolean performValidation() {

        // An empty code gets the required message, and any trimmed length other than 4 gets
        // "Invalid OTP", so "12345" fails before any comparison. Only a 4-character code is
        // compared exactly with getUserOTP().
        getDialogOTPVerification().getTvOTPError().setText(

                getDialogOTPVerification().getEtxOTP().getText().toString().trim().isEmpty() ? "OTP is Required !" :
                        getDialogOTPVerification().getEtxOTP().getText().toString().trim().length() != 4 ? "Invalid OTP" :

                                !getDialogOTPVerification().getParentActivity().get().getApplicationSahas().getModelUser().getUserOTP().equals(getDialogOTPVerification().getEtxOTP().getText().toString().trim()) ?
                                        "Incorrect OTP !" : null
        );

        // A pass means the error text is empty: setText(null) on an Android TextView shows an
        // empty string, so the null branch above clears the text.
        return getDialogOTPVerification().getTvOTPError().getText().toString().trim().isEmpty();

    }
}
