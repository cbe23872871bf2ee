/*
 * Serializable record of one subject: ids and names as strings, plus three lists of demo videos,
 * PDFs and audios. Serializing it also writes every list element, so writing succeeds only when
 * every item in the lists is itself serializable.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelSubject implements Serializable {

    private String subId;
    private String stdName;
    private String subName;
    private String subDesc;
    private String subImg;
    /**
     * chapCount is a String, so a caller that needs a number must parse it.
     */
    private String chapCount;
    private ArrayList<ModelVideo> demoVideos;
    private ArrayList<ModelPdf> demoPdfs;
    private ArrayList<ModelAudio> demoAudios;

    /**
     * The lists are stored by reference through the setters, with no copy. Edits the caller makes
     * to a list afterwards show through the getters, and a null list is stored as null.
     */
    public ModelSubject(String subId, String stdName, String subName, String subDesc, String subImg, String chapCount, ArrayList<ModelVideo> demoVideos, ArrayList<ModelPdf> demoPdfs, ArrayList<ModelAudio> demoAudios) {
        setSubId(subId);
        setStdName(stdName);
        setSubName(subName);
        setSubDesc(subDesc);
        setSubImg(subImg);
        setChapCount(chapCount);
        setDemoVideos(demoVideos);
        setDemoPdfs(demoPdfs);
        setDemoAudios(demoAudios);
    }

    public String getChapCount() {
        return chapCount;
    }

    public void setChapCount(String chapCount) {
        this.chapCount = chapCount;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this
     * subject's list.
     */
    public ArrayList<ModelVideo> getDemoVideos() {
        return demoVideos;
    }

    public void setDemoVideos(ArrayList<ModelVideo> demoVideos) {
        this.demoVideos = demoVideos;
    }

    public ArrayList<ModelPdf> getDemoPdfs() {
        return demoPdfs;
    }

    public void setDemoPdfs(ArrayList<ModelPdf> demoPdfs) {
        this.demoPdfs = demoPdfs;
    }

    public ArrayList<ModelAudio> getDemoAudios() {
        return demoAudios;
    }

    public void setDemoAudios(ArrayList<ModelAudio> demoAudios) {
        this.demoAudios = demoAudios;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getStdName() {
        return stdName;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }
}
