/*
 * Previews one document image passed in by the caller and lets the user delete it or replace it
 * with a camera shot or a gallery pick. The item and its group and child positions arrive as
 * intent extras and go back as the "edited", "groupPosition" and "childPosition" result extras, so
 * the caller can find and update the right row. An already edited item shows only the delete
 * button, an unedited one only the upload button. Upload opens a bottom popup. The camera writes
 * to a file whose path is kept in picPath across recreation, while the gallery uses the Boxing
 * picker. onActivityResult compresses the chosen image and returns it, except that type "06" items
 * first pass through CropPictureActivity, whose result code 101 carries the cropped path. Glide
 * loads the current URL and ImageCallback hides the spinner and tunes the zoom.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.zhouwei.library.CustomPopWindow;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EntryInfoBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.PictureUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 证件预览 拍照及从相册选取
 */
@ContentView(R.layout.activity_entry_info_prew)
public class EntryInfoPrewActivity extends StatusBarFragmentActivity {
    //文件对象
    private EntryInfoBean.FileBean mCurrentItem;
    //记录大组中的子items的position
    private int mGoupPosition, mChildPosition;
    @ViewInject(R.id.photo_view)
    private PhotoView mImageView;
    @ViewInject(R.id.loading)
    private ProgressBar mProgress;
    /**
     * Created in initView and released in onDestroy; both Glide callbacks check it for null
     * because a load can finish after the activity is destroyed.
     */
    private PhotoViewAttacher mAttacher;
    private CustomPopWindow mListPopWindow;
    /**
     * Request codes tell the gallery and camera results apart in onActivityResult; the crop screen
     * is started with 1028.
     */
    private static final int PHOTO_REQUEST_CODE = 1024;
    private static final int CAPTURE_REQUEST_CODE = 1026;
    /**
     * Target file of the camera shot, set in takePhoto before the camera starts and saved in
     * onSaveInstanceState, so the path is still known if the activity is recreated before the
     * camera result arrives.
     */
    private String picPath;
    @ViewInject(R.id.text)
    private TextView mTitle;
    @ViewInject(R.id.iv_del)
    private ImageView mDel;
    @ViewInject(R.id.tv_upload)
    private TextView mUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Restores the camera target path when the activity is rebuilt, for example after a
        // configuration change.
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("picPath");
        }
        // Must run before initView, which reads mCurrentItem for the buttons, title and image URL.
        getBundle();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
    }

    private void getBundle() {
        mCurrentItem = (EntryInfoBean.FileBean) getIntent().getSerializableExtra("current");
        mGoupPosition = getIntent().getIntExtra("groupPosition", 0);
        mChildPosition = getIntent().getIntExtra("childPosition", 0);
        if (mCurrentItem == null) {
            return;
        }

    }

    private void initView() {
        mAttacher = new PhotoViewAttacher(mImageView);
        // Rotation gestures are turned off and any rotation snaps to a right angle, so the
        // document stays upright.
        mAttacher.setRotatable(false);
        mAttacher.setToRightAngle(true);
        // Exactly one of delete and upload is visible, chosen by the item's edited flag.
        mDel.setVisibility(mCurrentItem.isEdited() ? View.VISIBLE : View.GONE);
        mUpload.setVisibility(mCurrentItem.isEdited() ? View.GONE : View.VISIBLE);
        mTitle.setText(mCurrentItem.getTitle());
        Glide.with(this)
                .load(mCurrentItem.getFileUrl())
                .listener(new ImageCallback())
                .error(R.drawable.img_split_big)
                .into(mImageView);
    }

    /**
     * With isEdited true the updated item and its two positions are returned as RESULT_OK; with
     * false no result is set, so the caller gets the default cancelled result.
     */
    private void finishByBackPressed(boolean isEdited) {
        if (isEdited) {
            Intent intent = new Intent();
            intent.putExtra("edited", mCurrentItem);
            intent.putExtra("groupPosition", mGoupPosition);
            intent.putExtra("childPosition", mChildPosition);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never reports a change; only delete or a new image does.
        finishByBackPressed(false);
    }

    @OnClick({R.id.iv_back, R.id.iv_del, R.id.tv_upload})
    private void onclick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_del) {
            showDialog();
        } else if (id == R.id.tv_upload) {
            showPopListView(view);
        }
    }

    public void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is changed, and the custom layout then replaces
        // the window content.
        dlg.show();
        Window window = dlg.getWindow();
        //设置窗口的内容页面,layout_dialog_tips.xml文件中定义view内容
        View view = View.inflate(this, R.layout.layout_dialog_tips, null);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 80% of the screen width, for example 864 px on a 1080 px wide screen.
        lp.width = (int) (ScreenUtil.getScreenWidth(EntryInfoPrewActivity.this) * 0.8);
        window.setAttributes(lp);
        window.setContentView(view);
        TextView confirm = window.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                mCurrentItem.setEdited(false);
                // Delete clears the edited flag and points the item back at its server URL, or at
                // an empty string when there is none, then returns it as a change so the caller's
                // row reverts.
                mCurrentItem.setFileUrl(mCurrentItem.getHttpUrl() == null || mCurrentItem.getHttpUrl().isEmpty() ? "" : mCurrentItem.getHttpUrl());
                dlg.cancel();
                finishByBackPressed(true);
            }
        });
        TextView cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dlg.cancel();
            }
        });


    }

    /**
     * Called from both the success and failure callbacks, so the spinner is hidden whatever the
     * load outcome.
     */
    private void dismissProgressDialog() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up the attacher and drops the view references so late Glide callbacks skip their
        // attacher work.
        if (mAttacher != null) {
            mAttacher.cleanup();
            mAttacher = null;
            mImageView = null;
        }
    }

    /**
     * Both callbacks return false, letting Glide go on to deliver the result to the target itself.
     */
    private class ImageCallback implements RequestListener<String, GlideDrawable> {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) {
                e.printStackTrace();
            }
            dismissProgressDialog();
            mImageView.setImageResource(R.drawable.defalut_pic);
            if (mAttacher != null) {
                mAttacher.update();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            dismissProgressDialog();
            PhotoViewAttacher attacher = mAttacher;
            if (attacher != null) {
                // The shift makes this height > 4 × width. For 400 × 2000 px, 2000 > 1600, so the
                // ratio is 2000 / 400 = 5 and the image opens at 5× zoom. For 100 × 3000 px the
                // ratio 30 is capped at 10.
                if (resource.getIntrinsicHeight() > (resource.getIntrinsicWidth() << 2)) {    //如果图片高宽比超过4,将图片四边填充到屏幕边沿
                    float scaleRatio = Math.min(10, resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                    attacher.setMaximumScale(scaleRatio);
                    attacher.setScale(scaleRatio, true);
                }
                attacher.update();
            }
            return false;
        }
    }


    private void showPopListView(View anchorView) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleListView(view);
        // The popup fills the screen width and sits at the bottom of the window; the anchor only
        // gives the window it is attached to.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reuses the pop_list layout's two text rows, relabelled as take photo and pick from album;
     * each of the three buttons dismisses the popup first.
     */
    private void handleListView(View view) {
        TextView call = view.findViewById(R.id.tv_call);
        TextView copy = view.findViewById(R.id.tv_copy);
        call.setText("拍照");
        copy.setText("从相册中选取");
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
                // takePhoto only runs from the granted callback, so the camera never starts before
                // camera permission is held.
                getPermission(new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        takePhoto();
                    }
                }, PermissionFunction.EntryInfoPrewActivity_CAMERA.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.CAMERA);
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
                // A single-image picker using the app's own BoxingActivity, whose result comes
                // back under PHOTO_REQUEST_CODE.
                BoxingConfig singleAudioConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                Boxing.of(singleAudioConfig)
                        .withIntent(EntryInfoPrewActivity.this, BoxingActivity.class)
                        .start(EntryInfoPrewActivity.this, PHOTO_REQUEST_CODE);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
            }
        });

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // 创建拍照存储的图片文件
        File mFilesDir = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata");
        if (!mFilesDir.exists()) {
            mFilesDir.mkdirs();
        }
        // Makes sure the photo directory under the app's external files directory exists before
        // the capture file path is built inside it.
        File imgeDir = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata/photo");
        if (!imgeDir.exists()) {
            imgeDir.mkdirs();
        }
        Date data = new Date(System.currentTimeMillis());
        // The file name is the literal PHOTO followed by the date and time to the second, with a
        // .jpg ending.
        SimpleDateFormat format = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
        String startJpg = format.format(data) + ".jpg";
        picPath = imgeDir.getAbsolutePath() + "/" + startJpg;
        File fileImage = new File(picPath);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, file URIs passed to another app are rejected, so a FileProvider
        // content URI is used instead; its authority string must match the provider registered for
        // this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.brarinor.znzf.file.provider", fileImage));
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予 URI 读取许可
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImage));
        }
        startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path;
        // Only RESULT_OK is handled for the gallery and camera, so cancelling either leaves the
        // item unchanged and the preview open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CODE:
                    List<BaseMedia> list = Boxing.getResult(data);
                    // An empty or missing selection does nothing.
                    if (list != null && list.size() > 0) {
                        //是否需要裁剪？
                        if (mCurrentItem.getType().equals("06")) {
                            Intent intent = new Intent(this, CropPictureActivity.class);
                            intent.putExtra("path", PictureUtils.compressImage(list.get(0).getPath()));
                            startActivityForResult(intent, 1028);
                            break;
                        }

                        // Other types are marked edited, compressed, stored as a local path and
                        // returned straight to the caller.
                        mCurrentItem.setEdited(true);
                        path = PictureUtils.compressImage(list.get(0).getPath());
                        LogUtils.i("path:" + path);
                        mCurrentItem.setFileUrl(path);
                        Intent intent = new Intent();
                        intent.putExtra("edited", mCurrentItem);
                        intent.putExtra("groupPosition", mGoupPosition);
                        intent.putExtra("childPosition", mChildPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case CAPTURE_REQUEST_CODE:
                    if (mCurrentItem.getType().equals("06")) {
                        Intent intent = new Intent(this, CropPictureActivity.class);
                        // The camera result uses the path stored in picPath before launch; the
                        // returned intent is not read.
                        intent.putExtra("path", PictureUtils.compressImage(picPath));
                        startActivityForResult(intent, 1028);
                        break;
                    }
                    mCurrentItem.setEdited(true);
                    path = PictureUtils.compressImage(picPath);
                    LogUtils.i("path:" + path);
                    mCurrentItem.setFileUrl(path);
                    Intent intent = new Intent();
                    intent.putExtra("edited", mCurrentItem);
                    intent.putExtra("groupPosition", mGoupPosition);
                    intent.putExtra("childPosition", mChildPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        } else if (resultCode == 101) {
            mCurrentItem.setEdited(true);
            path = data.getStringExtra("filePath");
            LogUtils.i("path:" + path);
            mCurrentItem.setFileUrl(path);
            Intent intent = new Intent();
            intent.putExtra("edited", mCurrentItem);
            intent.putExtra("groupPosition", mGoupPosition);
            intent.putExtra("childPosition", mChildPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
