/*
 * Checks the change-password form against the stored user password. The old password must equal
 * it, and the new one must be strong and must differ from it. Both fields get their error set or
 * cleared on every call, and the result is true only when both errors read back as null.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.fragments.FragmentChangePassword;

import java.util.regex.Pattern;

public class ValidatorChangePassWord {

    private FragmentChangePassword fragmentChangePassWord;

    public ValidatorChangePassWord(FragmentChangePassword changePassWord) {
        setFragmentChangePassWord(changePassWord);
    }

    private FragmentChangePassword getFragmentChangePassWord() {
        return fragmentChangePassWord;
    }

    private void setFragmentChangePassWord(FragmentChangePassword fragmentChangePassWord) {
        this.fragmentChangePassWord = fragmentChangePassWord;
    }

    public boolean performValidation() {

        // The trimmed input is compared with getUserPass() by exact, case-sensitive string
        // equality, so the user record must hold the current password in the same form the user
        // types it.
        getFragmentChangePassWord().getTilOldPass().setError(

                getFragmentChangePassWord().getTilOldPass().getEditText().getText().toString().trim().isEmpty() ? "Old Password is Required !" :
                        !getFragmentChangePassWord().getTilOldPass().getEditText().getText().toString().trim().equals(getFragmentChangePassWord().getParentActivity().getApplicationSahas().getModelUser().getUserPass()) ?
                        "Incorrect Old Password" : null
        );

        // The checks run in order and the first failing one wins: empty, then the strength pattern
        // from the shared utils, then equality with the stored password.
        getFragmentChangePassWord().getTilNewPass().setError(

                getFragmentChangePassWord().getTilNewPass().getEditText().getText().toString().trim().isEmpty() ? "New Password is Required !" :
                        !(Pattern.compile(getFragmentChangePassWord().getParentActivity().getApplicationSahas().getUtils().getRegexPassWord()).matcher(getFragmentChangePassWord().getTilNewPass().getEditText().getText().toString().trim()).matches()) ?
                        "Password Must be Strong (8-24,aA-zZ,!*#_)" :

                (getFragmentChangePassWord().getTilNewPass().getEditText().getText().toString().trim().equals(getFragmentChangePassWord().getParentActivity().getApplicationSahas().getModelUser().getUserPass())) ?
                        "Old Password can not be new password" : null
        );

        return getFragmentChangePassWord().getTilOldPass().getError() == null &&
                getFragmentChangePassWord().getTilNewPass().getError() == null;

    }
}
