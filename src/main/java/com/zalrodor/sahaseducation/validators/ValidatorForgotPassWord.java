/*
 * Validates a two-step forgot-password flow that lives in one fragment.
 * performFirstPhaseValidation checks only the email field, and performSecondPhaseValidation checks
 * only the new password field. Neither method touches the other's field or calls the other, so
 * each step is validated on its own.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.fragments.FragmentForgotPassword;

import java.util.regex.Pattern;

public class ValidatorForgotPassWord {

    private FragmentForgotPassword fragmentForgotPassword;

    public ValidatorForgotPassWord(FragmentForgotPassword forgotPassword) {
        setFragmentForgotPassword(forgotPassword);
    }

    public FragmentForgotPassword getFragmentForgotPassword() {
        return fragmentForgotPassword;
    }

    private void setFragmentForgotPassword(FragmentForgotPassword fragmentForgotPassword) {
        this.fragmentForgotPassword = fragmentForgotPassword;
    }

    /**
     * An empty email gets the required message. Otherwise the trimmed text must wholly match the
     * shared email pattern.
     */
    public boolean performFirstPhaseValidation() {

        getFragmentForgotPassword().getTilEmail().setError(

                getFragmentForgotPassword().getTilEmail().getEditText().getText().toString().trim().isEmpty() ? "Email is Required !" :
                        (!(Pattern.compile(getFragmentForgotPassword().getParentActivity().getApplicationSahas().getUtils().getRegexEmail()).matcher(getFragmentForgotPassword().getTilEmail().getEditText().getText().toString().trim()).matches())) ?
                                "Invalid Email Address" : null
        );

        return getFragmentForgotPassword().getTilEmail().getError() == null;

    }

    /**
     * The checks run in order: not empty, then the strength pattern, then not equal to the
     * password in the app's user model. The third check calls getUserPass() on that model, so the
     * model must be present once a strong password reaches that check.
     */
    public boolean performSecondPhaseValidation() {

        getFragmentForgotPassword().getTilPass().setError(

                getFragmentForgotPassword().getTilPass().getEditText().getText().toString().trim().isEmpty() ? "New Password is Required !" :
                        (!(Pattern.compile(getFragmentForgotPassword().getParentActivity().getApplicationSahas().getUtils().getRegexPassWord()).matcher(getFragmentForgotPassword().getTilPass().getEditText().getText().toString().trim()).matches())) ?
                        "Password Must be Strong (8-24,aA-zZ,!*#_)" :

                (getFragmentForgotPassword().getTilPass().getEditText().getText().toString().trim().equals(getFragmentForgotPassword().getParentActivity().getApplicationSahas().getModelUser().getUserPass())) ?
                        "Old Password can not be new password" : null
        );

        return getFragmentForgotPassword().getTilPass().getError() == null;

    }

}
