/*
 * Builds a three-level picker from a HouseDao database: categories in lvLeft, their groups in
 * lvRight and each group's items in lvHint. The constructor loads every branch up front.
 * getConvertView must run before any method that touches the views or adapters. The three
 * SuperAdapters share mLeftList, mRightList, mHintList and the leftPos/rightPos cursors, and
 * clicks move those cursors and refill the lower lists. Confirming, or picking a leaf in single
 * mode, sends getParams() and getMenuSelectBean() to OnListener, and getParams also saves the
 * state that setDefaultSource(null) later restores.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AreaGroupBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 选择模块
 */
public class AreaModuleMultipleChoices {
    /**
     * The three lists and the button row are null until ViewUtils.inject runs in getConvertView.
     */
    @ViewInject(R.id.lvLeft)
    private RecyclerView lvLeft;
    @ViewInject(R.id.lvRight)
    private RecyclerView lvRight;
    @ViewInject(R.id.lvHint)
    private RecyclerView lvHint;

    /**
     * The row holding btn_confirm and btn_reset; it is shown only in multiple mode, and only once
     * initView finds groups to show.
     */
    @ViewInject(R.id.ll_btn)
    private View ll_btn;

    private Context context;

    /**
     * The adapters are built on mRightList and mHintList, so these lists are cleared and refilled
     * in place. Assigning a new list to either field would leave its adapter showing the old one.
     */
    private List<AreaGroupBean> mLeftList = new ArrayList<>();
    private List<MenuGroupBean> mRightList = new ArrayList<>();
    private List<MenuBaseBean> mHintList = new ArrayList<>();
    private SuperAdapter leftAdapter;
    private SuperAdapter rightAdapter;
    private SuperAdapter hintAdapter;
    /**
     * leftPos and rightPos are the live cursors read in onBind. defaultLPos and defaultRPos are
     * the positions saved by getParams or setDefaultSource and restored by setDefaultSource(null).
     */
    private int leftPos = 0;
    private int rightPos = 0;
    private int defaultLPos = 0;
    private int defaultRPos = 0;
    /**
     * initParams gives label 0 the area groups, label 1 the metro groups and label 2 the distance
     * groups.
     */
    private String[] areas = {"区域", "地铁", "周边"};
    private List<AreaGroupBean> groupBeans = new ArrayList<>();
    private boolean multiple = true;//选择类型，  多选或单选
    /**
     * Only the value "findAgent" changes anything: it limits the first level to the first label.
     */
    private String leftMenuControl = "";//判断第一层列表的展示
    /**
     * Applied at the end of initView. Its getId is matched against category names, getMinId
     * against group headers and getMaxId against item names.
     */
    private MenuBaseBean defaultMenu;//默认选中
    private OnListener onListener;

    /**
     * Uses the "NEW_PROPERTY_TYPE" database in multiple mode, with no default selection.
     */
    public AreaModuleMultipleChoices(Context context) {
        this(context, "NEW_PROPERTY_TYPE");
    }

    public AreaModuleMultipleChoices(Context context, MenuBaseBean defaultMenu) {
        this(context, "NEW_PROPERTY_TYPE", defaultMenu);
    }

    /**
     * @param context
     * @param db_name
     * @param defaultMenu 默认选中
     */
    public AreaModuleMultipleChoices(Context context, String db_name, MenuBaseBean defaultMenu) {
        // This constructor always uses multiple mode; defaultMenu is read only later, in initView.
        this.defaultMenu = defaultMenu;
        initParams(context, db_name, true);
    }

    /**
     * @param context
     * @param db_name
     * @param defaultMenu     默认选中
     * @param leftMenuControl 判断第一层列表的展示
     */
    public AreaModuleMultipleChoices(Context context, String db_name, MenuBaseBean defaultMenu, String leftMenuControl) {
        // leftMenuControl is set before initParams because initParams reads it to decide how many
        // categories to build.
        this.defaultMenu = defaultMenu;
        this.leftMenuControl = leftMenuControl;
        initParams(context, db_name, true);
    }

    public AreaModuleMultipleChoices(Context context, String db_name) {
        this(context, db_name, true);
    }

    /**
     * The only constructor that can choose single mode.
     */
    public AreaModuleMultipleChoices(Context context, String db_name, boolean multiple) {
        initParams(context, db_name, multiple);
    }

