/*
 * Checks the login form: the email must be present and must match the shared email pattern, while
 * the password only has to be non-empty. Both errors are set or cleared on every call, and the
 * result is true only when both read back as null.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.fragments.FragmentLogin;

import java.util.regex.Pattern;

public class ValidatorLogin {

    private FragmentLogin fragmentLogin;

    public ValidatorLogin(FragmentLogin fragmentLogin) {
        setFragmentLogin(fragmentLogin);
    }

    public FragmentLogin getFragmentLogin() {
        return fragmentLogin;
    }

    public void setFragmentLogin(FragmentLogin fragmentLogin) {
        this.fragmentLogin = fragmentLogin;
    }

    public boolean performValidation() {

        getFragmentLogin().getTilEmail().setError(

                getFragmentLogin().getTilEmail().getEditText().getText().toString().trim().isEmpty() ? "Email is Required !" :
                        (!(Pattern.compile(getFragmentLogin().getParentActivity().getApplicationSahas().getUtils().getRegexEmail()).matcher(getFragmentLogin().getTilEmail().getEditText().getText().toString().trim()).matches())) ?
                                "Invalid Email Address" : null
        );

        // There is no strength pattern here, so any non-blank password passes. Only an empty or
        // all-whitespace field is rejected.
        getFragmentLogin().getTilPass().setError(

                getFragmentLogin().getTilPass().getEditText().getText().toString().trim().isEmpty() ? "Password is Required !" :
                                null
        );

        return getFragmentLogin().getTilEmail().getError() == null && getFragmentLogin().getTilPass().getError() == null;

    }
}
