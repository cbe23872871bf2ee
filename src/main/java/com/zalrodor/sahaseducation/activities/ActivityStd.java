/*
 * Drives the screen for one course: it shows the course's details, switches demo content between
 * tabs, and runs a purchase sheet with a price breakdown, promo code entry and payment. onCreate
 * reads the course model from the launching intent. onPostCreate then binds the views, works out
 * the list price, discount and pay price, fills in the details and sends the per-course auth
 * request. A purchase is paid from the wallet when the balance covers the pay price; otherwise it
 * goes through PayU checkout, which calls back into purchaseCourse on success. The price fields
 * and the promo flag are shared by the price display, promo validation and the purchase request,
 * so they must stay consistent.
 */
package com.zalrodor.sahaseducation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.adapters.AdapterAuds;
import com.zalrodor.sahaseducation.adapters.AdapterPdfs;
import com.zalrodor.sahaseducation.adapters.AdapterSubs;
import com.zalrodor.sahaseducation.adapters.AdapterVids;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.asyncs.AsyncGetPaymentHash;
import com.zalrodor.sahaseducation.asyncs.AsyncPurchaseCourse;
import com.zalrodor.sahaseducation.asyncs.AsyncStandardsAuth;
import com.zalrodor.sahaseducation.dialogues.DialogAdditionalUserInfo;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.executor.ValidatePromoCode;
import com.zalrodor.sahaseducation.models.ModelPurchase;
import com.zalrodor.sahaseducation.models.ModelStandard;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Acts as its own click listener for the sheet buttons, text watcher for the promo field, tab
 * listener for the demo tabs and callback target for promo validation. All of these are registered
 * at the end of initiateUI.
 */
public class ActivityStd extends ActivityMultiUse implements View.OnClickListener, TextWatcher, TabLayout.OnTabSelectedListener, ValidatePromoCode.validatePromoCodeListener {

