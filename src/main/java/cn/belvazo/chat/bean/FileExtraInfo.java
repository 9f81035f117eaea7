/*
 * Describes a file's URL, local path, pixel width and height, and byte size. Either constructor
 * can create it, and the URL is only ever filled in by setUrl.
 */
package cn.belvazo.chat.bean;

public class FileExtraInfo {

    private String url;
    private int height;
    private String path;
    private int width;
    /**
     * The size is a long, so it can exceed the int range that width and height use.
     */
    private long size;

    /**
     * Leaves every field at its default: null for the strings, 0 for the numbers.
     */
    public FileExtraInfo() {
    }

    /**
     * The parameter order is width, height, size, path, which differs from the order the fields
     * are declared in. The URL is not an argument and stays null here.
     */
    public FileExtraInfo(int width, int height, long size, String path) {
        this.width = width;
        this.height = height;
        this.size = size;
        this.path = path;
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
