/*
 * Lets the dashboard user change the password. A click validates the fields through
 * ValidatorChangePassWord, writes the new password into the app's shared user model, and sends the
 * whole profile to AsyncUpdateProfile as one parameter string joined with &. Every value in that
 * string comes from the model except the image, which is taken from the profile fragment's image
 * view. The model already holds the new password when the request goes out.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.asyncs.AsyncUpdateProfile;
import com.zalrodor.sahaseducation.validators.ValidatorChangePassWord;

import java.util.Objects;

public class FragmentChangePassword extends Fragment implements View.OnClickListener {

    private ActivityDashboard parentActivity;

    private TextInputLayout tilOldPass;

    public TextInputLayout getTilOldPass() {
        return tilOldPass;
    }

    public void setTilOldPass(TextInputLayout tilOldPass) {
        this.tilOldPass = tilOldPass;
    }

    public TextInputLayout getTilNewPass() {
        return tilNewPass;
    }

    public void setTilNewPass(TextInputLayout tilNewPass) {
        this.tilNewPass = tilNewPass;
    }

    /**
     * Holds the new-password field, which onClick reads after validation.
     */
    private TextInputLayout tilNewPass;

    public ActivityDashboard getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(ActivityDashboard parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast requires an ActivityDashboard host; onClick relies on it for the user model,
        // the utilities and the profile fragment.
        setActivityParent(((ActivityDashboard) context));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_pass, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTilNewPass(view.findViewById(R.id.TIL_NEW_PASS));
        setTilOldPass(view.findViewById(R.id.TIL_OLD_PASS));

        // The fields are looked up before the button listener is set, so a click finds them
        // assigned.
        view.findViewById(R.id.BTN_CHANGE_PASS).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // requireNonNull makes a missing action bar fail here with NullPointerException.
        Objects.requireNonNull(getParentActivity().getSupportActionBar()).setTitle("Password");
    }

    @Override
    public void onClick(View view) {
        // A new validator is made per click and given this fragment; nothing changes and nothing
        // is sent unless performValidation returns true.
        ValidatorChangePassWord validatorChangePassWord = new ValidatorChangePassWord(this);
        if (validatorChangePassWord.performValidation()) {
            // Stored first because the user_pass value below is read back from the model, not from
            // the field.
            getParentActivity()
                    .getApplicationSahas()
                    .getModelUser()
                    .setUserPass(Objects.requireNonNull(getTilNewPass().getEditText()).getText().toString());

            // Each encodeString call takes a key and a value, and the results are joined with & in
            // the order user_device, user_name, user_email, user_pass, user_phone, user_img,
            // user_otp, user_verified, user_wallet.
            AsyncUpdateProfile asyncUpdateProfile = new AsyncUpdateProfile(getParentActivity());
            // user_img needs getFragmentProfile().getCivProfile() to hold a BitmapDrawable, or the
            // cast throws ClassCastException; its bitmap is turned into text by bitmapToString,
            // and user_verified is converted with toString.
            asyncUpdateProfile.execute(

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_device", getParentActivity().getApplicationSahas().getModelUser().getUserDevice()) + "&" +

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_name", getParentActivity().getApplicationSahas().getModelUser().getUserName()) + "&" +

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_email", getParentActivity().getApplicationSahas().getModelUser().getUserEmail()) + "&" +


                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_pass", getParentActivity().getApplicationSahas().getModelUser().getUserPass()) + "&" +

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_phone", getParentActivity().getApplicationSahas().getModelUser().getUserPhone()) + "&" +

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_img", getParentActivity().getApplicationSahas().getUtils().bitmapToString(((BitmapDrawable) getParentActivity().getFragmentProfile().getCivProfile().getDrawable()).getBitmap())) + "&" +

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_otp", getParentActivity().getApplicationSahas().getModelUser().getUserOTP()) + "&" +

                    getParentActivity()
                            .getApplicationSahas()
                            .getUtils()
                            .encodeString("user_verified", getParentActivity().getApplicationSahas().getModelUser().getUserVerified().toString()) + "&" +

                            getParentActivity()
                                    .getApplicationSahas()
                                    .getUtils()
                                    .encodeString("user_wallet",getParentActivity().getApplicationSahas().getModelUser().getUserWallet())
            );


        }
    }
}