    private AdapterSubs adapterSubs;
    private RecyclerView rcvSub,rcvDemoData;
    private BottomSheetBehavior bottomSheetDemoData,bottomSheetPurchaseCourse;
    private Button btnCourse,btnApplyPromoCode;
    private TextView tvStdTime, tvStdUsers, tvStdName, tvStdProvider, tvPurchaseDesc;
    private TableRow rowDiscount,rowReferDiscount;
    /**
     * Price state in the same currency units as the model strings. coursePrice is the list price,
     * courseDiscountValue is the amount taken off by the standard discount, and coursePayPrice is
     * what the user will be charged. coursePayPrice is overwritten when a promo code succeeds.
     */
    private double courseDiscountValue,coursePrice,courseDiscountPercent,courseReferDiscountPercent,coursePayPrice;
    private TextView tvSubCount, tvStdDesc,tvCoursePrice,tvDiscountPercent,tvDiscountValue,tvReferDiscountPercent,tvReferDiscountValue,tvPricePay;
    private ImageView imgStd;
    private Button buttonWhatsapp;
    private TabLayout tabLayoutDemoSelection;
    /**
     * Set in onCreate from the intent extra and read by nearly every other method, so it must not
     * be null once onPostCreate runs.
     */
    private ModelStandard modelStandard;
    private ModelPurchase modelPurchase;
    private EditText etxPromoCode;
    private boolean isCoursePurchased;
    /**
     * Becomes true only in onPromoCodeValidationSuccess and is never reset here. While it is true,
     * purchaseCourse appends the promo code to the purchase request.
     */
    private boolean isPromoAppliedSuccessful =false;
    /**
     * Pay price after the standard discount but before any promo, captured once in initiateUI. It
     * is sent as the base price for promo validation, so repeated validations start from the same
     * figure and not from an already-reduced price.
     */
    private Double coursePriceBeforePromo;
    /**
     * Rebuilt on every gateway payment attempt in startPurchasePayment. It is kept in a field so
     * the built parameters stay reachable after the checkout opens.
     */
    private PayUPaymentParams.Builder payUBuilder;
    /**
     * These three demo adapters are swapped into rcvDemoData by onTabSelected and must be assigned
     * through their setters before a tab is selected.
     */
    private AdapterVids adapterDemoVideos;
    private AdapterPdfs adapterDemoPDFs;
    private AdapterAuds adapterDemoAudios;
    public TabLayout getTabLayoutDemoSelection() {
        return tabLayoutDemoSelection;
    }
    public void setTabLayoutDemoSelection(TabLayout tabLayoutDemoSelection) {
        this.tabLayoutDemoSelection = tabLayoutDemoSelection;
    }
    public AdapterVids getAdapterDemoVideos() {
        return adapterDemoVideos;
    }
    public void setAdapterDemoVideos(AdapterVids adapterDemoVideos) {
        this.adapterDemoVideos = adapterDemoVideos;
    }
    public AdapterPdfs getAdapterDemoPDFs() {
        return adapterDemoPDFs;
    }
    public void setAdapterDemoPDFs(AdapterPdfs adapterDemoPDFs) {
        this.adapterDemoPDFs = adapterDemoPDFs;
    }
    public AdapterAuds getAdapterDemoAudios() {
        return adapterDemoAudios;
    }
    public void setAdapterDemoAudios(AdapterAuds adapterDemoAudios) {
        this.adapterDemoAudios = adapterDemoAudios;
    }
    public TextView getTvStdProvider() {
        return tvStdProvider;
    }
    public void setTvStdProvider(TextView tvStdProvider) {
        this.tvStdProvider = tvStdProvider;
    }
    public boolean isPromoAppliedSuccessful() {
        return isPromoAppliedSuccessful;
    }
    public void setPromoAppliedSuccessful(boolean promoAppliedSuccessful) {
        isPromoAppliedSuccessful = promoAppliedSuccessful;
    }
    public TextView getTvPurchaseDesc() {
        return tvPurchaseDesc;
    }
    public void setTvPurchaseDesc(TextView tvPurchaseDesc) {
        this.tvPurchaseDesc = tvPurchaseDesc;
    }
    public PayUPaymentParams.Builder getPayUBuilder() {
        return payUBuilder;
    }
    public void setPayUBuilder(PayUPaymentParams.Builder payUBuilder) {
        this.payUBuilder = payUBuilder;
    }
    public double getCourseDiscountValue() {
        return courseDiscountValue;
    }
    public void setCourseDiscountValue(double courseDiscountValue) {
        this.courseDiscountValue = courseDiscountValue;
    }
    public double getCoursePrice() {
        return coursePrice;
    }
    public void setCoursePrice(double coursePrice) {
        this.coursePrice = coursePrice;
    }
    public double getCourseDiscountPercent() {
        return courseDiscountPercent;
    }
    public void setCourseDiscountPercent(double courseDiscountPercent) {
        this.courseDiscountPercent = courseDiscountPercent;
    }
    public double getCourseReferDiscountPercent() {
        return courseReferDiscountPercent;
    }
    public void setCourseReferDiscountPercent(double courseReferDiscountPercent) {
        this.courseReferDiscountPercent = courseReferDiscountPercent;
    }
    public double getCoursePayPrice() {
        return coursePayPrice;
    }
    public void setCoursePayPrice(double coursePayPrice) {
        this.coursePayPrice = coursePayPrice;
    }
    public Double getCoursePriceBeforePromo() {
        return coursePriceBeforePromo;
    }
    public void setCoursePriceBeforePromo(Double coursePriceBeforePromo) {
        this.coursePriceBeforePromo = coursePriceBeforePromo;
    }
    public TableRow getRowDiscount() {
        return rowDiscount;
    }
    public void setRowDiscount(TableRow rowDiscount) {
        this.rowDiscount = rowDiscount;
    }
    public TableRow getRowReferDiscount() {
        return rowReferDiscount;
    }
    public void setRowReferDiscount(TableRow rowReferDiscount) {
        this.rowReferDiscount = rowReferDiscount;
    }
    public TextView getTvCoursePrice() {
        return tvCoursePrice;
    }
    public void setTvCoursePrice(TextView tvCoursePrice) {
        this.tvCoursePrice = tvCoursePrice;
    }
    public TextView getTvDiscountPercent() {
        return tvDiscountPercent;
    }
    public void setTvDiscountPercent(TextView tvDiscountPercent) {
        this.tvDiscountPercent = tvDiscountPercent;
    }
    public TextView getTvDiscountValue() {
        return tvDiscountValue;
    }
    public void setTvDiscountValue(TextView tvDiscountValue) {
        this.tvDiscountValue = tvDiscountValue;
    }
    public TextView getTvReferDiscountPercent() {
        return tvReferDiscountPercent;
    }
    public void setTvReferDiscountPercent(TextView tvReferDiscountPercent) {
        this.tvReferDiscountPercent = tvReferDiscountPercent;
    }
    public TextView getTvReferDiscountValue() {
        return tvReferDiscountValue;
    }
    public void setTvReferDiscountValue(TextView tvReferDiscountValue) {
        this.tvReferDiscountValue = tvReferDiscountValue;
    }
    public TextView getTvPricePay() {
        return tvPricePay;
    }
    public void setTvPricePay(TextView tvPricePay) {
        this.tvPricePay = tvPricePay;
    }
    public EditText getEtxPromoCode() {
        return etxPromoCode;
    }
    public void setEtxPromoCode(EditText etxPromoCode) {
        this.etxPromoCode = etxPromoCode;
    }
    public BottomSheetBehavior getBottomSheetPurchaseCourse() {
        return bottomSheetPurchaseCourse;
    }
    public void setBottomSheetPurchaseCourse(BottomSheetBehavior bottomSheetPurchaseCourse) {
        this.bottomSheetPurchaseCourse = bottomSheetPurchaseCourse;
    }
    public boolean isCoursePurchased() {
        return isCoursePurchased;
    }
    public void setCoursePurchased(boolean coursePurchased) {
        isCoursePurchased = coursePurchased;
    }
    public RecyclerView getRcvDemoData() {
        return rcvDemoData;
    }
    public void setRcvDemoData(RecyclerView rcvDemoData) {
        this.rcvDemoData = rcvDemoData;
    }
    public BottomSheetBehavior getBottomSheetDemoData() {
        return bottomSheetDemoData;
    }
    public void setBottomSheetDemoData(BottomSheetBehavior bottomSheetDemoData) {
        this.bottomSheetDemoData = bottomSheetDemoData;
    }
    public ModelPurchase getModelPurchase() {
        return modelPurchase;
    }
    public void setModelPurchase(ModelPurchase modelPurchase) {
        this.modelPurchase = modelPurchase;
    }
    public AdapterSubs getAdapterSubs() {
        return adapterSubs;
    }
    public void setAdapterSubs(AdapterSubs adapterSubs) {
        this.adapterSubs = adapterSubs;
    }
    public RecyclerView getRcvSub() {
        return rcvSub;
    }
    public void setRcvSub(RecyclerView rcvSub) {
        this.rcvSub = rcvSub;
    }
    public Button getBtnCourse() {
        return btnCourse;
    }
    public void setBtnCourse(Button btnCourse) {
        this.btnCourse = btnCourse;
    }
    public TextView getTvStdTime() {
        return tvStdTime;
    }
    public void setTvStdTime(TextView tvStdTime) {
        this.tvStdTime = tvStdTime;
    }
    public TextView getTvStdUsers() {
        return tvStdUsers;
    }
    public void setTvStdUsers(TextView tvStdUsers) {
        this.tvStdUsers = tvStdUsers;
    }
    public ModelStandard getModelStandard() {
        return modelStandard;
    }
    public void setModelStandard(ModelStandard modelStandard) {
        this.modelStandard = modelStandard;
    }
    public TextView getTvStdName() {
        return tvStdName;
    }
    public void setTvStdName(TextView tvStdName) {
        this.tvStdName = tvStdName;
    }
    public TextView getTvSubCount() {
        return tvSubCount;
    }
    public void setTvSubCount(TextView tvSubCount) {
        this.tvSubCount = tvSubCount;
    }
    public TextView getTvStdDesc() {
        return tvStdDesc;
    }
    public void setTvStdDesc(TextView tvStdDesc) {
        this.tvStdDesc = tvStdDesc;
    }
    public ImageView getImgStd() {
        return imgStd;
    }
    public void setImgStd(ImageView imgStd) {
        this.imgStd = imgStd;
    }
    public Button getBtnApplyPromoCode() {
        return btnApplyPromoCode;
    }
    public void setBtnApplyPromoCode(Button btnApplyPromoCode) {
        this.btnApplyPromoCode = btnApplyPromoCode;
    }
    public Button getButtonWhatsapp() {
        return buttonWhatsapp;
    }
    public void setButtonWhatsapp(Button buttonWhatsapp) {
        this.buttonWhatsapp = buttonWhatsapp;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout, the application object and the model are set up here; view binding
        // waits until onPostCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std);
        setApplicationSahas((ApplicationSahas) getApplication());
        // The launching intent must carry a ModelStandard under STANDARDDATA. Without it the cast
        // yields null, and initiateUI and refreshCourseDetails then fail when they dereference the
        // model.
        setModelStandard((ModelStandard) getIntent().getSerializableExtra("STANDARDDATA"));
    }

