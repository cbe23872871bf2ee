/*
 * Mutable record of one purchase in which every value, including prices and dates, is a String.
 * Unlike the other models here it does not implement Serializable, so it cannot be passed as a
 * Serializable extra.
 */
package com.zalrodor.sahaseducation.models;

public class ModelPurchase {

    private String stdName;
    private String stdPrice;
    private String userEmail;
    /**
     * This is not a constructor parameter, so it stays null until setUserRefEmail is called.
     */
    private String userRefEmail;
    private String purchaseDate;
    /**
     * Dates are plain strings that nothing here parses or compares, so any expiry check must parse
     * purchaseDate and expireDate itself.
     */
    private String expireDate;
    private String purchaseReceipt;
    private String paymentMode;
    private String studyMode;
    private String purchaseId;


    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseReceipt() {
        return purchaseReceipt;
    }

    public void setPurchaseReceipt(String purchaseReceipt) {
        this.purchaseReceipt = purchaseReceipt;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(String studyMode) {
        this.studyMode = studyMode;
    }

    /**
     * The nine String arguments come in the order stdName, stdPrice, userEmail, purchaseDate,
     * expireDate, purchaseReceipt, paymentMode, studyMode, purchaseId. A swapped pair still
     * compiles, so callers must keep this order exactly.
     */
    public ModelPurchase(String stdName, String stdPrice, String userEmail, String purchaseDate,
                         String expireDate, String purchaseReceipt, String paymentMode, String studyMode, String purchaseId) {
        this.stdName = stdName;
        this.stdPrice = stdPrice;
        this.userEmail = userEmail;
        this.purchaseDate = purchaseDate;
        this.expireDate = expireDate;
        this.purchaseReceipt = purchaseReceipt;
        this.paymentMode = paymentMode;
        this.studyMode = studyMode;
        this.purchaseId = purchaseId;
    }

    public String getStdName() {
        return stdName;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public String getStdPrice() {
        return stdPrice;
    }

    public void setStdPrice(String stdPrice) {
        this.stdPrice = stdPrice;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserRefEmail() {
        return userRefEmail;
    }

    public void setUserRefEmail(String userRefEmail) {
        this.userRefEmail = userRefEmail;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
