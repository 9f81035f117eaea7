/*
 * Holds a tag with its title and text, all strings; none is checked or defaulted, so each stays
 * null until set.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class LuxuryTagBean {

    private String tag;
    private String text;
    private String title;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
