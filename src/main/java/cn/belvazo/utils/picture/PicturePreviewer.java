/*
 * Shows a full-screen image viewer over the host activity. Each call to show adds a download
 * button and a scan-choice layer to the window's decor view, and both are removed when the viewer
 * reports state 4. Page changes set the current Uri and, at the same position, the current path
 * from the caller's string list; the download button asks for storage permission and then saves
 * that path. A long press runs a code scan on the decor view: one result goes straight to the page
 * config, while several put one tap marker per result on the choice layer. The activity must
 * forward onBackPressed so the layer or the viewer can close first.
 */
package cn.belvazo.utils.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.ChatHistoryMsgViewAdapter;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatGlideSimpleLoader;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.NavigationBarUtil;
import cn.belvazo.utils.SaveSinglePicManager;
import cn.belvazo.utils.zxing.ScanCallback;
import cn.belvazo.utils.zxing.ScanUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * 预览多个图片，
 */
public class PicturePreviewer {
    /**
     * Built once in init with the shared loader; this viewer's listeners drive the scan, page and
     * state handling below.
     */
    private ImageWatcherHelper iwHelper;
    private Activity activity;
    private View scanMultiplePopView;
    /**
     * Container inside the choice layer where one marker per scan result is placed by margin
     * offsets; it is cleared before each multi-result scan.
     */
    private RelativeLayout rel_select;
    private ViewGroup activityDecorView;
    private ImageView download;
    /**
     * Id given to the download button so removeExistingOverlayInView can find and detach an
     * earlier copy anywhere in the decor tree.
     */
    private final int VIEW_IMAGE_ID = R.id.view_image;
    /**
     * Only toggles visibility; the button is still added to the decor view on show.
     */
    private boolean hideDownload;
    /**
     * Path of the page now displayed, taken from orPictureList at the viewer's position; it stays
     * null, or keeps the previous page's value, when that list is null or has no entry at that
     * position.
     */
    private String currentPath;
    private Uri currentUri;
    /**
     * Expected to line up index for index with the Uri list passed to show.
     */
    List<String> orPictureList;

    public PicturePreviewer(Activity activity) {
        this(activity, false);
    }

    public PicturePreviewer(Activity activity, boolean hideDownload) {
        this.activity = activity;
        this.hideDownload = hideDownload;
        // init reads hideDownload, so both fields must be set before it runs.
        init();
    }

