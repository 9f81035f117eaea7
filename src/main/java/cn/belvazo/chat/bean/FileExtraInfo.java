package cn.belvazo.chat.bean;

public class FileExtraInfo {

    private String url;
    private int height;
    private boolean path;
    private int width;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean getPath() {
        return path;
    }

    public void setPath(boolean path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
