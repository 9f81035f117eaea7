/*
 * Runs a Looper on its own thread and decodes each DECODE message, whose obj is the frame bytes
 * and whose arg1 and arg2 give its size. Every attempt ends with one DECODE_SUCCEEDED or
 * DECODE_FAILED message to the capture handler. The thread's handler is created inside run, and a
 * latch makes getHandler wait until it exists. A QUIT message ends the loop and so the thread.
 */
package com.brarinor.znzf.view.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarinor.znzf.view.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Background thread that decodes preview frames (QR and the common barcode formats, or the
 * formats given) and reports success or failure to the capture handler.
 */
final class DecodeThread extends Thread {

    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CameraManager cameraManager;
    private final Handler captureHandler;
    private final Hashtable<DecodeHintType, Object> hints;
    /**
     * Released once run has created the handler.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CameraManager cameraManager, Handler captureHandler, Vector<BarcodeFormat> decodeFormats,
                 String characterSet) {
        this.cameraManager = cameraManager;
        this.captureHandler = captureHandler;
        hints = new Hashtable<DecodeHintType, Object>(3);
        // A null or empty list falls back to eight default formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.DATA_MATRIX);
            decodeFormats.add(BarcodeFormat.EAN_13);
            decodeFormats.add(BarcodeFormat.EAN_8);
            decodeFormats.add(BarcodeFormat.UPC_A);
            decodeFormats.add(BarcodeFormat.UPC_E);
            decodeFormats.add(BarcodeFormat.CODE_39);
            decodeFormats.add(BarcodeFormat.CODE_128);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // The character set hint is added only when one is given.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // Blocks the caller until run has created the handler; if interrupted first, it may
            // return null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // The Looper is prepared before the Handler is made so the handler belongs to this thread.
        Looper.prepare();
        // The reader and its hints are created and used only on this thread.
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == CaptureActivityHandler.DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == CaptureActivityHandler.QUIT) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        // Quitting the looper lets Looper.loop return and the thread end.
                        looper.quit();
                    }
                }
            }
        };
        // Releases getHandler only after the handler field is set.
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = cameraManager.buildLuminanceSource(data, width, height);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState uses the hints already set on the reader.
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // not found in this frame
        } catch (RuntimeException re) {
            // a bad frame
        } finally {
            // Resets the reader after every attempt, found or not, so no state carries into the
            // next frame.
            reader.reset();
        }
        // A non-null result means buildLuminanceSource succeeded, so source is set here.
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The thumbnail shows the cropped, rotated square that was decoded and travels in the
            // message's data bundle.
            int[] pixels = source.renderThumbnail();
            Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            bundle.putParcelable(BARCODE_BITMAP, thumbnail);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // Both a frame with no code and a decoding error end in DECODE_FAILED.
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
