/*
 * Builds a two-column city/area picker: the left RecyclerView lists cities, the right one lists
 * the areas of the chosen city, and the confirm button hands both choices to an OnListener. The
 * constructor that takes the city data runs initParams, which fills both lists and marks the
 * preselected entries, either from defaultMenu or from the city id saved in shared preferences.
 * getConvertView must then be called to inflate the layout, inject the views and build both
 * adapters in initView. After that, row clicks move leftPos and rightPos, and the adapters' bind
 * code keeps cityParam and areaParam in step with them.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class CityAreaSelectModule {
    private Context context;
    /**
     * Areas of every city pooled into one list; left-row clicks and resetValue rebuild the right
     * column from it by matching each area's city id.
     */
    private List<CityAreaBean.DataBean.AreaInfoBean> areaInfoBeanList;
    @ViewInject(R.id.ll_btn)
    private View ll_btn;
    @ViewInject(R.id.lvLeft)
    private RecyclerView lvLeft;
    @ViewInject(R.id.lvRight)
    private RecyclerView lvRight;
    private SuperAdapter leftAdapter, rightAdapter, hintAdapter;// 二级列表左边、右边及提示列表的adapter
    private OnListener onListener;

    private List<MenuGroupBean> mLeftList = new ArrayList<>();// 组
    private List<MenuGroupBean> mRightList = new ArrayList<>();// 子项

    private int leftPos = 0, rightPos = 0, defaultLPos = 0, defaultRPos = 0;// 当前点击的位置和默认定位的位置
    private String leftMenuControl = "";// 一级菜单控制选择哪个
    private boolean multiple = true;
    private static final String TAG = "CityAreaSelectModule";
    /**
     * City id read from shared preferences under "CityID"; it picks the right column's contents
     * when defaultMenu names no city.
     */
    String currentCityId;

    /**
     * The selection passed to onClickParam on confirm; areaParam is null while the shown city has
     * no area.
     */
    MenuGroupBean cityParam, areaParam;

    private List<CityAreaBean.DataBean> cityAreaBeanList;

    /**
     * Constructors that take no city list leave cityAreaBeanList null, so initParams builds
     * nothing and both columns stay empty.
     */
    public CityAreaSelectModule(Context context) {
        this(context, "NEW_PROPERTY_TYPE");
    }

    public CityAreaSelectModule(Context context, MenuBaseBean defaultMenu) {
        this(context, "NEW_PROPERTY_TYPE", defaultMenu);
    }

    public CityAreaSelectModule(Context context, String type) {
        this(context, type, true);
    }

    public CityAreaSelectModule(Context context, String type, boolean multiple) {
        initParams(context, type, multiple);
    }

    public CityAreaSelectModule(Context context, String type, MenuBaseBean defaultMenu) {// 初始化时设置选择项
        this.defaultMenu = defaultMenu;
        initParams(context, type, multiple);
    }

    public CityAreaSelectModule(Context context, String type, MenuBaseBean defaultMenu,
                                List<CityAreaBean.DataBean> cityAreaBeanList) {// 初始化时设置选择项
        // Both fields have to be set before initParams, which reads them.
        this.defaultMenu = defaultMenu;
        this.cityAreaBeanList = cityAreaBeanList;
        initParams(context, type, multiple);
    }

    /**
     * @param defaultMenu    默认值
     * @param leftMenuControl 一级菜单控制哪个
     */
    public CityAreaSelectModule(Context context, String type, MenuBaseBean defaultMenu, String leftMenuControl) {// 初始化时设置选择项
        this.defaultMenu = defaultMenu;
        this.leftMenuControl = leftMenuControl;
        initParams(context, type, multiple);
    }

    /**
     * Called once, from a constructor, and defaultMenu must be set because its min id is read for
     * every city. For each city it adds a "city" row to the left list and pools that city's areas,
     * and it selects the city whose id equals the min id as cityParam and leftPos. The right list
     * is filled for one city only: the one matching the min id or, when the min id is empty, the
     * one matching currentCityId.
     */
    private void initParams(Context context, String type, boolean multiple) {
        this.context = context;
        currentCityId = SharedPreferencesUtil.getString(context, "CityID");
        mRightList.clear();
        List<MenuGroupBean> list = new ArrayList<>();
        areaInfoBeanList = new ArrayList<>();
        if (cityAreaBeanList != null) {

            for (int i = 0; i < cityAreaBeanList.size(); i++) {
                CityAreaBean.DataBean dataBean = cityAreaBeanList.get(i);

                MenuGroupBean temp = new MenuGroupBean();
                temp.setId(String.valueOf(dataBean.getId()));
                temp.setHeader(dataBean.getCityName());
                temp.setLat(dataBean.getLat());
                temp.setLng(dataBean.getLng());
                temp.setDataType("city");
                // The min id is compared with city ids and the max id with area ids; an empty min
                // id means no city is preselected.
                if (!defaultMenu.getMinId().equals("")) {
                    if (temp.getId().equals(defaultMenu.getMinId())) {
                        temp.setSelected(true);
                        cityParam = temp;
                        leftPos = i;
                    }
                }
                list.add(temp);
                mLeftList.add(temp);

                if (dataBean.getAreaInfo() != null) {
                    areaInfoBeanList.addAll(dataBean.getAreaInfo());

                    if (defaultMenu.getMinId().equals("")) {
                        // 取得定位到的城市（默认选中）
                        if (currentCityId.equals(String.valueOf(dataBean.getId()))) {

                            for (int j = 0; j < dataBean.getAreaInfo().size(); j++) {
                                CityAreaBean.DataBean.AreaInfoBean areaInfoBean = dataBean.getAreaInfo().get(j);
                                String areaName = areaInfoBean.getAreaName();
                                // Entries named 不限 are left out of the right column here, so it
                                // starts at the first named area.
                                if (areaName != null && !areaName.equals("不限")) {

                                    MenuGroupBean child = new MenuGroupBean();
                                    child.setId(String.valueOf(areaInfoBean.getId()));
                                    child.setHeader(areaName);
                                    child.setDataType("area");
                                    child.setLat(areaInfoBean.getLat());
                                    child.setLng(areaInfoBean.getLng());
                                    if (!defaultMenu.getMinId().equals("")) {
                                        if (child.getId().equals(defaultMenu.getMaxId())) {
                                            areaParam = child;
                                            child.setSelected(true);
                                            rightPos = j;
                                        }
                                    }
                                    mRightList.add(child);
                                }
                            }
                        }
                    } else {
                        if (defaultMenu.getMinId().equals(String.valueOf(dataBean.getId()))) {
                            for (int j = 0; j < dataBean.getAreaInfo().size(); j++) {
                                CityAreaBean.DataBean.AreaInfoBean areaInfoBean = dataBean.getAreaInfo().get(j);
                                String areaName = areaInfoBean.getAreaName();
                                if (areaName != null && !areaName.equals("不限")) {
                                    MenuGroupBean child = new MenuGroupBean();
                                    child.setId(String.valueOf(areaInfoBean.getId()));
                                    child.setHeader(areaName);
                                    child.setLng(areaInfoBean.getLng());
                                    child.setLat(areaInfoBean.getLat());
                                    child.setDataType("area");
                                    if (child.getId().equals(defaultMenu.getMaxId())) {
                                        areaParam = child;
                                        child.setSelected(true);
                                        // The index is read before the add, so it is the child's
                                        // position in the right column, not in getAreaInfo.
                                        // Example: areas [不限, A, B] with a max id equal to B's id
                                        // drop 不限, put A at 0 and give B rightPos 1.
                                        rightPos = mRightList.size();
                                    }
                                    mRightList.add(child);

                                }
                            }
                        }
                    }
                }
            }
            // With no preselected city the first city becomes cityParam, so the city list must not
            // be empty here.
            if (cityParam == null)
                cityParam = list.get(0);
            if (areaInfoBeanList == null)
                areaParam = mRightList.get(0);
        }
    }

    public View getConvertView(OnListener onListener) {
        this.onListener = onListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city_area, null);
        // Tagging the view with this module lets code that holds only the view reach it.
        view.setTag(this);
        // Injection fills lvLeft, lvRight and the @OnClick buttons, so it has to run before
        // initView.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    /**
     * 回显数据
     */
    private MenuBaseBean defaultMenu;
    private int selectColor = R.color.fofofo, defaultColor = R.color.white;

    /**
     * Binds the two columns to mLeftList and mRightList. Each column marks the row at its saved
     * position with bold text and its own background colour.
     */
    public void initView() {
        lvLeft.setLayoutManager(new LinearLayoutManager(context));
        lvLeft.setAdapter(leftAdapter = new SuperAdapter<MenuGroupBean>(context, mLeftList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuGroupBean item) {
                // Every bind resets cityParam from leftPos, so it follows the highlighted city
                // once the rows are drawn.
                cityParam = mLeftList.get(leftPos);
                ((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getHeader());
                holder.findViewById(R.id.textView1).setSelected(leftPos == layoutPosition);
                holder.itemView.setBackgroundColor(context.getResources().getColor((leftPos == layoutPosition) ?
                        R.color.f2f3f7 : R.color.EBECF0));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // leftPos is moved and the left column redrawn before the right column is
                        // rebuilt, so the highlight lands on the tapped city.
                        leftPos = layoutPosition;
                        String cityID = mLeftList.get(leftPos).getId();
                        notifyDataSetChanged();
                        // 取得该城市下的区域
                        mRightList.clear();
                        // Unlike initParams, this rebuild keeps entries named 不限, so one of them
                        // may become the first, preselected area.
                        for (int i = 0; i < areaInfoBeanList.size(); i++) {
                            CityAreaBean.DataBean.AreaInfoBean areaInfoBean = areaInfoBeanList.get(i);
                            if (String.valueOf(areaInfoBean.getCityId()).equals(cityID)) {
                                MenuGroupBean child = new MenuGroupBean();
                                child.setId(String.valueOf(areaInfoBean.getId()));
                                child.setHeader(areaInfoBean.getAreaName());
                                child.setDataType("area");
                                child.setLat(areaInfoBean.getLat());
                                child.setLng(areaInfoBean.getLng());
                                mRightList.add(child);
                            }
                        }
                        // 模擬默認選中第一個
                        rightPos = 0;
                        areaParam = mRightList.isEmpty() ? null : mRightList.get(0);
                        // rightAdapter is created further down in initView, and a click can only
                        // arrive after that.
                        rightAdapter.notifyDataSetChanged();
                    }
                });

                if (holder.findViewById(R.id.textView1).isSelected()) {
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }
            }
        });


        lvRight.setLayoutManager(new LinearLayoutManager(context));
        lvRight.setAdapter(rightAdapter = new SuperAdapter<MenuGroupBean>(context, mRightList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuGroupBean item) {
                ((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getHeader());
                holder.findViewById(R.id.textView1).setSelected(rightPos == layoutPosition);
                // Like the left column, every bind copies the highlighted area into areaParam.
                // Bind runs only when the column has rows, and a left click sets rightPos to 0, so
                // the index stays inside the list.
                areaParam = mRightList.get(rightPos);
                holder.itemView.setBackgroundColor(context.getResources().getColor((rightPos == layoutPosition) ?
                        R.color.white : R.color.f2f3f7));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the position changes here; areaParam follows on the redraw that
                        // notifyDataSetChanged triggers.
                        rightPos = layoutPosition;
                        notifyDataSetChanged();
                    }
                });

                if (holder.findViewById(R.id.textView1).isSelected()) {
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }
            }
        });
        setDefaultSource(defaultMenu);


    }


    /**
     * @param selectBgWhite 选中时的背景是否为白色
     */
    public void setSelectBgWhite(boolean selectBgWhite) {
        // Uses the injected lists, so it must be called after getConvertView; selectColor and
        // defaultColor are always set as opposites.
        lvLeft.setBackgroundResource(selectBgWhite ? R.color.fofofo : R.color.white);
        lvRight.setBackgroundResource(selectBgWhite ? R.color.white : R.color.fofofo);
        selectColor = selectBgWhite ? R.color.white : R.color.fofofo;
        defaultColor = selectBgWhite ? R.color.fofofo : R.color.white;
    }

    /**
     * 重置
     */
    public void resetValue() {
        // Returns both columns to the first city and its first area, rebuilding the rows from the
        // pooled areas as a left-row click does. The first city must have at least one area
        // because get(0) is read below, and the adapters must already exist, so getConvertView has
        // to come first.
        mRightList.clear();
        leftPos = 0;
        rightPos = 0;
        for (CityAreaBean.DataBean.AreaInfoBean areaInfoBean : areaInfoBeanList) {
            if (String.valueOf(areaInfoBean.getCityId()).equals(mLeftList.get(0).getId())) {
                MenuGroupBean child = new MenuGroupBean();
                child.setId(String.valueOf(areaInfoBean.getId()));
                child.setHeader(areaInfoBean.getAreaName());
                child.setDataType("area");
                child.setLat(areaInfoBean.getLat());
                child.setLng(areaInfoBean.getLng());
                mRightList.add(child);
            }
        }

        cityParam = mLeftList.get(0);
        areaParam = mRightList.get(0);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils binds this handler to both buttons of the inflated layout during ViewUtils.inject.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetValue();
                break;
            case R.id.btn_confirm:
                // The listener is optional. Without one, or while the city shown has no area,
                // confirm does nothing.
                if (onListener != null && areaParam != null)
                    onListener.onClickParam(cityParam, areaParam);
                break;
        }
    }

    /**
     * 获取数据
     */
    public MenuBaseBean getParams() {
        // Stores the current positions as defaults, then builds the result from the highlighted
        // rows. Its label is the area name, or the city name when the area is 不限. Its id string is
        // the value DataProvider.key_ID1 holds for the city name, followed by the area id.
        defaultLPos = leftPos;
        defaultRPos = rightPos;
        String leftStr = mLeftList.get(leftPos).getHeader();
        MenuGroupBean menuBaseBean = mRightList.get(rightPos);
        String rightStr = menuBaseBean.getHeader();
        String str = DataProvider.key_ID1.get(leftStr) + menuBaseBean.getId();
        if ("不限".equals(rightStr)) {
            rightStr = leftStr;
        }

        return new MenuBaseBean(rightStr, str, "", "");
    }

    public void setDefaultSource(MenuBaseBean defaultMenu) {
    }

    /**
     * This class calls only onClickParam, from the confirm button.
     */
    public interface OnListener {
        void onClick(MenuBaseBean menuBaseBean);
        void onClickParam(MenuGroupBean cityParam, MenuGroupBean areaParam);
    }
}
