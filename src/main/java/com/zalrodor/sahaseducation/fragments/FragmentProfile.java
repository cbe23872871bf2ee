/*
 * Shows and edits the signed-in user's profile in the dashboard. onViewCreated binds the widgets,
 * registers listeners and loads the profile picture with Picasso. onStart fills the fields from
 * the application's user model each time the screen becomes visible. Tapping the picture starts
 * the CropImage pick-then-crop flow, whose results come back through onActivityResult and replace
 * the shown image. The update button sends name, email, phone and the shown picture to
 * AsyncUpdateProfile once ValidatorProfile passes. The password field opens
 * FragmentChangePassword, and the wallet buttons open recharge or the withdraw dialog.
 */
package com.zalrodor.sahaseducation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.activities.ActivityWalletRecharge;
import com.zalrodor.sahaseducation.asyncs.AsyncUpdateProfile;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dialogues.DialogWithDraw;
import com.zalrodor.sahaseducation.validators.ValidatorProfile;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

/**
 * Silences the lint warning for switch statements whose cases are R.id values, as in onFocusChange
 * and onClick.
 */
@SuppressLint("NonConstantResourceId")
public class FragmentProfile extends Fragment implements View.OnFocusChangeListener, View.OnClickListener {
    private EditText etxFullName;
    private EditText etxPhone;
    private EditText etxWallet;
    private TextInputLayout tilPassWord;
    private CircularImageView civProfile;
    private TextView tvEmail;
    private TextView tvAccountType;
    /**
     * Both setParentActivity and setActivityParent write this same field.
     */
    private ActivityDashboard parentActivity;
    private Button btnUpdateProfile;
    private Button btnWithDrawWallet;
    public TextView getTvAccountType() {
        return tvAccountType;
    }

    public void setTvAccountType(TextView tvAccountType) {
        this.tvAccountType = tvAccountType;
    }

    public CircularImageView getCivProfile() {
        return civProfile;
    }

    public void setCivProfile(CircularImageView civProfile) {
        this.civProfile = civProfile;
    }

    public TextView getTvEmail() {
        return tvEmail;
    }

    public void setTvEmail(TextView tvEmail) {
        this.tvEmail = tvEmail;
    }

    public EditText getEtxFullName() {
        return etxFullName;
    }

    public void setEtxFullName(EditText etxFullName) {
        this.etxFullName = etxFullName;
    }

    public EditText getEtxPhone() {
        return etxPhone;
    }

    public void setEtxPhone(EditText etxPhone) {
        this.etxPhone = etxPhone;
    }

    public TextInputLayout getTilPassWord() {
        return tilPassWord;
    }

    public void setTilPassWord(TextInputLayout tilPassWord) {
        this.tilPassWord = tilPassWord;
    }

    public EditText getEtxWallet() {
        return etxWallet;
    }

    public void setEtxWallet(EditText etxWallet) {
        this.etxWallet = etxWallet;
    }

