/*
 * Full-screen photo album viewer that reads a grouped album from the launching intent and flattens
 * its groups into one picture list, which a ViewPager shows page by page. initView wires the
 * views, the adapter and the page listener, then calls setData. setData fills the shared
 * pictureInfos list, builds the row of group labels through initBottom, and sends message 1000 so
 * that setChecked picks the first page. currentType links the pager and the label row: page
 * changes set it and re-highlight the labels, and label clicks set it and move the pager. Tapping
 * a centred image opens a video or web page, the grid button opens a category screen whose result
 * jumps back to a picture, and a view-log code obtained in setChecked is closed in onDestroy.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.category.newHouseDetail.adapter.NewHouseAlbumAdapter;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerListener;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerType;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerUtil;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.HouseAlbumBitmapUtils;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserOperateLogUtils;
import com.brarinor.znzf.view.photo.PhotoViewAttacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity finishes at once when the "data" extra or the serializable "houseAlbumInfo" extra
 * is missing, so both are required to launch it.
 */
public class NewHouseAlbumActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "NewHouseAlbumActivity";
    private InternetUtils internetUtils;
    private Context context;
    /**
     * Read from the required "data" extra; the same extra is forwarded again to the category
     * screen in onClick.
     */
    private HouseAlbumCallBackInfo callBackInfo;
    private HouseAlbumInfo houseAlbumInfo;
    private TextView tv_title, tv_bottom_name, tv_houseinfo;
    private List<PictureInfo> pictureInfos;
    private ViewPager viewpage_pic;
    private RelativeLayout rel_root;
    private View ll_title, ll_content, error;
    private LinearLayout ll_type;
    /**
     * Reassigned to each group while setData walks the album, so afterwards it holds the last
     * group visited; initBottom declares a local list with the same name.
     */
    private HouseAlbumInfo.Data data;
    private NewHouseAlbumAdapter houseAlbumAdapter;
    /**
     * Display size in pixels, taken in initView and handed to the adapter.
     */
    private int screenWidth, height;
    /**
     * Shared instance obtained with this context; it is given this activity's handler, so it can
     * post messages that handleMessage receives.
     */
    private HouseAlbumBitmapUtils albumBitmapUtils;
    /**
     * Advanced by message 1000 after setChecked runs and wrapped to 0 at the adapter count; with 5
     * pages and pos 4, it becomes 5 and is reset to 0. When there is no "imgIdUrl" extra,
     * setChecked uses it as the page to show.
     */
    private int pos;//需要选中的图片位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_album);
        initView();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, which is the main thread. It is also passed to the adapter and to
     * albumBitmapUtils, so those objects can post the codes handled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://图片单击，切换标题栏显示
                    LogUtils.e("图片单击");
                    updateUiState(true);
                    break;
                case 6://隐藏标题栏
                    updateUiState();
                    break;
                // Sent by setData once the adapter has pages; it selects the starting page and
                // then advances pos.
                case 1000:
                    setChecked();
                    pos++;
                    if (pos == houseAlbumAdapter.getCount()) {
                        pos = 0;
                    }
                    break;
            }
        }
    };
    private PhotoViewAttacher mAttacher;

    //初始化底部
    private String currentType = "";
    /**
     * One inflated label per group, in album order, including labels of hidden-title groups that
     * are never attached to ll_type; onPageSelected walks it to find label positions.
     */
    List<View> textViewList = new ArrayList<>();
    /**
     * Width of the scroll view, read again before each right-scroll in onPageSelected.
     */
    int scrollViewWidth = 0;
    /**
     * Running total of the distances passed to smoothScrollBy in onPageSelected; it is changed
     * only there, so it records only the scrolling this code requested.
     */
    int offset = 0;
    private HorizontalScrollView horizontalScrollView;

    /**
     * Rebuilds the label row from houseAlbumInfo.data: for each group it adds a zero-width spacer,
     * the label (unless the group hides its title) and another spacer. Each label reads
     * "type(count)", where count is the group's own size plus the sizes of any hidden-title groups
     * that directly follow it. For example, group A with 3 pictures followed by hidden B with 2
     * and hidden C with 1 gives "A(6)". A group with a null dataList shows 0.
     */
    private void initBottom() {
        LayoutInflater inflater = LayoutInflater.from(context);
        ll_type.removeAllViews();
        List<HouseAlbumInfo.Data> data = houseAlbumInfo.data;
        // Spacer size of 0 by 1 pixel, shared by every spacer view.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(0, 1);
        // The previous label list is cleared only when the album has groups, so an empty album
        // keeps the old entries.
        if (data.size() > 0) {
            textViewList.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            String type = data.get(i).type;
            int count = 0;
            if (data.get(i).dataList != null) {
                count = data.get(i).dataList.size();
                // Hidden groups that follow a visible one are summed until the first group that
                // shows its title; each of them needs a non-null dataList, because size() is
                // called on it directly.
                if (i + 1 < data.size()) {
                    if (data.get(i + 1).hideTitle) {
                        int j = i + 1;
                        while (j < data.size() && data.get(j).hideTitle) {
                            count += data.get(j).dataList.size();
                            j++;
                        }
                    }
                }
            }
            //添加一个占位View
            View view = new View(context);
            view.setLayoutParams(scrollViewParams);
            ll_type.addView(view);
            final View fview = inflater.inflate(R.layout.layout_album_type_new, null, false);
            LinearLayout ll_bg_t = fview.findViewById(R.id.ll_bg_t);
            TextView tv_name = fview.findViewById(R.id.tv_name);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dip2px(15), 0, 0, 0);
            ll_bg_t.setLayoutParams(layoutParams);
            tv_name.setPadding(DensityUtil.dip2px(8), DensityUtil.dip2px(3), DensityUtil.dip2px(8), DensityUtil.dip2px(4));
            // Same highlight rule as updateBottomState: the label for currentType gets the rounded
            // grey background and bold text, and every other label has no background and plain
            // text.
            if (type != null && type.equals(currentType)) {
                tv_name.setBackground(getResources().getDrawable(R.drawable.round_gray133));
                tv_name.setTextColor(Color.parseColor("#fffff7"));
                tv_name.getPaint().setFakeBoldText(true);
                tv_name.setTextColor(Color.WHITE);
            } else {
                tv_name.setBackground(null);
                tv_name.setTextColor(Color.parseColor("#fffff7"));
                tv_name.getPaint().setFakeBoldText(false);
                tv_name.setTextColor(Color.WHITE);
            }
            tv_name.setText(type + "(" + count + ")");
            // Hidden-title labels skip ll_type but still go into textViewList, so they are never
            // shown yet still take part in the tag matching in onPageSelected.
            if (!data.get(i).hideTitle) {
                ll_type.addView(fview);
            }
            textViewList.add(fview);
            // Measured with unspecified specs so getMeasuredHeight has a value before layout; the
            // divider size below depends on it.
            tv_name.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //添加一个占位View
            View view1 = new View(context);
            view1.setLayoutParams(scrollViewParams);
            ll_type.addView(view1);
            // The tag holds the group type; click handling, updateBottomState and onPageSelected
            // all compare it with currentType.
            fview.setTag(type);
            fview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag becomes the current type, and updateViewPagerPos then moves the
                    // pager to that group's first picture, which fires onPageSelected.
                    currentType = (String) v.getTag();
                    updateViewPagerPos();
                }
            });
            if (data.size() >= 2 && i != data.size() - 1) {
                View vv = new View(context);
                vv.setBackgroundColor(Color.parseColor("#5e5e5e"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 1), tv_name.getMeasuredHeight());
                vv.setLayoutParams(params);
            }

        }
    }

    /**
     * Re-applies the highlight to every direct child of ll_type whose id is R.id.ll_root. Spacers
     * have no such id and are skipped, so this relies on the inflated label layout's root carrying
     * that id. A label with an empty tag is never highlighted.
     */
    private void updateBottomState() {
        for (int i = 0; i < ll_type.getChildCount(); i++) {
            View childAt = ll_type.getChildAt(i);
            if (childAt.getId() == R.id.ll_root) {
                TextView tv_name = childAt.findViewById(R.id.tv_name);
                String tag = (String) childAt.getTag();
                if (!TextUtils.isEmpty(tag) && tag.equals(currentType)) {
                    tv_name.setBackground(getResources().getDrawable(R.drawable.round_gray133));
                    tv_name.setTextColor(Color.parseColor("#fffff7"));
                    tv_name.getPaint().setFakeBoldText(true);
                    tv_name.setTextColor(Color.WHITE);
                } else {
                    tv_name.setBackground(null);
                    tv_name.setTextColor(Color.parseColor("#fffff7"));
                    tv_name.getPaint().setFakeBoldText(false);
                    tv_name.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Filled by the log callback in setChecked; onDestroy sends the matching end log only when it
     * is non-empty.
     */
    private String userOperateEndLogCode = "";

    /**
     * Checks the required "data" extra before touching any view; the return after finish is needed
     * because finish does not stop the rest of onCreate.
     */
    private void initView() {
        context = this;
        if (getIntent().getExtras() == null || getIntent().getExtras().get("data") == null) {
            finish();
            return;
        }
        callBackInfo = (HouseAlbumCallBackInfo) getIntent().getExtras().get("data");
        internetUtils = new InternetUtils(context);
        albumBitmapUtils = HouseAlbumBitmapUtils.getInstance(context);
        // Must run before setData, which sends message 1000 to this handler.
        albumBitmapUtils.setHandler(handler);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        // Makes the label row stretch to the scroll view's width when it is narrower than the
        // viewport.
        horizontalScrollView.setFillViewport(true);
        rel_root = findViewById(R.id.rel_root);
        ll_title = findViewById(R.id.ll_title);
        findViewById(R.id.textView_back).setOnClickListener(this);
        tv_title = findViewById(R.id.title_bar_centerTitle);
        tv_bottom_name = findViewById(R.id.tv_bottom_name);
        tv_title.setText("");
        tv_bottom_name.setText("");
        findViewById(R.id.iv_album_all).setOnClickListener(this);
        ll_content = findViewById(R.id.ll_content);
        // Hidden until setData sees a result of "10000", so any other result leaves the content
        // invisible.
        ll_content.setVisibility(View.INVISIBLE);
        error = findViewById(R.id.rel_error);
        ll_type = findViewById(R.id.ll_type);
        tv_houseinfo = findViewById(R.id.tv_houseinfo);
        tv_houseinfo.setText("");
        viewpage_pic = findViewById(R.id.viewpage_pic);
        pictureInfos = new ArrayList<>();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // The adapter gets the same pictureInfos list object, so setData must fill that list in
        // place and then notify; assigning a new list would leave the adapter with the old one.
        houseAlbumAdapter = new NewHouseAlbumAdapter(context, pictureInfos, handler, screenWidth, height);
        // Handles a tap on the centred image by branching on specialType. An empty specialUrl
        // shows a toast. "视频" opens the video player. "VR" with vrHouseInfo opens a web page whose
        // URL depends on the VR house type. Anything else opens the web page with the plain URL,
        // or with broker data appended when "bUsersid" was passed in. specialType must be non-null
        // whenever specialUrl is set.
        houseAlbumAdapter.setOnCenterImgClickListener(new NewHouseAlbumAdapter.OnCenterImgClickListener() {
            @Override
            public void onImgClick(PictureInfo pictureInfo) {
                if (!StringUtils.isTrimEmpty(pictureInfo.specialUrl)) {
                    if (pictureInfo.specialType.equals("视频")) {
                        Bundle bundle = new Bundle();
                        if (getIntent().hasExtra("houseId")) {
                            bundle.putString("houseId", getIntent().getStringExtra("houseId"));
                            bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                            bundle.putString("houseTyoeId", getIntent().getStringExtra("houseTyoeId"));
                            bundle.putString("houseTypeContent", getIntent().getStringExtra("houseTypeContent"));
                        }
                        // Copies every launch extra into the bundle, including the four house keys
                        // just set, so those keys end up with the same values either way.
                        bundle.putAll(getIntent().getExtras());
                        JumpUtils.jumpToTXVideo(NewHouseAlbumActivity.this, pictureInfo.specialUrl, bundle);
                    } else {
                        if (pictureInfo.specialType.equals("VR") && houseAlbumInfo != null && houseAlbumInfo.vrHouseInfo != null) {
                            // Second-hand and rental houses build the VR link straight from the
                            // sales id, phone and encrypt value stored in vrHouseInfo.
                            switch (houseAlbumInfo.vrHouseInfo.getVrHouseType()) {
                                case type_second_house:
                                case type_rent_house: {
                                    Intent intent = new Intent(NewHouseAlbumActivity.this, WebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "");
                                    bundle.putString("url", AppUtils.appendVrUrl(pictureInfo.specialUrl, houseAlbumInfo.vrHouseInfo.getSalesId(), houseAlbumInfo.vrHouseInfo.getPhone(), houseAlbumInfo.vrHouseInfo.getVrHouseType(), houseAlbumInfo.vrHouseInfo.getEncrypt()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                                break;
                                case type_new_house:
                                // New-house VR first asks RandomBrokerUtil for a broker and builds
                                // the link in the callback, so the web page opens only after that
                                // result arrives.
                                case type_new_house_type: {
                                    // A "bUsersid" extra replaces the stored WdUserId before it is
                                    // passed to the broker lookup.
                                    if (getIntent().hasExtra("bUsersid")) {
                                        houseAlbumInfo.vrHouseInfo.setWdUserId(getIntent().getStringExtra("bUsersid"));
                                    }
                                    // type_new_house maps to RandomBrokerType.type_new_house, and
                                    // every other type reaching here maps to type_new_house_type;
                                    // a missing "brokerSource" extra becomes an empty string.
                                    RandomBrokerUtil.getRandomBroker(houseAlbumInfo.vrHouseInfo.getVrHouseType() == VRHouseType.type_new_house ?
                                            RandomBrokerType.type_new_house : RandomBrokerType.type_new_house_type, houseAlbumInfo.vrHouseInfo.getHouseId(), houseAlbumInfo.vrHouseInfo.getWdUserId(), getIntent().getStringExtra("brokerSource") != null ? getIntent().getStringExtra("brokerSource") : "", null, "", new RandomBrokerListener() {
                                        @Override
                                        public void onResult(BrokerListBean brokerListBean, boolean result) {
                                            // On success the link carries the returned broker's
                                            // id, phone and encrypt value. On failure it is built
                                            // by appendVrJustTestUrl. Both paths add "type" = "vr"
                                            // and the house extras when "houseId" was passed in.
                                            if (result) {
                                                Intent intent = new Intent(NewHouseAlbumActivity.this, WebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", "");
                                                bundle.putString("url", AppUtils.appendVrUrl(pictureInfo.specialUrl, brokerListBean.getUsersId(), brokerListBean.getPhone(), houseAlbumInfo.vrHouseInfo.getVrHouseType(), brokerListBean.getEncrypt()));
                                                if (getIntent().hasExtra("houseId")) {
                                                    bundle.putString("type", "vr");
                                                    bundle.putString("houseId", getIntent().getStringExtra("houseId"));
                                                    bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                                                    bundle.putString("houseTyoeId", getIntent().getStringExtra("houseTyoeId"));
                                                    bundle.putString("houseTypeContent", getIntent().getStringExtra("houseTypeContent"));
                                                }
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(NewHouseAlbumActivity.this, WebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", "");
                                                bundle.putString("url", AppUtils.appendVrJustTestUrl(pictureInfo.specialUrl));
                                                if (getIntent().hasExtra("houseId")) {
                                                    bundle.putString("houseId", getIntent().getStringExtra("houseId"));
                                                    bundle.putString("type", "vr");
                                                    bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                                                    bundle.putString("houseTyoeId", getIntent().getStringExtra("houseTyoeId"));
                                                    bundle.putString("houseTypeContent", getIntent().getStringExtra("houseTypeContent"));
                                                }
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void requestLoading(boolean b) {

                                        }
                                    });

                                }
                                break;
                            }
                        } else {
                            // Reached for non-VR special types and for VR when houseAlbumInfo or
                            // its vrHouseInfo is null.
                            Intent intent = new Intent(NewHouseAlbumActivity.this, WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "");
                            if (getIntent().hasExtra("bUsersid")) {
                                bundle.putString("url", AppUtils.appendVrUrl(pictureInfo.specialUrl, getIntent().getStringExtra("bUsersid"), getIntent().getStringExtra("bPhone"), VRHouseType.type_new_house, getIntent().getStringExtra("bEncrypt")));
                            } else {
                                bundle.putString("url", pictureInfo.specialUrl);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                } else ToastUtils.showShort("地址不存在");
            }
        });
        viewpage_pic.setAdapter(houseAlbumAdapter);
        viewpage_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs everything to the new page: clears the picture's hide flag, takes its
                // group as currentType, shows the adapter's per-group position as the title and
                // the picture's imageType below, then re-highlights the labels.
                PictureInfo picInfo = houseAlbumAdapter.getPicInfo(position);
                picInfo.hide = false;
                currentType = picInfo.typeName;
                tv_title.setText(houseAlbumAdapter.getTitleByTypePos(position));
                tv_bottom_name.setText(picInfo.imageType);
                updateBottomState();
                updateUiState(false);
                try {
                    // Auto-scrolls the label row only when it is wider than the screen. The first
                    // loop keeps the tag of the last label whose right edge is still left of the
                    // screen edge, and stops at the first label that reaches the edge.
                    if (ll_type.getRight() > ScreenUtil.getScreenWidth()) {
                        String currentVisibleType = "";
                        for (View view : textViewList) {
                            if (view.getRight() >= (ScreenUtil.getScreenWidth())) {
                                break;
                            }
                            currentVisibleType = (String) view.getTag();
                        }
                        int currVisibleCount = 0;
                        for (int i = 0; i < houseAlbumInfo.data.size(); i++) {
                            if (currentVisibleType.equals(houseAlbumInfo.data.get(i).type)) {
                                currVisibleCount = houseAlbumInfo.data.get(i).dataList.size();
                            }
                        }
                        // Threshold page count: the visible group's own size plus whatever the
                        // adapter's getCountByName returns for that type. For example, with 4 and
                        // 4 the threshold is 8, so pages from index 8 onward take the scroll-right
                        // branch.
                        int cc = currVisibleCount + houseAlbumAdapter.getCountByName(currentVisibleType);
                        if (position + 1 > cc) {
                            for (final View view : textViewList) {
                                if (view.getTag().equals(currentType)) {
                                    scrollViewWidth = horizontalScrollView.getWidth();
                                    // Scrolls right just enough to bring the current label's right
                                    // edge into view. With a width of 1080, offset 0 and a label
                                    // right edge of 1300, it scrolls by 220 and offset becomes
                                    // 220.
                                    if (scrollViewWidth + offset < view.getRight()) {
                                        horizontalScrollView.smoothScrollBy(view.getRight() - (scrollViewWidth + offset), 0);
                                        offset += (view.getRight() - (scrollViewWidth + offset));
                                    }

                                    // When the label's left edge lies left of what has been
                                    // scrolled, it scrolls back so the left edge sits at the
                                    // start, and offset becomes exactly view.getLeft().
                                    if (offset > view.getLeft()) {
                                        horizontalScrollView.smoothScrollBy(view.getLeft() - offset, 0);
                                        offset += (view.getLeft() - offset);
                                    }
                                }
                            }
                        } else {
                            // Before the threshold, the row only scrolls left, to reveal a label
                            // that is hidden on the left.
                            for (final View view : textViewList) {
                                if (view.getTag().equals(currentType)) {
                                    if (offset > view.getLeft()) {
                                        horizontalScrollView.smoothScrollBy(view.getLeft() - offset, 0);
                                        offset += (view.getLeft() - offset);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last, so the adapter, handler and page listener exist before data arrives.
        setData();
    }

    /**
     * Chooses the starting page. With an "imgIdUrl" extra, the first picture whose imageUrl equals
     * it becomes pos and currentType, and the labels are re-highlighted. The pager jump is posted
     * to the handler 10 ms later without animation. Each picture checked needs a non-null
     * imageUrl. With no match, nothing changes. Without the extra, the pager goes straight to pos.
     */
    private void setChecked() {
        if (getIntent().hasExtra("imgIdUrl")) {
            for (int i = 0; i < pictureInfos.size(); i++) {
                if (pictureInfos.get(i).imageUrl.equals(getIntent().getStringExtra("imgIdUrl"))) {
                    pos = i;
                    currentType = pictureInfos.get(i).typeName;
                    updateBottomState();
                    // Copied into an effectively final local so the posted lambda can capture the
                    // loop index.
                    int finalI = i;
                    handler.postDelayed(() -> viewpage_pic.setCurrentItem(finalI,false), 10);
                    // Viewing a picture outside the "视频" and "VR" groups starts a view log, keyed
                    // by the "from" extra. "newHouseDetail" uses the house id and name. The three
                    // second-hand sources use estateId and estateName with their own operate type
                    // and module. The returned code is paired with the end call in onDestroy.
                    if (!pictureInfos.get(i).typeName.equals("视频") && !pictureInfos.get(i).typeName.equals("VR")) {
                        if (getIntent().hasExtra("from")) {//记录用户操作
                            if ("newHouseDetail".equals(getIntent().getStringExtra("from"))) {
                                try {
                                    AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                                    addUserOperateLogBean.setHousesId(getIntent().getStringExtra("houseId"));
                                    addUserOperateLogBean.setHousesName(getIntent().getStringExtra("houseName"));
                                    if (getIntent().hasExtra("houseTyoeId")) {
                                        addUserOperateLogBean.setHouseTypeId(getIntent().getStringExtra("houseTyoeId"));
                                        addUserOperateLogBean.setHouseTypeContent(getIntent().getStringExtra("houseTypeContent"));
                                    }
                                    addUserOperateLogBean.setImageUrl(pictureInfos.get(i).imageUrl);
                                    addUserOperateLogBean.setOperateType("houseImage");
                                    UserOperateLogUtils.AddUserOperateLog(addUserOperateLogBean, end -> userOperateEndLogCode = end);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("secondEstateDetail".equals(getIntent().getStringExtra("from"))) {
                                //记录社区相册操作
                                try {
                                    AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                                    addUserOperateLogBean.setEntityId(getIntent().getStringExtra("estateId"));
                                    addUserOperateLogBean.setEntityName(getIntent().getStringExtra("estateName"));
                                    addUserOperateLogBean.setOperateType("communityImage");
                                    addUserOperateLogBean.setOperateModule("community");
                                    addUserOperateLogBean.setImageUrl(pictureInfos.get(i).imageUrl);
                                    UserOperateLogUtils.AddOperateCommunityLog(addUserOperateLogBean, end -> userOperateEndLogCode = end);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("secondHouseDetail".equals(getIntent().getStringExtra("from"))) {
                                try {
                                    AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                                    addUserOperateLogBean.setEntityId(getIntent().getStringExtra("estateId"));
                                    addUserOperateLogBean.setEntityName(getIntent().getStringExtra("estateName"));
                                    addUserOperateLogBean.setOperateType("secondImage");
                                    addUserOperateLogBean.setOperateModule("second");
                                    addUserOperateLogBean.setImageUrl(pictureInfos.get(i).imageUrl);
                                    UserOperateLogUtils.AddOperateCommunityLog(addUserOperateLogBean, end -> userOperateEndLogCode = end);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("secondRentHouseDetail".equals(getIntent().getStringExtra("from"))) {
                                try {
                                    AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                                    addUserOperateLogBean.setEntityId(getIntent().getStringExtra("estateId"));
                                    addUserOperateLogBean.setEntityName(getIntent().getStringExtra("estateName"));
                                    addUserOperateLogBean.setOperateType("rentImage");
                                    addUserOperateLogBean.setOperateModule("rent");
                                    addUserOperateLogBean.setImageUrl(pictureInfos.get(i).imageUrl);
                                    UserOperateLogUtils.AddOperateCommunityLog(addUserOperateLogBean, end -> userOperateEndLogCode = end);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Stops at the first match, so a repeated URL always selects the earliest
                    // picture.
                    break;
                }
            }
        } else {
            viewpage_pic.setCurrentItem(pos);
        }
    }

    /**
     * Loads the album from the "houseAlbumInfo" extra and finishes if it is absent. Groups that
     * are null or have a null dataList are skipped. Every other picture is appended in order and
     * tagged with its group's type. currentType is set only when the group at index 0 is usable;
     * otherwise it stays empty.
     */
    private void setData() {
        LogUtils.i("图册：：" + "111");
        Serializable serializableExtra = getIntent().getSerializableExtra("houseAlbumInfo");
        if (serializableExtra == null) {
            finish();
            return;
        }
        houseAlbumInfo = (HouseAlbumInfo) serializableExtra;
        // result must be non-null; only "10000" shows the content, and any other value leaves the
        // pager empty.
        if (houseAlbumInfo.result.equals("10000")) {
            ll_content.setVisibility(View.VISIBLE);
            pictureInfos.clear();
            if (houseAlbumInfo.data != null) {
                for (int i = 0; i < houseAlbumInfo.data.size(); i++) {
                    data = houseAlbumInfo.data.get(i);
                    if (data != null && data.dataList != null) {
                        if (i == 0) {
                            currentType = data.type;
                        }
                        for (int j = 0; j < data.dataList.size(); j++) {
                            PictureInfo pictureInfo = data.dataList.get(j);
                            pictureInfo.typeName = data.type;
                            pictureInfos.add(pictureInfo);
                        }
                    }
                }
                if (pictureInfos != null && pictureInfos.size() > 0) {
                    tv_bottom_name.setText(pictureInfos.get(0).imageType);
                    //首页初始化计算
                    int currVisibleCount = 0;
                    for (int i = 0; i < pictureInfos.size(); i++) {
                        if (pictureInfos.get(i).typeName.equals(pictureInfos.get(0).typeName)) {
                            currVisibleCount++;
                        } else {
                            break;
                        }
                    }
                    tv_title.setText("1/" + currVisibleCount);
                }
                // The label row is built only when data is non-null, so an album without groups
                // shows no labels.
                initBottom();
            }
            // Tells the adapter that the shared list has been filled; without this the pager would
            // keep showing no pages.
            houseAlbumAdapter.notifyDataSetChanged();
            if (houseAlbumAdapter.getCount() > 0) {
                // Posting message 1000 instead of calling setChecked here lets the starting
                // selection run on a later pass of the main looper.
                handler.sendEmptyMessage(1000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
            // Opens the category screen with the album, the "data" extra and each optional extra
            // the activity was launched with; request code 1 is matched in onActivityResult.
            case R.id.iv_album_all://全部图片
                if (houseAlbumInfo != null) {
                    intent = new Intent(context, NewHouseAlbumCategoryActivity.class);
                    if (getIntent().hasExtra("bUsersid")) {
                        intent.putExtra("bUsersid", getIntent().getStringExtra("bUsersid"));
                        intent.putExtra("bPhone", getIntent().getStringExtra("bPhone"));
                        intent.putExtra("bEncrypt", getIntent().getStringExtra("bEncrypt"));
                    }//bUsersid、bPhone、bEncrypt
                    if (getIntent().hasExtra("houseId")) {
                        intent.putExtra("houseId", getIntent().getStringExtra("houseId"));
                    }
                    if (getIntent().hasExtra("houseName")) {
                        intent.putExtra("houseName", getIntent().getStringExtra("houseName"));
                    }
                    if (getIntent().hasExtra("houseTyoeId")) {
                        intent.putExtra("houseTyoeId", getIntent().getStringExtra("houseTyoeId"));
                    }
                    if (getIntent().hasExtra("houseTypeContent")) {
                        intent.putExtra("houseTypeContent", getIntent().getStringExtra("houseTypeContent"));
                    }
                    if (getIntent().hasExtra("from")) {
                        intent.putExtra("from", getIntent().getStringExtra("from"));
                    }
                    if (getIntent().hasExtra("estateId")) {
                        intent.putExtra("estateId", getIntent().getStringExtra("estateId"));
                    }
                    if (getIntent().hasExtra("estateName")) {
                        intent.putExtra("estateName", getIntent().getStringExtra("estateName"));
                    }
                    intent.putExtra("houseAlbumInfo", houseAlbumInfo);
                    intent.putExtra("isHouseType", getIntent().getBooleanExtra("isHouseType", false));
                    intent.putExtra("data", (HouseAlbumCallBackInfo) getIntent().getExtras().get("data"));
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * With isClick true it flips the title bar, house info and label row between shown and gone
     * together; with false it changes nothing.
     */
    public void updateUiState(boolean isClick) {
        if (isClick) {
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
     * One-way version used by message 6: it only hides the three views, and only when the title
     * bar is currently visible.
     */
    private void updateUiState() {
        if (ll_title.getVisibility() == View.VISIBLE) {
            ll_title.setVisibility(View.GONE);
            tv_houseinfo.setVisibility(View.GONE);
            ll_type.setVisibility(View.GONE);
        }
    }

    /**
     * 更新图片位置
     */
    private void updateViewPagerPos() {
        // Jumps to the first page whose typeName equals currentType; when none matches, the page
        // stays where it is.
        int count = houseAlbumAdapter.getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                PictureInfo picInfo = houseAlbumAdapter.getPicInfo(i);
                if (picInfo.typeName.equals(currentType)) {
                    viewpage_pic.setCurrentItem(i);
                    break;
                }
            }
        }

    }

    /**
     * Any result other than cancel for request 1 must carry a non-null intent, and the picture
     * whose id matches its "imgId" becomes the current page. Each picture checked needs a non-null
     * id. When nothing matches, the page is not changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    String id = data.getStringExtra("imgId");
                    for (int i = 0; i < pictureInfos.size(); i++) {
                        if (pictureInfos.get(i).id.equals(id)) {
                            viewpage_pic.setCurrentItem(i);
                            // setCurrentItem already set currentType through onPageSelected when
                            // the page changed; setting it again here also covers the case where
                            // the page was already selected and no callback fires.
                            currentType = pictureInfos.get(i).typeName;
                            updateBottomState();
                            break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every pending message and runnable, including the 10 ms pager jump from
        // setChecked, so none of them runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(5);
        // Closes the view log only when setChecked's callback returned a code, choosing the end
        // call by the same "from" values that chose the start call.
        if (!userOperateEndLogCode.equals("")) {
            if (getIntent().hasExtra("from")) {
                switch (getIntent().getStringExtra("from")) {
                    case "secondHouseDetail":
                    case "secondRentHouseDetail":
                    case "secondEstateDetail":
                        UserOperateLogUtils.OperateCommunityEndLog(userOperateEndLogCode);
                        break;
                    case "newHouseDetail":
                        UserOperateLogUtils.UserOperateEndLog(userOperateEndLogCode);
                        break;
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
