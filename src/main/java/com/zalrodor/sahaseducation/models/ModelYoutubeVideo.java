/*
 * Pairs a quality tag with a video URL as a serializable value object. Both strings are stored
 * unchecked and can be replaced through the setters.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

public class ModelYoutubeVideo implements Serializable {

    private String videoQualityTag, videoUrl;

    public ModelYoutubeVideo(String videoQualityTag, String videoUrl) {
        this.videoQualityTag = videoQualityTag;
        this.videoUrl = videoUrl;
    }

    public String getVideoQualityTag() {
        return videoQualityTag;
    }

    public void setVideoQualityTag(String videoQualityTag) {
        this.videoQualityTag = videoQualityTag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
