/*
 * Holds a picture path with two separate size pairs. Width and height are set by the
 * three-argument constructor, while picWidth and picHeight are set only by their setters. The
 * one-argument constructor leaves all four sizes at 0, and isDefault is false until set.
 */
package cn.belvazo.utils.picture;

public class ChatPictureInfo {

    private boolean isDefault;
    private int height;
    private int width;
    private String path;
    private int picHeight;
    private int picWidth;

    public ChatPictureInfo(String path) {
        this.path = path;
    }

    public ChatPictureInfo(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The accessors for this field are named isDefault/setDefault, following the usual boolean
     * accessor pattern.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }
}
