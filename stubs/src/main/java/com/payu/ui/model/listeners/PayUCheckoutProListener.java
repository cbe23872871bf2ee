// Stand-in for PayU Checkout Pro's PayUCheckoutProListener: PayU is a billing service that is not rebuilt here.
package com.payu.ui.model.listeners;

import android.webkit.WebView;

import com.payu.base.models.ErrorResponse;

import java.util.HashMap;

public interface PayUCheckoutProListener {

    void onPaymentSuccess(Object response);

    void onPaymentFailure(Object response);

    void onPaymentCancel(boolean isTxnInitiated);

    void onError(ErrorResponse errorResponse);

    void setWebViewProperties(WebView webView, Object bank);

    // valueMap holds "hashName" and "hashString"; the answer goes back through hashGenerationListener
    void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener);
}