    public ActivityDashboard getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(ActivityDashboard parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setActivityParent(ActivityDashboard parentActivity) {
        this.parentActivity = parentActivity;
    }

    public Button getBtnUpdateProfile() {
        return btnUpdateProfile;
    }

    public void setBtnUpdateProfile(Button btnUpdateProfile) {
        this.btnUpdateProfile = btnUpdateProfile;
    }

    public Button getBtnWithDrawWallet() {
        return btnWithDrawWallet;
    }

    public void setBtnWithDrawWallet(Button btnWithDrawWallet) {
        this.btnWithDrawWallet = btnWithDrawWallet;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast ties the host to ActivityDashboard. Every later step reaches the user model and
        // utilities through this reference.
        setActivityParent((ActivityDashboard) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCivProfile(view.findViewById(R.id.CIV_PROFILE));
        setTvEmail(view.findViewById(R.id.TV_EMAIL));
        setTvAccountType(view.findViewById(R.id.TV_ACCOUNT_TYPE));
        setEtxFullName(view.findViewById(R.id.ETX_FULL_NAME));
        setEtxPhone(view.findViewById(R.id.ETX_PHONE));
        setTilPassWord(view.findViewById(R.id.TIL_PASSWORD));
        setEtxWallet(view.findViewById(R.id.ETX_WALLET));
        setBtnUpdateProfile(view.findViewById(R.id.BTN_UPDATE));
        setBtnWithDrawWallet(view.findViewById(R.id.BTN_WITHDRAW));
        getEtxFullName().setOnFocusChangeListener(this);
        getEtxPhone().setOnFocusChangeListener(this);
        // A tap on the password layout goes to onClick, which opens the change-password screen
        // instead of editing in place.
        getTilPassWord().setOnClickListener(this);
        getBtnUpdateProfile().setOnClickListener(this);
        getBtnWithDrawWallet().setOnClickListener(this);
        getCivProfile().setOnClickListener(this);
        // Recharge uses an inline listener that starts ActivityWalletRecharge with the host as
        // Context.
        view.findViewById(R.id.BTN_RECHARGE_WALLET).setOnClickListener(v -> startActivity(new Intent(getParentActivity(), ActivityWalletRecharge.class)));
        // The image URL is the profile-image server base plus the user's image name, joined by
        // plain concatenation. progress_animation is shown until the download finishes.
        Picasso.get().load(getParentActivity().getApplicationSahas().getUtils().getProfileImageServerAddress()+getParentActivity().getApplicationSahas().getModelUser().getUserImg()).placeholder(R.drawable.progress_animation).into(getCivProfile());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow has two stages: the pick result starts the crop activity, and the crop's own
        // result is handled in the second case.
        switch (requestCode) {
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    // Turns the chooser's returned data into a Uri, which seeds a crop with
                    // guidelines shown and multi-touch enabled.
                    Uri imageUri= CropImage.getPickImageResultUri(getParentActivity(),data);
                    CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(true).start(getParentActivity());
                }
                break;
            }
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                // The result object is read before the code check. Only on RESULT_OK does its Uri
                // replace the circular image, which later supplies the bitmap for upload.
                CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri= activityResult.getUri();
                    getCivProfile().setImageURI(imageUri);
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the fields always match the user model held by the application
        // when the fragment becomes visible.
        setProfileDetails();
    }

    private void setProfileDetails() {
        Objects.requireNonNull(getParentActivity().getSupportActionBar()).setTitle("Profile");
        getTvEmail().setText(getParentActivity().getApplicationSahas().getModelUser().getUserEmail());
        // getThirdPartyAuth decides the label: true shows "Google Auth", false shows "Email Auth".
        getTvAccountType().setText(getParentActivity().getApplicationSahas().getModelUser().getThirdPartyAuth()?"Google Auth":"Email Auth");


        getEtxFullName().setText(getParentActivity().getApplicationSahas().getModelUser().getUserFullName());
        getEtxPhone().setText(getParentActivity().getApplicationSahas().getModelUser().getUserPhone());
        // The stored password is put in the field, but for third-party accounts the whole layout
        // is hidden, so it can neither be seen nor tapped.
        getTilPassWord().getEditText().setText(getParentActivity().getApplicationSahas().getModelUser().getUserPass());
        if(getParentActivity().getApplicationSahas().getModelUser().getThirdPartyAuth()){
            getTilPassWord().setVisibility(View.GONE);
        }
        // Appends the currency suffix to the raw wallet string, for example "250" becomes "250
        // .Rs".
        getEtxWallet().setText(String.format("%s .Rs",getParentActivity().getApplicationSahas().getModelUser().getUserWallet()));
        // parseDouble throws NumberFormatException for a non-numeric string and
        // NullPointerException for null. A balance of zero or less, for example "0.00", hides the
        // withdraw button.
        if(Double.parseDouble(getParentActivity().getApplicationSahas().getModelUser().getUserWallet())<=0){
            getBtnWithDrawWallet().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters. The field's compound drawables on all four sides are
        // cleared.
        if(hasFocus){
            switch (view.getId()) {
                case R.id.ETX_FULL_NAME: {
                    getEtxFullName().setCompoundDrawables(null, null, null, null);
                    break;
                }
                case R.id.ETX_PHONE: {
                    getEtxPhone().setCompoundDrawables(null, null, null, null);
                    break;
                }
                case R.id.TIL_PASSWORD: {
                    getTilPassWord().getEditText().setCompoundDrawables(null, null, null, null);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TIL_PASSWORD: {
                getParentActivity().replaceFragment(new FragmentChangePassword(),true);
                break;
            }
            case R.id.BTN_UPDATE: {
                // The request carries the trimmed name and phone, the email from the user model
                // rather than from any input, and the picture currently shown.
                if(new ValidatorProfile(this).performValidation()){
                    StringBuilder params = new StringBuilder();
                    params.append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_full_name", getEtxFullName().getText().toString().trim()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", getParentActivity().getApplicationSahas().getModelUser().getUserEmail()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_phone", getEtxPhone().getText().toString().trim()))
                            .append("&")
                            .append(getParentActivity().getApplicationSahas().getUtils().encodeString("user_img", getParentActivity().getApplicationSahas().getUtils().bitmapToString(((BitmapDrawable) getCivProfile().getDrawable()).getBitmap())));
                    new AsyncUpdateProfile(getParentActivity()).execute(params.toString());
                }
                break;
            }
            case R.id.CIV_PROFILE: {
                // The chooser is started from the host activity, and its result comes back with
                // PICK_IMAGE_CHOOSER_REQUEST_CODE.
                CropImage.startPickImageActivity(getParentActivity());
                break;
            }
            case R.id.BTN_WITHDRAW: {
                // The balance is checked again at click time. A positive value opens
                // DialogWithDraw bound to this fragment; otherwise a failure alert explains the
                // lack of balance.
                if(Double.parseDouble(getParentActivity().getApplicationSahas().getModelUser().getUserWallet())>0){
                    new DialogWithDraw(this).show();
                }else{
                    new DialogAlert(getParentActivity()).showImg(R.drawable.material_failed).setTitle("Balance").setDescription("Your Wallet Doesn't seems to have enough Balaance !").show();
                }
                break;
            }

        }
    }
}
