/*
 * Drives the complaint screen's image upload grid. The constructor binds a three-column,
 * non-scrolling RecyclerView and a count label from the activity, and the adapter calls back into
 * onClickImgItem and preActionWhenClick. Tapping the empty slot opens a chooser that starts the
 * album picker or the camera, and results come back through the two addImg overloads. The camera
 * path works only if startCameraPage ran first, because that method leaves the file path in
 * picPath. Disk deletion and album image processing run one at a time on a single worker thread,
 * and processed lists return to the main thread through moduleHandler before they reach the
 * adapter.
 */
package cn.belvazo.chat.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.ComplaintImgGridAdapter;
import cn.belvazo.chat.bean.ComplaintImgData;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.interfaces.IComplaintUpLoadImg;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.UriUtils;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.SelectImgWaysDialog;
import cn.belvazo.chat.utils.dialog.StyleDialogUtils;
import cn.belvazo.chat.view.album.ui.BoxingActivity;
import cn.belvazo.utils.BitmapUtils;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.picture.PicturePreviewer;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ComplaintUpLoadModule implements ComplaintImgGridAdapter.OnClickImgListener, IComplaintUpLoadImg {

    /**
     * Set to null in onDestroy, so any method that uses it must not run after that.
     */
    private Activity activity;
    private final ComplaintImgGridAdapter adapter;
    private final TextView tv_upload_count;

    public ComplaintUpLoadModule(Activity activity) {
        this.activity = activity;
        previewer = new PicturePreviewer(activity, true);
        // One thread with an unbounded queue, so background tasks run strictly one after another
        // in the order they were submitted.
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        tv_upload_count = activity.findViewById(R.id.tv_upload_count);
        RecyclerView gl_upload_list = activity.findViewById(R.id.gl_upload_list);
        ComplaintImgGridAdapter.GridLayoutDecoration gridLayoutDecoration = new ComplaintImgGridAdapter.GridLayoutDecoration();
        adapter = new ComplaintImgGridAdapter(this);
        gl_upload_list.addItemDecoration(gridLayoutDecoration);
        gl_upload_list.setAdapter(adapter);
        //按列宽修正条目高度
        gl_upload_list.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override
            public int getDecoratedMeasuredHeight(View child) {
                // Adds the gap between a third of the grid width and the child's width to the
                // reported height. For example, a 900px grid with a child 280px wide and 300px
                // tall gives 300 + 300 - 280 = 320.
                return super.getDecoratedMeasuredHeight(child) + gl_upload_list.getMeasuredWidth() / 3 - child.getMeasuredWidth();
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Runs on the worker thread. An empty path is skipped, and any exception is printed and
     * swallowed so one bad file does not stop a batch of deletions.
     */
    private void deleteCameraImgFromDisk(String item) {
        try {
            ChatLogUtils.d("要删除的图片 path : " + item);
            if (!TextUtils.isEmpty(item)) {
                File file = new File(item);
                if (file.exists()) {
                    ChatLogUtils.d("开始删除文件");
                    if (file.delete()) {
                        ChatLogUtils.d("删除成功");
                    }
                } else {
                    ChatLogUtils.d("删除的文件不存在");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the deletion on the worker so file I/O stays off the calling thread.
     */
    private void deleteCameraImg(String item) {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.execute(() -> deleteCameraImgFromDisk(item));
        }
    }

    @Override
    public void preActionWhenClick(View v, View.OnClickListener listener) {
        if (ChatAppUtils.isHFZY()) {
            if (v.getId() == R.id.btn_close_hfzy) {
                StyleDialogUtils.showNormalDialog(activity, new StyleDialogUtils.DialogConfig()
                        .setTitleColor(R.color.black)
                        .setContentColor(R.color.black)
                        .setContentSize(18)
                        .setConfirmBtnColor(ChatAppUtils.isHFZY() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color)
                        .setConfirmBtnText("确定")
                        .setConfirmBtnTextSize(ChatAppUtils.isHFZY() ? 14 : 16)
                        .setConfirmBtnTypeface(Typeface.DEFAULT_BOLD)
                        .setCancelBtnColor(R.color.text_aaa)
                        .setCancelBtnTextSize(16)
                        .setCancelBtnTypeface(Typeface.DEFAULT_BOLD)
                        .setBackgroundRes(ChatAppUtils.isHFZY() ? R.color.ihk_chat_white : 0), "", "确认删除这张图片吗?", listener);
            }
        }
    }

    @Override
    public void onClickImgItem(Object data, ImageView iv, View v) {
        // A null item is the add slot. The chooser dialog is built once and reused until onDestroy
        // releases it.
        if (data == null) {
            if (selectImgWaysDialog == null) {
                selectImgWaysDialog = new SelectImgWaysDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.btn_photo) {
                            // The album result arrives with request code 200 and the camera result
                            // with 201.
                            startPhotoPage(activity, 200);
                        } else {
                            // The camera opens only after both storage and camera permissions are
                            // granted.
                            PermissionHelper.getPermission(activity, new PermissionGrantedCallback() {
                                        @Override
                                        public void permissionGranted() {
                                            startCameraPage(activity, 201);
                                        }
                                    }, ChatPermissionFunction.chat_ComplaintUpLoadModule_take_photo.getServiceTag(),
                                    ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
                        }
                    }
                });
            }
            DialogUtils.showingDialog(selectImgWaysDialog);
        } else if (data instanceof ComplaintImgData) {
            ComplaintImgData dataModel = (ComplaintImgData) data;
            if (R.id.btn_close == v.getId() || R.id.btn_close_hfzy == v.getId()) {
                //移除
                if (dataModel.isFromCamera()) {
                    deleteCameraImg(dataModel.getPath());
                }
                // The item is cleared in place rather than removed, and the count label is then
                // refreshed from the adapter's current count.
                dataModel.clear();
                int currentCount = adapter.getCurrentCount();
                if (tv_upload_count != null) {
                    tv_upload_count.setText(currentCount + "/9张");
                }
            } else {
                SparseArray<ImageView> views = new SparseArray<>();
                List<Uri> uris = new ArrayList<>();
                List<String> paths = new ArrayList<>();
                // index advances only for items that yield a Uri, so views, uris and paths stay
                // aligned by position.
                int index = 0;
                List<ComplaintImgData> dataStr = getComplaintImgDataStr();
                for (int i = 0; i < dataStr.size(); i++) {
                    ComplaintImgData complaintImgData = dataStr.get(i);
                    String path = complaintImgData.getPath();
                    String uuid = complaintImgData.getUuid();
                    if (ChatStringUtils.isNotTrimEmpty(path)) {
                        Uri uri = null;
                        // Paths that do not start with http or www are treated as local files; web
                        // paths fall through to Uri.parse.
                        if (path.indexOf("http") != 0 && path.indexOf("www") != 0) {
                            uri = Uri.fromFile(new File(path));
                        }
                        if (uri == null) {
                            try {
                                uri = Uri.parse(path);
                            } catch (Exception e) {
                            }
                        }
                        if (uri != null) {
                            //如果是查看大图获取控件
                            if (uuid.equals(dataModel.getUuid())) {
                                views.put(index, iv);
                            } else {
                                views.put(index, new ImageView(activity));
                            }
                            index++;
                            uris.add(uri);
                            paths.add(path);
                        }
                    }
                }
                // Hides the soft keyboard so it does not sit over the preview.
                closeKeyBord();
                previewer.show(iv, views, uris, paths);
            }
        }
    }

    private void closeKeyBord() {
        InputMethodManager systemService = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Returns a content Uri built from the MediaStore row whose DATA column equals the path. If no
     * row matches but the file exists, it inserts a new row and returns that Uri; otherwise it
     * returns null.
     */
    private Uri getImageContentUri(Context context, String filePath) {
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/file");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (new File(filePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                cursor.close();
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                cursor.close();
                return null;
            }
        }
    }

    /**
     * Returns true as soon as any listed permission is denied, and false for a null or empty list.
     */
    private boolean checkNoPermissions(String... mPermissionList) {
        if (mPermissionList != null) {
            for (String permission : mPermissionList) {
                if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取所有的图片路径
     */
    @Override
    public List<String> getAllPhotosPath() {
        if (adapter != null) {
            return adapter.getDataStr();
        }
        return null;
    }

    public List<ComplaintImgData> getComplaintImgDataStr() {
        if (adapter != null) {
            return adapter.getComplaintImgDataStr();
        }
        return null;
    }

    @Override
    public void addImg(Activity activity, Uri uri, boolean fromCamera) {
        if (adapter != null) {
            // For camera shots the path comes from picPath rather than the uri. picPath is cleared
            // right after, so a later call cannot reuse a stale path.
            String realPathFromUri_AboveApi19 = fromCamera ? picPath : UriUtils.getRealPathFromUri_AboveApi19(activity, uri);
            // adapter.add returns the new total, which the label shows as "n/9张".
            int currentCount = adapter.add(new ComplaintImgData(uri, realPathFromUri_AboveApi19, fromCamera));
            picPath = null;
            if (tv_upload_count != null) {
                tv_upload_count.setText(currentCount + "/9张");
            }
        }
    }

    @Override
    public Uri getImageUrl() {
        return imageUrl;
    }

    @Override
    public void addImg(final ArrayList<BaseMedia> mMedia, Handler handler) {
        if (mMedia == null) {
            handler.sendMessage(Message.obtain(null, HANDLE_ADDIMG));
            return;
        }
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ComplaintImgData> list = new ArrayList<>();
                for (int i = 0; i < mMedia.size(); i++) {
                    String targetImage = BitmapUtils.getTargetImage(mMedia.get(i).getPath());
                    if (targetImage != null && !targetImage.isEmpty()) {
                        Uri fromFile = Uri.fromFile(new File(targetImage));
                        String realPathFromUri_AboveApi19 = UriUtils.getRealPathFromUri_AboveApi19(activity, fromFile);
                        ComplaintImgData complaintImgData = new ComplaintImgData(fromFile, realPathFromUri_AboveApi19, false);
                        list.add(complaintImgData);
                    }
                }
                moduleHandler.sendMessage(Message.obtain(null, HANDLE_ADDIMG, list));
                handler.sendMessage(Message.obtain(null, HANDLE_ADDIMG));
            }
        });
    }

    @Override
    public void clearCameraImgFromDisk() {
        if (adapter != null && threadPoolExecutor != null) {
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The adapter's camera paths are read on the worker thread, not on the main
                    // thread.
                    List<String> cameraImgPaths = adapter.getCameraImgPaths();
                    for (String path : cameraImgPaths) {
                        deleteCameraImgFromDisk(path);
                    }
                }
            });
        }
    }

    @Override
    public void startPhotoPage(Activity activity, int requestCode) {
        PermissionHelper.getPermission(activity, new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        // The picker limit is the number of free slots. For example, a max of 9
                        // with 4 images present allows 5 more.
                        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(adapter.getMaxCount() - adapter.getCurrentCount());
                        if (ChatAppUtils.isHFZY()) {
                            boxingConfig.needCamera(R.drawable.ihk_chat_complaint_icon_camera);
                        }
                        Boxing.of(boxingConfig).withIntent(activity, BoxingActivity.class, new ArrayList<BaseMedia>()).start(activity, requestCode);
                    }
                }, ChatPermissionFunction.chat_ComplaintUpLoadModule_album.getServiceTag(),
                ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
    }

    @Override
    public Uri startCameraPage(Activity activity, int requestCode) {
        // Makes sure ihkdata/photo exists under the external cache dir before the file name is
        // built.
        final File file = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath(), "ihkdata");
        if (!file.exists()) {
            file.mkdirs();
        }
        final File outputImage = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath(), "ihkdata/photo");
        if (!outputImage.exists()) {
            outputImage.mkdirs();
        }
        Date date = new Date(System.currentTimeMillis());
        // The quoted PHOTO is a literal, giving names like PHOTO_<date>_<time>.jpg at one-second
        // resolution.
        final SimpleDateFormat sdf = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
        final String random = sdf.format(date) + ".jpg";
        picPath = outputImage.getAbsolutePath() + "/" + random;
        File mPhotoFile = new File(picPath);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUrl = FileProvider.getUriForFile(activity,
                    ChatAppUtils.getAuthority(),
                    mPhotoFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUrl = Uri.fromFile(mPhotoFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
        activity.startActivityForResult(cameraIntent, requestCode);
        // The same Uri is also kept in imageUrl for getImageUrl.
        return imageUrl;
    }

    @Override
    public void onDestroy() {
        clearCameraImgFromDisk();
        // shutdown still runs tasks already queued, so the deletions queued on the line above
        // still happen.
        threadPoolExecutor.shutdown();
        if (selectImgWaysDialog != null) {
            DialogUtils.dismissingDialog(selectImgWaysDialog);
            // Clearing the listener and the reference stops the dialog from holding onto this
            // module.
            selectImgWaysDialog.setListener(null);
            selectImgWaysDialog = null;
        }
        activity = null;
    }

    /**
     * The what code shared by moduleHandler and by the caller's handler passed to addImg.
     */
    private static final int HANDLE_ADDIMG = 0x65;
    /**
     * Set by startCameraPage, then read and cleared by addImg for a camera result.
     */
    private String picPath;
    private Uri imageUrl = null;
    private SelectImgWaysDialog selectImgWaysDialog;
    private PicturePreviewer previewer;
    private final ThreadPoolExecutor threadPoolExecutor;
    /**
     * Bound to the main looper, so adapter changes and label updates from worker results happen on
     * the UI thread.
     */
    private final Handler moduleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_ADDIMG) {
                if (msg.obj != null && adapter != null) {
                    List<ComplaintImgData> list = (List<ComplaintImgData>) msg.obj;
                    // addList returns the new total, which is used for the label.
                    int currentCount = adapter.addList(list);
                    if (tv_upload_count != null) {
                        tv_upload_count.setText(currentCount + "/9张");
                    }
                }
            }
        }
    };
}
