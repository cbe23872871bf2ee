/*
 * Plain holder for four strings; implementing Serializable lets it travel through Java
 * serialization, for example as a Bundle extra.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelAudio implements Serializable {

    private String audName;
    private String audDesc;
    private String audMin;
    private String audFile;

    /**
     * Values pass through the public setters and are stored as given, with no null check or
     * parsing. Because the class is not final, a subclass that overrides a setter sees it called
     * during construction.
     */
    public ModelAudio(String audName, String audDesc, String audMin, String audFile) {
        setaudName(audName);
        setaudDesc(audDesc);
        setaudMin(audMin);
        setaudFile(audFile);
    }

    public String getaudName() {
        return audName;
    }

    public void setaudName(String audName) {
        this.audName = audName;
    }

    public String getaudDesc() {
        return audDesc;
    }

    public void setaudDesc(String audDesc) {
        this.audDesc = audDesc;
    }

    public String getaudMin() {
        return audMin;
    }

    public void setaudMin(String audMin) {
        this.audMin = audMin;
    }

    public String getaudFile() {
        return audFile;
    }

    public void setaudFile(String audFile) {
        this.audFile = audFile;
    }

}
