/*
 * Holds one user's account record as a serializable value object. The constructor takes every
 * field as a string, keeps most of them as they are, and turns four flags (verified, secure
 * screen, ask-for-extra-info and third-party auth) into Booleans. The getters and setters then
 * read and overwrite the fields with no checks. The validators read this record's password and OTP
 * to check what the user types, so those two fields must hold the current values.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelUser implements Serializable {

    /**
     * All text fields, including the index and the wallet, are kept as plain strings exactly as
     * passed in, and none of them is parsed or checked.
     */
    private String

            userIndex,
            userDevice,
            userName,
            userEmail,
            userPass,
            userPhone,
            userImg,
            userOTP,
            userWallet,
            userSecondaryPhone,
            userAddress,
            userBranch,
            userFullName
            ;
    /**
     * These are boxed Booleans, so a flag could be null, but the constructor always sets all four
     * to true or false.
     */
    private Boolean userVerified, isThirdPartyAuth, userSecureScreen,askForExtraInfo;

    public String getUserBranch() {
        return userBranch;
    }

    public void setUserBranch(String userBranch) {
        this.userBranch = userBranch;
    }

    public Boolean getAskForExtraInfo() {
        return askForExtraInfo;
    }

    public void setAskForExtraInfo(Boolean askForExtraInfo) {
        this.askForExtraInfo = askForExtraInfo;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    /**
     * The accessors drop the "is" prefix of the field, and the constructor reaches this field only
     * through setThirdPartyAuth.
     */
    public Boolean getThirdPartyAuth() {
        return isThirdPartyAuth;
    }

    public void setThirdPartyAuth(Boolean thirdPartyAuth) {
        isThirdPartyAuth = thirdPartyAuth;
    }

    /**
     * The argument order is not the field order: the verified flag sits between OTP and wallet,
     * and thirdPartyAuth comes last, so callers must match this parameter list position by
     * position.
     */
    public ModelUser(String userIndex, String userDevice, String userName, String userEmail, String userPass, String userPhone, String userImg, String userOTP, String userVerified, String userWallet, String userSecureScreen, String userBranch, String userSecondaryPhone, String userAddress, String askForExtraInfo, String userFullName, String thirdPartyAuth) {
        setUserIndex(userIndex);
        setUserDevice(userDevice);
        setUserName(userName);
        setUserEmail(userEmail);
        setUserPass(userPass);
        setUserPhone(userPhone);
        setUserImg(userImg);
        setUserOTP(userOTP);
        // Only the exact string "1" gives true, and "0", "true", " 1" or an empty string give
        // false. A null string throws NullPointerException, so each of the four flag arguments
        // must be non-null.
        setUserVerified(userVerified.equals("1"));
        setUserWallet(userWallet);
        setUserSecureScreen(userSecureScreen.equals("1"));
        setUserSecondaryPhone(userSecondaryPhone);
        setUserAddress(userAddress);
        setUserBranch(userBranch);
        setAskForExtraInfo(askForExtraInfo.equals("1"));
        setUserFullName(userFullName);
        setThirdPartyAuth(thirdPartyAuth.equals("1"));
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserSecondaryPhone() {
        return userSecondaryPhone;
    }

    public void setUserSecondaryPhone(String userSecondaryPhone) {
        this.userSecondaryPhone = userSecondaryPhone;
    }

    public Boolean getUserSecureScreen() {
        return userSecureScreen;
    }

    public void setUserSecureScreen(Boolean userSecureScreen) {
        this.userSecureScreen = userSecureScreen;
    }

    public String getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(String userIndex) {
        this.userIndex = userIndex;
    }

    public String getUserWallet() {
        return userWallet;
    }

    public void setUserWallet(String userWallet) {
        this.userWallet = userWallet;
    }

    public String getUserOTP() {
        return userOTP;
    }

    public void setUserOTP(String userOTP) {
        this.userOTP = userOTP;
    }

    public Boolean getUserVerified() {
        return userVerified;
    }

    public void setUserVerified(Boolean userVerified) {
        this.userVerified = userVerified;
    }

    public String getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(String userDevice) {
        this.userDevice = userDevice;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
