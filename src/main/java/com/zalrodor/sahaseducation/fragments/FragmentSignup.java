/*
 * Collects name, email, password and phone for a new account, lets the user pick and crop a
 * profile picture, and sends the sign-up request. The fragment must be hosted by ActivityAccount,
 * which supplies the device ID, text sizing, encoding helper and app version. Pressing sign up
 * runs ValidatorSignup over this fragment. Only if that passes does it build a request body and
 * hand it to AsyncSignup, together with a runnable that opens the dashboard. Tapping the profile
 * image starts a two-step flow through onActivityResult: the picked image goes to the cropper, and
 * the cropped image is shown in the circular view.
 */
package com.zalrodor.sahaseducation.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.asyncs.AsyncSignup;
import com.zalrodor.sahaseducation.validators.ValidatorSignup;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class FragmentSignup extends Fragment implements View.OnClickListener {
    private ActivityAccount parentActivity;
    /**
     * The lambda reads the parent activity only when it runs, so it works even though the field is
     * initialised before onAttach sets the activity.
     */
    private Runnable runnableOnSignUpSuccess = () -> {
        Intent intent = new Intent(getParentActivity(), ActivityDashboard.class);
        startActivity(intent);
    };
    //view
    private TextView tvPrimaryBanner;
    private TextView tvSecondaryBanner;
    private TextView tvGuideSignUp;
    private CircularImageView civProfile;
    private TextInputLayout tilName;
    private TextInputLayout tilEmail;
    private TextInputLayout tilPass;
    private TextInputLayout tilPhone;
    private Button btnSignUp;
    /**
     * The inflated root, kept so that initiateUI can look up child views from it.
     */
    private View viewFragment;


    public TextView getTvPrimaryBanner() {
        return tvPrimaryBanner;
    }

    public void setTvPrimaryBanner(TextView tvPrimaryBanner) {
        this.tvPrimaryBanner = tvPrimaryBanner;
    }

    public TextView getTvSecondaryBanner() {
        return tvSecondaryBanner;
    }

    public void setTvSecondaryBanner(TextView tvSecondaryBanner) {
        this.tvSecondaryBanner = tvSecondaryBanner;
    }

    public TextView getTvGuideSignUp() {
        return tvGuideSignUp;
    }

    public void setTvGuideSignUp(TextView tvGuideSignUp) {
        this.tvGuideSignUp = tvGuideSignUp;
    }

    public View getViewFragment() {
        return viewFragment;
    }

    public void setViewFragment(View viewFragment) {
        this.viewFragment = viewFragment;
    }

    public Button getBtnSignUp() {
        return btnSignUp;
    }

    public void setBtnSignUp(Button btnSignUp) {
        this.btnSignUp = btnSignUp;
    }

    private Runnable getRunnableOnSignUpSuccess() {
        return runnableOnSignUpSuccess;
    }

    public CircularImageView getCivProfile() {
        return civProfile;
    }

    private void setCivProfile(CircularImageView civProfile) {
        this.civProfile = civProfile;
    }

    /**
     * These getters are public so that code given this fragment, such as ValidatorSignup in
     * another package, can read the input layouts; the setters stay private to the fragment.
     */
    public TextInputLayout getTilName() {
        return tilName;
    }

    private void setTilName(TextInputLayout tilName) {
        this.tilName = tilName;
    }

    public TextInputLayout getTilEmail() {
        return tilEmail;
    }

    private void setTilEmail(TextInputLayout tilEmail) {
        this.tilEmail = tilEmail;
    }

    public TextInputLayout getTilPass() {
        return tilPass;
    }

    private void setTilPass(TextInputLayout tilPass) {
        this.tilPass = tilPass;
    }

    public TextInputLayout getTilPhone() {
        return tilPhone;
    }

    private void setTilPhone(TextInputLayout tilPhone) {
        this.tilPhone = tilPhone;
    }

    public ActivityAccount getParentActivity() {
        return parentActivity;
    }

    private void setActivityParent(ActivityAccount activityParent) {
        this.parentActivity = activityParent;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ActivityAccount; any other host throws ClassCastException
        // here.
        setActivityParent((ActivityAccount) context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getView() is still null while onCreateView runs, so every call inflates the layout.
        setViewFragment(getView() != null ? getViewFragment() : inflater.inflate(R.layout.fragment_signup, container, false));
        return getViewFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateUI();
    }

    private void initiateUI() {
        // Views are looked up from the stored root rather than from the view argument of
        // onViewCreated; both are the same view, because onCreateView returned it.
        setTvPrimaryBanner(getViewFragment().findViewById(R.id.TV_PRIMARY_BANNER));
        setTvSecondaryBanner(getViewFragment().findViewById(R.id.TV_SECONDARY_BANNER));
        setTvGuideSignUp(getViewFragment().findViewById(R.id.TV_GUIDE_SIGNUP));
        setCivProfile(getViewFragment().findViewById(R.id.CIV_PROFILE));
        setTilName(getViewFragment().findViewById(R.id.TIL_NAME));
        setTilEmail(getViewFragment().findViewById(R.id.TIL_EMAIL));
        setTilPass(getViewFragment().findViewById(R.id.TIL_PASS));
        setTilPhone(getViewFragment().findViewById(R.id.TIL_PHONE));
        setBtnSignUp(getViewFragment().findViewById(R.id.BTN_SIGNUP));

        // The base values 24, 12 and 8 pass through the application's getResponsiveViewSize, and
        // the results are used as text sizes in sp.
        getTvPrimaryBanner().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(24));
        getTvSecondaryBanner().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(12));
        getTvGuideSignUp().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(8));

        // The banner is two differently colored spans built from HTML; the two-argument fromHtml
        // with FROM_HTML_MODE_LEGACY needs API 24 or later.
        getTvPrimaryBanner().setText(Html.fromHtml("<font color='#9C27B0'>Sa</font><font color='#E91E63'>has</font>", Html.FROM_HTML_MODE_LEGACY));
        getTvSecondaryBanner().setText("Create Account !");
        getTvGuideSignUp().setText("Let's Start Digital...");


        getCivProfile().setOnClickListener(this);
        getBtnSignUp().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this listener and are told apart by view ID; any other ID
        // does nothing.
        switch (view.getId()) {
            case R.id.BTN_SIGNUP:
                ValidatorSignup validatorSignup = new ValidatorSignup(this);
                // The request is sent only when validation passes; on failure nothing is sent.
                if (validatorSignup.performValidation()) {
                    performAccountCreation(getParentActivity().getApplicationSahas().getDeviceID(),
                            getTilName().getEditText().getText().toString(),
                            getTilEmail().getEditText().getText().toString(),
                            getTilPass().getEditText().getText().toString(),
                            getTilPhone().getEditText().getText().toString()
                    );
                }
                break;
            case R.id.CIV_PROFILE:
                // The picker is launched through the host activity, so its result reaches the
                // activity's onActivityResult first.
                CropImage.startPickImageActivity(getParentActivity());
                break;
        }
    }

    private void performAccountCreation(String user_device, String user_name, String user_email, String user_pass, String user_phone) {
        // AsyncSignup receives the activity and the success runnable that opens the dashboard.
        AsyncSignup asyncSignup = new AsyncSignup(getParentActivity(), getRunnableOnSignUpSuccess());
        // The body is seven pairs from encodeString, each built from a key and a value and joined
        // by '&', with six separators in all. Besides the four form fields, it carries the device
        // ID, the app version and the device brand from Build.BRAND.
        asyncSignup.execute(getParentActivity().getApplicationSahas().getUtils().encodeString("user_device", user_device) + "&" +
                getParentActivity().getApplicationSahas().getUtils().encodeString("user_name", user_name) + "&" +
                getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", user_email) + "&" +
                getParentActivity().getApplicationSahas().getUtils().encodeString("user_pass", user_pass) + "&" +
                getParentActivity().getApplicationSahas().getUtils().encodeString("user_phone", user_phone) + "&" +
                getParentActivity().getApplicationSahas().getUtils().encodeString("android_app_version", getParentActivity().getApplicationSahas().getApplicationVersion()) + "&" +
                getParentActivity().getApplicationSahas().getUtils().encodeString("android_device_brand", Build.BRAND));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picture in two steps keyed by request code; any other request code is
        // ignored.
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The crop result is read before resultCode is checked, and its URI is applied to
                // the profile view only on RESULT_OK.
                CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    getCivProfile().setImageURI(activityResult.getUri());
                }
                break;
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A successful pick is turned into a URI and sent straight to the cropper,
                    // with guidelines and multi-touch on. The cropper's result comes back under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled by the case above.
                    Uri imageUri = CropImage.getPickImageResultUri(getParentActivity(), data);
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setMultiTouchEnabled(true)
                            .start(getParentActivity());
                }
        }
    }
}
