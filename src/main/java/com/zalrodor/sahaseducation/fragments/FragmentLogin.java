/*
 * Runs the login screen of ActivityAccount and offers three ways in: an automatic login with
 * remembered credentials on attach, an email and password form, and Google sign-in. Each path
 * builds a request string of pairs made by encodeString from a key and a value, joins them with
 * '&', and passes it to AsyncLogin. The AsyncLogin flag is true only on the Google path. The view
 * is inflated in onCreateView and its widgets are bound in onViewCreated through initiateUI, so
 * click handling depends on that order. Navigation to sign-up and forgot-password goes through the
 * host's replaceFragment.
 */
package com.zalrodor.sahaseducation.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.asyncs.AsyncLogin;
import com.zalrodor.sahaseducation.validators.ValidatorLogin;

/**
 * This fragment is its own click listener for the login button, the sign-up opener, the
 * forgot-password link and the Google button. onClick dispatches on the view id.
 */
public class FragmentLogin extends Fragment implements View.OnClickListener {
    private TextInputLayout tilEmail;
    private TextInputLayout tilPass;
    private Button btnLogin;
    private Button btnSignupOpener;
    private SignInButton btnGoogleSignIn;
    private TextView tvForGotPass;
    private TextView tvGuideLogin;
    private TextView tvPrimaryBanner;
    private TextView tvSecondaryBanner;
    private View viewFragment;
    private ActivityAccount parentActivity;
    /**
     * Stays null until the Google button is pressed. handleGoogleSignInFailed checks for null
     * before signing out.
     */
    private GoogleSignInClient googleSignInClient;

    public TextView getTvForGotPass() {
        return tvForGotPass;
    }

    public void setTvForGotPass(TextView tvForGotPass) {
        this.tvForGotPass = tvForGotPass;
    }

    public Button getBtnLogin() {
        return btnLogin;
    }

    public void setBtnLogin(Button btnLogin) {
        this.btnLogin = btnLogin;
    }

    public Button getBtnSignupOpener() {
        return btnSignupOpener;
    }

    public void setBtnSignupOpener(Button btnSignupOpener) {
        this.btnSignupOpener = btnSignupOpener;
    }

    public TextView getTvGuideLogin() {
        return tvGuideLogin;
    }

    public void setTvGuideLogin(TextView tvGuideLogin) {
        this.tvGuideLogin = tvGuideLogin;
    }

    public View getViewFragment() {
        return viewFragment;
    }

    public void setViewFragment(View viewFragment) {
        this.viewFragment = viewFragment;
    }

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

    public ActivityAccount getParentActivity() {
        return parentActivity;
    }

