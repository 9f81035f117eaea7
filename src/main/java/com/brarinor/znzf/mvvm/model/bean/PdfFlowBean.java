/*
 * Holds one preview URL string, stored and returned as given with no validation.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class PdfFlowBean {

    private String previewUrl;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
