/*
 * Opens the camera, picks the preview size closest to the screen, turns on auto focus where
 * supported, turns the display to portrait and starts the preview. Scanning then pulls single
 * preview frames and focus passes through requestPreviewFrame and requestAutoFocus, each answered
 * by a message to a Handler. The framing square is computed in screen pixels and scaled into
 * preview frame pixels. buildLuminanceSource rotates each frame and crops it to that square. The
 * camera, the preview flag and the cached rectangles are shared state, guarded by synchronized on
 * every public method except buildLuminanceSource; closeDriver resets them.
 */
package com.brarinor.znzf.view.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.brarinor.znzf.utils.LogUtils;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for scanning: preview on the given surface (portrait), preview frames
 * and auto focus on request, the framing square the viewfinder draws, torch and zoom.
 */
public final class CameraManager {

    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MAX_FRAME_WIDTH = 1200;
    /**
     * Delay before the focus message is sent back, which paces repeated focus requests.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point screenResolution;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A camera that is already open is kept, so calling openDriver again only reattaches the
        // surface and reapplies parameters.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        // the preview is rotated to portrait, so it is chosen against the swapped screen size
        cameraResolution = findBestPreviewSize(parameters, new Point(screenResolution.y, screenResolution.x));
        // Frames arrive in this size, and requestPreviewFrame reports it with each frame.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Auto focus is set only when the camera lists it; otherwise the camera keeps its own
        // mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // A rejected parameter set is logged and opening goes on.
            LogUtils.e("CameraManager: camera rejected parameters " + e.getMessage());
        }
        // Turns the on-screen preview by 90 degrees; frame data passed to callbacks keeps the
        // sensor orientation, which is why buildLuminanceSource rotates it.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    /**
     * Chooses the supported size with the smallest sum of width and height differences. For a 1920
     * x 1080 target, 1920 x 1080 scores 0 and 1280 x 720 scores 1000. Ties keep the earlier size,
     * and with no list the current preview size is used.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point target) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                long diff = Math.abs(size.width - target.x) + Math.abs(size.height - target.y);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best == null) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        return new Point(best.width, best.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // The rectangles are cleared so the next open recomputes them; the screen and camera
            // resolutions are kept until openDriver replaces them.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        // Repeated calls do nothing while the preview is already running.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The frame callback is removed before stopping so none stays registered after the
            // stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame is sent to handler as message what (obj = data, arg1/arg2 = size). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Does nothing unless a preview is running. The callback is one-shot, so every further
        // frame must be requested again.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (handler != null && cameraResolution != null) {
                        // arg1 and arg2 carry the preview width and height in the camera's own
                        // orientation, not rotated.
                        handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** Focuses and, when done, sends message what to handler after a pause. */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        // Does nothing unless a preview is running.
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        if (handler != null) {
                            // The message is sent whether or not focus succeeded, so a handler
                            // that requests focus again on it refocuses every 1.5 seconds.
                            handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL_MS);
                        }
                    }
                });
            } catch (RuntimeException e) {
                // A RuntimeException from autoFocus is only logged and no message is sent, so a
                // focus loop driven by that message stops.
                LogUtils.e("CameraManager: auto focus failed " + e.getMessage());
            }
        }
    }

    /** The square on screen in which codes are looked for. */
    public synchronized Rect getFramingRect() {
        // Computed once and cached until closeDriver.
        if (framingRect == null) {
            if (screenResolution == null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                screenResolution = new Point(dm.widthPixels, dm.heightPixels);
            }
            // The square is three fifths of the screen width, kept between 240 and 1200 px,
            // centred across and placed a third of the way down the spare height. A 1080 x 1920
            // screen gives width 648, left 216 and top 424.
            int width = screenResolution.x * 3 / 5;
            width = Math.max(MIN_FRAME_WIDTH, Math.min(MAX_FRAME_WIDTH, width));
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - width) / 3;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
        }
        return framingRect;
    }

    /** The framing square in preview frame coordinates (the frame is landscape). */
    public synchronized Rect getFramingRectInPreview() {
        // Cached after the first success; returns null until openDriver has set the camera
        // resolution.
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (cameraResolution == null || screenResolution == null) {
                return null;
            }
            Rect rect = new Rect(frame);
            // Screen x maps onto the rotated frame width, which is the preview's y size, and
            // screen y maps onto the preview's x size. A 1080 x 1920 screen with a 1920 x 1080
            // preview scales by 1 both ways.
            rect.left = frame.left * cameraResolution.y / screenResolution.x;
            rect.right = frame.right * cameraResolution.y / screenResolution.x;
            rect.top = frame.top * cameraResolution.x / screenResolution.y;
            rect.bottom = frame.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Luminance of the framing square of a preview frame, rotated to portrait.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Only the first width * height bytes, the luminance plane, are rotated; the rest of the
        // new array stays zero.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates the frame 90 degrees clockwise: source pixel (x, y) goes to row x,
                // column height - y - 1, so in a 4 x 2 frame pixel (1, 0) lands at index 3.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // After rotation the frame is portrait, so width and height swap.
        int tmp = width;
        width = height;
        height = tmp;
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            // Without a framing rectangle, the whole rotated frame is used.
            return new PlanarYUVLuminanceSource(rotated, width, height, 0, 0, width, height, false);
        }
        // The crop is clamped inside the rotated frame, so a rectangle reaching past its edges is
        // cut short rather than rejected.
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int w = Math.min(rect.width(), width - left);
        int h = Math.min(rect.height(), height - top);
        return new PlanarYUVLuminanceSource(rotated, width, height, left, top, w, h, false);
    }

    public synchronized void openFlashLight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void offFlashLight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // The flash mode is applied only if the camera lists it, so a camera without a torch is
        // left unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** One zoom step in (true) or out (false). */
    public synchronized void handleZoom(boolean isZoomIn) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        // The zoom moves one step and stays between 0 and getMaxZoom.
        if (isZoomIn && zoom < maxZoom) {
            zoom++;
        } else if (!isZoomIn && zoom > 0) {
            zoom--;
        }
        params.setZoom(zoom);
        camera.setParameters(params);
    }
}
