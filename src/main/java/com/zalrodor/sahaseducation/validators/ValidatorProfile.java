/*
 * Checks the profile edit form by setting errors directly on the name and phone edit texts. Both
 * get an error set or cleared on every call, and the result is true only when both read back as
 * null.
 */
package com.zalrodor.sahaseducation.validators;

import com.zalrodor.sahaseducation.fragments.FragmentProfile;

import java.util.regex.Pattern;

public class ValidatorProfile {

    private FragmentProfile fragmentProfile;

    public FragmentProfile getFragmentProfile() {
        return fragmentProfile;
    }

    public void setFragmentProfile(FragmentProfile fragmentProfile) {
        this.fragmentProfile = fragmentProfile;
    }

    public ValidatorProfile(FragmentProfile fragmentProfile) {
        setFragmentProfile(fragmentProfile);
    }

    public boolean performValidation() {

        // The name must be non-blank and, after trimming, must fully match the shared name
        // pattern.
        getFragmentProfile().getEtxFullName().setError(

                getFragmentProfile().getEtxFullName().getText().toString().trim().isEmpty() ? "Name is Required !" :
                        (!(Pattern.compile(getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().getRegexName()).matcher(getFragmentProfile().getEtxFullName().getText().toString().trim()).matches())) ?
                                "Invalid Name" : null
        );

        // The phone has no separate minimum length here, so the shared phone pattern alone decides
        // whether a non-blank phone is valid.
        getFragmentProfile().getEtxPhone().setError(

                getFragmentProfile().getEtxPhone().getText().toString().trim().isEmpty() ? "Phone is Required !" :
                        (!(Pattern.compile(getFragmentProfile().getParentActivity().getApplicationSahas().getUtils().getRegexPhone()).matcher(getFragmentProfile().getEtxPhone().getText().toString().trim()).matches())) ?
                                "Invalid Phone" : null
        );

        return getFragmentProfile().getEtxFullName().getError() == null &&
                getFragmentProfile().getEtxPhone().getError() == null;

    }
}
