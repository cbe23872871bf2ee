/*
 * Recharges the user's wallet through the PayU checkout screen. A tap on the pay button runs
 * ValidatorWalletRecharge, builds payment parameters from the amount field and the user profile
 * held by ApplicationSahas, then opens checkout with a listener. That listener answers hash
 * requests through AsyncGetPaymentHash and, on success, calls AsyncUpdateWallet with the user's
 * email and the amount; failures and errors only show a toast.
 */
package com.zalrodor.sahaseducation.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.asyncs.AsyncGetPaymentHash;
import com.zalrodor.sahaseducation.asyncs.AsyncUpdateWallet;
import com.zalrodor.sahaseducation.validators.ValidatorWalletRecharge;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public class ActivityWalletRecharge extends ActivityMultiUse {

    private ApplicationSahas applicationSahas;
    /**
     * Replaced with a fresh builder on each valid tap of the pay button, so parameters never carry
     * over between attempts.
     */
    private PayUPaymentParams.Builder payUBuilder;

    private TextInputLayout tilAmount;

    public PayUPaymentParams.Builder getPayUBuilder() {
        return payUBuilder;
    }

    public void setPayUBuilder(PayUPaymentParams.Builder payUBuilder) {
        this.payUBuilder = payUBuilder;
    }

    @Override
    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    @Override
    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public TextInputLayout getTilAmount() {
        return tilAmount;
    }

    public void setTilAmount(TextInputLayout tilAmount) {
        this.tilAmount = tilAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        setApplicationSahas((ApplicationSahas) getApplication());
        setTilAmount(findViewById(R.id.TIL_AMOUNT));
        findViewById(R.id.BTN_PAY).setOnClickListener(v -> {
            // Nothing happens unless validation passes, and parseDouble relies on that check
            // leaving numeric text: "150" becomes "150.0" for checkout.
            if (new ValidatorWalletRecharge(this).performValidation()) {
                //Generate payment params
                setPayUBuilder(new PayUPaymentParams.Builder());
                // The transaction id is the current time in milliseconds written as text, and the
                // user credential joins the key and the phone with a colon.
                getPayUBuilder()
                        .setAmount(String.valueOf(Double.parseDouble(Objects.requireNonNull(getTilAmount().getEditText()).getText().toString())))
                        .setIsProduction(true)
                        .setProductInfo("WALLET_RECHARGE")
                        .setKey("YOUR_PAYU_MERCHANT_KEY")
                        .setPhone(getApplicationSahas().getModelUser().getUserPhone())
                        .setTransactionId("" + System.currentTimeMillis())
                        .setFirstName(getApplicationSahas().getModelUser().getUserName())
                        .setEmail(getApplicationSahas().getModelUser().getUserEmail())
                        .setSurl("https://payuresponse.firebaseapp.com/success")
                        .setFurl("https://payuresponse.firebaseapp.com/failure")
                        .setUserCredential("YOUR_PAYU_MERCHANT_KEY:" + getApplicationSahas().getModelUser().getUserPhone())
                        .setPayUSIParams(null);
                // Fills all five user-defined fields udf1 to udf5, each with its own name as the
                // value.
                HashMap<String, Object> additionalParam = new HashMap<>();
                additionalParam.put("udf1", "udf1");
                additionalParam.put("udf2", "udf2");
                additionalParam.put("udf3", "udf3");
                additionalParam.put("udf4", "udf4");
                additionalParam.put("udf5", "udf5");

                getPayUBuilder().setAdditionalParams(additionalParam);
                PayUCheckoutPro.open(this, getPayUBuilder().build(), new PayUCheckoutProListener() {
                    @Override
                    public void onPaymentSuccess(Object o) {
                        // The wallet update sends two encodeString pairs joined by "&"; the amount
                        // is the raw field text, so "150" is sent here while checkout received
                        // "150.0".
                        new AsyncUpdateWallet(ActivityWalletRecharge.this).execute(
                                getApplicationSahas().getUtils().encodeString(
                                        "user_email",
                                        getApplicationSahas().getModelUser().getUserEmail()
                                ) + "&" +

                                        getApplicationSahas().getUtils().encodeString(
                                                "amount_add",
                                                getTilAmount().getEditText().getText().toString()
                                        )
                        );
                    }

                    @Override
                    public void onPaymentFailure(Object o) {
                        // The toast uses the application object as its context.
                        Toast.makeText(applicationSahas, "Payment Failed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPaymentCancel(boolean b) {
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        String errorMessage = errorResponse.getErrorMessage();
                        System.out.println("Payment Error" + errorMessage);
                        Toast.makeText(applicationSahas, "Payment Error " + errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void setWebViewProperties(WebView webView, Object o) {
                    }

                    @Override
                    public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
                        // Checkout asks for each hash by name and by the string to hash; if either
                        // is empty, no request is made and the hash listener is not called.
                        String hashName = valueMap.get("hashName");
                        String hashData = valueMap.get("hashString");

                        if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
                            // The weak reference lets the activity be collected while the hash
                            // request is still running.
                            WeakReference<ActivityMultiUse> weakReference = new WeakReference<>(ActivityWalletRecharge.this);
                            new AsyncGetPaymentHash(weakReference, hashName, hashGenerationListener).execute(
                                    getApplicationSahas().getUtils().encodeString("hash_data", hashData));
                        }
                    }
                });
            }
        });
    }

}