    /**
     * Plates are queried only when at least one area exists, and stations only when a metro line
     * exists; otherwise that branch stays an empty list.
     */
    private void initParams(Context context, String db_name, boolean multiple) {
        this.context = context;
        this.multiple = multiple;
        HouseDao dao = new HouseDao(context, db_name);
        List<MenuBaseBean> list = dao.find_area_id();
        List<MenuGroupBean> objects1 = new ArrayList<>();
        if (list.size() > 0) {
            objects1 = dao.find_plate_id(list, true);
        }
        List<MenuBaseBean> list2 = dao.find_metro_id();
        List<MenuGroupBean> objects2 = new ArrayList<>();
        if (list2.size() > 0) {
            objects2 = dao.find_station_id(list2);
        }
        List<MenuGroupBean> list3 = dao.find_distance_id();

        List<String> strs = new ArrayList<>();
        if (leftMenuControl.equals("findAgent")) {
            strs.add(areas[0]);
        } else {
            for (int i = 0; i < areas.length; i++) {
                strs.add(areas[i]);
            }
        }

        // The nested ternary maps position 0 to areas, 1 to metro and anything else to distance.
        // With "findAgent" only position 0 is built.
        for (int i = 0; i < strs.size(); i++) {
            AreaGroupBean groupBean = new AreaGroupBean(strs.get(i), i == 0 ? objects1 : (i == 1 ? objects2 : list3));
            groupBeans.add(groupBean);
        }
    }

    public View getConvertView(OnListener onListener) {
        this.onListener = onListener;
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_area_menu, null);
        convertView.setTag(this);
        ViewUtils.inject(this, convertView);

