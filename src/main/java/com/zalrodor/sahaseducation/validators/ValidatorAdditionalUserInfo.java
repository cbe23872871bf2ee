/*
 * Checks the form in the additional-info dialog and marks each bad field with an error message.
 * performValidation sets or clears the error on all four fields on every call, so every problem
 * shows at once. It then returns true only when each error reads back as null. The name and phone
 * patterns come from the app's shared utils, reached through the dialog's parent activity, so
 * changing those patterns changes what passes here.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.dialogues.DialogAdditionalUserInfo;

import java.util.regex.Pattern;

public class ValidatorAdditionalUserInfo {

    private DialogAdditionalUserInfo dialogAdditionalUserInfo;

    public ValidatorAdditionalUserInfo(DialogAdditionalUserInfo dialogAdditionalUserInfo) {
        setDialogueAdditionalUserInfo(dialogAdditionalUserInfo);
    }

    public DialogAdditionalUserInfo getDialogueAdditionalUserInfo() {
        return dialogAdditionalUserInfo;
    }

    public void setDialogueAdditionalUserInfo(DialogAdditionalUserInfo dialogAdditionalUserInfo) {
        this.dialogAdditionalUserInfo = dialogAdditionalUserInfo;
    }

    public boolean performValidation() {


        // An empty name after trimming gives "Name is Required !". Otherwise the trimmed text must
        // fully match the name pattern, because matches() tests the whole string and not just a
        // part of it.
        getDialogueAdditionalUserInfo().getTilFullName().setError(

                getDialogueAdditionalUserInfo().getTilFullName().getEditText().getText().toString().trim().isEmpty() ? "Name is Required !" :
                        (!(Pattern.compile(getDialogueAdditionalUserInfo().getParentActivity().getApplicationSahas().getUtils().getRegexName()).matcher(getDialogueAdditionalUserInfo().getTilFullName().getEditText().getText().toString().trim()).matches())) ?
                                "Invalid Name" : null
        );

        // The address has no pattern, only a minimum trimmed length of 10. For example, "12 Main
        // St" (10 characters) passes, but "12 Main" (7 characters) gets "Address too short".
        getDialogueAdditionalUserInfo().getTilAddress().setError(

                getDialogueAdditionalUserInfo().getTilAddress().getEditText().getText().toString().trim().isEmpty() ? "Address is Required !" :
                        getDialogueAdditionalUserInfo().getTilAddress().getEditText().getText().toString().trim().length() < 10 ? "Address too short" : null
        );

        // The main phone must match the phone pattern and also be at least 10 characters long
        // after trimming, so a pattern-valid "98765" still gets "Invalid Phone".
        getDialogueAdditionalUserInfo().getTilPhone().setError(

                getDialogueAdditionalUserInfo().getTilPhone().getEditText().getText().toString().trim().isEmpty() ? "Phone is Required !" :
                        (!(Pattern.compile(getDialogueAdditionalUserInfo().getParentActivity().getApplicationSahas().getUtils().getRegexPhone()).matcher(getDialogueAdditionalUserInfo().getTilPhone().getEditText().getText().toString().trim()).matches()) || getDialogueAdditionalUserInfo().getTilPhone().getEditText().getText().toString().trim().length() < 10) ?
                                "Invalid Phone" : null
        );

        // The secondary phone is optional: an empty field clears its error, and only non-empty
        // text is held to the same pattern and length rules as the main phone.
        getDialogueAdditionalUserInfo().getTilPhoneSecondary().setError(

                !getDialogueAdditionalUserInfo().getTilPhoneSecondary().getEditText().getText().toString().trim().isEmpty() &&
                        ((!(Pattern.compile(getDialogueAdditionalUserInfo().getParentActivity().getApplicationSahas().getUtils().getRegexPhone()).matcher(getDialogueAdditionalUserInfo().getTilPhoneSecondary().getEditText().getText().toString().trim()).matches()) || getDialogueAdditionalUserInfo().getTilPhoneSecondary().getEditText().getText().toString().trim().length() < 10)) ?
                        "Invalid Phone" : null
        );

        // The result reads back the errors just set instead of keeping local flags, so a field
        // passes only when its error was set to null above.
        return getDialogueAdditionalUserInfo().getTilFullName().getError() == null &&
                getDialogueAdditionalUserInfo().getTilAddress().getError() == null &&
                getDialogueAdditionalUserInfo().getTilPhone().getError() == null &&
                getDialogueAdditionalUserInfo().getTilPhoneSecondary().getError() == null;

    }
}
