/*
 * Finds QR codes in bitmaps and in what a view currently draws. decodeQR turns the bitmap's pixels
 * into a luminance source, binarizes it and asks the multi-code reader for every code. scan
 * renders the view through its drawing cache, runs the decode synchronously via analyzeAllBitmap,
 * and, when any code is found, offers a one-row picker whose selection hands all results to the
 * caller. A separate single-code path, analyzeBitmap with scanningImage, reports success or
 * failure with the decoded text.
 */
package cn.belvazo.utils.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

/**
 * 二维码扫描
 */
public class ScanUtils {

    /**
     * 识别多个二维码
     */
    public static Result[] decodeQR(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so a 1080×1920 bitmap needs 2,073,600 entries.
            int[] pixels = new int[width * height];
            // The stride equals the width, so the rows are packed back to back in the array.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            com.google.zxing.RGBLuminanceSource source =
                new com.google.zxing.RGBLuminanceSource(width, height, pixels);
            // The global histogram binarizer chooses its black-white threshold from the whole
            // image.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            QRCodeMultiReader multiReader = new QRCodeMultiReader();
            // 识别出一个或多个二维码时返回结果，都没有结果时抛异常并返回 null
            try {
                return multiReader.decodeMultiple(binaryBitmap);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 图形识别，识别出二维码时弹出选择框，选中后回调识别结果
     */
    public static void scan(Activity activity, View view, ScanCallback scanCallback) {
        // The drawing cache must be on for getDrawingCache to render the view; the cache can still
        // be null.
        view.setDrawingCacheEnabled(true);
        Bitmap drawingCache = view.getDrawingCache();
        // analyzeAllBitmap calls the lambda before returning, so the picker is shown and the cache
        // released within this call.
        analyzeAllBitmap(drawingCache == null ? null : Bitmap.createBitmap(drawingCache), results -> {
            if (results != null && results.length > 0) {
                // The picker has a single row; choosing it delivers every decoded result at once,
                // and cancelling does nothing.
                new ChatDataSelectUtils<String>() {
                    @Override
                    public void onResult(String flag, String selectObj, int position) {
                        scanCallback.onResult(results);
                    }

                    @Override
                    public void onCancel(String flag) {
                    }
                }.showNormalLittleSelect(activity, "wbScan", view, "识别图中二维码");
            }
            // Runs whether or not a code was found, since analyzeAllBitmap calls its callback in
            // both cases.
            view.setDrawingCacheEnabled(false);
        });
    }

    /**
     * 支持识别一张图片中的多个二维码
     *
     * @param bitmap 二维码图片
     */
    private static void analyzeAllBitmap(Bitmap bitmap, ScanCallback callback) {
        // A missing bitmap is reported as a null result instead of being decoded.
        if (bitmap == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        Result[] result = decodeQR(bitmap);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * 识别二维码
     *
     * @param bitmap 二维码图片
     */
    private static void analyzeBitmap(final Bitmap bitmap, final AnalyzeCallback analyzeCallback) {
        Result result = scanningImage(bitmap);
        // A result without text counts as a failure, same as no result.
        if (result == null || result.getText() == null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
            }
        }
    }

    /**
     * 扫描二维码图片的方法
     *
     * @return 二维码在图片中的坐标以及二维码所包含文字信息的Result对象
     */
    private static Result scanningImage(Bitmap bitmap) {
        if (bitmap == null) return null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        // Tells the reader to decode the code's bytes as UTF-8 text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        // Unlike decodeQR, the hybrid binarizer picks thresholds per region of the image.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        // All three decode exceptions are caught, so any failure returns null.
        try {
            return reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Outcome of analyzeBitmap: the bitmap with the decoded text on success, or a failure call
     * with no details.
     */
    public interface AnalyzeCallback {

        /**
         * 识别二维码成功
         */
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        /**
         * 识别二维码失败
         */
        void onAnalyzeFailed();

    }

}