    private void setActivityParent(ActivityAccount parentActivity) {
        this.parentActivity = parentActivity;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast fails unless the host is ActivityAccount. Auto-login starts here, before any
        // view exists, whenever a last-logged-in email is remembered. The remembered password is
        // sent along with the device id, the app version and Build.BRAND.
        setActivityParent((ActivityAccount) context);
        if(getParentActivity().getApplicationSahas().getLastLoggedInUserEmail()!=null) {
            StringBuilder params = new StringBuilder();
            params.append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", getParentActivity().getApplicationSahas().getLastLoggedInUserEmail()))
                    .append("&")
                    .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_pass", getParentActivity().getApplicationSahas().getLastLoggedInUserPassWord()))
                    .append("&")
                    .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_device", getParentActivity().getApplicationSahas().getDeviceID()))
                    .append("&")
                    .append(getParentActivity().getApplicationSahas().getUtils().encodeString("android_app_version", getParentActivity().getApplicationSahas().getApplicationVersion()))
                    .append("&")
                    .append(getParentActivity().getApplicationSahas().getUtils().encodeString("android_device_brand", Build.BRAND));
            // setTryingAutoLogin returns the AsyncLogin, which lets execute be chained. The login
            // button's request leaves this flag unset, which sets this request apart.
            new AsyncLogin(getParentActivity(), false).setTryingAutoLogin(true).execute(params.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the stored view when getView() is non-null. Otherwise it inflates fragment_login
        // with attachToRoot false, because the fragment manager adds the returned view to the
        // container itself.
        setViewFragment(getView()!=null?getViewFragment():inflater.inflate(R.layout.fragment_login,container,false));
        return getViewFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until onViewCreated, when getViewFragment() already holds the inflated
        // layout.
        initiateUI();
    }

    /**
     * Looks up each widget in the stored view and scales four text sizes through
     * getResponsiveViewSize from base values 24, 12, 8 and 6. It also sets the texts and registers
     * every click listener; without this call onClick never fires.
     */
    private void initiateUI() {
        setTvPrimaryBanner(getViewFragment().findViewById(R.id.TV_PRIMARY_BANNER));
        setTvSecondaryBanner(getViewFragment().findViewById(R.id.TV_SECONDARY_BANNER));
        setTvGuideLogin(getViewFragment().findViewById(R.id.TV_GUIDE_LOGIN));
        setTvForGotPass(getViewFragment().findViewById(R.id.TV_FORGOT_PASS));
        setTilEmail(getViewFragment().findViewById(R.id.TIL_EMAIL));
        setTilPass(getViewFragment().findViewById(R.id.TIL_PASS));
        setBtnLogin(getViewFragment().findViewById(R.id.BTN_LOGIN));
        setBtnSignupOpener(getViewFragment().findViewById(R.id.BTN_SIGNUP_OPENER));
        btnGoogleSignIn=getViewFragment().findViewById(R.id.BTN_GOOGLE_SIGN_IN);
        btnGoogleSignIn.setOnClickListener(this);
        getTvPrimaryBanner().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(24));
        getTvSecondaryBanner().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(12));
        getTvGuideLogin().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(8));
        getTvForGotPass().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(6));
        // The banner word is split into two font spans with different colours, rendered as one
        // styled text.
        getTvPrimaryBanner().setText(Html.fromHtml("<font color='#9C27B0'>Sa</font><font color='#E91E63'>has</font>",Html.FROM_HTML_MODE_LEGACY));
        getTvSecondaryBanner().setText("Welcome Back !");
        getTvGuideLogin().setText("Sign in to continue...");
        getTvForGotPass().setText("Forgot Password ?");
        getBtnLogin().setOnClickListener(this);
        getBtnSignupOpener().setOnClickListener(this);
        getTvForGotPass().setOnClickListener(this);
        // The host's change-device bottom sheet is collapsed each time the login view is bound.
        getParentActivity().getBottomSheetChangeDevice().setState(BottomSheetBehavior.STATE_COLLAPSED);



    }

    @Override
    public void onClick(View view) {
        // All four ids handled here are registered in initiateUI. Clicks on any other view do
        // nothing.
        switch (view.getId()) {
            case R.id.BTN_LOGIN: {
                // The validator receives this fragment, whose public getters expose the input
                // layouts. A false result means no request is sent.
                if(new ValidatorLogin(this).performValidation()){
                    StringBuilder params = new StringBuilder();
                    // The typed email and password are sent untrimmed, followed by the device id,
                    // app version and brand: five pairs joined by four '&' separators.
                    params.append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", getTilEmail().getEditText().getText().toString()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_pass", getTilPass().getEditText().getText().toString()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_device", getParentActivity().getApplicationSahas().getDeviceID()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("android_app_version", getParentActivity().getApplicationSahas().getApplicationVersion()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("android_device_brand", Build.BRAND));
                    // The second argument is false here and in auto-login, and true only in the
                    // Google result handler.
                    new AsyncLogin(getParentActivity(), false).execute(params.toString());
                }
                break;
            }
            case R.id.BTN_SIGNUP_OPENER: {
                // Both navigation targets are fetched from the host's getters rather than created
                // here, and both are passed true as replaceFragment's second argument.
                getParentActivity().replaceFragment(getParentActivity().getFragmentSignup(), true);
                break;
            }
            case R.id.TV_FORGOT_PASS: {
                getParentActivity().replaceFragment(getParentActivity().getFragmentForgotPassword(), true);
                break;
            }
            case R.id.BTN_GOOGLE_SIGN_IN: {
                performGoogleSignIn();
                break;
            }
        }
    }

    /**
     * Each press rebuilds the options and creates a new client that asks for an ID token, the
     * basic profile and the email. The client is stored so the failure handler can sign out of it.
     */
    private void performGoogleSignIn() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestProfile()
                .requestEmail()
                .build();
        setGoogleSignInClient(GoogleSignIn.getClient(getParentActivity(), googleSignInOptions));
        openGoogleSignInAccountWindow();
    }

    public void openGoogleSignInAccountWindow(){
        // The launcher is always registered before this runs, because the field initializer calls
        // registerForActivityResult while the fragment is being constructed. That satisfies the
        // rule that registration happen before the fragment is created.
        Intent intent= getGoogleSignInClient().getSignInIntent();
        googleSignInActivityHandler.launch(intent);
    }

    /**
     * Results other than RESULT_OK, such as a dismissed account chooser, are ignored with no
     * message.
     */
    private final ActivityResultLauncher<Intent> googleSignInActivityHandler= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode()==Activity.RESULT_OK){
            Task<GoogleSignInAccount> googleSignInAccountTask= GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            // getSignedInAccountFromIntent returns a task that has already completed, so its
            // success can be checked at once without adding listeners.
            if(googleSignInAccountTask.isSuccessful()){
                try {
                    GoogleSignInAccount googleSignInAccount= googleSignInAccountTask.getResult(ApiException.class);
                    // The Google path sends the given name and puts the account id in user_pass,
                    // since no password is typed. The field order also differs from the email
                    // path: device id comes first.
                    StringBuilder params = new StringBuilder();
                    params.append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_device", getParentActivity().getApplicationSahas().getDeviceID()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_name", googleSignInAccount.getGivenName()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", googleSignInAccount.getEmail()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_pass",googleSignInAccount.getId()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("android_app_version", getParentActivity().getApplicationSahas().getApplicationVersion()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("android_device_brand", Build.BRAND));
                    // The true flag sets this request apart from the email and auto-login
                    // requests.
                    new AsyncLogin(getParentActivity(), true).execute(params.toString());
                } catch (ApiException e) {
                    e.printStackTrace();
                    handleGoogleSignInFailed(e.getMessage());
                }

            }else{
                handleGoogleSignInFailed("Google Login Was Rejected");
            }
        }
    });

    /**
     * Shows the reason in a short toast, for example "Couldn't Login With Google : Google Login
     * Was Rejected" when the task did not succeed.
     */
    private void handleGoogleSignInFailed(String message){
        // The null check covers a failure before any client was created. Signing out clears the
        // cached Google account, so the next attempt offers account choice again.
        if(getGoogleSignInClient()!=null){
            getGoogleSignInClient().signOut();
        }
        Toast.makeText(parentActivity, String.format("Couldn't Login With Google : %s",message),Toast.LENGTH_SHORT).show();
    }

    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    public void setGoogleSignInClient(GoogleSignInClient googleSignInClient) {
        this.googleSignInClient = googleSignInClient;
    }
}
