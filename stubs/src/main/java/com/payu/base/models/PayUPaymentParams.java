// Stand-in for PayU Checkout Pro's PayUPaymentParams: PayU is a billing service that is not rebuilt here.
// The builder keeps every value the app sets; the stand-in checkout reads those that go into the payment hash.
package com.payu.base.models;

import java.util.HashMap;

public class PayUPaymentParams {

    private String amount;
    /**
     * From isProduction on, the values set here have no getter in this stub, so only the hash
     * inputs can be read back, unlike the library's class, which exposes what it is built with.
     */
    private boolean isProduction;
    private String productInfo;
    private String key;
    private String phone;
    private String transactionId;
    private String firstName;
    private String email;
    private String surl;
    private String furl;
    private String userCredential;
    private Object payUSIParams;
    private HashMap<String, Object> additionalParams = new HashMap<>();

    public String getAmount() {
        return amount;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getKey() {
        return key;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public HashMap<String, Object> getAdditionalParams() {
        return additionalParams;
    }

    public static class Builder {

        private final PayUPaymentParams params = new PayUPaymentParams();

        public Builder setAmount(String amount) {
            this.params.amount = amount;
            return this;
        }

        public Builder setIsProduction(boolean isProduction) {
            this.params.isProduction = isProduction;
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            this.params.productInfo = productInfo;
            return this;
        }

        public Builder setKey(String key) {
            this.params.key = key;
            return this;
        }

        public Builder setPhone(String phone) {
            this.params.phone = phone;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.params.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.params.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            this.params.email = email;
            return this;
        }

        public Builder setSurl(String surl) {
            this.params.surl = surl;
            return this;
        }

        public Builder setFurl(String furl) {
            this.params.furl = furl;
            return this;
        }

        public Builder setUserCredential(String userCredential) {
            this.params.userCredential = userCredential;
            return this;
        }

        public Builder setPayUSIParams(Object payUSIParams) {
            this.params.payUSIParams = payUSIParams;
            return this;
        }

        public Builder setAdditionalParams(HashMap<String, Object> additionalParams) {
            this.params.additionalParams = additionalParams;
            return this;
        }

        /**
         * Returns the builder's own object, not a new one, so a setter called after build() still
         * changes the params already handed out.
         */
        public PayUPaymentParams build() {
            return params;
        }
    }
}
