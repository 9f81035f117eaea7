/*
 * Shows the poster images produced earlier and lets the user share them, copy the share text, or
 * go on to pick more pictures. onCreate reads a "paths" list (batch) or a single "path" plus a
 * serialized PosterInfo from the launch intent, then switches the layout between a batch view and
 * a single-image view. In batch mode a horizontal thumbnail strip, a ViewPager and a draggable dot
 * indicator are kept in step through the shared fields itemWidth, scrollPoint and the indicator's
 * left margin. itemWidth stays zero until a delayed Handler has measured the strip and built its
 * items. Exiting goes through a confirmation dialog that returns result code 100, and a child
 * started with request 100 that answers 100 also closes this screen.
 */
package com.brarinor.znzf.poster;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SelectCodePicActivity;
import com.brarinor.znzf.poster.adapter.BatchResultAdapter1;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosterCreateResultActivity extends Activity implements View.OnClickListener {

    private ImageView img_result;
    /**
     * Image shown in single mode and sent by the single-share and "more pic" actions; in batch
     * mode it holds the first entry of paths.
     */
    private String path;

    private View ll_bottom_copy;
    private TextView tv_copy_content;
    /**
     * Taken from posterInfo.posterShareContent, and only in single mode; the copy button puts it
     * on the clipboard.
     */
    private String shareContent;

    private View rel_batch;

    /**
     * Batch image paths from the "paths" extra; null or empty selects single mode.
     */
    private List<String> paths;
    private PosterInfo posterInfo;

    private TextView tv_batch_count;
    private RoundRelativeLayout rel_img_result;
    private View ll_share_batch;
    private View ll_share_single;
    private ViewPager viewpager_batch;
    private View view_select_point;
    /**
     * X of the touch-down inside the indicator; each move adds event.getX() - preX to the
     * indicator's left margin.
     */
    private float preX;
    private View rel_point;
    private PosterHorizontalScrollView scrollView_batch;
    private LinearLayout ll_scrollView_batch_root;
    /**
     * One thumbnail's width plus its left and right margins, in px; zero until the strip is built,
     * and onScroll ignores events while it is zero.
     */
    private int itemWidth = 0;
    /**
     * Width of the spacer placed before the first and after the last thumbnail, so that either end
     * item can sit centred on screen.
     */
    private int emptyViewWidth;
    private LinearLayout ll_point;
    /**
     * True while the user drags the indicator, so the strip's scroll callbacks do not move the
     * indicator back during the drag.
     */
    private boolean scrollPoint = false;

    /**
     * Binds the views and wires all listeners; the listeners read paths and itemWidth only when
     * they fire, so they may be set before onCreate has read the intent.
     */
    private void initView() {
        this.findViewById(R.id.tv_copy).setOnClickListener(this);

        ll_bottom_copy = findViewById(R.id.ll_bottom_copy);
        tv_copy_content = (TextView) findViewById(R.id.tv_copy_content);

        scrollView_batch = (PosterHorizontalScrollView) findViewById(R.id.scrollView_batch);
        ll_scrollView_batch_root = (LinearLayout) findViewById(R.id.ll_scrollView_batch_root);
        img_result = (ImageView) findViewById(R.id.img_result);
        rel_batch = findViewById(R.id.rel_batch);
        tv_batch_count = (TextView) findViewById(R.id.tv_batch_count);
        view_select_point = findViewById(R.id.view_select_point);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        rel_point = findViewById(R.id.rel_point);
        rel_img_result = (RoundRelativeLayout) findViewById(R.id.rel_img_result);
        ll_share_batch = findViewById(R.id.ll_share_batch);
        ll_share_single = findViewById(R.id.ll_share_single);
        viewpager_batch = (ViewPager) findViewById(R.id.viewpager_batch);
        viewpager_batch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams leftMarginLp = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
                // The indicator moves 15dp per page, clamped to the track, which is [0, rel_point
                // width - indicator width]; for example position 1 with offset 0.5 gives 1.5 *
                // 15dp. The 15dp step equals one 5dp dot plus one 10dp gap from checkPoint.
                leftMarginLp.leftMargin = Math.min(rel_point.getWidth() - view_select_point.getWidth(), Math.max(0, (int) ((position + positionOffset) * DensityUtil.dip2px(PosterCreateResultActivity.this, 15))));
                view_select_point.setLayoutParams(leftMarginLp);
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first of four pages reads "1/4".
                tv_batch_count.setText((position + 1) + "/" + paths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.title_bar_leftback).setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_leftback).setOnClickListener(this);

        findViewById(R.id.ll_bottom_exit).setOnClickListener(this);
        findViewById(R.id.ll_bottom_more_pic).setOnClickListener(this);
        findViewById(R.id.ll_bottom_share_friend).setOnClickListener(this);
        findViewById(R.id.ll_bottom_share_friend_com).setOnClickListener(this);
        findViewById(R.id.ll_bottom_exit_batch).setOnClickListener(this);
        findViewById(R.id.ll_bottom_share_friend_batch).setOnClickListener(this);
        findViewById(R.id.ll_bottom_share_friend_com_batch).setOnClickListener(this);
        scrollView_batch.setOnScrollListener(new PosterHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScroll(View scrollView, int l, int t, int oldl, int oldt) {
                // Skips the update while the strip is not yet built, which also avoids dividing by
                // zero, or while the user is dragging the indicator.
                if (itemWidth == 0 || scrollPoint) return;
                // Because the leading spacer centres item 0 at scroll 0, item i is centred at l =
                // i * itemWidth; with itemWidth 300, l = 150 gives index 0 and l = 299 gives index
                // 1.
                int index = (l + 1) / itemWidth;
                int ysy = l % itemWidth;
                int curWidth = itemWidth;

                RelativeLayout.LayoutParams leftMarginLp = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
                // Unlike the page listener, this snaps the indicator to whole dots: index * 15dp,
                // clamped to the track.
                leftMarginLp.leftMargin = Math.min(rel_point.getWidth() - view_select_point.getWidth(), Math.max(0, index * DensityUtil.dip2px(PosterCreateResultActivity.this, 15)));
                view_select_point.setLayoutParams(leftMarginLp);

                tv_batch_count.setText((index + 1) + "/" + paths.size());
            }
        });
        // Dragging the indicator scrolls the strip; returning true makes the indicator consume the
        // whole gesture.
        view_select_point.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Set before any move, so onScroll leaves the indicator to the finger for
                        // the rest of the gesture.
                        scrollPoint = true;
                        preX = event.getX();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        scrollPoint = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams leftMarginLp = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();

                        leftMarginLp.leftMargin = (int) (leftMarginLp.leftMargin + (event.getX() - preX));
                        // Clamps the margin to [0, track width - indicator width], the same range
                        // the scroll and page listeners use.
                        if (leftMarginLp.leftMargin < 0) {
                            leftMarginLp.leftMargin = 0;
                        }
                        if (leftMarginLp.leftMargin > (rel_point.getWidth() - view_select_point.getWidth())) {
                            leftMarginLp.leftMargin = rel_point.getWidth() - view_select_point.getWidth();
                        }
                        view_select_point.setLayoutParams(leftMarginLp);

                        // With one image there is no range to map, and pointXUnit would divide by
                        // zero.
                        if (paths.size() > 1) {
                            // Map the indicator position to a (fractional) item index and scroll the strip to it
                            float pointXUnit = (rel_point.getWidth() - view_select_point.getWidth()) * 1.0f / (paths.size() - 1);
                            // Example: track range 60px and 5 images give pointXUnit 15px; margin
                            // 37 gives curIndex 2 and n = 7/15 ≈ 0.47, so the strip scrolls to
                            // 2.47 * itemWidth.
                            int curIndex = (int) (leftMarginLp.leftMargin * 1.0f / pointXUnit);
                            float n = (leftMarginLp.leftMargin % pointXUnit) * 1.0f / pointXUnit;
                            tv_batch_count.setText((curIndex + 1) + "/" + paths.size());
                            scrollView_batch.smoothScrollTo((int) ((curIndex + n) * itemWidth), 0);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds the dot row with one 5dp x 5dp gray dot per path and a blank 10dp x 3dp spacer
     * between dots, so dot starts lie 15dp apart. For 4 paths that is 4 dots and 3 spacers, 50dp
     * wide. It then resets the indicator to the left and the counter to "1/n"; it reads
     * paths.size(), so paths must be non-null.
     */
    private void checkPoint() {
        int size = paths.size();
        ll_point.removeAllViews();

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(PosterCreateResultActivity.this, 5), DensityUtil.dip2px(PosterCreateResultActivity.this, 5));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(PosterCreateResultActivity.this, 10), DensityUtil.dip2px(PosterCreateResultActivity.this, 3));
        for (int i = 0; i < size; i++) {
            View point = new View(PosterCreateResultActivity.this);
            point.setBackgroundResource(R.drawable.round_poster_preview_point_gray);
            ll_point.addView(point, lp1);
            if (i != size - 1) {
                View point2 = new View(PosterCreateResultActivity.this);
                ll_point.addView(point2, lp2);
            }
        }
        RelativeLayout.LayoutParams leftMarginLp = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
        leftMarginLp.leftMargin = 0;
        view_select_point.setLayoutParams(leftMarginLp);
        tv_batch_count.setText("1/" + paths.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_create_result);
        initView();

        Intent intent = getIntent();
        // "paths" takes precedence, and its first entry also becomes path.
        if (intent.hasExtra("paths")) {
            paths = intent.getStringArrayListExtra("paths");
            if (paths != null && paths.size() > 0) {
                path = paths.get(0);
            }
        }
        // Falls back to the single "path" extra only when paths supplied nothing.
        if (path == null && intent.hasExtra("path")) {
            path = intent.getStringExtra("path");
        }
        if (intent.hasExtra("posterInfo")) {
            posterInfo = (PosterInfo) intent.getSerializableExtra("posterInfo");
        }

        // Batch mode: hides the single-image views and feeds every path to the pager adapter.
        if (paths != null && paths.size() > 0) {
            rel_batch.setVisibility(View.VISIBLE);
            rel_img_result.setVisibility(View.GONE);
            ll_share_single.setVisibility(View.GONE);
            ll_share_batch.setVisibility(View.VISIBLE);
            viewpager_batch.setAdapter(new BatchResultAdapter1(this, paths));

            // Poll until the scroll view has been laid out, then build the thumbnail strip
            new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Measures with the exact screen width, then retries every 10ms while the view
                    // still has no laid-out size; the first attempt runs 100ms after posting.
                    scrollView_batch.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(PosterCreateResultActivity.this), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (scrollView_batch.getWidth() <= 0 || scrollView_batch.getHeight() <= 0) {
                        sendEmptyMessageDelayed(0, 10);
                        return;
                    }
                    // Drops any pending retry so the strip is built only once.
                    removeCallbacksAndMessages(null);
                    LayoutInflater inflater = LayoutInflater.from(PosterCreateResultActivity.this);

                    // Decodes only the bounds of the first image; every thumbnail uses that
                    // image's aspect ratio.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(paths.get(0), options);
                    int iw = options.outWidth;
                    int ih = options.outHeight;
                    float margin = DensityUtil.dip2px(PosterCreateResultActivity.this, 6);
                    // Fits the image height into the strip height minus 6dp top and bottom
                    // margins. For example, a 200px strip with 18px margins gives 164 / ih; a
                    // 1080x1920 image then becomes a 92x164 item.
                    float scale = Math.max(0, scrollView_batch.getHeight() - 2 * margin) * 1.0f / ih;
                    LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams((int) (iw * scale), (int) (ih * scale));
                    itemLp.leftMargin = DensityUtil.dip2px(PosterCreateResultActivity.this, 6);
                    itemLp.topMargin = DensityUtil.dip2px(PosterCreateResultActivity.this, 6);
                    itemLp.rightMargin = DensityUtil.dip2px(PosterCreateResultActivity.this, 6);
                    itemLp.bottomMargin = DensityUtil.dip2px(PosterCreateResultActivity.this, 6);

                    // Continuing the example with 18px side margins: itemWidth = 92 + 18 + 18 =
                    // 128.
                    itemWidth = itemLp.width + itemLp.leftMargin + itemLp.rightMargin;
                    // On a 1080px screen: 540 - 46 - 18 = 476. Item 0's left edge then falls at
                    // 476 + 18 = 494 = 540 - 46, centred when the strip is unscrolled.
                    emptyViewWidth = (int) (1.0f * ScreenUtil.getScreenWidth(PosterCreateResultActivity.this) / 2.0f - itemLp.width * 1.0f / 2.0f - itemLp.leftMargin);

                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        View view = inflater.inflate(R.layout.layout_poster_batch_result1, null, false);
                        RoundRelativeLayout rel = (RoundRelativeLayout) view.findViewById(R.id.rel_img_result);
                        view.setBackgroundResource(R.drawable.round_gray_stroke_template);
                        rel.setShowRound(true);
                        // Uses the 6dp margin, in px, as the item's elevation.
                        rel.setTranslationZ(margin);

                        ImageView img = (ImageView) view.findViewById(R.id.img_result);

                        final ImageView target = img;
                        // The target is bound to img, but when loaded the drawable's current frame
                        // becomes the background of the whole inflated item, replacing the gray
                        // stroke background.
                        Glide.with(PosterCreateResultActivity.this).load(path).into(new ViewTarget<View, GlideDrawable>(target) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                view.setBackground(resource.getCurrent());
                            }
                        });
                        // Spacers go before the first item and after the last, so both ends can
                        // scroll to the centre.
                        if (i == 0) {
                            View emptyView = new View(PosterCreateResultActivity.this);
                            ll_scrollView_batch_root.addView(emptyView, new LinearLayout.LayoutParams(emptyViewWidth, 1));
                        }
                        ll_scrollView_batch_root.addView(view, itemLp);
                        if (i == paths.size() - 1) {
                            View emptyView = new View(PosterCreateResultActivity.this);
                            ll_scrollView_batch_root.addView(emptyView, new LinearLayout.LayoutParams(emptyViewWidth, 1));
                        }

                    }
                }
            }.sendEmptyMessageDelayed(0, 100);
            // Runs at once rather than in the handler, since the dots depend only on paths.size().
            checkPoint();
        } else {
            // Single mode with no image: shows a toast and closes; the return also skips the
            // broadcast and the temp-file cleanup below.
            if (path == null) {
                ToastUtils.showShort("数据异常");
                finish();
                return;
            }
            if (posterInfo != null) {
                shareContent = posterInfo.posterShareContent;
            }
            // The copy bar appears only when the share text has non-whitespace content.
            if (shareContent != null && !shareContent.trim().equals("")) {
                ll_bottom_copy.setVisibility(View.VISIBLE);
                tv_copy_content.setText(shareContent);
            } else {
                ll_bottom_copy.setVisibility(View.GONE);
                tv_copy_content.setText("");
            }
            rel_batch.setVisibility(View.GONE);
            rel_img_result.setVisibility(View.VISIBLE);
            RoundRelativeLayout rel_img_result2 = (RoundRelativeLayout) this.findViewById(R.id.rel_img_result2);
            rel_img_result2.setShowRound(true);
            ll_share_single.setVisibility(View.VISIBLE);
            ll_share_batch.setVisibility(View.GONE);
            Glide.with(this).load(path).into(img_result).getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                }
            });
        }
        // Sends the poster_close action in both modes, once the screen has its images.
        sendBroadcast(new Intent("com.brarinor.znzf.action.poster_close"));
        // Deletes only plain files directly under filesDir/poster_tmp; subdirectories and the
        // directory itself remain.
        File file = new File(getFilesDir().getAbsolutePath() + "/poster_tmp");
        if (file.exists() && file.isDirectory()) {
            File[] fs = file.listFiles();
            if (fs != null) {
                for (int i = 0; i < fs.length; i++) {
                    File f = fs[i];
                    if (f != null && f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * Confirmation dialog, 75% of the screen width wide and at least 23% of it tall (810 x 248
     * minimum on a 1080px screen). OK sets result 100 before finishing, so the caller can tell the
     * user confirmed the exit.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View contentLayout = View.inflate(this, R.layout.dialog_poster_exit, null);
        TextView cancel = (TextView) contentLayout.findViewById(R.id.dialog_cancel);
        TextView ok = (TextView) contentLayout.findViewById(R.id.dialog_ok);
        TextView dialogContent = (TextView) contentLayout.findViewById(R.id.dialog_content);
        TextView dialogTitle = (TextView) contentLayout.findViewById(R.id.dialog_title);
        dialogTitle.setText("确认退出？");
        dialogContent.setVisibility(View.GONE);
        dialog.setContentView(contentLayout);
        dialog.setCanceledOnTouchOutside(true);

        ok.setTextColor(Color.parseColor("#e82837"));

        contentLayout.setMinimumHeight((int) (ScreenUtil.getScreenWidth(PosterCreateResultActivity.this) * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(PosterCreateResultActivity.this) * 0.75f);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(100);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Request 100 is the SelectCodePicActivity launch; when it answers 100, this screen finishes
     * too, without setting a result of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always asks through the dialog.
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
            case R.id.ll_bottom_exit_batch:
            case R.id.ll_bottom_exit:
                showDialog();
                break;
            case R.id.ll_bottom_more_pic:
                // posterInfo may be missing from the launch intent, so its ids are required
                // before continuing.
                if (posterInfo == null) {
                    ToastUtils.showShort("数据异常");
                    return;
                }
                // Passes a one-element list holding the current single image.
                ArrayList<String> l = new ArrayList<>();
                l.add(path);
                Intent joinSecondIntent = new Intent(this, SelectCodePicActivity.class);
                joinSecondIntent.putExtra("estateId",posterInfo.estateId);
                joinSecondIntent.putExtra("propertyId",posterInfo.propertyId);
                joinSecondIntent.putExtra("houseInfoId",posterInfo.houseInfoId);
                joinSecondIntent.putExtra("propertyType",posterInfo.propertyType);
                joinSecondIntent.putExtra("posterImgList", l);
                startActivityForResult(joinSecondIntent, 100);
                break;
            case R.id.ll_bottom_share_friend:
                if (posterInfo == null) {
                    ToastUtils.showShort("数据异常");
                    return;
                }
                // The id sent is houseInfoId for new properties (PROPERTY_TYPE_NEW) and propertyId
                // for any other type.
                PosterShareUtils.getInstance().showShare(this, "friend", path, posterInfo.propertyType, posterInfo.propertyType.equals(PosterConstants.PROPERTY_TYPE_NEW) ? posterInfo.houseInfoId : posterInfo.propertyId);
                break;
            case R.id.ll_bottom_share_friend_com:
                if (posterInfo == null) {
                    ToastUtils.showShort("数据异常");
                    return;
                }
                PosterShareUtils.getInstance().showShare(this, "c", path, "", posterInfo.propertyType, posterInfo.propertyType.equals(PosterConstants.PROPERTY_TYPE_NEW) ? posterInfo.houseInfoId : posterInfo.propertyId);
                break;

            case R.id.ll_bottom_share_friend_batch:
                if (posterInfo == null) {
                    ToastUtils.showShort("数据异常");
                    return;
                }
                // Batch sharing passes the whole paths list instead of the single path.
                PosterShareUtils.getInstance().showShare(this, "friend", paths, posterInfo.propertyType, posterInfo.propertyType.equals(
                        PosterConstants.PROPERTY_TYPE_NEW) ? posterInfo.houseInfoId : posterInfo.propertyId);
                break;
            case R.id.ll_bottom_share_friend_com_batch:
                if (posterInfo == null) {
                    ToastUtils.showShort("数据异常");
                    return;
                }
                PosterShareUtils.getInstance().showShare(this, "c", paths, posterInfo.propertyType, posterInfo.propertyType.equals(
                        PosterConstants.PROPERTY_TYPE_NEW) ? posterInfo.houseInfoId : posterInfo.propertyId);
                break;
            case R.id.tv_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies shareContent, which only the single-mode branch of onCreate sets.
                clipboardManager.setText(shareContent);
                ToastUtils.showShort("已复制到粘贴板");
                break;
        }
    }
}
