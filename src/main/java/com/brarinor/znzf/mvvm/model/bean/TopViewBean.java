/*
 * Pairs a title String with pic, an int; both are stored and returned as given with no checks.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class TopViewBean {

    private int pic;
    private String title;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
