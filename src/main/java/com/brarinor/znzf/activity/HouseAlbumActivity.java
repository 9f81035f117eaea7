/*
 * Shows a swipeable photo album grouped by category. setData flattens the intent's HouseAlbumInfo
 * groups into one PictureInfo list, tagging each picture with its group type, and builds a bottom
 * strip of category tabs. Swiping the pager updates the current category, the title counter and
 * the tab highlight, while tapping a tab jumps the pager to that category. Message 1000, posted
 * once data loads, selects the picture named by the "imgId" extra, or index pos. Picture taps
 * arrive as message 2 and toggle the bars. The category screen's returned image id also moves the
 * pager.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.HouseAlbumAdapter;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.HouseAlbumBitmapUtils;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.view.photo.PhotoViewAttacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图册切换页
 */

public class HouseAlbumActivity extends StatusBarActivity implements View.OnClickListener {
    private HouseAlbumCallBackInfo callBackInfo;
    private List<PictureInfo> pictureInfos;
    private Context context;
    private TextView tv_title;
    private TextView tv_bottom_name;
    private View ll_title;
    private HouseAlbumInfo houseAlbumInfo;
    private int screenWidth;
    private int screenHeight;
    private InternetUtils internetUtils;
    private HouseAlbumBitmapUtils albumBitmapUtils;
    private ViewPager viewpage_pic;
    private HouseAlbumAdapter houseAlbumAdapter;
    private TextView tv_houseinfo;
    private View ll_content;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout ll_type;
    private int height;
    /**
     * Index selected by setChecked when no "imgId" extra is present; advanced and wrapped after
     * each message 1000.
     */
    private int pos;
    private View error;
    private RelativeLayout rel_root;
    private Dialog loadingDialog;
    private HouseAlbumInfo.Data data;
    /**
     * Type name of the category being shown; compared with tab tags and with each picture's
     * typeName to sync tabs and pager.
     */
    private String currentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_album);
        initView();
    }

    private void initBottom() {
        LayoutInflater from = LayoutInflater.from(context);
        // Rebuilds from scratch, so calling it again does not duplicate tabs.
        ll_type.removeAllViews();
        List<HouseAlbumInfo.Data> datas = houseAlbumInfo.data;
        // One params object with width 0 and weight 1 is shared by all spacers, so free width is
        // split evenly around the tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 1);
        layoutParams.weight = 1.0f;
        for (int i = 0; i < datas.size(); i++) {
            String currentType = datas.get(i).type;
            int typeCount = (datas.get(i).dataList == null) ? 0 : datas.get(i).dataList.size();
            View view = new View(context);
            view.setLayoutParams(layoutParams);
            ll_type.addView(view);
            View inflate = from.inflate(R.layout.layout_album_type, null, false);
            TextView typeName = (TextView) inflate.findViewById(R.id.tv_name);
            View view_line = inflate.findViewById(R.id.view_line);
            if (currentType.equals(this.currentType)) {
                view_line.setVisibility(View.VISIBLE);
                typeName.setTextColor(Color.parseColor("#e82837"));
            } else {
                view_line.setVisibility(View.INVISIBLE);
                typeName.setTextColor(Color.parseColor("#ffffff"));
            }
            typeName.setText(currentType);
            ll_type.addView(inflate);
            // 测量文字高度，用于分隔线
            typeName.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            View view1 = new View(context);
            view1.setLayoutParams(layoutParams);
            ll_type.addView(view1);
            // The type string stored as tag is what the click handler and updateBottomState read
            // back.
            inflate.setTag(currentType);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    HouseAlbumActivity.this.currentType = tag;
                    //点击相当于左右滑动
                    updateViewPagerPos();
                }
            });
            // Separators go only between tabs, so with types A, B, C the strip holds spacer, A,
            // spacer, line, spacer, B, spacer, line, spacer, C, spacer: 11 children.
            if (datas.size() >= 2 && i != datas.size() - 1) {
                View viewLine = new View(context);
                viewLine.setBackgroundColor(Color.parseColor("#5e5e5e"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 1), typeName.getMeasuredHeight());
                viewLine.setLayoutParams(params);
                ll_type.addView(viewLine);
            }
        }
    }

    private void updateBottomState() {
        // 改变当前的显示
        for (int i = 0; i < ll_type.getChildCount(); i++) {
            View childAt = ll_type.getChildAt(i);
            // Spacers and separators are plain Views with no id, so only views whose id is ll_root
            // count as tabs, and the tab layout's root needs that id.
            if (childAt.getId() == R.id.ll_root) {
                View view_line = childAt.findViewById(R.id.view_line);
                TextView textView = (TextView) childAt.findViewById(R.id.tv_name);
                String tag = (String) childAt.getTag();
                if (tag.equals(currentType)) {
                    view_line.setVisibility(View.VISIBLE);
                    textView.setTextColor(Color.parseColor("#e82837"));
                } else {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    view_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void initView() {
        context = this;
        // Without a "data" extra the activity closes before any view is looked up.
        if (getIntent().getExtras() == null || getIntent().getExtras().get("data") == null) {
            finish();
            return;
        }
        callBackInfo = (HouseAlbumCallBackInfo) getIntent().getExtras().get("data");
        internetUtils = new InternetUtils(context);
        albumBitmapUtils = HouseAlbumBitmapUtils.getInstance(context);
        // The bitmap helper posts to this activity's handler, so it must be set before pictures
        // load.
        albumBitmapUtils.setHandler(handler);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        horizontalScrollView.setFillViewport(true);
        rel_root = (RelativeLayout) findViewById(R.id.rel_root);

        ll_title = findViewById(R.id.ll_title);
        findViewById(R.id.textView_back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.title_bar_centerTitle);
        tv_bottom_name = (TextView) findViewById(R.id.tv_bottom_name);
        tv_title.setText("");
        tv_bottom_name.setText("");
        findViewById(R.id.iv_album_all).setOnClickListener(this);
        ll_content = findViewById(R.id.ll_content);
        ll_content.setVisibility(View.INVISIBLE);
        error = findViewById(R.id.rel_error);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        tv_houseinfo = (TextView) findViewById(R.id.tv_houseinfo);
        tv_houseinfo.setText("");
        viewpage_pic = (ViewPager) findViewById(R.id.viewpage_pic);
        pictureInfos = new ArrayList<>();
        // The adapter holds the same pictureInfos list, so setData's clear and adds reach the
        // pager after notifyDataSetChanged.
        houseAlbumAdapter = new HouseAlbumAdapter(context, (ArrayList<PictureInfo>) pictureInfos, handler, screenWidth, height);
        viewpage_pic.setAdapter(houseAlbumAdapter);
        viewpage_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PictureInfo picInfo = houseAlbumAdapter.getPicInfo(position);
                // Clears the picture's hide flag once it is on screen.
                picInfo.hide = false;
                String typeName = picInfo.typeName;
                currentType = typeName;
                tv_title.setText(houseAlbumAdapter.getTitleByTypePos(position));
                tv_bottom_name.setText(picInfo.imageType);
                updateBottomState();
                // Passing false leaves the bars' visibility untouched; only a picture tap, via
                // message 2, toggles them.
                updateUiState(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setData();
    }

    private void setChecked() {
        LogUtils.i("imgId：：" + getIntent().getStringExtra(""));
        if (getIntent().getStringExtra("imgId") != null) {
            for (int i = 0; i < pictureInfos.size(); i++) {
                // The loop does not stop at a match, so if ids repeat the last matching picture is
                // selected.
                if (pictureInfos.get(i).id.equals(getIntent().getStringExtra("imgId"))) {
                    pos = i;
                    viewpage_pic.setCurrentItem(i);
                    String typeName = pictureInfos.get(i).typeName;
                    currentType = typeName;
                    updateBottomState();
                }
            }
        } else {
            // With no "imgId" extra the pager goes to pos, which starts at 0.
            viewpage_pic.setCurrentItem(pos);
        }
    }

    private void setData() {
        LogUtils.i("图册：：111");
        Serializable houseAlbum = getIntent().getSerializableExtra("houseAlbumInfo");
        if (houseAlbum == null) {
            finish();
            return;
        }
        houseAlbumInfo = (HouseAlbumInfo) houseAlbum;
        // Only result "10000" shows the content; any other result leaves ll_content invisible and
        // the pager empty.
        if (houseAlbumInfo.result.equals("10000")) {
            ll_content.setVisibility(View.VISIBLE);
            pictureInfos.clear();
            if (houseAlbumInfo.data != null) {
                for (int i = 0; i < houseAlbumInfo.data.size(); i++) {
                    data = houseAlbumInfo.data.get(i);
                    if (data != null && data.dataList != null) {
                        // The first category becomes current only if group 0 is non-null and has a
                        // list; otherwise currentType stays empty and no tab is highlighted.
                        if (i == 0) {
                            currentType = data.type;
                        }
                        for (int j = 0; j < data.dataList.size(); j++) {
                            PictureInfo info = data.dataList.get(j);
                            // Each picture carries its group type, so later code finds a picture's
                            // category without going back to the groups.
                            info.typeName = data.type;
                            pictureInfos.add(info);
                        }
                    }
                }
                if (pictureInfos != null && pictureInfos.size() > 0) {
                    tv_bottom_name.setText(pictureInfos.get(0).imageType);
                    // 统计第一个类别的图片数量
                    int position = 0;
                    // Counts the leading run of pictures sharing the first type: types A, A, A, B
                    // give 3 and the title "1/3".
                    for (int i = 0; i < pictureInfos.size(); i++) {
                        PictureInfo pictureInfo = pictureInfos.get(i);
                        if (pictureInfo.typeName.equals(pictureInfos.get(0).typeName)) {
                            position++;
                        } else {
                            break;
                        }
                    }
                    tv_title.setText("1" + "/" + position);
                }
                initBottom();
            }
            houseAlbumAdapter.notifyDataSetChanged();
            if (houseAlbumAdapter.getCount() > 0) {
                // Selecting the start picture goes through the handler so it runs after the
                // current message, when the adapter has its items.
                handler.sendEmptyMessage(1000);
            }
        }
    }

    /**
     * 设置viewpager的宽高
     */
    private void setViewPagerSize(ViewPager viewPager) {
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
        // Keeps a 750:562 ratio; a 1080-pixel-wide screen gives 1080 * 562 / 750 = 809.28,
        // truncated to 809.
        height = (int) ((float) screenWidth * 562 / 750);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        viewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
            case R.id.iv_album_all:
                if (houseAlbumInfo != null) {
                    Intent intent = new Intent(context, HouseAblumCategoryActivity.class);
                    intent.putExtra("houseAlbumInfo", houseAlbumInfo);
                    // Request code 1 is the case that onActivityResult handles.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    public void updateUiState(boolean showTopBottomBar) {
        // Title bar, house info and tab strip toggle together, keyed on the title bar's current
        // visibility.
        if (showTopBottomBar) {
            if (ll_title.getVisibility() == View.VISIBLE) {
                ll_title.setVisibility(View.GONE);
                tv_houseinfo.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
            } else {
                ll_title.setVisibility(View.VISIBLE);
                tv_houseinfo.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created during construction on the main thread, so messages from the adapter and bitmap
     * helper run on the UI thread.
     */
    private Handler handler = new Handler() {
        private PhotoViewAttacher mAttacher;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://图片单击
                    LogUtils.e("图片单击");
                    updateUiState(true);
                    break;
                case 1000:
                    setChecked();
                    // Moves pos past the shown index and wraps at the end: with 5 pictures, pos 4
                    // becomes 5 and then 0.
                    pos++;
                    if (pos == houseAlbumAdapter.getCount()) {
                        pos = 0;
                    }
                    break;
            }
        }
    };

    private void updateViewPagerPos() {
        int count = houseAlbumAdapter.getCount();
        if (count > 0) {
            // setData appends each category's pictures as one block, so the first matching index
            // is that category's first picture.
            for (int i = 0; i < count; i++) {
                PictureInfo picInfo = houseAlbumAdapter.getPicInfo(i);
                if (picInfo.typeName.equals(currentType)) {
                    viewpage_pic.setCurrentItem(i);
                    return;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled category screen leaves the pager where it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1:
                String imgId = data.getStringExtra("imgId");
                for (int i = 0; i < pictureInfos.size(); i++) {
                    // Stops at the first picture with the returned id, moves the pager there and
                    // syncs the tab highlight to its category.
                    if (pictureInfos.get(i).id.equals(imgId)) {
                        viewpage_pic.setCurrentItem(i);
                        String typeName = pictureInfos.get(i).typeName;
                        currentType = typeName;
                        updateBottomState();
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and callback, so a queued 1000 or 2 cannot
        // reach views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(5);
        super.onDestroy();
    }
}