        initView();
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public void initView() {
        // The buttons are hidden first so that either early return leaves them hidden.
        ll_btn.setVisibility(View.GONE);
        // If there are no categories, or the first one has no groups, no adapter is created and
        // the lists stay empty.
        if (groupBeans == null || groupBeans.size() == 0) {
            return;
        }
        if (groupBeans.get(0).getChildrens() == null || groupBeans.get(0).getChildrens().size() == 0) {
            return;
        }
        mLeftList = groupBeans;
        ll_btn.setVisibility(multiple ? View.VISIBLE : View.GONE);
        // The second level starts with the first category's groups, which matches leftPos = 0.
        mRightList.addAll(groupBeans.get(0).getChildrens());

        lvLeft.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new SuperAdapter<AreaGroupBean>(context, groupBeans, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AreaGroupBean item) {
                holder.setText(R.id.textView1, item.getName());
                // Both the highlight and the background follow leftPos, so notifyDataSetChanged is
                // enough to move the selection.
                holder.findViewById(R.id.textView1).setSelected(leftPos == layoutPosition);
                holder.itemView.setBackgroundColor(context.getResources().getColor(leftPos == layoutPosition ? R.color.f2f3f7 : R.color.EBECF0));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击改变左列表中的状态和右列表的数据
                        leftPos = layoutPosition;
                        // A category tap redraws the left list, swaps in that category's groups
                        // with rightPos reset to 0, and empties and hides the third level without
                        // opening any group.
                        notifyDataSetChanged();
                        mRightList.clear();
                        mRightList.addAll(item.getChildrens());
                        rightPos = 0;
                        rightAdapter.notifyDataSetChanged();
                        // 更改中间列表数据
                        mHintList.clear();
                        hintAdapter.notifyDataSetChanged();
                        lvHint.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };
        lvLeft.setAdapter(leftAdapter);

        lvRight.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_e3e4e6));
        rightAdapter = new SuperAdapter<MenuGroupBean>(context, mRightList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuGroupBean item) {
                holder.setText(R.id.textView1, item.getHeader());
                holder.findViewById(R.id.textView1).setSelected(rightPos == layoutPosition);
                // Row 0 keeps the grey background even when selected; any other row turns white
                // only while it is the selected one.
                if (layoutPosition == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.f2f3f7));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(rightPos == layoutPosition ? R.color.white : R.color.f2f3f7));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击改变中列表中的状态和右列表的数据
                        rightPos = layoutPosition;
                        // A group tap moves rightPos and then either treats the group as a leaf or
                        // opens its items.
                        notifyDataSetChanged();
                        mHintList.clear();
                        // A group with no items is a leaf: the third level is hidden and, in
                        // single mode, the result is reported at once.
                        if (item.getChildren() == null || item.getChildren().size() == 0) {
                            lvHint.setVisibility(View.INVISIBLE);
                            if (!multiple) {
                                if (onListener != null) {
                                    onListener.onClick(getParams(), getMenuSelectBean());
                                }
                            }
                        } else {
                            lvHint.setVisibility(View.VISIBLE);
                            // Opening a group resets its shared item beans so that only "不限" is
                            // selected, which discards earlier picks in that group.
                            for (MenuBaseBean child : item.getChildren()) {
                                child.setSelected(child.getName().equals("不限"));
                            }
                            mHintList.addAll(item.getChildren());
                            hintAdapter.notifyDataSetChanged();
                            lvHint.scrollToPosition(0);
                        }
                    }
                });
            }
        };
        lvRight.setAdapter(rightAdapter);

        lvHint.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dec = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dec.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_d5d4d9));
        hintAdapter = new SuperAdapter<MenuBaseBean>(context, mHintList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuBaseBean item) {
                holder.setText(R.id.textView1, item.getName());
                holder.findViewById(R.id.textView1).setSelected(item.isSelected());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single mode allows one selected item and reports on every tap.
                        if (!multiple) {
                            for (MenuBaseBean bean : mHintList) {
                                bean.setSelected(false);
                            }
                            item.setSelected(true);
                            if (onListener != null) {
                                MenuSelectBean bean = new MenuSelectBean();
                                MenuBaseBean params = getParams();
                                if (params.getId().indexOf("areaIds") >= 0) {
                                    bean.setAreaId(params.getMiddleIds());
                                    bean.setAreaName(params.getName());
                                } else if (params.getId().indexOf("plateIds") >= 0) {
                                    bean.setPlateId(params.getRightIds());
                                    bean.setPlateNames(params.getName());
                                } else if (params.getId().indexOf("metroIds") >= 0) {
                                    bean.setMetroIds(params.getMiddleIds());
                                    bean.setMetroNames(params.getName());
                                } else if (params.getId().indexOf("stationIds") >= 0) {
                                    bean.setStationIds(params.getRightIds());
                                    bean.setStationNames(params.getName());
                                } else if (params.getId().indexOf("distance") >= 0) {
                                    bean.setDistance(params.getMiddleIds());
                                    bean.setDistanceName(params.getName());
                                }
                                // The listener gets fresh getParams() and getMenuSelectBean()
                                // results, and each call saves the current positions and flags.
                                onListener.onClick(getParams(), getMenuSelectBean());
                            }
                        } else {
                            // Multiple mode treats "不限" as exclusive. Tapping "不限" while it is off
                            // clears every other item, and it always ends up selected, so tapping
                            // it again never turns it off.
                            if (item.getName().equals("不限")) {
                                boolean selected = item.isSelected();
                                if (!selected) {
                                    for (MenuBaseBean bean : mHintList) {
                                        if (!bean.getName().equals("不限")) {
                                            bean.setSelected(false);
                                        }
                                    }
                                }
                                item.setSelected(true);
                            } else {
                                // Any other item toggles, and "不限" is then selected only when no
                                // other item is on. Example: with only A on, tapping A turns A
                                // off, hasClick stays true, and "不限" comes back on.
                                item.setSelected(!item.isSelected());
                                boolean hasClick = true;
                                for (MenuBaseBean bean : mHintList) {
                                    if (!bean.getName().equals("不限")) {
                                        if (bean.isSelected()) {
                                            hasClick = false;
                                        }
                                    }
                                }
                                for (MenuBaseBean bean : mHintList) {
                                    if (bean.getName().equals("不限")) {
                                        bean.setSelected(hasClick);
                                    }
                                }
                            }
                        }

                        // The third level is redrawn after a tap in either mode.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        lvHint.setAdapter(hintAdapter);

        setDefaultSource(defaultMenu);
    }

    /**
     * 重置
     */
    public void resetValue() {
        // Goes back to the first category, its first group and a hidden, empty third level. Item
        // flags and the saved positions are not cleared. groupBeans.get(0) needs at least one
        // category.
        mRightList.clear();
        mHintList.clear();
        leftPos = 0;
        rightPos = 0;
        mRightList.addAll(groupBeans.get(0).getChildrens());
        lvHint.setVisibility(View.INVISIBLE);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        hintAdapter.notifyDataSetChanged();
    }

    /**
     * Bound by ViewUtils.inject in getConvertView.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (onListener != null) {
                    onListener.onClick(getParams(), getMenuSelectBean());
                }
                break;
            case R.id.btn_reset:
                resetValue();
                break;
        }
    }

    // 根据返回参数的类型组装选择结果
    private MenuSelectBean getMenuSelectBean() {
        // Branches on which marker text appears in the id built by getParams, tested in order so
        // the first match wins. The plate and station branches drop the last character of
        // getRightIds(); for example "12,15," becomes "12,15". The "raidus" branch removes
        // "&raidus=" from the id itself.
        MenuSelectBean bean = new MenuSelectBean();
        MenuBaseBean params = getParams();
        if (params.getId().indexOf("areaIds") >= 0) {
            bean.setAreaId(params.getMiddleIds());
            bean.setAreaName(params.getName());
        } else if (params.getId().indexOf("plateIds") >= 0) {
            bean.setPlateId(params.getRightIds().substring(0, params.getRightIds().length() - 1));
            bean.setPlateNames(params.getName());
        } else if (params.getId().indexOf("metroIds") >= 0) {
            bean.setMetroIds(params.getMiddleIds());
            bean.setMetroNames(params.getName());
        } else if (params.getId().indexOf("stationIds") >= 0) {
            bean.setStationIds(params.getRightIds().substring(0, params.getRightIds().length() - 1));
            bean.setStationNames(params.getName());
        } else if (params.getId().indexOf("distance") >= 0) {
            bean.setDistance(params.getMiddleIds());
            bean.setDistanceName(params.getName());
        } else if (params.getId().indexOf("raidus") >= 0) {
            bean.setDistance(params.getId().replace("&raidus=", ""));
            bean.setDistanceName(params.getName());
        }
        return bean;
    }

    /**
     * 获取返回参数，并记录当前选中状态
     */
    public MenuBaseBean getParams() {
        // Calling this is not read-only. It saves the current positions as
        // defaultLPos/defaultRPos, which setDefaultSource(null) reopens. getMenuSelectBean calls
        // it again, so confirming saves the positions unless the second level is empty.
        if (mRightList.isEmpty()) {
            // With no second level the result carries only the category name and its key_ID1
            // prefix as id.
            String name = mLeftList.get(this.leftPos).getName();
            return new MenuBaseBean(name, DataProvider.key_ID1.get(name) + "", "", "");
        }
        int leftPos = this.defaultLPos = this.leftPos;
        int rightPos = this.defaultRPos = this.rightPos;
        String leftName = mLeftList.get(leftPos).getName();
        MenuGroupBean rightDate = mRightList.get(rightPos);
        String rightName = rightDate.getHeader();
        String title = rightName; // 标题
        String value = ""; // 数据
        // The id starts as the category's key_ID1 prefix followed by the group id, and is kept
        // when no item is selected.
        String id = DataProvider.key_ID1.get(leftName) + rightDate.getId();
        // A group headed "不限" takes the category name as its title.
        if (rightName.equals("不限")) {
            title = leftName;
        }
        // Each item's selection is saved into its recorded flag, which setDefaultSource(null) later
        // restores. All flags are saved before the loop below can return early on "不限".
        for (MenuBaseBean bean : mHintList) {
            bean.setRecorded(bean.isSelected());
        }
        int count = 0;
        // If "不限" is among the selected items, the method returns the group header as title, the
        // group id in the third argument and "" for items. Otherwise it counts the selected items,
        // joins their ids with trailing commas and uses the last selected name as title.
        for (MenuBaseBean bean : mHintList) {
            if (bean.isSelected()) {
                if (bean.getName().equals("不限")) {
                    return new MenuBaseBean(rightName, id, rightDate.getId(), "");
                }
                count++;
                value += bean.getId() + ",";
                title = bean.getName();
            }
        }
        // Example: items 7 and 9 selected in group "X" give title "X(2)", value "7,9," and an id
        // of the key_ID2 prefix plus "7,9".
        if (count > 1) {
            title = rightName + "(" + count + ")";
        }
        if (!value.isEmpty()) {
            id = DataProvider.key_ID2.get(leftName) + value.substring(0, value.length() - 1);
        }
        // The comma-terminated value is passed as is, which is why getMenuSelectBean trims the
        // last character.
        return new MenuBaseBean(title, id, "", value);
    }

    /**
     * 设置默认选中项,为空时恢复上次记录的选中状态
     */
    public void setDefaultSource(MenuBaseBean defaultSource) {
        // Matching is by name at each level. Each stage stops when its key is null, empty or
        // unmatched, keeping whatever the earlier stages set.
        if (defaultSource != null) { //设置不为空，则弹出相应的选项
            if (defaultSource.getId() == null || defaultSource.getId().isEmpty()) {
                return;
            }
            // 设置一级列表
            for (int i = 0; i < mLeftList.size(); i++) {
                if (mLeftList.get(i).getName().equals(defaultSource.getId())) {
                    leftPos = i;
                    defaultLPos = i;
                    // The groups are refilled in place so rightAdapter keeps showing the same list
                    // object.
                    mRightList.clear();
                    mRightList.addAll(mLeftList.get(i).getChildrens());
                    // 设置二级列表
                    if (defaultSource.getMinId() == null || defaultSource.getMinId().isEmpty()) {
                        return;
                    }
                    for (int j = 0; j < mRightList.size(); j++) {
                        if (mRightList.get(j).getHeader().equals(defaultSource.getMinId())) {
                            rightPos = j;
                            defaultRPos = j;
                            lvRight.scrollToPosition(j);
                            rightAdapter.notifyDataSetChanged();
                            mHintList.clear();
                            mHintList.addAll(mRightList.get(j).getChildren());
                            // The third level is visible only when the matched group has items.
                            lvHint.setVisibility(mRightList.get(j).getChildren().size() > 0 ? View.VISIBLE : View.INVISIBLE);
                            if (mHintList.size() > 0) {
                                // The first third-level item is selected and recorded before
                                // getMaxId is matched. A matched item is selected in place of
                                // it.
                                mHintList.get(0).setSelected(true);
                                mHintList.get(0).setRecorded(true);
                            }
                            // 设置三级列表
                            if (defaultSource.getMaxId() == null || defaultSource.getMaxId().isEmpty()) {
                                return;
                            }
                            for (int k = 0; k < mHintList.size(); k++) {
                                LogUtils.i(defaultSource.getMaxId() + ";" + mHintList.get(k).getName());
                                if (mHintList.get(k).getName().equals(defaultSource.getMaxId())) {
                                    // The fallback first item is cleared so that only the matched
                                    // item stays selected and recorded.
                                    mHintList.get(0).setSelected(false);
                                    mHintList.get(0).setRecorded(false);
                                    mHintList.get(k).setSelected(true);
                                    mHintList.get(k).setRecorded(true);
                                    lvHint.scrollToPosition(k);
                                    hintAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
            }
            return;
        } else {//若设置为空，则弹出默认选项
            // Null restores the positions saved by getParams or a previous match, then copies each
            // item's recorded flag back to selected. groupBeans must hold an entry at defaultLPos,
            // and its groups must include defaultRPos.
            leftPos = defaultLPos;
            rightPos = defaultRPos;
            mRightList.clear();
            mHintList.clear();
            mRightList.addAll(groupBeans.get(leftPos).getChildrens());
            // With no items under the saved group, the third level stays hidden and empty, and the
            // restore loop below does nothing.
            if (mRightList.get(rightPos).getChildren() == null || mRightList.get(rightPos).getChildren().size() == 0) {
                lvHint.setVisibility(View.INVISIBLE);
            } else {
                mHintList.addAll(mRightList.get(rightPos).getChildren());
                lvHint.setVisibility(View.VISIBLE);
            }
            for (MenuBaseBean bean : mHintList) {
                bean.setSelected(bean.isRecorded());
            }
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
            hintAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the result of getParams and the MenuSelectBean built from it.
     */
    public interface OnListener {
        void onClick(MenuBaseBean bean, MenuSelectBean bean2);
    }
}
