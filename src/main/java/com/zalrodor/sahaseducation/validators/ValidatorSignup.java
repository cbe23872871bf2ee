/*
 * Checks the signup form's name, email, password and phone fields, shows an error message under
 * each failing field, and reports whether all four passed. The fields and the regular expressions
 * both come through the FragmentSignup: the regexes are fetched along the fragment's parent
 * activity, application and utils on every call. Each field gets the same test in turn: empty
 * after trimming gives a "Required" message, a regex mismatch gives an "Invalid" message,
 * otherwise the error is cleared with null. The final result is read back from the fields' errors,
 * so it reflects exactly what the user sees.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.fragments.FragmentSignup;

import java.util.regex.Pattern;

/**
 * Validator bound to one signup fragment; create it with that fragment and call performValidation
 * when the form is submitted.
 */
public class ValidatorSignup {


    /**
     * Fragment whose input fields are read and marked. It is set only through the constructor,
     * since the setter is private.
     */
    private FragmentSignup fragmentSignup;

    public ValidatorSignup(FragmentSignup fragmentSignup) {
        setFragmentSignup(fragmentSignup);
    }


    private FragmentSignup getFragmentSignup() {
        return fragmentSignup;
    }

    private void setFragmentSignup(FragmentSignup fragmentSignup) {
        this.fragmentSignup = fragmentSignup;
    }

    /**
     * All four fields are checked on every call, even after one fails, so every error shows at
     * once. The text is trimmed before both the empty test and the regex, so "   " counts as empty
     * and stray edge spaces never fail a pattern. Phone has an extra rule: a trimmed value shorter
     * than 10 characters is "Invalid Phone" even when the regex matches, so "98765" fails whatever
     * the phone pattern allows. Each Pattern is compiled afresh on each call.
     */
    public boolean performValidation() {
        //Name Validation
        getFragmentSignup().getTilName().setError(
                getFragmentSignup().getTilName().getEditText().getText().toString().trim().isEmpty() ?
                        "Name is Required !" :
                        !Pattern.compile(
                                getFragmentSignup().
                                        getParentActivity().
                                        getApplicationSahas().
                                        getUtils().getRegexName())
                                .matcher(getFragmentSignup().getTilName().getEditText().getText().toString().trim()).matches() ?
                                "Invalid Name" : null
        );


        //Email Validation
        getFragmentSignup().getTilEmail().setError(
                (getFragmentSignup().getTilEmail().getEditText().getText().toString().trim().isEmpty()) ?
                        "Email is Required !" :
                        (
                                !Pattern.compile(
                                                getFragmentSignup().getParentActivity().
                                                        getApplicationSahas().
                                                        getUtils().
                                                        getRegexEmail())
                                        .matcher(getFragmentSignup().getTilEmail().getEditText().getText().toString().trim()).matches() ?
                                        "Invalid Email Address" : null
                        )
        );

        //Password Validation
        getFragmentSignup().getTilPass().setError(
                (
                        getFragmentSignup().getTilPass().getEditText().getText().toString().trim().isEmpty()) ?
                        "Password is Required !" :
                        (
                                !(Pattern.compile(
                                                getFragmentSignup().getParentActivity().
                                                        getApplicationSahas().
                                                        getUtils().
                                                        getRegexPassWord())
                                        .matcher(getFragmentSignup().getTilPass().getEditText().getText().toString().trim()).matches()) ?
                                        "Password Must be Strong (8-24,aA-zZ,!*#_)" : null
                        )
        );

        //phone validation

        getFragmentSignup().getTilPhone().setError(
        (
                getFragmentSignup().getTilPhone().getEditText().getText().toString().trim().isEmpty()) ?
                "Phone is Required !" :
                (
                        !(Pattern.compile(
                                        getFragmentSignup().getParentActivity().
                                                getApplicationSahas().
                                                getUtils().
                                                getRegexPhone())
                                .matcher(getFragmentSignup().getTilPhone().getEditText().getText().toString().trim()).matches()) ||
                                getFragmentSignup().getTilPhone().getEditText().getText().toString().trim().length() < 10 ?
                                "Invalid Phone" : null
                )
);



        // True only when no field holds an error; for example, a valid name, password and phone
        // with an empty email still give false.
        return (getFragmentSignup().getTilName().getError() == null &&
                getFragmentSignup().getTilEmail().getError() == null &&
                getFragmentSignup().getTilPass().getError() == null&&
                getFragmentSignup().getTilPhone().getError()==null);
    }

}
