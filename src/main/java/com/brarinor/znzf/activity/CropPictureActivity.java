/*
 * Crops a local image, named by the "path" extra, to a fixed-ratio frame and returns the saved
 * file path. After the first layout pass, the centre frame is sized to the largest 0.6875
 * width-to-height box that fits. The image is loaded into the zoomable view only once storage
 * permission is granted. On confirm, the root view is snapshotted and the frame region is cut out.
 * That region is written as a PNG under the app's external files directory and returned with
 * RESULT_CROP_OK. Cancel, permission refusal or a write failure all close the screen without that
 * result.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.inspector.InspectionReport;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.cropPhoto.CustomZoomImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;

public class CropPictureActivity extends StatusBarActivity {
    @ViewInject(R.id.rel_root)
    private View rel_root;
    @ViewInject(R.id.ll_top_root)
    private View ll_top_root;
    @ViewInject(R.id.ll_center_root)
    private View ll_center_root;
    @ViewInject(R.id.ll_bottom_root)
    private View ll_bottom_root;
    @ViewInject(R.id.ll_over_layout)
    private View ll_over_layout;
    @ViewInject(R.id.iv_content)
    private CustomZoomImageView iv_content;
    @ViewInject(R.id.ll_view_center_root)
    private View ll_view_center_root;
    @ViewInject(R.id.view_center)
    private View view_center;
    /**
     * A null or blank path closes the screen before views are injected, so no other code here
     * runs.
     */
    private String cropFilePath;
    public static final int RESULT_CROP_OK = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_picture);
        cropFilePath = getIntent().getStringExtra("path");
        if (cropFilePath==null||cropFilePath.trim().isEmpty()){
            finish();
            return;
        }
        ViewUtils.inject(this);
        // The layout listener is registered before the image is loaded, so the frame is sized
        // independently of the image.
        checkCenterViewSize();
        // The image is loaded only after permission is granted; refusal shows a toast and
        // finishes.
        getPermission( new PermissionCallback() {
            @Override
            public void permissionRejected(InspectionReport report) {
                ToastUtils.showShort("请开启手机储存权限");
                finish();
            }

            @Override
            public void permissionGranted() {
                Glide.with(CropPictureActivity.this).load(cropFilePath).into(iv_content);
            }
        }, PermissionFunction.CropPictureActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
    }

    /**
     * 检查屏幕适配
     */
    private void checkCenterViewSize() {
        ll_over_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The measured centre container height caps the frame height. The width allowed is
                // the screen width minus 45dp on each side.
                int height = ll_center_root.getMeasuredHeight();
                int width = ScreenUtil.getScreenWidth(CropPictureActivity.this) - DensityUtil.dip2px(CropPictureActivity.this,45) * 2;
                System.out.println(ll_over_layout.getMeasuredHeight() + "布局" + ll_top_root.getMeasuredHeight() + "," + ll_bottom_root.getMeasuredHeight());
                // Removing the listener here makes the sizing run once, on the first layout pass.
                ll_over_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float w, h;
                // Fit the 0.6875 ratio within both limits. With width 990 and height 1200,
                // 990/0.6875 = 1440 > 1200, giving h = 1200 and w = 825. With width 600, 872.7 <
                // 1200, giving w = 600 and h ≈ 872.
                if (width / 0.6875f > height) {
                    h = height;
                    w = h * 0.6875f;
                } else {
                    w = width;
                    h = w / 0.6875f;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_center.getLayoutParams();
                layoutParams.width = (int) w;
                layoutParams.height = (int) h;
                view_center.setLayoutParams(layoutParams);
                // The image and overlay become visible only after the frame has its final size.
                iv_content.setVisibility(View.VISIBLE);
                ll_over_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.tv_crop_picture_cancel, R.id.tv_crop_picture_ok})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.tv_crop_picture_cancel:
                finish();
                break;
            case R.id.tv_crop_picture_ok:
                crop();
                break;
        }
    }

    /**
     * 裁剪
     */
    private void crop() {
        // An invisible view is not drawn, so the frame itself stays out of the snapshot taken
        // next.
        view_center.setVisibility(View.INVISIBLE);
        rel_root.setDrawingCacheEnabled(true);
        // Copies the drawing cache so the bitmap stays valid after the cache is disabled below.
        Bitmap bitmap = Bitmap.createBitmap(rel_root.getDrawingCache());
        String filePath = null;
        if (bitmap!=null){
            // Cuts the frame region from the snapshot. The x offset comes from
            // ll_view_center_root, the y offset is the centre container top plus the frame top,
            // and the size is the frame's own width and height.
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap,
                    ll_view_center_root.getLeft(), ll_center_root.getTop() + view_center.getTop(),
                    view_center.getWidth(), view_center.getHeight());
            try {
                // A timestamped name gives each crop a new file instead of overwriting an earlier
                // one.
                String name = "crop"+System.currentTimeMillis()+".png";
                File filePath1 = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata/photo");
                if (!filePath1.exists()){
                    filePath1.mkdirs();
                }
                File pngFile = new File(filePath1, name);
                if (!pngFile.exists()){
                    pngFile.createNewFile();
                }
                // The finally block closes the stream even when compress throws.
                FileOutputStream fos = new FileOutputStream(pngFile);
                try {
                    // PNG is lossless, so the quality argument has no effect.
                    bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    fos.close();
                }
                filePath = pngFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rel_root.setDrawingCacheEnabled(false);
        // Both branches finish; only the success branch sets RESULT_CROP_OK with the "filePath"
        // extra.
        if (filePath!=null){
            Intent intent = new Intent();
            intent.putExtra("filePath", filePath);
            setResult(RESULT_CROP_OK, intent);
            finish();
        }else {
            finish();
        }
    }
}
