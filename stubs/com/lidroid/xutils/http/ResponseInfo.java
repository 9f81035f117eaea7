/*
 * Replacement for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): the answer handed to
 * RequestCallBack.onSuccess (the body as text, or the downloaded file, and the status line).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public T result;
    public final boolean resultFormCache;
    public final int statusCode;
    public final String reasonPhrase;
    public final long contentLength;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, long contentLength, boolean resultFormCache) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.contentLength = contentLength;
        this.resultFormCache = resultFormCache;
    }
}
