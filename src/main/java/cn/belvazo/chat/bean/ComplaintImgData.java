/*
 * Wraps one picked image, pairing its Uri and file path with whether the camera produced it.
 */
package cn.belvazo.chat.bean;

import android.net.Uri;

import java.util.UUID;

public class ComplaintImgData {

    /**
     * Generated once per instance and left alone by clear(), so the entry keeps its identity after
     * its content is dropped.
     */
    private String uuid = UUID.randomUUID().toString();

    private Uri uri;
    private boolean isFromCamera;
    private String path;

    public ComplaintImgData(Uri uri, String path, boolean isFromCamera) {
        this.uri = uri;
        this.isFromCamera = isFromCamera;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public boolean isFromCamera() {
        return isFromCamera;
    }

    public void clear() {
        uri = null;
        isFromCamera = false;
        path = null;
    }

    public String getUuid() {
        return uuid;
    }
}
