/*
 * A RelativeLayout filter bar with four tappable sections (area, property type, price, more). Each
 * tap opens a popup anchored just below the bar, and each choice in it is stored in area_history,
 * privce_more_history, more_history and the texts of condition2 and condition3. InitData loads the
 * area, property and price lists from MapDao, so it must run before any tap. SetParameter must
 * supply the background ImageView, because initPopupWindow and dismissPopupWindow both change its
 * visibility. A committed pick closes the popup and reports one of the OnClick_ codes to the
 * registered listener, and the host then turns the stored state into a query string with
 * get_http_parameters or Init_detail_web.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.dao.MapDao;
import com.brarinor.znzf.module.AreaModule2;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.brarinor.znzf.view.list_select.ValuePicker2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:
 * 1. 条件筛选栏的布局模式
 * 2. 条件筛选的数据分发
 */
public class Select_title_bar extends RelativeLayout {
    private static final String TAG = "Select_title_bar";

    /**
     * Codes passed to the listener. OnClick_before fires at the start of every section tap; each
     * other code fires after the matching choice has been written into the history maps.
     */
    public final static int OnClick_before = 0;
    public final static int OnClick_Area_Left = 1;
    public final static int OnClick_Area_Right = 2;
    public final static int OnClick_Xingzhi = 3;
    public final static int OnClick_Price_Item = 4;
    public final static int OnClick_Price_Sure = 5;
    public final static int OnClick_More = 6;


    /**
     * When true, "排序" is left out of the more list, and get_http_parameters leaves out
     * areaId/plateId, uses the tags/minArea/maxArea parameter names and always appends type.
     */
    public Boolean isMap = true;//判断是在地图 或者中介超市的条件条

    /**
     * While false, a section tap still sends OnClick_before but opens no popup.
     */
    public Boolean flag = true;
    @ViewInject(R.id.condition1)
    private TextView condition1;
    @ViewInject(R.id.condition2)
    private TextView condition2;
    @ViewInject(R.id.condition3)
    private TextView condition3;
    @ViewInject(R.id.condition4)
    private TextView condition4;

    @ViewInject(R.id.b1)
    private LinearLayout areaLayout;
    @ViewInject(R.id.b2)
    private LinearLayout typeLayout;
    @ViewInject(R.id.b3)
    private LinearLayout priceLayout;
    @ViewInject(R.id.b4)
    private LinearLayout moreLayout;


    /**
     * Section last tapped, 1 to 4, or -1 before any tap; changeBG, initPopupWindow's height choice
     * and MypopuAdapter's highlighting all read it.
     */
    private int index = -1;

    private MapDao dao;
    /**
     * 获取数据库的数据
     */

    private List<String> list_b1;//区域列表左边
    private List<String> list_b2;//物业类型左边

    private List<String> list_b3;//价格单位
    /**
     * Label of the current price choice: the condition3 text after an init or a type change, or
     * the tapped row of the price list; MypopuAdapter highlights the row that matches it.
     */
    public String prive_text = "";
    private List<String> list_b4_left;//更多左边


    /**
     * Each left-side district mapped to its right-side entries; reloaded together with list_b1 in
     * set_area_data.
     */
    private Map<String, List<String>> find_area_right = new HashMap<>();//右边所有数据

    /**
     * Key is a district, value a plate or "不限"; the pair "不限"→"不限" means no area filter and a "附近"
     * key means nearby.
     */
    public Map<String, String> area_history = new HashMap<>();//区域记录方便恢复之前状态 area_right
    /**
     * Holds "min", "max" and "自定义"; "自定义" is "true" when the range was typed in and "false" when
     * it came from a list row through find_priceId.
     */
    public Map<String, String> privce_more_history = new HashMap<>();//价格记录方便恢复之前状态
    /**
     * Title of each more-filter mapped to its chosen values; replaced by a copy of the picker's
     * map when the user confirms.
     */
    public Map<String, List<String>> more_history = new HashMap<>();//更多记录方便恢复之前状态

    private ImageView map_background;

    /**
     * The popup currently shown, or null; dismissPopupWindow nulls it after dismissing.
     */
    private PopupWindow popupWindow;


