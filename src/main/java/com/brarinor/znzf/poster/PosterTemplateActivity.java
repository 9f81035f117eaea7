/*
 * Lets the user choose one of two poster templates for one property listing or a batch of
 * listings, shows a scaled, non-interactive preview of each, and moves on to the next screen.
 * onCreate reads the PosterInfo extras, picks the template and starts a QR-code fetch that does
 * not navigate; the next button calls toNext, which first makes sure qrCodeUrl is set. A single
 * listing goes to SelectCodePicActivity. For a batch on TYPE_POSTER1, handler2 centres pcv1's map
 * on each listing in turn, and the map render callback saves a snapshot file per listing before
 * batchNext opens PosterPreviewActivity. position, initMapFinish, delMapFinish, requestToNext and
 * tryCount are shared by those callbacks, and an ACTION_POSTER_CLOSE broadcast finishes the
 * activity.
 */
package com.brarinor.znzf.poster;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SelectCodePicActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PosterTemplateActivity extends Activity implements View.OnClickListener {
    /**
     * Broadcast action that PosterReceiver listens for; any broadcast with this action finishes
     * the activity.
     */
    public  static final String ACTION_POSTER_CLOSE = "com.brarinor.znzf.action.poster_close";
    private Context context;
    /**
     * Overwritten in onCreate with TYPE_POSTER1 or TYPE_POSTER2, so checkTemplate never sees this
     * default value.
     */
    private PosterTemplateType templateType = PosterTemplateType.TYPE_POSTER;
    /**
     * The rel_template views are the clickable template tiles; the matching view_template views
     * are markers that checkTemplate shows only for the selected tile.
     */
    private View rel_template1;
    private View rel_template2;
    private View view_template1;
    private View view_template2;
    private ScrollView scrollView1;
    private ScrollView scrollView2;

    /**
     * Copied from posterInfo in onCreate; qrCode uses them as the single-listing values when
     * posterInfoList is empty.
     */
    private String propertyType;
    private String propertyId;
    private String houseInfoId;
    private String propertyStatus;

    private TextView tv_next;
    private PosterCreatorView1 pcv1;
    private PosterCreatorView2 pcv2;

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private PosterReceiver mPosterReceiver;

    /**
     * Registers the close receiver dynamically for ACTION_POSTER_CLOSE; the priority only matters
     * for ordered broadcasts.
     */
    public void registerPosterReceiver() {
        mPosterReceiver = new PosterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(PosterTemplateActivity.ACTION_POSTER_CLOSE);
        registerReceiver(mPosterReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (mPosterReceiver != null) {
            unregisterReceiver(mPosterReceiver);
        }
        // Drops pending map steps and their 5-second timeouts so none of them touches the map view
        // after it is destroyed.
        handler2.removeCallbacksAndMessages(null);

        // The map view inside pcv1 needs its own onDestroy call to release its resources.
        if(pcv1 != null && pcv1.getBmapView() != null){
            pcv1.getBmapView().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * posterInfo is the first list entry in batch mode or the single "posterInfo" extra;
     * posterInfoList is non-empty only in batch mode.
     */
    private PosterInfo posterInfo;
    private ArrayList<PosterInfo> posterInfoList;
    /**
     * progressDialog shows batch snapshot progress; tipTextView is its label, assigned by
     * reateLoadingDialogs and updated after each snapshot.
     */
    private Dialog progressDialog;
    private TextView tipTextView;
    /**
     * Passed to SelectCodePicActivity as "maxCount".
     */
    private int maxCount = 4;

    /**
     * Gson target for the QR-code response; data.get(i) is matched to posterInfoList.get(i) by
     * index, and only a result of "10000" with non-empty data is accepted.
     */
    private class QrCodeResult{
        public List<String> data;
        public String result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_template);
        context = PosterTemplateActivity.this;
        // Registered before any early finish() below, so onDestroy always has a receiver to
        // unregister.
        registerPosterReceiver();
        internetUtils = new InternetUtils(this);
        findViewById(R.id.title_bar_leftback).setOnClickListener(this);
        rel_template1 = findViewById(R.id.rel_template1);
        rel_template1.setOnClickListener(this);
        rel_template2 = findViewById(R.id.rel_template2);
        rel_template2.setOnClickListener(this);
        view_template1 = findViewById(R.id.view_template1);
        view_template2 = findViewById(R.id.view_template2);

        scrollView1 = (ScrollView)findViewById(R.id.scrollView1);
        // Returning true consumes every touch, so the preview cannot be scrolled.
        scrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件，预览不可滑动
                return true;
            }
        });
        scrollView2 = (ScrollView)findViewById(R.id.scrollView2);
        scrollView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件，预览不可滑动
                return true;
            }
        });

        tv_next = (TextView)findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        Intent intent = getIntent();

        // The list extra takes priority; a failed cast is caught and the code falls back to the
        // single "posterInfo" extra.
        if (intent.hasExtra("posterInfoList") && intent.getExtras().get("posterInfoList") != null) {
            try {
                posterInfoList = (ArrayList<PosterInfo>) intent.getExtras().get("posterInfoList");
                if (posterInfoList != null && posterInfoList.size() > 0) {
                    posterInfo = posterInfoList.get(0);
                    // In batch mode the next button leads to the generated preview instead of
                    // code-picture selection.
                    tv_next.setText("生成预览");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without either extra there is nothing to show, so the activity closes and the return
        // skips the rest of setup.
        if (posterInfo == null) {
            if (intent.hasExtra("posterInfo") && intent.getSerializableExtra("posterInfo") != null) {
                posterInfo = (PosterInfo) intent.getSerializableExtra("posterInfo");
            }else {
                finish();
                return;
            }
        }

        // propertyType and propertyId are required because qrCode builds its request from them,
        // and propertyType.equals would throw on null.
        if (posterInfo.propertyType == null || posterInfo.propertyType.equals("") || posterInfo.propertyId == null || posterInfo.propertyId.equals("")) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        propertyId = posterInfo.propertyId;
        houseInfoId = posterInfo.houseInfoId;
        propertyStatus = posterInfo.propertyStatus;
        propertyType = posterInfo.propertyType;

        // Four empty placeholder slots for template 2's drag images; pcv2 has touch disabled
        // because it is only a preview.
        List<String> dragImages = new ArrayList<>();
        dragImages.add("");
        dragImages.add("");
        dragImages.add("");
        dragImages.add("");
        pcv1 = (PosterCreatorView1)findViewById(R.id.pcv1);
        pcv1.setPosterInfo(posterInfo);
        pcv1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件，预览不可操作
                return true;
            }
        });
        pcv2 = (PosterCreatorView2)findViewById(R.id.pcv2);
        pcv2.setDragImages(dragImages);
        pcv2.setTouchEnable(false);
        pcv2.setPosterInfo(posterInfo);
        pcv2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件，预览不可操作
                return true;
            }
        });

        // Batch mode offers only template 1 and single mode only template 2; the other tile is
        // hidden, so the user cannot switch.
        if(posterInfoList != null && posterInfoList.size() > 0){
            rel_template1.setVisibility(View.VISIBLE);
            rel_template2.setVisibility(View.GONE);
            templateType = PosterTemplateType.TYPE_POSTER1;
        }else{
            rel_template2.setVisibility(View.VISIBLE);
            rel_template1.setVisibility(View.GONE);
            templateType = PosterTemplateType.TYPE_POSTER2;
        }
        // Applies the selection and queues the scale-to-fit message in handler.
        checkTemplate();
        scrollView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Fetches the QR code early without navigating, so the next press can usually proceed at
        // once.
        qrCode(false);

        // The first render only marks the map as ready and resumes a pending toNext. Later
        // renders, until delMapFinish is set, each take a snapshot for the listing at position.
        pcv1.getBmapView().getMap().setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
            @Override
            public void onMapRenderFinished() {
                if (!initMapFinish) {
                    initMapFinish = true;

                    if (requestToNext) {
                        toNext();
                    }
                    return;
                }

                // Once every listing has a snapshot, further renders are ignored.
                if (delMapFinish) {
                    return;
                }

                pcv1.getBmapView().getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        if (bitmap != null) {
                            // Timestamp plus position keeps file names unique across runs; files
                            // go to the poster_tmp folder in the app's internal files directory.
                            String FilePath = "map_tmp_" + System.currentTimeMillis() + position + ".png"; //图片名字
                            File directory = new File(getFilesDir().getAbsolutePath() + "/poster_tmp");
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            File sourceFile = new File(directory, FilePath);
                            try {
                                FileOutputStream fos = new FileOutputStream(sourceFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//保存图片
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Only the first listing's map picture is drawn in the pcv1
                                // preview.
                                if (position == 0) {
                                    pcv1.setMapPicture(sourceFile.getAbsolutePath());
                                }

                                // Records the snapshot path on the listing so
                                // PosterPreviewActivity receives it inside posterInfoList.
                                if (position < posterInfoList.size()) {
                                    posterInfoList.get(position).mapPicPath = sourceFile.getAbsolutePath();
                                }

                                // With 3 listings: after the snapshot for position 0, position
                                // becomes 1, the label reads "(2/3)" and handler2 moves the map to
                                // listing 1. After the snapshot for position 2, position is 3,
                                // equal to the size, so the else branch finishes the batch.
                                position++;

                                if (position < posterInfoList.size()) {
                                    if (tipTextView != null) {
                                        tipTextView.setText("生成预览中(" + (position + 1) + "/" + posterInfoList.size() + ")");
                                    }
                                    // Moves the map to the next listing; its render triggers the
                                    // next snapshot.
                                    handler2.sendEmptyMessage(1);
                                } else {
                                    // A later toNext now calls batchNext directly instead of
                                    // taking the snapshots again.
                                    delMapFinish = true;

                                    if (tipTextView != null) {
                                        tipTextView.setText("生成预览中(" + (position + 1) + "/" + posterInfoList.size() + ")");
                                    }

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        // hide keeps the dialog object, so toNext can show it
                                        // again.
                                        progressDialog.hide();
                                    }

                                    batchNext();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.i("没有获取到");
                        }
                    }
                });
            }
        });
    }

    /**
     * Hands the chosen template, the first QR URL, the first listing and the full list (with
     * mapPicPath and qrCodeUrl filled in) to the preview screen.
     */
    private void batchNext() {

        Intent in = new Intent(PosterTemplateActivity.this, PosterPreviewActivity.class);
        in.putExtra("type", templateType);
        in.putExtra("qrCode", qrCodeUrl);
        in.putExtra("posterInfo", posterInfo);
        in.putExtra("posterInfoList", posterInfoList);
        startActivity(in);
    }

    /**
     * Set when next is pressed before the map's first render; the render callback then calls
     * toNext itself.
     */
    private boolean requestToNext = false;

    /**
     * Navigation needs qrCodeUrl, so without it the code fetches with toNext true and success
     * re-enters here. A single listing goes to SelectCodePicActivity. A batch acts only on
     * TYPE_POSTER1: it waits for the first map render, reuses finished snapshots, or starts
     * capturing from position 0.
     */
    private void toNext(){
        if (qrCodeUrl != null) {

            if (posterInfoList == null || posterInfoList.size() <= 0) {
                Intent in;

                in = new Intent(PosterTemplateActivity.this, SelectCodePicActivity.class);
                in.putExtra("type", templateType);
                in.putExtra("qrCode", qrCodeUrl);
                in.putExtra("posterInfo", posterInfo);
                in.putExtra("estateId", posterInfo.estateId);
                in.putExtra("propertyId", posterInfo.propertyId);
                in.putExtra("houseInfoId", posterInfo.houseInfoId);
                in.putExtra("propertyType", posterInfo.propertyType);
                in.putExtra("maxCount", maxCount);
                startActivity(in);
            } else {

                if (templateType == PosterTemplateType.TYPE_POSTER1) {
                    if (!initMapFinish) {
                        // Calls setMapStatus on pcv1 and records the request; the first render
                        // callback resumes it.
                        pcv1.setMapStatus();
                        requestToNext = true;
                        return;
                    }
                    if (delMapFinish) {
                        batchNext();
                    } else {
                        position = 0;
                        // Reuses a dialog that is already showing; otherwise builds one labelled
                        // "(1/N)", which also reassigns tipTextView.
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = reateLoadingDialogs(context, "生成预览中(" + (position + 1) + "/" + posterInfoList.size() + ")");
                        }
                        progressDialog.show();
                        // Removes any queued step first, so capturing restarts once from position
                        // 0.
                        handler2.removeMessages(1);
                        Message msg = new Message();
                        msg.what = 1;
                        handler2.sendMessage(msg);
                    }
                }
            }
        } else {
            qrCode(true);
        }
    }

    /**
     * Builds a loading dialog with a spinning image and the given text. As a side effect it stores
     * the label in tipTextView so the snapshot callback can update the progress text; touches
     * outside do not dismiss it.
     */
    public Dialog reateLoadingDialogs(Context context, String tip) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView proImageView = (ImageView) v.findViewById(R.id.iv_loading);
        tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        proImageView.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(tip);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.lode_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    @Override
    public void onClick(View v) {
        // Tile clicks change the template and refresh the preview, back closes the activity, and
        // next runs toNext.
        switch (v.getId()){
            case R.id.rel_template1:
                templateType = PosterTemplateType.TYPE_POSTER1;
                checkTemplate();
                break;
            case R.id.rel_template2:
                templateType = PosterTemplateType.TYPE_POSTER2;
                checkTemplate();
                break;
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.tv_next:
                toNext();
                break;
        }

    }

    /**
     * Shows the scroll view and highlight for the current templateType and queues handler message
     * 1 or 2 to scale that preview.
     */
    private void checkTemplate(){
        switch (templateType){
            case TYPE_POSTER1:
                templateType = PosterTemplateType.TYPE_POSTER1;
                scrollView1.setVisibility(View.VISIBLE);
                scrollView2.setVisibility(View.GONE);
                rel_template2.setBackgroundResource(R.drawable.round_poster_template_un_selected);
                rel_template1.setBackgroundResource(R.drawable.round_poster_template_selected);
                view_template1.setVisibility(View.VISIBLE);
                view_template2.setVisibility(View.GONE);
                handler.sendEmptyMessage(1);
                break;
            case TYPE_POSTER2:
                templateType = PosterTemplateType.TYPE_POSTER2;
                scrollView1.setVisibility(View.GONE);
                scrollView2.setVisibility(View.VISIBLE);
                rel_template1.setBackgroundResource(R.drawable.round_poster_template_un_selected);
                rel_template2.setBackgroundResource(R.drawable.round_poster_template_selected);
                view_template1.setVisibility(View.GONE);
                view_template2.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(2);
                break;
        }
    }

    /**
     * Scales a preview to fit its scroll view. Message 1 handles pcv1 and message 2 handles pcv2,
     * polling every 100 ms until layout gives non-zero heights. With no scaling, the height ratio
     * uses the space left after twice the elevation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if(scrollView1.getHeight() == 0 || pcv1.getHeight() == 0){
                        sendEmptyMessageDelayed(1,100);
                        return;
                    }
                    float targetZ = 0;
                    if (Build.VERSION.SDK_INT >= 21) {
                        targetZ = pcv1.getTranslationZ();
                    }

                    // Example: scroll view 1000 px, poster 1600 px, elevation 0 gives a ratio of
                    // 0.625. That is not above 1, so the poster is scaled; with 20 dp = 60 px the
                    // scale is (1000 - 60) / 1600 = 0.5875 on both axes. A ratio of exactly 1 also
                    // scales.
                    float originHeight = Math.max(0, scrollView1.getHeight() - 2 * targetZ) * 1f / pcv1.getHeight();
                    if (originHeight > 1) {
                        pcv1.setVisibility(View.VISIBLE);
                    } else {
                        pcv1.setScaleX(Math.max(0, scrollView1.getHeight() - DensityUtil.dip2px(PosterTemplateActivity.this, 20)) * 1f / pcv1.getHeight());
                        pcv1.setScaleY(Math.max(0, scrollView1.getHeight() - DensityUtil.dip2px(PosterTemplateActivity.this, 20)) * 1f / pcv1.getHeight());
                        pcv1.setVisibility(View.VISIBLE);
                    }
                    // Clears duplicate retries queued by earlier polls.
                    removeMessages(1);
                    break;
                case 2:
                    if(scrollView2.getHeight() == 0 || pcv2.getHeight() == 0){
                        sendEmptyMessageDelayed(2,100);
                        return;
                    }
                    float targetZ2 = 0;
                    if (Build.VERSION.SDK_INT >= 21) {
                        targetZ2 = pcv2.getTranslationZ();
                    }
                    float originHeight2 = Math.max(0, scrollView2.getHeight() - 2 * targetZ2) * 1f / pcv2.getHeight();
                    if(originHeight2 > 1){
                        pcv2.setVisibility(View.VISIBLE);
                    }else {
                        pcv2.setScaleX(Math.max(0, scrollView2.getHeight() - DensityUtil.dip2px(PosterTemplateActivity.this, 20)) * 1f / pcv2.getHeight());
                        pcv2.setScaleY(Math.max(0, scrollView2.getHeight() - DensityUtil.dip2px(PosterTemplateActivity.this, 20)) * 1f / pcv2.getHeight());
                        pcv2.setVisibility(View.VISIBLE);
                    }
                    removeMessages(2);
                    break;
            }
        }
    };

    /**
     * tryCount counts handler2 timeouts for the current listing. delMapFinish becomes true once
     * every listing has a snapshot. initMapFinish becomes true at the map's first render.
     */
    private int tryCount = 0;
    private boolean delMapFinish = false;
    private boolean initMapFinish = false;

    /**
     * Message 1 adds a marker for the listing at position, animates the map there at zoom 16, and
     * arms message 2 as a 5-second timeout. Message 2 increments tryCount, clears the queue and
     * reissues message 1.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    handler2.removeMessages(2);
                    // Guards against a step after the last listing: position is clamped to the
                    // last index and no map move is made.
                    if (position >= posterInfoList.size()) {
                        position = posterInfoList.size() - 1;
                        return;
                    }
                    PosterInfo posterInfo = posterInfoList.get(position);
                    final LatLng targetLatLng;
                    // On a retry the target is offset by 0.00001 in both latitude and longitude,
                    // so the request differs from the previous attempt; tryCount is then reset,
                    // and the next retry uses the exact point again.
                    if (tryCount >= 1) {
                        targetLatLng = new LatLng(posterInfo.lat + 0.00001f, posterInfo.lng + 0.00001f);
                        tryCount = 0;
                    } else {
                        targetLatLng = new LatLng(posterInfo.lat, posterInfo.lng);
                    }

                    pcv1.addMark(targetLatLng, posterInfo.name);

                    MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(targetLatLng).zoom(16).build());
                    pcv1.getBmapView().getMap().animateMapStatus(statusUpdate);
                    // Cancelled by the next message 1; it fires only if no snapshot advanced
                    // position in time.
                    handler2.sendEmptyMessageDelayed(2, 5 * 1000);
                    break;
                case 2:
                    tryCount++;
                    removeCallbacksAndMessages(null);
                    sendEmptyMessage(1);
                    break;
            }
        }
    };

    /**
     * Index of the listing being captured, shared by handler2 and the snapshot callback; toNext
     * resets it to 0.
     */
    private int position;

    private InternetUtils internetUtils;
    private Dialog dialog;
    /**
     * First URL from the server; null until a successful fetch, and toNext refuses to navigate
     * while it is null.
     */
    private String qrCodeUrl;

    /**
     * Builds a GET URL with propertyType, then comma-joined values from posterInfoList in list
     * order, or the single-listing fields when the list is empty. Example: two listings with
     * propertyId 7 and 9 and statuses A and B add "&propertyId=7,9&status=A,B". On success it
     * stores the QR URLs and, if toNext is true, continues navigation.
     */
    private void qrCode(final boolean toNext) {
        String type;
        // Any type other than "NEW" is sent as "SECOND".
        if (propertyType.equals("NEW")) {
            type = "NEW";
        } else {
            type = "SECOND";
        }
        String u = IP.qrCode + "propertyType=" + type;
        if (type.equals("NEW")) {

            String ss = "";
            if (posterInfoList != null && posterInfoList.size() > 0) {
                for (int i = 0; i < posterInfoList.size(); i++) {
                    if (i != 0) {
                        ss = ss + ",";
                    }
                    ss = ss + posterInfoList.get(i).houseInfoId;
                }
            }

            if (!ss.equals("")) {
                u = u + "&houseInfoId=" + ss;
            } else {
                u = u + "&houseInfoId=" + houseInfoId;
            }

        } else if (type.equals("SECOND")) {
        }

        // houseInfoId is sent only for NEW; propertyId and status are sent for both types.
        String ss = "";
        if (posterInfoList != null && posterInfoList.size() > 0) {
            for (int i = 0; i < posterInfoList.size(); i++) {
                if (i != 0) {
                    ss = ss + ",";
                }
                ss = ss + posterInfoList.get(i).propertyId;
            }
        }

        if (!ss.equals("")) {
            u = u + "&propertyId=" + ss;
        } else {
            u = u + "&propertyId=" + propertyId;
        }

        ss = "";
        if (posterInfoList != null && posterInfoList.size() > 0) {
            for (int i = 0; i < posterInfoList.size(); i++) {
                if (i != 0) {
                    ss = ss + ",";
                }
                ss = ss + posterInfoList.get(i).propertyStatus;
            }
        }

        if (!ss.equals("")) {
            u = u + "&status=" + ss;
        } else {
            u = u + "&status=" + propertyStatus;
        }

        u = WebViewActivity.urlparam(context, u);
        LogUtils.i("url="+u);
        if (internetUtils.getNetConnect()){
            // The progress dialog is created once and reused across calls.
            if (dialog == null){
                dialog = new ProgressDialog().reateLoadingDialog(context);
            }
            if(!dialog.isShowing()){
                dialog.show();
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, u, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("获取二维码信息失败!");
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dialog.dismiss();
                    try {
                        QrCodeResult qrCodeResult = new Gson().fromJson(responseInfo.result, QrCodeResult.class);
                        // A null result field throws here and is handled by the catch below like
                        // any other failure.
                        if (qrCodeResult.result.equals("10000") && qrCodeResult.data != null && qrCodeResult.data.size() > 0) {

                            // URLs are assigned to listings by index; extra URLs are ignored, and
                            // listings without a matching URL keep their previous value.
                            if (posterInfoList != null && posterInfoList.size() > 0) {
                                for (int i = 0; i < posterInfoList.size(); i++) {
                                    if (i < qrCodeResult.data.size()) {
                                        posterInfoList.get(i).qrCodeUrl = qrCodeResult.data.get(i);
                                    }
                                }
                            }

                            // The first URL is the one shown on both previews and passed to the
                            // next screen.
                            qrCodeUrl = qrCodeResult.data.get(0);
                            pcv1.setQrCodeUrl(qrCodeUrl);
                            pcv2.setQrCodeUrl(qrCodeUrl);

                            // True only when called from toNext, so the prefetch in onCreate never
                            // navigates.
                            if (toNext) {

                                toNext();
                            }
                        }else {
                            ToastUtils.showShort("获取二维码信息失败!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("获取二维码信息失败!");
                    }
                }
            });
        }else {
            // No request is made without a network, so qrCodeUrl stays null.
            ToastUtils.showShort("请检查网络！");
        }
    }


    /**
     * Finishes the activity when a broadcast with ACTION_POSTER_CLOSE arrives.
     */
    private class PosterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(PosterTemplateActivity.ACTION_POSTER_CLOSE)){
                finish();
            }

        }
    }

}
