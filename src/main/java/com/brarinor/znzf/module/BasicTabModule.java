/*
 * Shows a titled grid of shortcut cells, four per row, inside a RelativeLayout. Each cell shows a
 * name and an icon, and clicking it passes the cell's ToType to MyCallBack.jumpToActivity. During
 * construction, initData turns parallel arrays of names, types and icons into ready-made lists for
 * each user type and for the tool module. The setDataSource overloads swap one of those lists into
 * mList, the list behind the adapter. setExtraData adds or removes two optional cells, video and
 * statement, from flags on a MessageUnread_Info and keeps them so they survive a later switch of
 * user type.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BasicTabBean;
import com.brarinor.znzf.bean.MessageUnread_Info;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class BasicTabModule extends RelativeLayout {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.text)
    private TextView tv_title;
    /**
     * The one list the adapter is built on; every setDataSource variant and setExtraData changes
     * it in place and then notifies, so it is never reassigned.
     */
    private List<BasicTabBean> mList = new ArrayList<>();
    private SuperAdapter<BasicTabBean> adapter;
    /**
     * Used for both the GridLayoutManager span and the RecycleItemSpace column count, so the
     * first-row test in the decoration stays in step with the grid.
     */
    private int spanCount = 4;
    private Context context;
    /**
     * The last value given to setExtraData, kept because setDataSource(UserType) clears mList and
     * must put the optional cells back afterwards.
     */
    private MessageUnread_Info extraData;
    private boolean isRealName;

    public BasicTabModule(Context context) {
        this(context, null);
    }

    public BasicTabModule(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Field initializers run after super and before initView, including the bean lists and
     * videoBean declared further down the class, so initData can use all of them.
     */
    public BasicTabModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.layout_basic_tab, null);
        // Fills recyclerView and tv_title from the inflated view; this must happen before the next
        // line touches recyclerView.
        ViewUtils.inject(this, view);
        // The 15dp spacing is converted to pixels once and applied as a top offset to every row
        // except the first.
        recyclerView.addItemDecoration(new RecycleItemSpace(DensityUtil.dip2px(15), spanCount));
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter = new SuperAdapter<BasicTabBean>(context, mList, R.layout.item_setting_cell) {

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BasicTabBean item) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ToType is read from the item bound to this holder, so a recycled
                        // holder routes to whatever cell it currently shows.
                        MyCallBack.newInstance(context).jumpToActivity(item.getToType());
                    }
                });
                holder.setText(R.id.tv_name, item.getName());
                Glide.with(context).load(item.getResId()).placeholder(R.drawable.image_default_failed).into((ImageView) holder.findViewById(R.id.iv_ioc));
            }
        });
        // The layout was inflated with a null parent, so its width and height come only from these
        // params.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initData();
    }

    //基础
    private String[] basicNames = new String[]{"关注经纪人", "我的预约", "我的放盘", "我的提问", "我的查册", "邀请有礼", "我的签署", "支付记录"};
    /**
     * Entry i of the names, types and icons arrays describes one cell, and initData indexes all
     * three by the names length, so each trio must stay the same length (8 here, 10 normal, 13
     * sale).
     */
    private MyCallBack.ToType[] basicTypes = new MyCallBack.ToType[]{MyCallBack.ToType.GZJJ, MyCallBack.ToType.WDYY, MyCallBack.ToType.WDFP, MyCallBack.ToType.WDTW, MyCallBack.ToType.WDCC, MyCallBack.ToType.YQYL, MyCallBack.ToType.WDQS, MyCallBack.ToType.ZFJL};
    private int[] basicIcons = new int[]{R.drawable.icon_setting_unlogin_tab1, R.drawable.icon_setting_unlogin_tab2, R.drawable.icon_setting_unlogin_tab3, R.drawable.icon_setting_unlogin_tab4, R.drawable.icon_setting_unlogin_tab17, R.drawable.icon_setting_unlogin_tab5, R.drawable.icon_setting_unlogin_tab21, R.drawable.icon_pay_record};
    //普通
    private String[] normalNames = new String[]{"联动报备", "客户提问", "秘书接收项目", "电子名片信息管理", "身份证上传", "入职资料", "我的查册", "邀请有礼", "我的签署", "支付记录"};
    private MyCallBack.ToType[] normalTypes = new MyCallBack.ToType[]{MyCallBack.ToType.LDBB, MyCallBack.ToType.KHTW, MyCallBack.ToType.JSXM, MyCallBack.ToType.DZMP, MyCallBack.ToType.SFSC, MyCallBack.ToType.RZZL, MyCallBack.ToType.WDCC, MyCallBack.ToType.YQYL, MyCallBack.ToType.WDQS, MyCallBack.ToType.ZFJL};
    private int[] normalIcons = new int[]{R.drawable.icon_setting_unlogin_tab11, R.drawable.icon_setting_unlogin_tab4, R.drawable.icon_setting_unlogin_tab3, R.drawable.icon_setting_unlogin_tab16, R.drawable.icon_setting_unlogin_tab13, R.drawable.icon_setting_unlogin_tab15, R.drawable.icon_setting_unlogin_tab17, R.drawable.icon_setting_unlogin_tab5, R.drawable.icon_setting_unlogin_tab21, R.drawable.icon_pay_record};
    //营销人员
    private String[] saleNames = new String[]{"我的店铺", "客户预约", "房源管理", "客户提问", "联动报备", "云呼记录", "身份证上传", "入职资料", "电子名片信息管理", "我的查册", "邀请有礼", "我的签署", "支付记录"};
    private MyCallBack.ToType[] saleTypes = new MyCallBack.ToType[]{MyCallBack.ToType.WDDP, MyCallBack.ToType.KHYY, MyCallBack.ToType.FYGL, MyCallBack.ToType.KHTW, MyCallBack.ToType.LDBB, MyCallBack.ToType.YHJL, MyCallBack.ToType.SFSC, MyCallBack.ToType.RZZL, MyCallBack.ToType.DZMP, MyCallBack.ToType.WDCC, MyCallBack.ToType.YQYL, MyCallBack.ToType.WDQS, MyCallBack.ToType.ZFJL};
    private int[] saleIcons = new int[]{R.drawable.icon_setting_unlogin_tab9, R.drawable.icon_setting_unlogin_tab2, R.drawable.icon_setting_unlogin_tab10, R.drawable.icon_setting_unlogin_tab4, R.drawable.icon_setting_unlogin_tab11, R.drawable.icon_setting_unlogin_tab12, R.drawable.icon_setting_unlogin_tab13, R.drawable.icon_setting_unlogin_tab15, R.drawable.icon_setting_unlogin_tab16, R.drawable.icon_setting_unlogin_tab17, R.drawable.icon_setting_unlogin_tab5, R.drawable.icon_setting_unlogin_tab21, R.drawable.icon_pay_record};
    //工具
    private String[] toolNames = new String[]{"预约登记", "交易进度", "查册"};
    private MyCallBack.ToType[] toolTypes = new MyCallBack.ToType[]{MyCallBack.ToType.YYDJ, MyCallBack.ToType.JYJD, MyCallBack.ToType.CC};
    private int[] toolIcons = new int[]{R.drawable.icon_setting_unlogin_tab8, R.drawable.icon_setting_unlogin_tab7, R.drawable.icon_setting_unlogin_tab6};
    //附加
    private String[] extraNames = new String[]{"付费独家报表", "视频专家", "加入我们"};
    private MyCallBack.ToType[] extraTypes = new MyCallBack.ToType[]{MyCallBack.ToType.DJBB, MyCallBack.ToType.SPZJ, MyCallBack.ToType.JRWM};
    private int[] extraIcons = new int[]{R.drawable.icon_setting_unlogin_tab14, R.drawable.icon_setting_unlogin_tab19, R.drawable.icon_setting_unlogin_tab20};

    private List<BasicTabBean> basicTabBeans = new ArrayList<>();
    private List<BasicTabBean> toolTabBeans = new ArrayList<>();
    private List<BasicTabBean> saleBeans = new ArrayList<>();
    private List<BasicTabBean> normalBeans = new ArrayList<>();
    private List<BasicTabBean> developerBeans = new ArrayList<>();
    private BasicTabBean formBean = new BasicTabBean();

    private void initData() {
        //基础及开发商
        for (int i = 0; i < basicNames.length; i++) {
            BasicTabBean bean = new BasicTabBean();
            bean.setName(basicNames[i]);
            bean.setResId(basicIcons[i]);
            bean.setToType(basicTypes[i]);
            //增加我的查册权限
            if (basicNames[i].equals("我的查册") && SharedPreferencesUtil.getBoolean(context, "KEY_AUTHSEARCH")) {
                bean.setName("客户查册");
                bean.setToType(MyCallBack.ToType.KHCC);
            }
            basicTabBeans.add(bean);
            // The same bean object goes into both lists, so a change to one cell shows in both the
            // basic and developer grids.
            developerBeans.add(bean);
        }
        BasicTabBean bean = new BasicTabBean();
        // Index 4 of the sale arrays is the 联动报备 (LDBB) entry, so developers get the 8 basic
        // cells, then this one, then 加入我们, 10 in all.
        bean.setName(saleNames[4]);
        bean.setResId(saleIcons[4]);
        bean.setToType(saleTypes[4]);
        developerBeans.add(bean);
        //营销人员
        for (int i = 0; i < saleNames.length; i++) {
            BasicTabBean saleBean = new BasicTabBean();
            saleBean.setName(saleNames[i]);
            saleBean.setResId(saleIcons[i]);
            saleBean.setToType(saleTypes[i]);
            //增加我的查册权限
            if (saleNames[i].equals("我的查册") && SharedPreferencesUtil.getBoolean(context, "KEY_AUTHSEARCH")) {
                saleBean.setName("客户查册");
                saleBean.setToType(MyCallBack.ToType.KHCC);
            }
            saleBeans.add(saleBean);
        }
        //普通
        for (int i = 0; i < normalNames.length; i++) {
            BasicTabBean normalBean = new BasicTabBean();
            normalBean.setName(normalNames[i]);
            normalBean.setResId(normalIcons[i]);
            normalBean.setToType(normalTypes[i]);
            //增加我的查册权限
            if (normalNames[i].equals("我的查册") && SharedPreferencesUtil.getBoolean(context, "KEY_AUTHSEARCH")) {
                normalBean.setName("客户查册");
                normalBean.setToType(MyCallBack.ToType.KHCC);
            }
            normalBeans.add(normalBean);
        }
        //工具
        for (int i = 0; i < toolNames.length; i++) {
            BasicTabBean toolBean = new BasicTabBean();
            toolBean.setName(toolNames[i]);
            toolBean.setResId(toolIcons[i]);
            toolBean.setToType(toolTypes[i]);
            toolTabBeans.add(toolBean);
        }


        // formBean and videoBean go into no list here; only setExtraData adds them, and removes
        // them again when the flags say so.
        formBean.setName(extraNames[0]);
        formBean.setResId(extraIcons[0]);
        formBean.setToType(extraTypes[0]);
        videoBean.setName(extraNames[1]);
        videoBean.setResId(extraIcons[1]);
        videoBean.setToType(extraTypes[1]);
        BasicTabBean extraBean = new BasicTabBean();
        extraBean.setName(extraNames[2]);
        extraBean.setResId(extraIcons[2]);
        extraBean.setToType(extraTypes[2]);
        // One extraBean instance ends four of the lists, but not the tool list, so 加入我们 is always
        // the last fixed cell for every user type.
        basicTabBeans.add(extraBean);
        developerBeans.add(extraBean);
        saleBeans.add(extraBean);
        normalBeans.add(extraBean);
    }


    /**
     * Appends to whatever is already shown without clearing it, so calling this twice doubles the
     * cells.
     */
    public void setDataSource(List<BasicTabBean> list) {
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private List<PropertyTabBean> propertyTabBeans = new ArrayList<>();
    private BasicTabBean videoBean = new BasicTabBean();

    /**
     * Replaces the grid with the list prepared for the given user type; any value not handled by a
     * case shows the basic list.
     */
    public void setDataSource(BasicTabBean.UserType type) {
        mList.clear();
        switch (type) {
            case DEVELOPER:
                mList.addAll(developerBeans);
                break;
            case SALES:
                mList.addAll(saleBeans);
                break;
            case NORMAL_USER:
                mList.addAll(normalBeans);
                break;
            default:
                mList.addAll(basicTabBeans);
                break;
        }
        adapter.notifyDataSetChanged();
        // The clear above dropped any optional cells; applying the stored flags again restores
        // them. For example, SALES shows 14 cells, and with isVideo "1" and isShowStatement "0" it
        // ends with 16.
        if (extraData != null)
            setExtraData(extraData);
    }

    public void setExtraData(MessageUnread_Info extra) {
        extraData = extra;
        //默认删除
        mList.remove(formBean);
        mList.remove(videoBean);
        if (extra != null && extra.data != null) {
            LogUtils.i("extra==" + new Gson().toJson(extra));
            // Optional cells are appended after the fixed ones, video first and statement second
            // when both apply.
            if (extra.data.isVideo != null && extra.data.isVideo.equals("1"))
                mList.add(videoBean);
            // Only "0" or "1" shows the statement cell; null or any other value leaves it out.
            if (extra.data.isShowStatement != null && (extra.data.isShowStatement.equals("0") || extra.data.isShowStatement.equals("1"))) {
                mList.add(formBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The title becomes visible for any ModuleType, but only TOOL replaces the cells, with the
     * three tool entries; stored extra flags are not applied again here.
     */
    public void setDataSource(BasicTabBean.ModuleType type) {
        tv_title.setVisibility(VISIBLE);
        if (type.equals(BasicTabBean.ModuleType.TOOL)) {
            mList.clear();
            mList.addAll(toolTabBeans);
            adapter.notifyDataSetChanged();
        }
    }

    public void isRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    /**
     * 自定义RecyclerView item的间隔
     */
    public class RecycleItemSpace extends RecyclerView.ItemDecoration {
        /**
         * Pixel gap placed above each cell outside the first row; no left, right or bottom offset
         * is set.
         */
        private int space;// item间隔
        private int column;// 列数

        public RecycleItemSpace(int space, int column) {
            this.space = space;
            this.column = column;
        }

        // 设置item的周围间隔
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // 列数固定
            outRect.top = space;
            // 第一行特殊处理
            if (isFirstRow(parent.getChildLayoutPosition(view))) {
                // With column 4, positions 0 to 3 get top 0 and position 4 gets the full space, so
                // there is no gap above the grid.
                outRect.top = 0;
            }
        }

        // 判断是否是第一行
        boolean isFirstRow(int pos) {
            // Assumes every cell spans one column, so the first row is exactly the first column
            // positions.
            return pos < column;
        }
    }
}
