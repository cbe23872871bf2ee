// Stand-in for PayU Checkout Pro (PayUCheckoutPro.open): PayU is a billing service that is not rebuilt here.
// It never takes money: it asks the app's listener for the payment hash and, once the hash comes back,
// reports the payment as NOT made (onPaymentFailure).
package com.payu.checkoutpro;

import android.app.Activity;
import android.text.TextUtils;

import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import java.util.HashMap;

public class PayUCheckoutPro {

    public static final String PAYMENT_HASH = "payment_hash";

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("hashName", PAYMENT_HASH);
        valueMap.put("hashString", hashString(params));
        listener.generateHash(valueMap, hashes -> {
            String hash = hashes == null ? null : hashes.get(PAYMENT_HASH);
            if (TextUtils.isEmpty(hash)) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorMessage("Payment hash missing");
                listener.onError(errorResponse);
                return;
            }
            String response = "txnid=" + params.getTransactionId() + "&amount=" + params.getAmount() + "&hash=" + hash;
            listener.onPaymentFailure(response + "&status=failure");
        });
    }

    // key|txnid|amount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|||||| (the server appends its salt)
    private static String hashString(PayUPaymentParams params) {
        StringBuilder hashString = new StringBuilder();
        hashString.append(params.getKey()).append('|')
                .append(params.getTransactionId()).append('|')
                .append(params.getAmount()).append('|')
                .append(params.getProductInfo()).append('|')
                .append(params.getFirstName()).append('|')
                .append(params.getEmail()).append('|');
        for (int i = 1; i <= 5; i++) {
            Object udf = params.getAdditionalParams() == null ? null : params.getAdditionalParams().get("udf" + i);
            hashString.append(udf == null ? "" : udf.toString()).append('|');
        }
        return hashString.append("|||||").toString();
    }
}
