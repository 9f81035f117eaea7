/*
 * Receives the QR codes found in an image, or null when there was no image or nothing was decoded.
 */
package cn.belvazo.utils.zxing;

import com.google.zxing.Result;

public interface ScanCallback {

    void onResult(Result[] results);

}
