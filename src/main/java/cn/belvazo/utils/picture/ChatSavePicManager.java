/*
 * Saves a list of images into a DCIM/Camera folder under the app's external cache directory, asks
 * the system to scan each file, and reports success and failure counts once. startSave wraps the
 * list in a PicBean holding the batch's listener, context and counters. The bean posts one
 * download message per index to a main-looper handler. download loads the item's bytes with Glide,
 * copy writes them and requests a scan, and the result returns as a check message. check counts
 * each result and calls the listener when the counts cover the list.
 */
package cn.belvazo.utils.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.belvazo.IHKChatApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatSavePicManager {
    /**
     * Message codes: arg1 carries the list index for a download and 1 or 0 for a check, and obj
     * carries the PicBean.
     */
    private final int HANDLER_DOWNLOAD = 0;
    private final int HANDLER_CHECK = 1;
    private static ChatSavePicManager instance;

    private ChatSavePicManager() {

    }

    /**
     * Lazily creates the one shared manager; its handler receives the messages of every batch.
     */
    private static ChatSavePicManager getInstance() {
        if (instance == null) {
            synchronized (ChatSavePicManager.class) {
                if (instance == null) {
                    instance = new ChatSavePicManager();
                }
            }
        }
        return instance;
    }

    public static <T> void startSave(Context context, List<T> data, OnSaveResultListener listener) {

        startSave(context, data, listener, null);
    }

    public static <T> void startSave(Context context, List<T> data, OnSaveResultListener listener, Class<? extends PicBean<T>> picBeanClass) {

        // A null or empty list reports (0, 0) at once, on the caller's thread.
        if (data == null || data.size() == 0) {
            if (listener != null) {
                listener.onResult(0, 0);
            }
        } else {
            PicBean<T> picBean;
            if (picBeanClass != null) {
                try {
                    // The subclass needs a no-arg constructor that reflection can call; if that
                    // fails, a plain PicBean is used and items reach Glide without the subclass's
                    // conversion.
                    picBean = picBeanClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    picBean = new PicBean<T>();
                }
            } else {
                picBean = new PicBean<>();
            }

            // The bean keeps the caller's list itself, and completion compares the counts with
            // url.size() at check time, so the list must keep its size until the batch ends.
            picBean.url = data;


            picBean.start(context, listener);
        }
    }

    /**
     * State for one save batch; a subclass can override formatUrlType to turn custom item types
     * into something Glide can load.
     */
    public static class PicBean<T> {
        private OnSaveResultListener listener;
        private List<T> url;
        volatile int failCount = 0;
        volatile int successCount = 0;
        private Context context;


        /**
         * Listener and context are set before any message goes out, since download reads the
         * context; each message carries one index and is handled later on the main looper.
         */
        void start(Context context, OnSaveResultListener listener) {
            this.listener = listener;
            this.context = context;

            ChatSavePicManager manager = ChatSavePicManager.getInstance();

            List<T> temp = url;
            for (int i = 0; i < temp.size(); i++) {

                manager.handler.obtainMessage(manager.HANDLER_DOWNLOAD, i, 0, this).sendToTarget();
            }
        }

        /**
         * Counting happens under the bean's lock and the completion test after it. Example: with
         * three items, two saves and one failure, the third call sees 2 + 1 == 3 and reports (2,
         * 1).
         */
        private void check(boolean success) {
            synchronized (this) {
                if (success) {
                    successCount++;
                } else {
                    failCount++;
                }
            }
            if (successCount + failCount == url.size()) {
                if (listener != null) {
                    listener.onResult(successCount, failCount);
                }
                // Clearing the context after completion stops the bean from holding the caller's
                // context.
                context = null;
            }
        }

        /**
         * The default keeps the item unchanged; only items that are neither a String nor a Uri
         * pass through here.
         */
        public Object formatUrlType(Object object) {
            return object;
        }
    }

    public interface OnSaveResultListener {
        void onResult(int succ, int fail);
    }


    /**
     * Runs on the main thread from the handler; a null item, or a context already cleared, counts
     * as a failure without any load.
     */
    private void download(final int position, final PicBean<?> picBean) {
        Object o = picBean.url.get(position);

        if (picBean.context == null || o == null) {
            picBean.check(false);
            return;
        }

        if (!(o instanceof String||o instanceof Uri)) {
            o = picBean.formatUrlType(o);
        }

        // asBitmap().toBytes() delivers the loaded image re-encoded as bytes, which copy writes
        // unchanged to the file.
        Glide.with(picBean.context).load(o).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                ChatSavePicManager manager = ChatSavePicManager.getInstance();
                // copy runs inside this callback, so the file write happens on the main thread;
                // its 1 or 0 result is posted as a check instead of being counted here.
                int res = manager.copy(picBean.context, resource);
                manager.handler.obtainMessage(manager.HANDLER_CHECK, res, 0, picBean).sendToTarget();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                LogUtils.e("下载失败" + e.getMessage());
                super.onLoadFailed(e, errorDrawable);
                ChatSavePicManager manager = ChatSavePicManager.getInstance();
                // A failed load is posted as a 0 check, so the item still counts toward
                // completion.
                manager.handler.obtainMessage(manager.HANDLER_CHECK, 0, 0, picBean).sendToTarget();
            }
        });

    }

    /**
     * Compresses a bitmap to JPEG at quality 100 in the same folder copy uses and requests a scan;
     * the bitmap is recycled in the finally block, so callers must not use it afterwards. Returns
     * 0 for a null context or a failed write.
     */
    private int saveBmp2Gallery(Context context, Bitmap bmp) {
        if (context == null) {
            return 0;
        }
        // 生成路径

        int res = 0;

        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names are IMG_ followed by the date and the time to
        // the second.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String storePath = context.getExternalCacheDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        String fileName = format.format(date);
        // 将图片保存到SD卡中
        FileOutputStream fos = null;
        try {
            File tempFile = new File(storePath, fileName + ".jpg");
            String path = tempFile.toString();
            fos = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);


            res = scannerFile(context, path, tempFile);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;


    }

    /**
     * Returns 1 once a scan is requested, not when it finishes. It returns 0 only if the request
     * throws.
     */
    public static int scannerFile(Context context, String path, File tempFile) {
        try {
            if (isScannerFile()) {
                // The completion callback is empty; nothing waits for the scan to end.
                MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
            } else {
                // Fallback path: the file is announced through the media-scan broadcast with its
                // Uri as the intent data.
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                //对SDK版本24及以上进行适配
                Uri data;
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 a file: Uri sent in an intent can throw, so a FileProvider
                    // content Uri with a read grant is used instead.
                    data = FileProvider.getUriForFile(context, "com.ihk_fzj.callyunhu.provider", tempFile);
                    scannerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(tempFile);
                }
                scannerIntent.setData(data);
                context.sendBroadcast(scannerIntent);
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int scannerFile(Context context, File tempFile) {
        return scannerFile(context, tempFile.toString(), tempFile);
    }

    /**
     * A null or empty path returns 0 without touching the scanner.
     */
    public static int scannerFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File tempFile = new File(path);
        return scannerFile(context, tempFile.toString(), tempFile);
    }

    private int copy(Context context, byte[] resource) {
        // 生成路径

        int res = 0;

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        // The folder always comes from the application context; the passed context is used only
        // for the scan.
        String storePath = IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        String fileName = format.format(date);
        // 将图片保存到SD卡中
        FileOutputStream fos = null;
        try {
            // Creates the folder if needed; the result is not checked, so a failure surfaces as an
            // exception when the stream opens.
            new File(storePath).mkdirs();
            File tempFile = new File(storePath, fileName + ".jpg");
            // Images saved in the same second would share a name, so a counter is added:
            // IMG_<time>.jpg, then IMG_<time>_1.jpg, IMG_<time>_2.jpg and so on.
            for (int n = 1; tempFile.exists(); n++) {
                tempFile = new File(storePath, fileName + "_" + n + ".jpg");
            }
            String path = tempFile.toString();
            fos = new FileOutputStream(path);
            fos.write(resource);

            res = scannerFile(context, path, tempFile);
        } catch (Exception e) {
            // Any exception leaves res at 0, which the batch counts as a failed save.
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * These makers, and API 24 and above, use MediaScannerConnection. Everything else uses the
     * scan broadcast.
     */
    private static boolean isScannerFile() {

        // Maker names are compared without regard to case.
        String manufacturer = Build.MANUFACTURER;
        if ("HONOR".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("Huawei".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if ("OPPO".equalsIgnoreCase(manufacturer)) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 24) {
            return true;
        }
        return false;

    }

    /**
     * Bound to the main looper, so download and check run one at a time on the main thread, and
     * the counters are not updated concurrently through these messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == HANDLER_DOWNLOAD) {
                //下载图片
                if (msg.obj instanceof PicBean) {
                    // Messages whose obj is not a PicBean are ignored.
                    download(msg.arg1, (PicBean<?>) msg.obj);
                }
            } else if (msg.what == HANDLER_CHECK) {
                //检查图片保存结果
                if (msg.obj instanceof PicBean) {
                    boolean b = msg.arg1 == 1;

                    ((PicBean<?>) msg.obj).check(b);
                }
            }
        }
    };

}
