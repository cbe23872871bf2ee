// Stand-in for PayU Checkout Pro's ErrorResponse: PayU is a billing service that is not rebuilt here.
package com.payu.base.models;

public class ErrorResponse {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
