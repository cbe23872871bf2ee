/*
 * Holds one video entry as a serializable value object of four strings: a name, a description, a
 * minutes value and a file reference. All four are stored exactly as given and can be replaced
 * freely through the setters.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelVideo implements Serializable {

    /**
     * The minutes value stays a string, and nothing here parses it as a number.
     */
    private String vidName, vidDesc, vidMin, vidFile;

    public ModelVideo(String vidName, String vidDesc, String vidMin, String vidFile) {
        this.vidName = vidName;
        this.vidDesc = vidDesc;
        this.vidMin = vidMin;
        this.vidFile = vidFile;
    }

    public String getVidName() {
        return vidName;
    }

    public void setVidName(String vidName) {
        this.vidName = vidName;
    }

    public String getVidDesc() {
        return vidDesc;
    }

    public void setVidDesc(String vidDesc) {
        this.vidDesc = vidDesc;
    }

    public String getVidMin() {
        return vidMin;
    }

    public void setVidMin(String vidMin) {
        this.vidMin = vidMin;
    }

    public String getVidFile() {
        return vidFile;
    }

    public void setVidFile(String vidFile) {
        this.vidFile = vidFile;
    }
}
