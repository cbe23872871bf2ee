/*
 * Serializable record of one chapter: chapId, the subId it belongs to, two names and quizMins, all
 * kept as strings exactly as given.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelChapter implements Serializable {

    private String chapId;
    private String subId;
    private String chapName;
    private String chapSubName;
    private String quizMins;

    /**
     * All arguments are Strings, so swapping two of them, such as chapName and chapSubName, still
     * compiles and silently stores the wrong values.
     */
    public ModelChapter(String chapId, String subId, String chapName, String chapSubName, String quizMins) {
        setChapId(chapId);
        setSubId(subId);
        setChapName(chapName);
        setChapSubName(chapSubName);
        setQuizMins(quizMins);
    }

    /**
     * quizMins stays a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    public String getQuizMins() {
        return quizMins;
    }

    public void setQuizMins(String quizMins) {
        this.quizMins = quizMins;
    }

    public String getChapId() {
        return chapId;
    }

    public void setChapId(String chapId) {
        this.chapId = chapId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getChapName() {
        return chapName;
    }

    public void setChapName(String chapName) {
        this.chapName = chapName;
    }

    public String getChapSubName() {
        return chapSubName;
    }

    public void setChapSubName(String chapSubName) {
        this.chapSubName = chapSubName;
    }
}