    private void setScanResult(String url) {
        hideScanMultiplePopView();
        // With no page config nothing is forwarded, but the choice layer is still hidden.
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onScanResult(activity, url);
        }
    }

    private void init() {
        iwHelper = ImageWatcherHelper.with(activity, new ChatGlideSimpleLoader());
        iwHelper.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int position) {
                // Scanning on long press needs a page config that allows it; with no config the
                // press is ignored.
                if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
                    if (false == ChatSDKManager.getInstance().getChatPageConfig().canScanChatPic()) {//长按是否能扫描二维码
                        return;
                    }
                } else {
                    return;
                }
                ScanUtils.scan(activity, activityDecorView, new ScanCallback() {
                    @Override
                    public void onResult(Result[] validatedResults) {
                        // Null or empty results mean nothing was found, so no layer is shown.
                        if (null == validatedResults || validatedResults.length <= 0) {
                            return;
                        }
                        if (validatedResults.length == 1) {
                            setScanResult(validatedResults[0].getText());
                        } else {
                            // Markers from a previous multi-result scan are dropped first so taps
                            // cannot reach stale results.
                            rel_select.removeAllViews();
                            for (Result result : validatedResults
                            ) {
                                ImageView img = new ImageView(activity);
                                ResultPoint[] resultPoints = result.getResultPoints();
                                // Marker center: x is the midpoint of result points 2 and 1, y the
                                // midpoint of points 0 and 1; for example, x values 300 and 500
                                // give 400.
                                float x = resultPoints[2].getX();
                                float x1 = resultPoints[1].getX();
                                x = (x + x1) / 2;
                                float y = resultPoints[0].getY();
                                float y1 = resultPoints[1].getY();
                                y = (y + y1) / 2;
                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setScanResult(result.getText());
                                    }
                                });
                                img.setImageResource(R.drawable.ihk_chat_scan_right);
                                // The marker is a 60dp square, and halving the size gives the
                                // offset that centers it on the point: with dip2px(60) = 180, x =
                                // 400 gives a left margin of 400 - 90 = 310.
                                int padding = ChatDensityUtil.dip2px(60);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(padding, padding);
                                padding = padding / 2;
                                params.setMargins((int) x - padding, (int) y - padding, 0, 0);
                                img.setLayoutParams(params);
                                rel_select.addView(img);
                            }
                            // Shown only after all markers are placed; each marker's tap forwards
                            // its own result text.
                            scanMultiplePopView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        iwHelper.setIndexProvider(new ImageWatcher.IndexProvider() {
            @Override
            public View initialView(Context context) {
                TextView target = new TextView(context);
                // A zero-size view keeps the viewer's index indicator from taking any room.
                target.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
                return target;
            }

            @Override
            public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> uriList) {
                // Both current fields move together so the download button saves the page on
                // screen.
                currentUri = uriList.get(position);
                if (orPictureList != null && orPictureList.size() > position) {
                    currentPath = orPictureList.get(position);
                }
            }
        });
        iwHelper.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state) {
                switch (state) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    // Only state 4 is acted on; the other states do nothing.
                    case 4:
                        //将以前添加到上面的View删除，防止多次添加
                        removeExistingOverlayInView(activityDecorView);
                        // Detaching the button and the layer here lets the next show add them
                        // again.
                        activityDecorView.removeView(download);
                        scanMultiplePopView.setVisibility(View.GONE);
                        activityDecorView.removeView(scanMultiplePopView);
                        break;
                }
            }

            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickThumbView, int position, Uri uri, float animatedValue, int state) {

            }
        });


        // The decor view is the parent for both overlays, so they sit above the activity's
        // content.
        activityDecorView = (ViewGroup) activity.getWindow().getDecorView();

        download = new ImageView(activity);
        //设置可见性
        if (hideDownload) {
            download.setVisibility(View.GONE);
        } else {
            download.setVisibility(View.VISIBLE);
        }
        download.setId(VIEW_IMAGE_ID);
        download.setImageResource(R.drawable.ihk_chat_down_load);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ChatDensityUtil.dip2px(40), ChatDensityUtil.dip2px(40));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        int margin = ChatDensityUtil.dip2px(15);
        // With a navigation bar the bottom margin becomes its height plus 5dp, for example 126 px
        // + 15 px = 141 px at density 3; without one it stays 15dp.
        if (NavigationBarUtil.checkDeviceHasNavigationBar(activity)) {

            margin = NavigationBarUtil.getNavigationBarHeight(activity) + ChatDensityUtil.dip2px(5);
        }
        // The right margin is fixed at 15dp; only the bottom margin depends on the navigation bar.
        params.setMargins(0, 0, ChatDensityUtil.dip2px(15), margin);
        download.setLayoutParams(params);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDownload();
            }
        });
        // The choice layer must exist before show or onBackPressed run, since both use it without
        // a null check.
        createSelectLayout();
    }

    private void hideScanMultiplePopView() {
        scanMultiplePopView.setVisibility(View.GONE);
    }

    private void createSelectLayout() {
        scanMultiplePopView = LayoutInflater.from(activity).inflate(R.layout.ihk_chat_scan_multiple_pop, null);
        // Consuming every touch keeps taps on the layer from reaching views beneath it while it is
        // visible.
        scanMultiplePopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        rel_select = scanMultiplePopView.findViewById(R.id.rel_select);
        scanMultiplePopView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScanMultiplePopView();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanMultiplePopView.setLayoutParams(params);
        scanMultiplePopView.setVisibility(View.GONE);
    }

    public boolean onBackPressed() {
        // Returns true when the press was used: first to close the choice layer, otherwise
        // whatever the viewer reports.
        if (scanMultiplePopView.getVisibility() == View.VISIBLE) {
            scanMultiplePopView.setVisibility(View.GONE);
            return true;
        }
        return iwHelper.handleBackPressed();
    }

    /**
     * 显示图片
     *
     * @param clickCurrent 当前点击的图片
     * @param imageMap     显示当前列表的图片
     * @param all          所有的图片
     */
    public void show(ImageView clickCurrent, SparseArray<ImageView> imageMap, List<Uri> all, List<String> orPictureList) {
        // Stored before the viewer opens so page-change callbacks can read it.
        this.orPictureList = orPictureList;
        iwHelper.show(clickCurrent, imageMap, all);
        //将以前添加到上面的View删除，防止多次添加
        removeExistingOverlayInView(activityDecorView);
        // addView fails for a view that already has a parent, so any earlier copy is first
        // detached by its id.
        activityDecorView.addView(download);

        scanMultiplePopView.setVisibility(View.GONE);
        // Removing and then adding puts the layer last, above the button, and keeps only one copy
        // of it.
        activityDecorView.removeView(scanMultiplePopView);
        activityDecorView.addView(scanMultiplePopView);
    }

    private void checkDownload() {
        // download runs only from the granted callback.
        PermissionHelper.getPermission(activity, new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                //申请成功，进行相应操作
                download();
            }
        }, ChatPermissionFunction.chat_PicturePreviewer_download_pic.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
    }

    private void download() {
        // The path stays null until a page change finds an entry in orPictureList, so a toast is
        // shown instead of saving.
        if (null == currentPath) {
            ChatToastUtils.showShort("数据异常");
            return;
        }
        new SaveSinglePicManager(activity, currentPath, new SaveSinglePicManager.SinglePicSaveResultListener() {
            @Override
            public void onSaveResult(String path, boolean result) {
                ChatToastUtils.showShort(result ? "已保存到系统相册" : "保存图片失败");
                // After a successful save, the same path is also inserted into the media store
                // through saveImgToAlbum, with no listener.
                if (result) {
                    PicturePreviewer.saveImgToAlbum(activity, currentPath, null);
                }
            }
        });
    }

    /**
     * 将以前添加到上面的View删除，防止多次添加
     */
    private void removeExistingOverlayInView(ViewGroup view) {
        // Walks the whole tree depth first, removing children that carry the download id and
        // recursing into child groups.
        for (int i = 0; i < view.getChildCount(); i++) {
            View childAt = view.getChildAt(i);
            if (childAt.getId() == VIEW_IMAGE_ID) {
                view.removeView(childAt);
            }
            if (childAt instanceof ViewGroup) {
                removeExistingOverlayInView((ViewGroup) childAt);
            }
        }
    }


    /**
     * 保存图片到相册
     */
    public static boolean saveImgToAlbum(Context context, String imageFilePath, ChatHistoryMsgViewAdapter.SaveFileListener listener) {
        ChatLogUtils.d("PicturePreviewer", "saveImgToAlbum() imageFile = [" + imageFilePath + "]");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File imageFile = new File(imageFilePath);
            ContentValues values = getImageContentValues(imageFile, System.currentTimeMillis());
            // Inserts a media row first; on newer devices copyFileAfterQ then writes the file's
            // bytes into the returned Uri.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            copyFileAfterQ(context, contentResolver, imageFile, uri);
            //扫描图片
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (null != listener) {
                listener.onSuccess(uri);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ContentValues getImageContentValues(File imageFile, long timestamp) {
        ContentValues values = new ContentValues();
        // The relative path is set only from API R, placing the image under DCIM/Camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        }
        values.put(MediaStore.Images.Media.TITLE, imageFile.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        // The MIME type is always image/jpeg, whatever the file really holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // The absolute path and the length come from the source file; File.length gives 0 when the
        // file does not exist.
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, imageFile.length());
        return values;
    }

    /**
     * Android 11 及以上适配：将文件内容写入相册 Uri
     */
    private static void copyFileAfterQ(Context context, ContentResolver contentResolver, File sourceFile, Uri uri) throws IOException {
        // Bytes are copied only when both the device and the app's target SDK are R or above; in
        // every other case the row holds only the inserted values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
                // try-with-resources closes the stream even if the copy throws; the IOException
                // then reaches the catch in saveImgToAlbum.
                try (OutputStream descriptor = contentResolver.openOutputStream(uri, "w")) {
                    Files.copy(sourceFile.toPath(), descriptor);
                }
            }
        }
    }

    /**
     * 监听保存文件执行结果的回调方法
     */
    public interface SaveFileListener {
        /**
         * Receives the content Uri of the saved image.
         */
        void onSuccess(Uri uri);
    }
}