    public Select_title_bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitUI();
    }

    private void InitUI() {
        list_b4_left = new ArrayList<>();
        // Inflating with this as root attaches the layout; inject then fills the @ViewInject
        // fields and binds the @OnClick handler, so the condition views exist before any other
        // method uses them.
        ViewUtils.inject(this, View.inflate(getContext(), R.layout.select_title_bar, this));
        dao = new MapDao(getContext());
    }


    /**
     * 设置模块外部传入的参数
     */
    public void SetParameter(ImageView map_background) {
        this.map_background = map_background;
    }

    /**
     * 按钮点击后的 数据显示
     *
     * @param view
     */
    @OnClick({R.id.b1, R.id.b2, R.id.b3, R.id.b4})
    public void onClick(View view) {

        // Sent before the flag check, so the host hears of every tap even when no popup opens.
        if (mysetonClickLintener != null) {
            mysetonClickLintener.onClick(OnClick_before);
        }
        switch (view.getId()) {

            case R.id.b1:
                if (flag) {
                    index = 1;
                    changeBG();
                    // The area popup needs both the district list and the right-side map to be
                    // non-empty; otherwise only a toast is shown.
                    if (list_b1 != null && find_area_right != null && list_b1.size() > 0 && find_area_right.size() > 0) {
                        initPopupWindow(initAreaData(list_b1, find_area_right), view);
                    } else {
                        ToastUtils.showShort("没有数据");
                    }
                }
                break;
            case R.id.b2:
                if (flag) {
                    index = 2;
                    changeBG();
                    initPopupWindow(initSelectData(view, list_b2), view);
                }
                break;
            case R.id.b3:
                if (flag) {
                    index = 3;
                    changeBG();
                    initPopupWindow(initSelcetPrice(view, list_b3), view);
                }

                break;
            case R.id.b4:// 更多
                if (flag) {
                    index = 4;
                    changeBG();
                    // The more list is looked up under the key condition5 + "_" + condition6 +
                    // "_MORE", built from the current 性质 and the property type, with the label
                    // "类型" read as "全部".
                    String condition5 = DataProvider.type.get(xingzhi);//性质 新房 二手房 租房
                    String condition6 = DataProvider.more.get(getCondition2Text(condition2).toString());//物业类型
                    List<String> more_list = new ArrayList<>();
                    String morre_condition = condition5 + "_" + condition6 + "_MORE";
                    for (String aMore_list : DataProvider.morelist.get(morre_condition)) {
                        // The 楼龄, 楼层 and 电梯 titles never reach the left column.
                        if (!(aMore_list.equals("楼龄") || aMore_list.equals("楼层") || aMore_list.equals("电梯"))) {
                            more_list.add(aMore_list);
                        }
                    }

                    // list_b4_left is rebuilt on every tap. Example: more_list [排序, 面积, 特色标签]
                    // gives [面积, 特色标签] on the map and all three elsewhere.
                    int length = more_list.size();
                    String[] arrays = new String[length];
                    for (int i = 0; i < more_list.size(); i++) {
                        arrays[i] = more_list.get(i);
                    }
                    list_b4_left.clear();
                    for (int i = 0; i < length; i++) {
                        if (isMap) {
                            if (!arrays[i].equals("排序")) {
                                list_b4_left.add(arrays[i]);
                            }
                        } else {
                            list_b4_left.add(arrays[i]);
                        }
                    }

                    if (list_b4_left.size() > 0) {
                        // Right-side values come from the DAO for the current property type; for
                        // 二手房 and 租房 the three dropped titles are also removed from this map.
                        Map<String, List<String>> find_more_right = dao.find_more_right(getCondition2Text(condition2).toString(), list_b4_left);  //获取数据库中所有更多的右边
                        if (find_more_right.size() > 0) {
                            if (xingzhi.equals("二手房") || xingzhi.equals("租房")) {
                                find_more_right.remove("楼龄");
                                find_more_right.remove("楼层");
                                find_more_right.remove("电梯");
                            }
                            initPopupWindow(select2list(list_b4_left, find_more_right), view);
                        } else {
                            ToastUtils.showShort("没有更多数据");
                        }
                    } else {
                        ToastUtils.showShort("没有更多数据");
                    }


                }
                break;
        }

    }

    /**
     * 条件筛选有操作的时候回调
     */
    private setonClickLintener mysetonClickLintener;

    /**
     * Holds a single listener; a new one replaces the previous one.
     */
    public void SetonClickLintener(setonClickLintener mysetonClickLintener) {
        this.mysetonClickLintener = mysetonClickLintener;
    }

    public interface setonClickLintener {
        void onClick(int index);
    }

    /**
     * 为条件设置颜色
     */
    private void changeBG() {
        // Resets all three labels to black, then turns the tapped one red. Index 1 (area) leaves
        // everything black, because condition1 is never colored here.
        rest_selectBG();
        switch (index) {
            case 2:
                condition2.setTextColor(Color.RED);
                break;
            case 3:
                condition3.setTextColor(Color.RED);
                break;
            case 4:
                condition4.setTextColor(Color.RED);
                break;
        }

    }

    /**
     * //点选什么就是什么为红色恢复所有颜色为black
     */
    private void rest_selectBG() {
        condition2.setTextColor(Color.BLACK);
        condition3.setTextColor(Color.BLACK);
        condition4.setTextColor(Color.BLACK);
    }

    /**
     * //初始化传入的参数，根据参数的设置不同的方法不同的处理
     */
    public String xingzhi;//性质

    /**
     * Switches the bar to a new 性质. It points the DAO at the converted 性质 and its area and house
     * tables, reloads the areas, resets the area label and history, then lets Title_Type_change
     * reload property and price and clear the remaining history.
     */
    public void InitData(String xingzhi) {


        this.xingzhi = xingzhi;

        dao.InitParameter(dao.transition(xingzhi), "map_area1", "map_house1");

        set_area_data();
        condition1.setText("区域");
        area_history.clear();
        area_history.put("不限", "不限");
        Title_Type_change(xingzhi);

    }

    /**
     * 给选择区域的List赋值
     */
    private void set_area_data() {
        if (list_b1 == null) {
            list_b1 = new ArrayList<>();
        }

        list_b1.clear();
        // list_b1 is replaced by the DAO's list, so the clear above only empties the old list
        // object.
        list_b1 = dao.find_area();
        if (find_area_right != null) {
            find_area_right.clear();
        }
        find_area_right = dao.find_area_right(list_b1);

    }

    /**
     * 设置条件筛选备选项
     *
     * @param xingZhi
     */
    private void Title_Type_change(String xingZhi) {

        if (list_b2 == null) {
            list_b2 = new ArrayList<>();
        }
        list_b2.clear();
        list_b2 = dao.find_property();
        // Needs at least one property; a first entry "全部" is shown as "类型", and getCondition2Text
        // maps it back for DAO lookups.
        condition2.setText(list_b2.get(0).equals("全部") ? "类型" : list_b2.get(0));


        if (list_b3 == null) {
            list_b3 = new ArrayList<>();
        }
        list_b3.clear();
        list_b3 = dao.find_priceType(getCondition2Text(condition2).toString());
        // Default label is 单价; 租房 gives 租价 and 二手房 gives 总价.
        condition3.setText("单价");
        if (xingZhi.equals("租房")) {
            condition3.setText("租价");
        }
        if (xingZhi.equals("二手房")) {
            condition3.setText("总价");
        }
        // prive_text starts as the generic label, which makes MypopuAdapter highlight row 0 of the
        // price list.
        prive_text = getCondition2Text(condition3).toString();
        more_history.clear();
        privce_more_history.clear();
        area_history.clear();
        area_history.put("不限", "不限");
    }

    /**
     * 重置价格筛选为默认值
     */
    public void cleanPrice() {
        // Restores the range that belongs to the first property and the first price type, marked
        // as not typed in.
        privce_more_history.clear();
        privce_more_history = dao.find_priceId(list_b2.get(0), list_b3.get(0));
        privce_more_history.put("自定义", "false");
    }

    public String lastDistrict;

    /**
     * 初始化区域筛选的视图
     *
     * @param dis
     * @param left_id_right
     */
    public View initAreaData(List<String> dis, final Map<String, List<String>> left_id_right) {
        // rightOnClick commits the picker's whole selection into area_history. lastDistrict takes
        // the key of the last entry iterated, which with one entry is that district.
        final ValuePicker2 valueChooser = new ValuePicker2(getContext()) {
            @Override
            public void rightOnClick() {
                area_history.clear();
                area_history = getValue();
                for (Map.Entry<String, String> lastEntry : area_history.entrySet()) {
                    lastDistrict = lastEntry.getKey();
                }
                dismissPopupWindow();
                if (mysetonClickLintener != null) {
                    mysetonClickLintener.onClick(OnClick_Area_Right);
                }
            }

            @Override
            public void LeftOnClick(View view) {
                String value = ((TextView) view).getText().toString();
                // Only 不限 and 附近 commit directly from the left column; other left taps change
                // nothing here.
                if (value.equals("不限") || value.equals("附近")) {
                    area_history.clear();
                    area_history.put(value, "不限");
                    dismissPopupWindow();
                    if (mysetonClickLintener != null) {
                        mysetonClickLintener.onClick(OnClick_Area_Left);
                    }
                }
            }
        };
        valueChooser.setValue(area_history);
        valueChooser.initialize(dis, left_id_right);
        return valueChooser;
    }

    /**
     * Area picker built on AreaModule2. When the menu name differs from the picked area it is
     * stored as the plate; otherwise the plate is 不限. Example: menu "X" with area "X" gives {X:
     * 不限}. A null pick resets to 不限/不限 and reports OnClick_Area_Left.
     */
    private View popAreaView() {
        LogUtils.d(TAG, "popAreaView");

        AreaModule2 areaModule2 = new AreaModule2(getContext(), "XQJJ_PROPERTY_TYPE", new MenuBaseBean("区域", "", ""), "map");
        return areaModule2.getConvertView(new AreaModule2.OnListener() {
            @Override
            public void onClick(MenuBaseBean menu, MenuSelectBean item) {

                if (item != null && item.getAreaName() != null) {
                    area_history.clear();
                    if (menu != null && menu.getName() != null && !menu.getName().equals(item.getAreaName())) {
                        area_history.put(item.getAreaName(), menu.getName());
                    } else {
                        area_history.put(item.getAreaName(), "不限");
                    }
                    if (mysetonClickLintener != null) {
                        mysetonClickLintener.onClick(OnClick_Area_Right);
                    }
                } else {
                    area_history.clear();
                    area_history.put("不限", "不限");
                    if (mysetonClickLintener != null) {
                        mysetonClickLintener.onClick(OnClick_Area_Left);
                    }
                }
                dismissPopupWindow();
            }
        });

    }

    //初始化筛选价格的BUTTON
    public EditText min;
    public EditText max;
    public TextView danwei;

    /**
     * Builds the price popup: a list of preset ranges plus min/max boxes confirmed with a button.
     * Any open popup is dismissed first.
     */
    public View initSelcetPrice(View view, final List<String> list) {
        dismissPopupWindow();
        View customView = View.inflate(getContext(), R.layout.item_price, null);
        min = (EditText) customView.findViewById(R.id.min);
        max = (EditText) customView.findViewById(R.id.max);
        danwei = (TextView) customView.findViewById(R.id.danwei);
        danwei.setVisibility(View.GONE);
        // Total-price hints are the default, and the switch replaces them for NEW, SECOND and
        // RENT; any other code keeps the default.
        min.setHint("最低总价(万元)");
        max.setHint("最高总价(万元)");
        switch (getHouseType()) {
            case "NEW":
                min.setHint("最低均价(元/㎡)");
                max.setHint("最高均价(元/㎡)");
                break;
            case "SECOND":
                min.setHint("最低总价(万元)");
                max.setHint("最高总价(万元)");
                break;
            case "RENT":
                min.setHint("最低租价(元/月)");
                max.setHint("最高租价(元/月)");
                break;
        }

        // Finds the first list item that contains a DataProvider.danwei unit after its first
        // character and stores that unit in danwei. The view stays GONE either way.
        boolean danwei2 = false;
        for (String s : list) {

            for (String d : DataProvider.danwei) {
                if (s.indexOf(d) > 0) {
                    danwei.setText(d);
                    danwei2 = true;
                    break;
                }
            }
            if (danwei2) {
                break;
            }
        }

        // The boxes are refilled only when the last price was typed in, not when it was picked
        // from the list.
        if (privce_more_history.get("自定义") != null && privce_more_history.get("自定义").equals("true")) {
            min.setText(privce_more_history.get("min"));
            max.setText(privce_more_history.get("max"));
        }
        Button select_queding = (Button) customView.findViewById(R.id.queding);
        ListView popu_lv = (ListView) customView.findViewById(R.id.popu_lv);
        popu_lv.setAdapter(new MypopuAdapter(list, getContext()));
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row pick loads that row's range from the DAO for the current property type and
                // marks it as not typed in.
                prive_text = list.get(position).toString();
                privce_more_history.clear();
                privce_more_history = dao.find_priceId(getCondition2Text(condition2).toString(), prive_text);
                privce_more_history.put("自定义", "false");
                dismissPopupWindow();

                LogUtils.d("性质=" + xingzhi);
                LogUtils.d("condition2=" + condition2);
                LogUtils.d("privce_more_history=" + privce_more_history.get("min"));
                LogUtils.d("privce_more_history=" + privce_more_history.get("max"));

                if (mysetonClickLintener != null) {
                    mysetonClickLintener.onClick(OnClick_Price_Item);
                }

            }
        });
        select_queding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // At least one box must be non-empty. The test uses untrimmed length, so min "  "
                // with max "" passes and is stored as min "" and max "".
                if (min.getText().length() == 0 && max.getText().length() == 0) {
                    ToastUtils.showShort("价格不能为空");
                } else {
                    privce_more_history.clear();
                    if (min.getText().toString().trim().length() > 0) {
                        privce_more_history.put("min", min.getText().toString().trim());
                    } else {
                        privce_more_history.put("min", "");
                    }
                    if (max.getText().toString().trim().length() > 0) {
                        privce_more_history.put("max", max.getText().toString().trim());
                    } else {
                        privce_more_history.put("max", "");
                    }


                    // Marking the range "true" makes the next open refill the boxes.
                    privce_more_history.put("自定义", "true");
                    dismissPopupWindow();
                    if (mysetonClickLintener != null) {
                        mysetonClickLintener.onClick(OnClick_Price_Sure);
                    }

                }
            }
        });

        return customView;
    }

    // 筛选类型的列表
    public View initSelectData(View view, final List<String> list) {
        // Type picker. A pick sets the type label, reloads price types and clears the price and
        // more history, since both depend on the type.
        dismissPopupWindow();
        final View customView = View.inflate(getContext(), R.layout.item_popupwindow, null);
        ListView popu_lv = (ListView) customView.findViewById(R.id.popu_lv);

        popu_lv.setAdapter(new MypopuAdapter(list, getContext()));

        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                condition2.setText(list.get(position).equals("全部") ? "类型" : list.get(position));

                // When the new type has price types, the label first takes the first one and is
                // then overwritten by the 性质 label; with none found, condition3 keeps its old
                // text.
                list_b3 = dao.find_priceType(getCondition2Text(condition2).toString());
                if (list_b3.size() > 0) {

                    condition3.setText(list_b3.get(0));
                    if (xingzhi.equals("新房")) {
                        condition3.setText("单价");
                    }
                    if (xingzhi.equals("二手房")) {
                        condition3.setText("总价");
                    }
                    if (xingzhi.equals("租房")) {
                        condition3.setText("租价");
                    }
                }

                prive_text = getCondition2Text(condition3).toString();


                more_history.clear();
                privce_more_history.clear();


                dismissPopupWindow();
                if (mysetonClickLintener != null) {
                    mysetonClickLintener.onClick(OnClick_Xingzhi);
                }
            }
        });

        return customView;
    }

    /**
     * Inflates a new row on every call and highlights the current type (index 2) or the current
     * price (index 3).
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {

        public MypopuAdapter(List<String> lists, Context context) {

            super(lists, context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view2 = View.inflate(Select_title_bar.this.getContext(), R.layout.item_list_popupwindow, null);
            TextView tv = (TextView) view2.findViewById(R.id.tv);
            tv.setTextColor(Color.BLACK);
            if(index==2){

                if(lists.get(i).equals(getCondition2Text(condition2).toString())){
                    tv.setTextColor(Color.RED);
                    tv.setBackgroundResource(R.color.white);
                }

            }

            if (index == 3 && lists.get(i).equals(prive_text)) {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.color.white);
            }

            // A generic price label marks row 0 as selected.
            if (index == 3 && (prive_text.equals("单价") || prive_text.equals("租价") || prive_text.equals("总价"))) {
                if (i == 0) {
                    tv.setTextColor(Color.RED);
                    tv.setBackgroundResource(R.color.white);
                }
            }
            tv.setText(lists.get(i));
            return view2;
        }
    }


    // 更多条件的多选视图
    public View select2list(List<String> left, Map<String, List<String>> left_id_right) {
        // Only sure and rest act. sure stores a shallow HashMap clone, so later key changes in the
        // picker's map do not reach more_history, but the value lists are shared.
        final com.brarinor.znzf.view.list_select.ValuePicker valueChooser = new com.brarinor.znzf.view.list_select.ValuePicker(getContext()) {

            @Override
            public void rightOnClick() {

            }

            @Override
            public void LeftOnClick() {

            }

            @Override
            public void sure() {
                more_history = (Map<String, List<String>>) ((HashMap<String, List<String>>) getValue()).clone();
                dismissPopupWindow();
                if (mysetonClickLintener != null) {
                    mysetonClickLintener.onClick(OnClick_More);
                }
            }

            @Override
            public void rest() {
                // Clears the stored more-filters at once, without notifying the listener.
                more_history.clear();
            }
        };
        valueChooser.setValue(more_history);
        valueChooser.initialize(left, left_id_right);
        return valueChooser;
    }


    /**
     * Acts only while a popup is showing, and hides the background with it.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            map_background.setVisibility(View.INVISIBLE);
        }
    }

    // 显示筛选界面
    public void initPopupWindow(View view, View parent) {
        map_background.setVisibility(View.VISIBLE);
        LogUtils.i("点击了：：" + index);
        int screenHeight = DensityUtil.dip2px(getContext(), 300);
        if (index == 2) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, screenHeight);
        }

        // A non-null background with outside touch enabled lets a tap outside close the popup,
        // which runs the dismiss listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        int px = DensityUtil.dip2px(getContext(), 1);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight() + px);
        // Grows the content vertically from scale 0 to 1 over 300ms, pivoting on the top edge.
        ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        sa.setDuration(300);
        view.startAnimation(sa);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                map_background.setVisibility(View.INVISIBLE);
                rest_selectBG();
            }
        });
    }


    /**
     * h5  盘源 链接
     */

    public String Init_detail_web(final String key) {
        // Builds the listing URL: base, an MD5 of a fixed string, the estate id and showResult,
        // then property usage, type/status, price and the more-filters.
        String time = MD5Utils.md5("YOUR_APP_WEB_KEY");
        String detail_url = IP.SELECT_WAP_PROPERTYLIST + time + "&estateId=" + key + "&showResult=" + "noShow";
        CharSequence condition5 = getCondition2Text(condition2).toString();//物业类型
        String propert_value = dao.find_propert_with_name(condition5.toString());
        // A property name the DAO does not know, such as "全部", falls back to the
        // DataProvider.propert_ID table.
        if (propert_value == null) {//所有
            propert_value = DataProvider.propert_ID.get(condition5.toString());
            detail_url += "&propertyUsage=" + propert_value;
        } else {//具体的
            detail_url += "&propertyUsage=" + propert_value;
        }
        // 新房 and 二手房 add a type with status SALE; any other 性质 adds status RENT and no type.
        if (xingzhi.equals("新房")) {
            detail_url += "&type=NEW&status=SALE";
        } else if (xingzhi.equals("二手房")) {
            detail_url += "&type=SECOND&status=SALE";
        } else {
            detail_url += "&status=RENT";

        }
        String min = "";
        String max = "";
        if (privce_more_history.isEmpty()) {
            detail_url += "&minPrice=" + "" + "&maxPrice=" + "";

        } else {
            if (privce_more_history.get("min") != null && privce_more_history.get("max") != null) {
                // Bounds are sent only when at least one is not "0". Example: min "0", max "0"
                // gives both empty; min "100", max "0" sends "100" and "0".
                if ((privce_more_history.get("min") != null && !privce_more_history.get("min").equals("0")) || (privce_more_history.get("max") != null && !privce_more_history.get("max").equals("0"))) {
                    min = privce_more_history.get("min");
                    max = privce_more_history.get("max");
                }
            }

            detail_url += "&minPrice=" + min + "&maxPrice=" + max;
        }
        if (!more_history.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : more_history.entrySet()) {
                if (entry.getKey().equals("特色标签")) {
                    String tagMore = "";
                    // Joins the tags with commas while dropping "不限" but keeping its comma.
                    // Example: ["不限","A"] gives ",A".
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        if (i != 0)
                            tagMore += ",";
                        if (!entry.getValue().get(i).equals("不限"))
                            tagMore += entry.getValue().get(i);
                    }
                    detail_url += "&tag=" + tagMore;
                } else if (entry.getKey().equals("面积")) {
                    String str_area = entry.getValue().get(0);
                    // Only the first chosen area label is used; the DAO turns it into
                    // minArea/maxArea, and "0" or a missing value leaves the parameter empty.
                    Map<String, String> minMax = dao.find_min2maxArea(str_area);

                    detail_url += "&minSquare=";
                    if (minMax.get("minArea") != null && !minMax.get("minArea").equals("0")) {
                        detail_url += minMax.get("minArea");
                    }

                    detail_url += "&maxSquare=";
                    if (minMax.get("maxArea") != null && !minMax.get("maxArea").equals("0")) {
                        detail_url += minMax.get("maxArea");
                    }
                } else {
                    // Other titles are named through DataProvider.more_ID, and titles it lacks are
                    // skipped. Only the first value is sent, with "不限" sent as empty.
                    String para_name = DataProvider.more_ID.get(entry.getKey());
                    if (para_name != null) {
                        if (entry.getValue().get(0).equals("不限")) {
                            detail_url += "&" + para_name + "=";
                        } else {
                            detail_url += "&" + para_name + "=" + entry.getValue().get(0);
                        }
                    }
                }
            }

        }

        LogUtils.i("H5 盘源详细页::"+detail_url);

        return detail_url;
    }

    /**
     * 获取HTTP 的参数
     * @return
     */
    public String get_http_parameters() {
        // Same pieces as Init_detail_web, but it starts with the hash and no base. Example off the
        // map with area_history {D: P}: "&areaId=" + find_areaId(D) + "&plateId=" +
        // find_plateId(P).
        String detail_url = "";
        String time = MD5Utils.md5("YOUR_APP_WEB_KEY");
        detail_url += time;
        for (Map.Entry<String, String> entry : area_history.entrySet()) {
            if (entry.getKey().equals("不限") || entry.getKey().equals("附近")) {
                if (!isMap) {
                    if (entry.getKey().equals("不限")) {
                        detail_url += "&areaId=";
                    } else if (entry.getKey().equals("附近")) {
                        // 附近 resolves the district saved under "district" in SharedPreferences.
                        String bd_area = SharedPreferencesUtil.getString(getContext(), "district");
                        detail_url += "&areaId=" + dao.find_areaId(bd_area);
                    }
                }
            } else {
                if (!isMap) {
                    detail_url += "&areaId=" + dao.find_areaId(entry.getKey());
                    if (!entry.getValue().equals("不限")) {
                        detail_url += "&plateId=" + dao.find_plateId(entry.getValue());
                    }
                }
            }
        }

        String min = "";
        String max = "";
        if (privce_more_history.isEmpty()) {
            detail_url += "&minPrice=" + "" + "&maxPrice=" + "";

        } else {
            if (privce_more_history.get("min") != null && privce_more_history.get("max") != null) {
                if ((privce_more_history.get("min") != null && !privce_more_history.get("min").equals("0")) || (privce_more_history.get("max") != null && !privce_more_history.get("max").equals("0"))) {
                    min = privce_more_history.get("min");
                    max = privce_more_history.get("max");
                }
            }

            detail_url += "&minPrice=" + min + "&maxPrice=" + max;
        }

        if (!more_history.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : more_history.entrySet()) {
                if (entry.getKey().equals("特色标签")) {
                    String tagMore = "";
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        if (i != 0)
                            tagMore += ",";
                        if (!entry.getValue().get(i).equals("不限"))
                            tagMore += entry.getValue().get(i);
                    }
                    // The list uses the parameter tag and the map uses tags.
                    if (!isMap) {
                        detail_url += "&tag=" + tagMore;
                    } else {
                        detail_url += "&tags=" + tagMore;
                    }

                } else if (entry.getKey().equals("面积")) {
                    String str_area = entry.getValue().get(0);
                    Map<String, String> minMax = dao.find_min2maxArea(str_area);
                    if (!isMap) {
                        detail_url += "&minSquare=";
                        if (minMax.get("minArea") != null && !minMax.get("minArea").equals("0")) {
                            detail_url += minMax.get("minArea");
                        }

                        detail_url += "&maxSquare=";
                        if (minMax.get("maxArea") != null && !minMax.get("maxArea").equals("0")) {
                            detail_url += minMax.get("maxArea");
                        }
                    } else {
                        detail_url += "&minArea=";
                        if (minMax.get("minArea") != null && !minMax.get("minArea").equals("0")) {
                            detail_url += minMax.get("minArea");
                        }

                        detail_url += "&maxArea=";
                        if (minMax.get("maxArea") != null && !minMax.get("maxArea").equals("0")) {
                            detail_url += minMax.get("maxArea");
                        }
                    }
                } else {
                    String para_name = DataProvider.more_ID.get(entry.getKey());
                    if (para_name != null) {
                        if (entry.getValue().get(0).equals("不限")) {
                            detail_url += "&" + para_name + "=";
                        } else {
                            detail_url += "&" + para_name + "=" + entry.getValue().get(0);
                        }
                    }
                }
            }

        }

        // Off the map, type is added only for NEW and SECOND, and status is SALE for those and
        // RENT for RENT. On the map, type is always added and status never is.
        if (!isMap) {

            String sx = dao.find_type();//性质
            if (sx.equals("NEW") || sx.equals("SECOND")) {
                detail_url += "&type=" + sx;
            }
            Object condition5 = getCondition2Text(condition2).toString();//物业类型
            String propert_value = dao.find_propert_with_name(condition5.toString());
            if (propert_value == null) {//所有
                propert_value = DataProvider.propert_ID.get(condition5.toString());

                detail_url += "&propertyUsage=" + propert_value;
            } else {//具体的
                detail_url += "&propertyUsage=" + propert_value;
            }


            if (sx.equals("NEW") || sx.equals("SECOND")) {
                detail_url += "&status=SALE";
            } else if (sx.equals("RENT")) {
                detail_url += "&status=RENT";
            }
        } else {
            detail_url += "&type=" + dao.find_type();
            Object condition5 = getCondition2Text(condition2).toString();//物业类型
            String propert_value = dao.find_propert_with_name(condition5.toString());
            if (propert_value == null) {//所有
                propert_value = DataProvider.propert_ID.get(condition5.toString());
                detail_url += "&propertyUsage=" + propert_value;
            } else {//具体的
                detail_url += "&propertyUsage=" + propert_value;
            }
        }

        return detail_url;

    }

    /**
     * 全部是不限的情况下 类型绑定
     *
     * @param textView
     * @return
     */
    private CharSequence getCondition2Text(TextView textView) {
        // Turns the placeholder "类型" into "全部" so DAO and table lookups get a real property name.
        return textView.getText().equals("类型") ? "全部" : textView.getText();
    }

    /**
     * 获取当前筛选的房源类型
     *
     * @return
     */
    public String getHouseType() {
        // Returns the DAO's house-type code, which is compared with NEW, SECOND and RENT
        // elsewhere.
        return dao.find_type();
    }

}
