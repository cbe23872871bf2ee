/*
 * Serializable record of one standard as shown to the user. Every value, including price,
 * discounts, user count and subject count, is held as a String exactly as given.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelStandard implements Serializable {

    private String stdName;
    private String stdImg;
    /**
     * The discounts are strings, so any arithmetic needs parsing by the caller, and nothing here
     * checks that they are numeric.
     */
    private String stdDisCount;
    private String stdReferDisCount;
    private String subCount;
    private String stdDesc;
    private String stdUsers;
    private String stdTime;
    private String stdPrice;
    /**
     * Stored and returned as given, without being checked as a link.
     */
    private String whatsAppGroupLink;
    private String comboId;

    public String getStdTime() {
        return stdTime;
    }

    public void setStdTime(String stdTime) {
        this.stdTime = stdTime;
    }

    public String getWhatsAppGroupLink() {
        return whatsAppGroupLink;
    }

    public void setWhatsAppGroupLink(String whatsAppGroupLink) {
        this.whatsAppGroupLink = whatsAppGroupLink;
    }

    /**
     * Argument order differs from field order: stdName, stdImg, stdDesc, stdPrice, stdDisCount,
     * stdReferDisCount, stdUsers, subCount, stdTime, comboId, then the group link last. All eleven
     * are Strings, so a misplaced argument compiles and lands in the wrong field. Fields are
     * assigned directly, not through the setters, so overriding a setter does not affect
     * construction.
     */
    public ModelStandard(String stdName, String stdImg, String stdDesc, String stdPrice, String stdDisCount,
                         String stdReferDisCount, String stdUsers, String subCount, String stdTime, String comboId, String whatsAppGroupLink) {

        this.stdName = stdName;
        this.stdImg = stdImg;
        this.stdDisCount = stdDisCount;
        this.stdReferDisCount = stdReferDisCount;
        this.subCount = subCount;
        this.stdDesc = stdDesc;
        this.stdUsers = stdUsers;
        this.stdTime = stdTime;
        this.stdPrice = stdPrice;
        this.comboId = comboId;
        this.whatsAppGroupLink = whatsAppGroupLink;

    }

    public String getStdUsers() {
        return stdUsers;
    }

    public void setStdUsers(String stdUsers) {
        this.stdUsers = stdUsers;
    }

    public String getStdDisCount() {
        return stdDisCount;
    }

    public void setStdDisCount(String stdDisCount) {
        this.stdDisCount = stdDisCount;
    }

    public String getStdPrice() {
        return stdPrice;
    }

    public void setStdPrice(String stdPrice) {
        this.stdPrice = stdPrice;
    }

    public String getStdReferDisCount() {
        return stdReferDisCount;
    }

    public void setStdReferDisCount(String stdReferDisCount) {
        this.stdReferDisCount = stdReferDisCount;
    }

    public String getStdDesc() {
        return stdDesc;
    }

    public void setStdDesc(String stdDesc) {
        this.stdDesc = stdDesc;
    }

    public String getStdName() {
        return stdName;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public String getStdImg() {
        return stdImg;
    }

    public void setStdImg(String stdImg) {
        this.stdImg = stdImg;
    }

    public String getSubCount() {
        return subCount;
    }

    public void setSubCount(String subCount) {
        this.subCount = subCount;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }
}
