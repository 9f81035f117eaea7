/*
 * Replacement for xUtils 2 (com.lidroid.xutils.http.RequestParams): the form fields and files of
 * one request. HttpUtils turns them into a multipart body when a file is added, else into a
 * url-encoded form (into the query string for a GET).
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String charset = "UTF-8";
    private final List<NameValue> bodyParams = new ArrayList<>();
    private final List<FileParam> fileParams = new ArrayList<>();

    public RequestParams() {
    }

    public String getCharset() {
        return charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new NameValue(name, value));
    }

    public void addBodyParameter(String key, File file) {
        addBodyParameter(key, file, null);
    }

    public void addBodyParameter(String key, File file, String mimeType) {
        fileParams.add(new FileParam(key, file.getAbsolutePath(), mimeType));
    }

    public List<NameValue> getBodyParams() {
        return bodyParams;
    }

    public List<FileParam> getFileParams() {
        return fileParams;
    }

    public static class NameValue {
        public final String name;
        public final String value;

        NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class FileParam {
        public final String name;
        public final String path;
        public final String mimeType;

        FileParam(String name, String path, String mimeType) {
            this.name = name;
            this.path = path;
            this.mimeType = mimeType;
        }
    }
}
