/*
 * Previews property posters in single or batch mode and saves them as PNG files in the public
 * Pictures directory. initData reads either a poster list (batch) or one poster (single) from the
 * Intent. Single mode shows one of two template views picked by templateType; batch mode inflates
 * one template-1 page per poster into a ViewPager. A handler polls every 100 ms until views have a
 * size, then shrinks posters to fit. A batch save is a loop: save() goes to page 0, onPageSelected
 * posts to createHandler, and getPoster captures a page and advances the pager until the last page
 * opens the result screen.
 */
package com.brarinor.znzf.poster;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.poster.adapter.BatchAdapter1;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 海报生成预览页
 * 包含单张图片预览和多张图片预览
 */
public class PosterPreviewActivity extends Activity {

    /**
     * Drag images handed to pcv2 in single mode; set to an empty list when the extra is absent.
     */
    private ArrayList<String> images;// 交叉预览页面的图片列表信息
    /**
     * Read from the "type" extra and required, because initData and save both switch on it.
     */
    private PosterTemplateType templateType;
    /**
     * Progress text inside the loading dialog; null until reateLoadingDialogs first runs.
     */
    private TextView tipTextView;

    /**
     * First entry of the batch list, or else the single poster extra; its name prefixes saved file
     * names and it goes to the result screen.
     */
    private PosterInfo posterInfo;
    /**
     * Single-mode QR code URL from the "qrCode" extra, replaced by an empty string when absent;
     * batch pages use each poster's own qrCodeUrl instead.
     */
    private String qrCodeUrl;

    private ScrollView scrollView1;
    private ScrollView scrollView2;

    /**
     * Single-mode template views for TYPE_POSTER1 and TYPE_POSTER2.
     */
    private PosterCreatorView1 pcv1;
    private PosterCreatorView2 pcv2;
    private PosterReceiver mPosterReceiver;

    /**
     * Registers PosterReceiver at SYSTEM_HIGH_PRIORITY for the poster_close action, so any
     * component broadcasting that action closes this preview.
     */
    public void registerMessageReceiver() {

        mPosterReceiver = new PosterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("com.brarinor.znzf.action.poster_close");

        registerReceiver(mPosterReceiver, intentFilter);
    }

