package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.dialogues.DialogWithDraw;

import java.util.regex.Pattern;

/**
 * Checks the withdrawal dialog fields and puts errors directly on its EditTexts.
 */
public class ValidatorWithDraw {


    private DialogWithDraw dialogWithDraw;

    public ValidatorWithDraw(DialogWithDraw dialogWithDraw) {
        setDialogueWithDraw(dialogWithDraw);
    }

    public DialogWithDraw getDialogueWithDraw() {
        return dialogWithDraw;
    }

    public void setDialogueWithDraw(DialogWithDraw dialogWithDraw) {
        this.dialogWithDraw = dialogWithDraw;
    }

    /**
     * All four fields are checked on each call. Account number and IFSC are only checked for being
     * non-empty. The amount must be a number above 0 and is compared with the user's wallet
     * balance, which is parsed from its string. An amount equal to the balance passes, so with a
     * wallet of "500" the amount "500" passes and "500.01", "0" or "." fail.
     */
    public boolean performValidation() {
        //Name Validation
        getDialogueWithDraw().getEtxAccName().setError(
                getDialogueWithDraw().getEtxAccName().getText().toString().trim().isEmpty() ?
                        "Name is Required !" :
                        !Pattern.compile(
                                getDialogueWithDraw().getFragmentProfile().getParentActivity().
                                        getApplicationSahas().
                                        getUtils().getRegexName())
                                .matcher(getDialogueWithDraw().getEtxAccName().getText().toString().trim()).matches() ?
                                "Invalid Name" : null
        );


        //Account Number  Validation
        getDialogueWithDraw().getEtxAccNum().setError(
                getDialogueWithDraw().getEtxAccNum().getText().toString().trim().isEmpty() ?
                        "Account Number is Required !" : null

        );

        //IFSC Validation
        getDialogueWithDraw().getEtxIFSC().setError(
                getDialogueWithDraw().getEtxIFSC().getText().toString().trim().isEmpty() ?
                        "IFSC is Required !" : null

        );

        //Amount Validation
        getDialogueWithDraw().getEtxAmount().setError(
                getDialogueWithDraw().getEtxAmount().getText().toString().trim().isEmpty() ?
                        "Amount is Required !" :
                        !getDialogueWithDraw().getEtxAmount().getText().toString().trim().matches(getDialogueWithDraw().getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().getRegexAmount()) ||
                        Double.parseDouble(getDialogueWithDraw().getEtxAmount().getText().toString().trim())<=0 ||
                        Double.parseDouble(getDialogueWithDraw().getEtxAmount().getText().toString().trim())>
                        Double.parseDouble(getDialogueWithDraw().getFragmentProfile().getParentActivity().getApplicationSahas().getModelUser().getUserWallet()) ?
                        "Invalid Amount" : null

        );

        // True only when every field's error was just set to null.
        return (getDialogueWithDraw().getEtxAccName().getError() == null &&
                getDialogueWithDraw().getEtxAccNum().getError() == null &&
                getDialogueWithDraw().getEtxIFSC().getError() == null &&
                getDialogueWithDraw().getEtxAmount().getError() == null);
    }
}