    private void initiateUI() {
        // Images
        setImgStd(findViewById(R.id.IMG_STD));

        // Text Views
        setTvStdName(findViewById(R.id.TV_STD_NAME));
        setTvStdDesc(findViewById(R.id.TV_STD_DESC));
        setTvSubCount(findViewById(R.id.TV_SUB_COUNT));
        setTvStdTime(findViewById(R.id.TV_STD_TIME));
        setTvStdUsers(findViewById(R.id.TV_NUMBER_USERS));

        // Buttons
        setBtnCourse(findViewById(R.id.BTN_BUY_STD));
        setButtonWhatsapp(findViewById(R.id.BTN_JOIN_WHATS_APP));

        // Recycler View
        setRcvSub(findViewById(R.id.RCV_SUB));
        setRcvDemoData(findViewById(R.id.RCV_DEMO_DATA));

        // Bottom Sheets
        setBottomSheetDemoData(BottomSheetBehavior.from(findViewById(R.id.BTMSHEET_DEMODATA)));
        setBottomSheetPurchaseCourse(BottomSheetBehavior.from(findViewById(R.id.BTMSHEET_PURCHASE_COURSE)));
        setTvStdProvider(findViewById(R.id.TV_STD_PROVIDER));
        setEtxPromoCode(findViewById(R.id.ETX_PROMO_CODE));
        // Together with the AllCaps filter below, the capital-letter keyboard flag keeps the promo
        // code upper case. The filter also converts pasted or lowercase input that the keyboard
        // flag alone would let through.
        getEtxPromoCode().setInputType(EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        getEtxPromoCode().setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        setTvCoursePrice(findViewById(R.id.TV_COURSE_PRICE));
        setTvDiscountPercent(findViewById(R.id.TV_DISCOUNT_PERCENT));
        setTvDiscountValue(findViewById(R.id.TV_DISCOUNT_VALUE));
        setTvReferDiscountPercent(findViewById(R.id.TV_REFER_DISCOUNT_PERCENT));
        setTvReferDiscountValue(findViewById(R.id.TV_REFER_DISCOUNT_VALUE));
        setTvPricePay(findViewById(R.id.TV_PAY));
        setRowDiscount(findViewById(R.id.ROW_DISCOUNT));
        setRowReferDiscount(findViewById(R.id.ROW_REFER_DISCOUNT));
        setTvPurchaseDesc(findViewById(R.id.TV_PURCHASE_DESC));
        setTabLayoutDemoSelection(findViewById(R.id.TABLAYOUT_DEMOS));
        setBtnApplyPromoCode(findViewById(R.id.BTN_VALIDATE_PROMO_CODE));


        // Setting Text Sizes
        getTvStdName().setTextSize(getApplicationSahas().getResponsiveViewSize(8));
        // Each text size comes from the application's getResponsiveViewSize, so the relative sizes
        // passed here (8 for the name, 6 for the provider and button, 5 for the rest) keep their
        // ratio across screens.
        getTvStdProvider().setTextSize(getApplicationSahas().getResponsiveViewSize(6));
        getTvStdDesc().setTextSize(getApplicationSahas().getResponsiveViewSize(5));
        getTvSubCount().setTextSize(getApplicationSahas().getResponsiveViewSize(5));
        getTvStdTime().setTextSize(getApplicationSahas().getResponsiveViewSize(5));
        getTvStdUsers().setTextSize(getApplicationSahas().getResponsiveViewSize(5));
        getButtonWhatsapp().setTextSize(getApplicationSahas().getResponsiveViewSize(6));
        getBtnApplyPromoCode().setTextSize(getApplicationSahas().getResponsiveViewSize(5));

        // Getting All Prices
        setCoursePrice(Double.parseDouble(getModelStandard().getStdPrice()));
        // Price, discount and refer discount arrive as strings on the model. Double.parseDouble
        // throws if any of them is not numeric, so the model must carry valid numbers. The pay
        // price starts at the list price and is corrected just below.
        setCourseDiscountPercent(Double.parseDouble(getModelStandard().getStdDisCount()));
        setCourseReferDiscountPercent(Double.parseDouble(getModelStandard().getStdReferDisCount()));
        setCoursePayPrice(Double.parseDouble(getModelStandard().getStdPrice()));

        // setting course Price
        getTvCoursePrice().setText(getCoursePrice()+" rs");

        // setting edit text change listener
        getEtxPromoCode().addTextChangedListener(this);

        // calculate discount and pay price
        if (getCourseDiscountPercent() > 1){
            // Setting Discount
            setCourseDiscountValue((getCoursePrice()*getCourseDiscountPercent())/100);
            // Pay Price Handle
            setCoursePayPrice(getCoursePayPrice()-getCourseDiscountValue());
            // Showing The Row
            getRowDiscount().setVisibility(View.VISIBLE);
            // Setting The Values
            getTvDiscountPercent().setText("Discount "+getCourseDiscountPercent()+"%");
            // A discount percent counts only when it is strictly greater than 1, so 0, 0.5 or
            // exactly 1 all fall to the else branch with no discount. For example, price 1000 and
            // percent 20 give a discount value of 1000*20/100 = 200 and a pay price of 800. The
            // labels then read "Discount 20.0%" and " -200.0.rs", because doubles are concatenated
            // directly.
            getTvDiscountValue().setText(" -"+getCourseDiscountValue()+".rs");
        }else{
            // Pay Price Handle
            setCoursePayPrice(getCoursePrice());
            // setting Discount Value
            setCourseDiscountValue(0);
            // hiding its row
            getRowDiscount().setVisibility(View.GONE);
        }

        // Setting Price before promo
        setCoursePriceBeforePromo(getCoursePayPrice());

        // Pay Price Display
        getTvPricePay().setText(getCoursePayPrice()+" rs");

        // setting referel percent
        if (!(getCourseReferDiscountPercent() >1)){
            // hiding its row
            getRowReferDiscount().setVisibility(View.GONE);
        }

        // Adding Click Listener
        findViewById(R.id.BTN_PURCHASE).setOnClickListener(this);
        // The purchase and close buttons are looked up here and not kept in fields; onClick tells
        // all four buttons apart by view id.
        findViewById(R.id.BTN_CLOSE).setOnClickListener(this);
        getButtonWhatsapp().setOnClickListener(this);
        getBtnApplyPromoCode().setOnClickListener(this);
        getTabLayoutDemoSelection().setOnTabSelectedListener(this);
    }


    /**
     * This Function will start the payment process where it will check if user has enough amount
     * in his wallet or not
     */
    private void startPurchasePayment() {
        // When the user record asks for extra details, the purchase stops at the details dialog.
        // The user has to press purchase again after filling it in.
        if (getApplicationSahas().getModelUser().getAskForExtraInfo()){
            new DialogAdditionalUserInfo(this)
                    .setDialogDescription("Before You Purchase The Course It is mandatory to enter following details for payment further")
                    .setDismissible(true).show();
        }else {
            // Handle Payment Amount is more than user Wallet Money
            if (getCoursePayPrice() > Double.parseDouble(getApplicationSahas().getModelUser().getUserWallet())) {
                // A fresh builder is made for each attempt, so amount and product details always
                // reflect the current pay price, including any promo reduction.
                setPayUBuilder(new PayUPaymentParams.Builder());
                getPayUBuilder()
                        .setAmount(String.valueOf(getCoursePayPrice()))
                        .setIsProduction(true)
                        .setProductInfo(getModelStandard().getStdName())
                        .setKey("YOUR_PAYU_KEY")
                        .setPhone(getApplicationSahas().getModelUser().getUserPhone())
                        .setTransactionId(String.valueOf(System.currentTimeMillis()))
                        .setFirstName(getApplicationSahas().getModelUser().getUserName())
                        .setEmail(getApplicationSahas().getModelUser().getUserEmail())
                        .setSurl("https://payuresponse.firebaseapp.com/success")
                        .setFurl("https://payuresponse.firebaseapp.com/failure")
                        .setUserCredential("YOUR_PAYU_KEY:" + getApplicationSahas().getModelUser().getUserPhone())
                        .setPayUSIParams(null);
                // generate additional params
                HashMap<String, Object> additionalParams = new HashMap<>();
                // The five user-defined fields are filled with their own names as values before
                // being attached to the payment parameters.
                additionalParams.put("udf1", "udf1");
                additionalParams.put("udf2", "udf2");
                additionalParams.put("udf3", "udf3");
                additionalParams.put("udf4", "udf4");
                additionalParams.put("udf5", "udf5");
                getPayUBuilder().setAdditionalParams(additionalParams);

                // open and start payment
                PayUCheckoutPro.open(
                        this,
                        getPayUBuilder().build(),
                        new PayUCheckoutProListener() {
                            // The SDK reports gateway payment success here. The purchase request
                            // is then sent with wallet deduction set to false, because the money
                            // came from the gateway.
                            @Override
                            public void onPaymentSuccess(Object response) {
                                // Success public interface for payment (CallBack from SDK)
                                purchaseCourse(false);
                            }

                            // Failure, cancellation and error each show the same failure-style
                            // alert with a different description. No purchase request is sent in
                            // any of these cases.
                            @Override
                            public void onPaymentFailure(Object response) {
                                // Failure public interfaces for payment (CallBack from SDK)
                                new DialogAlert(ActivityStd.this)
                                        .showImg(R.drawable.material_failed)
                                        .setTitle("OOPS !")
                                        .setDescription("Payment Failed, Refund Will be initiated automatically if funds were debited")
                                        .show();
                            }

                            @Override
                            public void onPaymentCancel(boolean isTxnInitiated) {
                                // Cancellation public interface for payment  (CallBack from SDK)
                                new DialogAlert(ActivityStd.this)
                                        .showImg(R.drawable.material_failed)
                                        .setTitle("OOPS !")
                                        .setDescription("Payment Cancelled By User")
                                        .show();
                            }

                            @Override
                            public void onError(ErrorResponse errorResponse) {
                                // Error public interface for payment  (CallBack from SDK)
                                new DialogAlert(ActivityStd.this)
                                        .showImg(R.drawable.material_failed)
                                        .setTitle("OOPS !")
                                        .setDescription(errorResponse.getErrorMessage())
                                        .show();
                            }

                            // The SDK asks for a hash by name together with the string to hash.
                            // The request is forwarded to AsyncGetPaymentHash along with the SDK's
                            // listener, and the hash string is form-encoded under hash_data.
                            @Override
                            public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
                                // Hashes generation public interface  (CallBack from SDK)
                                String hashName = valueMap.get("hashName");
                                String hashData = valueMap.get("hashString");
                                // When the hash name or hash string is empty, nothing is sent and
                                // the listener is never called for that request.
                                if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
                                        new AsyncGetPaymentHash(
                                                new WeakReference<>(ActivityStd.this),
                                                hashName,
                                                hashGenerationListener
                                        ).execute(getApplicationSahas().getUtils().encodeString("hash_data",hashData));
                                }
                            }

                            // Left empty, so the SDK's WebView keeps whatever settings it already
                            // has.
                            @Override
                            public void setWebViewProperties(WebView webView, Object o) {
                                // webView client pointer
                                // this method provides web view client pointer for web view
                            }
                        }
                );
            } else { // If From wallet
                // The wallet balance covers the pay price, so the purchase request is sent with
                // wallet deduction set to true and no gateway is opened.
                purchaseCourse(true);
            }
        }
    }

    /**
     * This Method will generate the request for the server to add user to the course the user is paying for
     * @param paymentFromWallet --> This will tell if the user wants to pay from wallet or not
     */
    public void purchaseCourse(boolean paymentFromWallet) {
        // The body is a set of form-encoded pairs joined with "&": course name, the current
        // coursePayPrice, user email and the wallet flag. A promo_code pair is appended only after
        // a successful validation, and its value is the promo field's text at the time of
        // purchase.
        String postData =   getApplicationSahas().getUtils().encodeString("std_name",getModelStandard().getStdName()) + "&" +
                getApplicationSahas().getUtils().encodeString("course_amount",String.valueOf(getCoursePayPrice())) + "&" +
                getApplicationSahas().getUtils().encodeString("user_email",getApplicationSahas().getModelUser().getUserEmail()) + "&" +
                getApplicationSahas().getUtils().encodeString("user_deduct_wallet", String.valueOf(paymentFromWallet))+
                (isPromoAppliedSuccessful()?"&"+getApplicationSahas().getUtils().encodeString("promo_code",getEtxPromoCode().getText().toString()):"");
        // The async task holds the activity only through a weak reference, so a pending request
        // does not keep a finished activity in memory.
        new AsyncPurchaseCourse(new WeakReference<>(this)).execute(postData);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // initiateUI must run before refreshCourseDetails, because the refresh writes to the views
        // and reads the model that initiateUI binds and parses.
        super.onPostCreate(savedInstanceState);
        initiateUI();
        refreshCourseDetails();
    }

    /**
     * Refreshes the course details shown (image, name, description, subjects, time, users)
     * and starts the server side auth for this standard
     */
    public void refreshCourseDetails() {
        // Setting Standard Image
        Picasso.get()
                .load(getApplicationSahas().getUtils().getThumbnailServerAddress() + getModelStandard().getStdImg())
                .placeholder(R.drawable.progress_animation)
                .into(getImgStd());
        // Add Text To Text Views
        getTvStdName().setText(getModelStandard().getStdName());
        // Name, description, subject count, hours and subscriber count are copied straight from
        // the model, with a unit word appended to each count.
        getTvStdDesc().setText(getModelStandard().getStdDesc());
        getTvSubCount().setText(getModelStandard().getSubCount()+" Subjects");
        getTvStdTime().setText(getModelStandard().getStdTime()+" Hours");
        getTvStdUsers().setText(getModelStandard().getStdUsers()+""+" Subscribers");
        // The purchase sheet text is fixed. The request that follows sends the user email, course
        // name and combo id as form-encoded pairs to AsyncStandardsAuth.
        getTvPurchaseDesc().setText("You can get Extra discount by adding the referal code at the bottom of the form. Refral code will only work if you are not paying from wallet.");
        // Process Server Side AUTH
        new AsyncStandardsAuth(this).execute(
                getApplicationSahas().getUtils().encodeString("user_email",getApplicationSahas().getModelUser().getUserEmail()) + "&" +
                getApplicationSahas().getUtils().encodeString("std_name",getModelStandard().getStdName()) + "&" +
                getApplicationSahas().getUtils().encodeString("is_combo",getModelStandard().getComboId())
        );
    }

    @Override
    public void onBackPressed() {
        // Back first collapses the demo sheet, then the purchase sheet, and only leaves the
        // activity when both are already collapsed. Each press undoes one open sheet at a time.
        if (getBottomSheetDemoData().getState() != BottomSheetBehavior.STATE_COLLAPSED){
            getBottomSheetDemoData().setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else if (getBottomSheetPurchaseCourse().getState() != BottomSheetBehavior.STATE_COLLAPSED){
            getBottomSheetPurchaseCourse().setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the four buttons registered in initiateUI. Any other id falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.BTN_PURCHASE:
                startPurchasePayment();
                break;
            case R.id.BTN_CLOSE:
                getBottomSheetPurchaseCourse().setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.BTN_JOIN_WHATS_APP:
                openWhatsAppGroup();
                break;
            case R.id.BTN_VALIDATE_PROMO_CODE:
                validatePromoCode();
                break;
        }
    }


    /**
     * This Method will start the processs of code validation
     */
    private void validatePromoCode() {
        // The trimmed promo text, the course name and coursePriceBeforePromo are form-encoded as
        // the request body. A Handler on the main looper and this activity as the listener are
        // passed in, and the listener callbacks below update views, which Android allows only on
        // the main thread.
        new ValidatePromoCode(new WeakReference<>(this),new Handler(getMainLooper()),this)
                .executeTask(
                        getApplicationSahas().getUtils().encodeString("referal_code",getEtxPromoCode().getText().toString().trim()) + "&"+
                        getApplicationSahas().getUtils().encodeString("std_name",getModelStandard().getStdName()) + "&"+
                        getApplicationSahas().getUtils().encodeString("course_original_price",""+getCoursePriceBeforePromo())
                );
    }


    // TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // The apply button is enabled only while the trimmed text is non-empty, so an input of
        // spaces alone keeps it disabled. Its state is not set until the first text change.
        getBtnApplyPromoCode().setEnabled(getEtxPromoCode().getText().toString().trim().length()>0 );
    }

    // TabLayout Listener
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 0, 1 and 2 map to the video, PDF and audio demo adapters.
        // notifyDataSetChanged is called on whichever adapter is swapped in, and any other
        // position leaves the list unchanged.
        switch (tab.getPosition()){
            case 0:
                getRcvDemoData().setAdapter(getAdapterDemoVideos());
                getAdapterDemoVideos().notifyDataSetChanged();
                break;
            case 1:
                getRcvDemoData().setAdapter(getAdapterDemoPDFs());
                getAdapterDemoPDFs().notifyDataSetChanged();
                break;
            case 2:
                getRcvDemoData().setAdapter(getAdapterDemoAudios());
                getAdapterDemoAudios().notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do Nothing
    }

    /**
     * This Function will Open whatsApp Group Of The Standard
     */
    public void openWhatsAppGroup() {
        // A link is available only when the model exists and holds a non-null, non-empty group
        // value. When it is missing the method returns without any message to the user.
        boolean isWhatsappLinkAvailable =  (getModelStandard() != null && getModelStandard().getWhatsAppGroupLink() != null && !getModelStandard().getWhatsAppGroupLink().equals(""));
        if ( isWhatsappLinkAvailable ) {
            // Checking if WhatsApp Is Installed or not
            if (getApplicationSahas().getUtils().appInstalledOrNot("com.whatsapp")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The stored value is appended to the chat-invite address, so the model must
                    // hold only the group code and not a full address.
                    intent.setData(Uri.parse("https://chat.whatsapp.com/"+getModelStandard().getWhatsAppGroupLink()));
                    startActivity(intent);
                }catch (Exception ex){
                    // Starting the view intent can fail even when the app is installed, for
                    // example if no activity resolves the address. The exception is caught and
                    // shown as a short toast so the screen stays open.
                    ex.printStackTrace();
                    Toast.makeText(this, "Cannot redirect to WhatsApp", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Installation is checked by package name before any intent is built, so this
                // toast appears without any attempt to open the address.
                Toast.makeText(this, "Failed! Whats app not installed on your device", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Validate Promo Code Listener
    @Override
    public void onPromoCodeValidationFailed(String errorTitle) {
        // Only a toast is shown. The flag, price fields and discount row are left as they were, so
        // an earlier successful promo stays in effect.
        Toast.makeText(this, errorTitle, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onPromoCodeValidationSuccess(double standardPrice, double discountPercent, double discountValue, double priceToPay) {
        // Setting the flag here makes the next purchaseCourse call include the promo code from the
        // text field.
        setPromoAppliedSuccessful(true);
        // Showing The Row
        getRowReferDiscount().setVisibility(View.VISIBLE);
        // Setting The Values
        getTvReferDiscountPercent().setText("Discount "+discountPercent+"%");
        // The value label ends with the promo text in brackets. For a 10 percent promo worth 80
        // with code SAVE, it reads " -80.0.rs (SAVE)".
        getTvReferDiscountValue().setText(" -"+discountValue+".rs"+" ("+getEtxPromoCode().getText().toString()+")");
        // Setting Final Value
        setCoursePayPrice(priceToPay);
        // Show Final Value
        getTvPricePay().setText(getCoursePayPrice()+" rs");
    }
}
