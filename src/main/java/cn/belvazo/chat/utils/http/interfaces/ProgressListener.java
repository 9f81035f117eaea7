/*
 * Receives transfer progress as bytes read, total length and an integer progress value.
 */
package cn.belvazo.chat.utils.http.interfaces;

public interface ProgressListener {

    /**
     * 当前进度回调
     */
    void onProgress(long bytesRead, long contentLength, int progress);

}
