/*
 * Shows a house album as a vertical list of sections, one per entry of the HouseAlbumInfo passed
 * in the launching intent, each holding a picture grid, and links the visible section titles to a
 * scrolling tab strip. initView inflates every section through getItemView, which also collects
 * the tab entries, and only then binds TabScrollManager to that filled list. A grid tap becomes a
 * message on the activity's handler. Depending on the picture's specialType, the handler opens a
 * video player, a VR web page or the full image album, forwarding selected extras from the
 * launching intent.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.category.newHouseDetail.adapter.NewHouseAlbumCategoryGridViewAdapter;
import com.brarinor.znzf.enums.VRHouseType;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.MyGridView2;
import com.brarinor.znzf.view.tabScroll.CustomScrollView;
import com.brarinor.znzf.view.tabScroll.TabScrollInfo;
import com.brarinor.znzf.view.tabScroll.TabScrollManager;
import com.brarinor.znzf.view.tabScroll.TabScrollTitleStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseAlbumCategoryActivity extends StatusBarActivity implements View.OnClickListener {

    /**
     * Set to this activity in initView and used as the Context for the grid adapters and for the
     * screens the handler starts.
     */
    private Context context;

    /**
     * Looked up with findViewById in initView rather than injected like the fields below.
     */
    private View textView_back;

    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;//自定义scrollview

    @ViewInject(R.id.ll_tab_scroll_root) //滚动view root容器
    private LinearLayout ll_tab_scroll_root;

    @ViewInject(R.id.ll_scroll_view_root)
    private LinearLayout ll_scroll_view_root;

    /**
     * Assigned once in initView from the intent extra; the handler's VR branch reads it through
     * the outer-class reference.
     */
    HouseAlbumInfo info;
    /**
     * Filled by getItemView for each section whose title is shown; TabScrollManager receives this
     * same list, so it must be complete before bind is called.
     */
    private List<TabScrollInfo> tabList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_album_category);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        context = this;

        // Without the album extra there is nothing to show, so the activity closes before any view
        // is touched; finish does not end the method, hence the return.
        Serializable data = getIntent().getSerializableExtra("houseAlbumInfo");
        if (data == null) {
            finish();
            return;
        }
        info = (HouseAlbumInfo) data;
        textView_back = findViewById(R.id.textView_back);
        textView_back.setOnClickListener(this);

        // Cleared so the tabs match only the sections inflated in this pass.
        tabList.clear();
        // Sections are appended in data order, and a section with hideTitle is still added to the
        // scroll content but gets no tab. For example, three entries with the middle one hidden
        // give three sections and two tabs.
        for (int i = 0; i < info.data.size(); i++) {
            ll_scroll_view_root.addView(getItemView(info.data.get(i)));
        }
        TabScrollTitleStyle tabScrollTitleStyle = new TabScrollTitleStyle();// tab滚动标题样式
        tabScrollTitleStyle.setTextSize(16);// 除选中状态的文字大小
        tabScrollTitleStyle.setSelectLineColor(Color.parseColor("#e82837"));// 选中时线和背景的颜色
        tabScrollTitleStyle.setSelectLineHeight(3.5f);// 选中下划线高度
        tabScrollTitleStyle.setSelectTextBold(true);// 选中字体是否加粗
        tabScrollTitleStyle.setSelectTextColor(Color.parseColor("#222222"));// 选中字体颜色
        tabScrollTitleStyle.setUnSelectTextColor(Color.parseColor("#AAAAAA"));// 未选中字体颜色
        tabScrollTitleStyle.setSelectTextSize(18);// 选中文字大小
        tabScrollTitleStyle.setUnSelectTextSize(16);// 未选中字体大小
        tabScrollTitleStyle.setTagViewOffsetRight(26);//选中可自定义view的下角偏移体位
        tabScrollTitleStyle.setTagViewGravity(Gravity.BOTTOM);//标签位置
        tabScrollTitleStyle.setSelectBottomDrawable(R.mipmap.icon_identification);//选中打一个drawable

        // Bound after the loop because the tab list is read here and must already hold every
        // visible section.
        TabScrollManager tabManager = new TabScrollManager(this);
        tabManager.setTabScrollInfoList(tabList)//滚动标题list
                .setOverTab(false)//false  不重叠   true 重叠
                .setTabScrollTitleStyle(tabScrollTitleStyle)//样式
                .bind(ll_tab_scroll_root, customScrollView);
    }

    /**
     * 自定义item view
     *
     * @return View
     */
    private View getItemView(HouseAlbumInfo.Data bean) {
        View view = View.inflate(this, R.layout.layout_new_house_album_category_item, null);

        TextView textView = view.findViewById(R.id.text);

        TextView tv_type_name = view.findViewById(R.id.tv_type_name);

        textView.setText(bean.type);

        // The subtitle keeps its layout-default visibility when typeTitle is null or empty and is
        // shown only when it has text.
        if (!TextUtils.isEmpty(bean.typeTitle)) {

            tv_type_name.setText(bean.typeTitle);

            tv_type_name.setVisibility(View.VISIBLE);
        }

        MyGridView2 gridView = view.findViewById(R.id.gridView);
        // The adapter and the click listener receive the same section bean, so a grid position can
        // be mapped back to that section's pictures.
        NewHouseAlbumCategoryGridViewAdapter adapter = new NewHouseAlbumCategoryGridViewAdapter(context, bean);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MyOnItemClickListener(bean, handler));


        if (bean.hideTitle) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The section's inflated root view is given as the tab's target, with the section type
            // used for both text arguments.
            tabList.add(new TabScrollInfo(bean.type, bean.type, view));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
        }
    }


    /**
     * Carries one section's data so that a tap on any grid can be resolved to a picture without
     * searching the whole album.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        private HouseAlbumInfo.Data data;
        private Handler handler;

        public MyOnItemClickListener(HouseAlbumInfo.Data data, Handler handler) {
            this.data = data;
            this.handler = handler;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position is used directly as an index into dataList, which relies on the grid
            // showing the pictures in dataList order.
            PictureInfo PictureInfo = data.dataList.get(position);

            // Dropping any tap still waiting in the queue means two quick taps open only one
            // screen, the later one.
            handler.removeMessages(1);
            Message message = new Message();
            message.what = 1;
            message.obj = PictureInfo;
            handler.sendMessage(message);

        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructs the activity, the
     * main thread. Being a field initializer, it exists before getItemView passes it to the
     * listeners.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // This local info shadows the album field, which is why the VR branch reaches the
                // album through NewHouseAlbumCategoryActivity.this.info.
                PictureInfo info = (PictureInfo) msg.obj;
                // The branches are "视频" for video and "VR" for the web viewer. Any other value,
                // including null, falls through to the picture branch, because equals on a literal
                // never throws.
                if ("视频".equals(info.specialType)) {

                    // Each extra is copied only when the caller supplied it, so missing keys stay
                    // absent from the bundle instead of holding null.
                    Bundle bundle = new Bundle();
                    if (getIntent().hasExtra("from")) {
                        bundle.putString("from", getIntent().getStringExtra("from"));
                    }

                    if (getIntent().hasExtra("houseId")) {
                        bundle.putString("houseId", getIntent().getStringExtra("houseId"));
                    }
                    if (getIntent().hasExtra("houseName")) {
                        bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                    }
                    if (getIntent().hasExtra("houseTyoeId")) {
                        bundle.putString("houseTyoeId", getIntent().getStringExtra("houseTyoeId"));
                    }
                    if (getIntent().hasExtra("houseTypeContent")) {
                        bundle.putString("houseTypeContent", getIntent().getStringExtra("houseTypeContent"));
                    }
                    if (getIntent().hasExtra("estateId")) {
                        bundle.putString("estateId", getIntent().getStringExtra("estateId"));
                    }
                    if (getIntent().hasExtra("estateName")) {
                        bundle.putString("estateName", getIntent().getStringExtra("estateName"));
                    }
                    JumpUtils.jumpToTXVideo(context, info.specialUrl, bundle);
                } else if ("VR".equals(info.specialType)) {

                    // Whether bUsersid is present picks the branch. Here the VR URL is built from
                    // the caller's bUsersid, bPhone and bEncrypt extras, and isHouseType,
                    // defaulting to false, chooses between the house-type and the whole-house VR
                    // type.
                    if (getIntent().hasExtra("bUsersid")) {//Vr看房   b端带着web进来

                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "vr");

                        if (getIntent().hasExtra("from")) {
                            bundle.putString("from", getIntent().getStringExtra("from"));
                        }

                        if (getIntent().hasExtra("houseId")) {
                            bundle.putString("houseId", getIntent().getStringExtra("houseId"));
                        }

                        if (getIntent().hasExtra("houseName")) {
                            bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                        }
                        if (getIntent().hasExtra("estateId")) {
                            bundle.putString("estateId", getIntent().getStringExtra("estateId"));
                        }

                        if (getIntent().hasExtra("estateName")) {
                            bundle.putString("estateName", getIntent().getStringExtra("estateName"));
                        }
                        boolean isHouseType = getIntent().getBooleanExtra("isHouseType", false);
                        // The web page gets an empty title in both VR branches.
                        bundle.putString("title", "");
                        bundle.putString("url", AppUtils.appendVrUrl(info.specialUrl,
                                getIntent().getStringExtra("bUsersid"), getIntent().getStringExtra("bPhone"),
                                isHouseType ? VRHouseType.type_new_house_type : VRHouseType.type_new_house, getIntent().getStringExtra("bEncrypt")));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//c端
                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "vr");

                        if (getIntent().hasExtra("from")) {
                            bundle.putString("from", getIntent().getStringExtra("from"));
                        }
                        if (getIntent().hasExtra("houseId")) {
                            bundle.putString("houseId", getIntent().getStringExtra("houseId"));
                        }

                        if (getIntent().hasExtra("houseName")) {
                            bundle.putString("houseName", getIntent().getStringExtra("houseName"));
                        }
                        if (getIntent().hasExtra("estateId")) {
                            bundle.putString("estateId", getIntent().getStringExtra("estateId"));
                        }
                        if (getIntent().hasExtra("estateName")) {
                            bundle.putString("estateName", getIntent().getStringExtra("estateName"));
                        }
                        bundle.putString("title", "");
                        HouseAlbumInfo albumInfo = NewHouseAlbumCategoryActivity.this.info;
                        // The album's own VR account data is used only when its encrypt value has
                        // non-whitespace text. Otherwise the URL is built by appendVrJustTestUrl
                        // from the picture's URL alone.
                        if (albumInfo != null && albumInfo.vrHouseInfo != null && StringUtils.isNotTrimEmpty(albumInfo.vrHouseInfo.getEncrypt())) {
                            bundle.putString("url", AppUtils.appendVrUrl(info.specialUrl,
                                    albumInfo.vrHouseInfo.getSalesId(), albumInfo.vrHouseInfo.getPhone(),
                                    albumInfo.vrHouseInfo.getVrHouseType(), albumInfo.vrHouseInfo.getEncrypt()));
                        } else {
                            bundle.putString("url", AppUtils.appendVrJustTestUrl(info.specialUrl));
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {//图片
                    // The picture branch forwards the album and data extras unchanged and adds the
                    // tapped picture's imageUrl as imgIdUrl.
                    Intent intent = new Intent(context, NewHouseAlbumActivity.class);
                    intent.putExtra("houseAlbumInfo", getIntent().getSerializableExtra("houseAlbumInfo"));
                    intent.putExtra("data", getIntent().getSerializableExtra("data"));
                    intent.putExtra("imgIdUrl", info.imageUrl);

                    if (getIntent().hasExtra("estateId")) {
                        intent.putExtra("estateId", getIntent().getStringExtra("estateId"));
                    }

                    if (getIntent().hasExtra("estateName")) {
                        intent.putExtra("estateName", getIntent().getStringExtra("estateName"));
                    }
                    if (getIntent().hasExtra("from")) {
                        intent.putExtra("from", getIntent().getStringExtra("from"));
                    }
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

                    // brokerSource is always put, as an empty string when the caller gave none.
                    intent.putExtra("brokerSource", getIntent().getStringExtra("brokerSource") != null ?
                            getIntent().getStringExtra("brokerSource") : "");

                    context.startActivity(intent);
                }
            }
        }
    };
}