    private class PosterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.brarinor.znzf.action.poster_close")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered last in onCreate, so it is null if an earlier step threw;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (mPosterReceiver != null) {
            unregisterReceiver(mPosterReceiver);
        }
        super.onDestroy();
    }

    /**
     * Fits posters to their containers once layout has happened: what 0 handles pcv1, what 2
     * handles pcv2, and what 3 the batch pages. Each case posts itself again after 100 ms while a
     * needed size is still 0, since views have no size before their first layout pass.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (scrollView1.getHeight() != 0 && pcv1.getHeight() != 0) {
                    float z = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        z = pcv1.getTranslationZ();
                    }
                    //Z轴高度值（没有大于1的操作，大于1视为没有滚动条）
                    float zRatio = Math.max(0, scrollView1.getHeight() - z * 2) * 1f / pcv1.getHeight();

                    if (zRatio > 1) {
                        pcv1.setVisibility(View.VISIBLE);
                    } else {

                        // Shrinks evenly so the poster height matches the scroll view height less
                        // a 20 dp margin; if 20 dp is 60 px, a 1600 px view and a 2000 px poster
                        // give (1600 - 60) / 2000 = 0.77. Math.max stops the scale going negative,
                        // and scaling leaves the layout size unchanged.
                        pcv1.setScaleX(Math.max(0, scrollView1.getHeight() - DensityUtil.dip2px(PosterPreviewActivity.this, 20)) * 1f / pcv1.getHeight());
                        pcv1.setScaleY(Math.max(0, scrollView1.getHeight() - DensityUtil.dip2px(PosterPreviewActivity.this, 20)) * 1f / pcv1.getHeight());
                        pcv1.setVisibility(View.VISIBLE);
                    }
                    // Clears any poll of this case that is still queued, so the fit is applied
                    // once.
                    removeMessages(0);
                } else {
                    sendEmptyMessageDelayed(0, 100);
                }
            } else if (msg.what == 2) {
                // Same fit-or-scale rule as case 0, applied to template 2.
                if (scrollView2.getHeight() != 0 && pcv2.getHeight() != 0) {
                    float z = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        z = pcv2.getTranslationZ();
                    }
                    //Z轴高度值（没有大于1的操作，大于1视为没有滚动条）
                    float zRatio = Math.max(0, scrollView2.getHeight() - z * 2) * 1f / pcv2.getHeight();

                    if (zRatio > 1) {
                        pcv2.setVisibility(View.VISIBLE);
                    } else {

                        pcv2.setScaleX(Math.max(0, scrollView2.getHeight() - DensityUtil.dip2px(PosterPreviewActivity.this, 20)) * 1f / pcv2.getHeight());
                        pcv2.setScaleY(Math.max(0, scrollView2.getHeight() - DensityUtil.dip2px(PosterPreviewActivity.this, 20)) * 1f / pcv2.getHeight());
                        pcv2.setVisibility(View.VISIBLE);
                    }
                    removeMessages(2);
                } else {
                    sendEmptyMessageDelayed(2, 100);
                }
            } else if (msg.what == 3) {
                // Batch pages are inflated but not attached until the adapter adds them, so they
                // never get a layout height; each one is measured by hand at the pager's exact
                // size instead.
                if (viewpager_batch.getWidth() > 0 && viewpager_batch.getHeight() > 0) {
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            View item = items.get(i);
                            ScrollView scrollView1 = item.findViewById(R.id.scrollView1);
                            // Makes each page's scroll view exactly one pager page in size.
                            scrollView1.setLayoutParams(new ViewGroup.LayoutParams(viewpager_batch.getWidth(), viewpager_batch.getHeight()));
                            final PosterCreatorView1 pcv1 = item.findViewById(R.id.pcv1);
                            int w = View.MeasureSpec.makeMeasureSpec(viewpager_batch.getWidth(), View.MeasureSpec.EXACTLY);
                            int h = View.MeasureSpec.makeMeasureSpec(viewpager_batch.getHeight(), View.MeasureSpec.EXACTLY);
                            scrollView1.measure(w, h);
                            // Uses measured heights with the case-0 rule; a page whose measured
                            // height is 0 is left unscaled.
                            if (scrollView1.getMeasuredHeight() != 0 && pcv1.getMeasuredHeight() != 0) {
                                float z = 0;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    z = pcv1.getTranslationZ();
                                }
                                //Z轴高度值（没有大于1的操作，大于1视为没有滚动条）
                                float zRatio = Math.max(0, scrollView1.getMeasuredHeight() - z * 2) * 1f / pcv1.getMeasuredHeight();

                                if (zRatio > 1) {
                                    pcv1.setVisibility(View.VISIBLE);
                                } else {

                                    pcv1.setScaleX(Math.max(0, scrollView1.getMeasuredHeight() - DensityUtil.dip2px(PosterPreviewActivity.this, 20)) * 1f / pcv1.getMeasuredHeight());
                                    pcv1.setScaleY(Math.max(0, scrollView1.getMeasuredHeight() - DensityUtil.dip2px(PosterPreviewActivity.this, 20)) * 1f / pcv1.getMeasuredHeight());
                                    pcv1.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The adapter is set only after the pages are scaled, so the pager first
                        // shows them already fitted.
                        batchAdapter1 = new BatchAdapter1(PosterPreviewActivity.this, items);
                        viewpager_batch.setAdapter(batchAdapter1);
                    }
                    removeMessages(3);
                } else {
                    sendEmptyMessageDelayed(3, 100);
                }
            }
        }
    };

    private View tv_hint;
    private TextView tv_batch_count;
    private View view_select_point;
    /**
     * Holds the gray dots built by checkPoint; view_select_point is the highlight that slides over
     * them.
     */
    private LinearLayout ll_point;
    private View rel_point;
    private View rel_single;
    private View rel_batch;
    private ViewPager viewpager_batch;

    /**
     * Reused across save runs; built by reateLoadingDialogs.
     */
    private Dialog progressDialog;

    /**
     * A non-null, non-empty list selects batch mode in both initData and save.
     */
    private ArrayList<PosterInfo> posterInfoList;
    private BatchAdapter1 batchAdapter1;

    /**
     * One inflated template-1 page per poster, in posterInfoList order; stays null unless batch
     * mode uses template 1.
     */
    private List<View> items;
    /**
     * True only while a batch save runs; it gates onPageSelected and getPoster and is cleared
     * after the last page.
     */
    private boolean saveEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which uses the views it looks up.
        setContentView(R.layout.activity_poster_preview);
        initView();
        initData();
        registerMessageReceiver();
    }

    private void initView() {
        tv_hint = findViewById(R.id.tv_hint);
        findViewById(R.id.title_bar_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_batch_count = findViewById(R.id.tv_batch_count);
        view_select_point = findViewById(R.id.view_select_point);
        ll_point = findViewById(R.id.ll_point);
        rel_point = findViewById(R.id.rel_point);
        scrollView1 = findViewById(R.id.scrollView1);
        // Returning true consumes every touch, so the preview cannot be scrolled by hand; the same
        // holds for the listeners below.
        scrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        scrollView2 = findViewById(R.id.scrollView2);
        scrollView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        rel_single = findViewById(R.id.rel_single);
        rel_batch = findViewById(R.id.rel_batch);
        viewpager_batch = findViewById(R.id.viewpager_batch);
        pcv1 = findViewById(R.id.pcv1);
        pcv1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        pcv2 = findViewById(R.id.pcv2);
        pcv2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        viewpager_batch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the highlight 15 dp per page, the 5 dp dot plus 10 dp gap laid out by
                // checkPoint; e.g. position 1 at offset 0.5 gives 22.5 dp. The margin is clamped
                // between 0 and the track width minus the dot width.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
                int margin = (int) (DensityUtil.dip2px(PosterPreviewActivity.this, 15) * (position + positionOffset));
                layoutParams.leftMargin = Math.min(rel_point.getWidth() - view_select_point.getWidth(), Math.max(0, margin));
                view_select_point.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter; e.g. position 2 of 5 posters reads 3/5.
                tv_batch_count.setText((position + 1) + "/" + posterInfoList.size());
                // During a batch save each newly selected page is captured after 500 ms; this is
                // how the save loop moves from one page to the next.
                if (saveEnable) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    createHandler.sendMessageDelayed(msg, 500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Absolute paths of the PNG files written in the current batch run; cleared by save and passed
     * to the result screen.
     */
    ArrayList<String> paths = new ArrayList<>();

    /**
     * Runs deferred getPoster calls: what 1, with the page index in arg1.
     */
    private Handler createHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getPoster(msg.arg1);
            }
        }
    };

    /**
     * Saves one batch page, then either finishes the run on the last page or advances the pager,
     * whose onPageSelected schedules the next page.
     */
    private void getPoster(int position) {
        if (saveEnable) {
            View item = items.get(position);
            PosterCreatorView1 pcv1 = item.findViewById(R.id.pcv1);
            View view = pcv1.findViewById(R.id.ll_poster_root);
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            // A page is saved only when its drawing cache exists and its map image has loaded.
            if (bitmap != null && pcv1.isLoadMapPicSuccess()) {
                bitmap = Bitmap.createBitmap(bitmap);
                if (bitmap != null) {
                    try {
                        // e.g. page index 2 gives name + millis + "2poster.png"; a null name is
                        // written as "null".
                        String name = posterInfo.name + System.currentTimeMillis() + position + "poster.png";
                        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }
                        File myCaptureFile = new File(mediaStorageDir, name);
                        FileOutputStream fos = new FileOutputStream(myCaptureFile);
                        try {
                            // PNG ignores the quality argument; the finally block closes the
                            // stream even if compress throws.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } finally {
                            fos.close();
                        }
                        // A path is added only after a successful write; a page whose write throws
                        // adds none, so the count check below reports failure.
                        paths.add(myCaptureFile.getAbsolutePath());
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scanner takes file URIs only, on Android 7 and later too.
                        intent.setData(Uri.fromFile(myCaptureFile));
                        sendBroadcast(intent);
                    } catch (Exception e) {
                    }
                }
                view.setDrawingCacheEnabled(false);
                if (tipTextView != null) {
                    // Shows the next page number; e.g. after index 0 of 3 it reads 2/3.
                    tipTextView.setText("保存中(" + (position + 2) + "/" + posterInfoList.size() + ")");
                }
                // The last page ends the run. It clears saveEnable, lets the pager be swiped again
                // and hides the dialog. The result screen opens only if every page produced a
                // path.
                if (position == items.size() - 1) {
                    saveEnable = false;
                    viewpager_batch.setOnTouchListener(null);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (paths.size() != items.size()) {
                        ToastUtils.showShort("保存失败，请稍后重试");
                    } else {
                        ToastUtils.showShort("图片已保存到本地相册");
                        Intent intent = new Intent(PosterPreviewActivity.this, PosterCreateResultActivity.class);
                        intent.putStringArrayListExtra("paths", paths);
                        intent.putExtra("posterInfo", posterInfo);
                        startActivity(intent);
                    }
                } else {
                    // Moving to the next page fires onPageSelected, which schedules its capture.
                    int currentpos = viewpager_batch.getCurrentItem();
                    if (currentpos != items.size() - 1) {
                        viewpager_batch.setCurrentItem(currentpos + 1);
                    }
                }
            } else {
                // Not ready yet: retry the same page in 100 ms. The retries stop once saveEnable
                // is false.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = position;
                createHandler.sendMessageDelayed(msg, 100);
            }
        }
    }

    /**
     * Builds the dot track: a 5×5 dp gray dot per poster, with a 10×3 dp spacer between
     * neighbours, so dots are 15 dp apart; 3 posters give dot, gap, dot, gap, dot. Also resets the
     * highlight to the first dot and the counter to 1/N.
     */
    private void checkPoint() {
        int count = posterInfoList.size();
        ll_point.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(PosterPreviewActivity.this, 5), DensityUtil.dip2px(PosterPreviewActivity.this, 5));
        LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams(DensityUtil.dip2px(PosterPreviewActivity.this, 10), DensityUtil.dip2px(PosterPreviewActivity.this, 3));
        for (int i = 0; i < count; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.round_poster_preview_point_gray);
            ll_point.addView(view, layoutParams);
            if (i != count - 1) {
                View view2 = new View(this);
                ll_point.addView(view2, layoutParamsLine);
            }
        }
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
        layoutParams2.leftMargin = 0;
        view_select_point.setLayoutParams(layoutParams2);
        tv_batch_count.setText("1/" + posterInfoList.size());
    }

    /**
     * Builds a loading dialog that cannot be cancelled, with a spinning image, and keeps its text
     * view in tipTextView for progress updates; the dialog is returned unshown.
     */
    public Dialog reateLoadingDialogs(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.iv_loading);
        tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.lode_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);//外部点击不消失
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * Batch mode when posterInfoList has entries, single mode otherwise.
     */
    private void save() {
        if (posterInfoList != null && posterInfoList.size() > 0) {
            // items is null when a batch uses template 2, which builds no pages.
            if (items == null) {
                ToastUtils.showShort("保存失败，请稍后重试");
                return;
            }
            paths.clear();
            saveEnable = true;
            // Blocks swiping for the whole run so pages cannot change under the capture loop;
            // getPoster removes this listener after the last page.
            viewpager_batch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The dialog is built once and reused. Its text is reset at the start of each run and
            // updated by getPoster.
            if (progressDialog == null) {
                progressDialog = reateLoadingDialogs(this, "保存中(1/" + posterInfoList.size() + ")");
            } else if (tipTextView != null) {
                tipTextView.setText("保存中(1/" + posterInfoList.size() + ")");
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // On page 0 no page change would fire, so the first capture is called directly;
            // otherwise setCurrentItem(0) fires onPageSelected, which schedules it.
            if (viewpager_batch.getCurrentItem() == 0) {
                getPoster(0);
            } else {
                viewpager_batch.setCurrentItem(0);
            }
        } else {

            // Single mode captures the shown template's poster, writes it to Pictures, opens the
            // result screen with one path and has the media scanner index the file. Any exception
            // turns off both caches and shows a storage-permission toast.
            try {
                View view = null;
                switch (templateType) {
                    case TYPE_POSTER1:
                        view = pcv1.findViewById(R.id.ll_poster_root);
                        break;
                    case TYPE_POSTER2:
                        view = pcv2.findViewById(R.id.ll_poster_root);
                        break;
                }
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = view.getDrawingCache();
                bitmap = Bitmap.createBitmap(bitmap);
                if (bitmap != null) {
                    String name = posterInfo.name + System.currentTimeMillis() + "poster.png";
                    File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    File myCaptureFile = new File(mediaStorageDir, name);
                    FileOutputStream fos = new FileOutputStream(myCaptureFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        fos.close();
                    }
                    ToastUtils.showShort("图片已保存到本地相册");

                    Intent intent = new Intent(this, PosterCreateResultActivity.class);
                    intent.putExtra("posterInfo", posterInfo);
                    intent.putExtra("path", myCaptureFile.getAbsolutePath());
                    startActivity(intent);

                    intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(myCaptureFile));
                    sendBroadcast(intent);
                }
                view.setDrawingCacheEnabled(false);
                pcv2.setDrawingCacheEnabled(false);

            } catch (Exception e) {
                pcv1.setDrawingCacheEnabled(false);
                pcv2.setDrawingCacheEnabled(false);
                e.printStackTrace();
                ToastUtils.showShort("保存异常，请检查存储权限");
            }
        }
    }

    /**
     * A non-empty posterInfoList extra selects batch mode and its first entry becomes posterInfo;
     * otherwise the single posterInfo extra is required.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("posterInfoList") && intent.getExtras().get("posterInfoList") != null) {
            try {
                // If the extra is not an ArrayList the cast throws, the exception is caught, and
                // batch mode stays off.
                posterInfoList = (ArrayList<PosterInfo>) intent.getExtras().get("posterInfoList");
                if (posterInfoList != null && posterInfoList.size() > 0) {
                    posterInfo = posterInfoList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        templateType = (PosterTemplateType) intent.getSerializableExtra("type");
        images = intent.getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        qrCodeUrl = intent.getStringExtra("qrCode");

        if (qrCodeUrl == null) {
            qrCodeUrl = "";
        }

        if (posterInfo == null) {
            if (intent.hasExtra("posterInfo") && intent.getSerializableExtra("posterInfo") != null) {
                posterInfo = (PosterInfo) intent.getSerializableExtra("posterInfo");
            } else {
                // With no poster data the activity finishes and skips view setup; onCreate still
                // registers the receiver afterwards.
                finish();
                return;
            }
        }

        if (posterInfoList != null && posterInfoList.size() > 0) {
            rel_single.setVisibility(View.GONE);
            rel_batch.setVisibility(View.VISIBLE);
            checkPoint();
            switch (templateType) {
                case TYPE_POSTER1:
                    // Each page gets its own poster and that poster's qrCodeUrl, unlike the qrCode
                    // extra used in single mode.
                    items = new ArrayList<>();
                    LayoutInflater from = LayoutInflater.from(this);
                    for (int i = 0; i < posterInfoList.size(); i++) {
                        View v = from.inflate(R.layout.layout_poster_batch_template1, null, false);
                        PosterCreatorView1 pcv1 = v.findViewById(R.id.pcv1);
                        pcv1.setPosterInfo(posterInfoList.get(i));
                        pcv1.setQrCodeUrl(posterInfoList.get(i).qrCodeUrl);
                        items.add(v);
                    }
                    // Scaling and the adapter wait for handler case 3, which runs once the pager
                    // has a size.
                    handler.sendEmptyMessageDelayed(3, 100);
                    break;
                case TYPE_POSTER2:
                    break;
            }
        } else {
            rel_single.setVisibility(View.VISIBLE);
            rel_batch.setVisibility(View.GONE);

            // Both templates get the poster data whichever one is shown; only pcv2 gets the drag
            // images and touch enabled.
            pcv1.setPosterInfo(posterInfo);

            pcv2.setDragImages(images);
            pcv2.setTouchEnable(true);
            pcv2.setPosterInfo(posterInfo);

            switch (templateType) {
                case TYPE_POSTER1:
                    tv_hint.setVisibility(View.GONE);
                    scrollView1.setVisibility(View.VISIBLE);
                    scrollView2.setVisibility(View.GONE);
                    // Case 0 fits pcv1 into scrollView1 once both have been laid out.
                    handler.sendEmptyMessage(0);

                    break;
                case TYPE_POSTER2:
                    scrollView1.setVisibility(View.GONE);
                    scrollView2.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(2);
                    break;
            }
            //关闭过度滚动效果
            scrollView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollView2.setOverScrollMode(View.OVER_SCROLL_NEVER);

            //二维码
            pcv1.setQrCodeUrl(qrCodeUrl);
            pcv2.setQrCodeUrl(qrCodeUrl);
        }
    }
}
