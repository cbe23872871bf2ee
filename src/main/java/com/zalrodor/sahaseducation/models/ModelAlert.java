/*
 * Holds one alert as six strings, filled through the setters from the constructor. No field is
 * checked or converted, so the date and the flag stay in whatever text form they arrive in. Being
 * Serializable lets a whole alert travel in an Intent extra or a Bundle. No serialVersionUID is
 * declared, so Java derives one from the class's shape, and changing the fields makes copies
 * serialized earlier unreadable.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

/**
 * Alert record as the server sends it; alertFlag "red" flags it.
 */
public class ModelAlert implements Serializable {

    private String alertId;
    private String alertTitle;
    private String alertDesc;
    private String alertImg;
    private String alertFlag;
    private String alertDate;

    /**
     * The arguments are all Strings in the order id, title, description, image, flag, date. A
     * swapped pair still compiles, so callers must keep that order.
     */
    public ModelAlert(String alertId, String alertTitle, String alertDesc, String alertImg, String alertFlag, String alertDate) {
        setAlertId(alertId);
        setAlertTitle(alertTitle);
        setAlertDesc(alertDesc);
        setAlertImg(alertImg);
        setAlertFlag(alertFlag);
        setAlertDate(alertDate);
    }

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertDesc() {
        return alertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public String getAlertImg() {
        return alertImg;
    }

    public void setAlertImg(String alertImg) {
        this.alertImg = alertImg;
    }

    public String getAlertFlag() {
        return alertFlag;
    }

    public void setAlertFlag(String alertFlag) {
        this.alertFlag = alertFlag;
    }

    public String getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }
}
