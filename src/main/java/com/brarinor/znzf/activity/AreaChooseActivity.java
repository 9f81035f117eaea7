/*
 * Screen that builds menu data for choosing an area and returns the chosen plate. onCreate queries
 * HouseDao and turns the district, metro and distance results into one list per tab. The tab
 * labels are the keys of map_top_menu1_right. A broadcast receiver, registered in onCreate and
 * removed in onDestroy, passes plate names from plateLabel broadcasts to mAreaModule2. The submit
 * button returns mAreaModule2's plate name and region parameters to the caller.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.module.AreaModule_professional;
import com.brarinor.znzf.module.SelectAreaModuleLabel;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class AreaChooseActivity extends Activity {
    AreaModule_professional mAreaModule2;
    HouseDao dao;
    private String type = "SECOND_PROPERTY_TYPE";
    /**
     * Public so other components can send broadcasts with this action. Each one carries its plate
     * in the "plateName" extra.
     */
    public static final String plateLabel = "com.ihk.plate.label";
    @ViewInject(R.id.linear_label)
    private LinearLayout linear_label;
    private MessageReceiver mMessageReceiver;
    private SelectAreaModuleLabel mSelectAreaModuleLabel;

    /**
     * The receiver is kept in a field so that onDestroy can unregister the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only changes delivery order for ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(plateLabel);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (plateLabel.equals(intent.getAction())) {
                // The incoming extra key is lower-case "plateName", while the result sent back on
                // submit uses "PlateName".
                mAreaModule2.UpDateView(intent.getStringExtra("plateName"));
                LogUtils.i("plate________:" + intent.getStringExtra("plateName"));
            }
        }
    }

    @ViewInject(R.id.linear_popup)
    private LinearLayout linear_popup;

    /*
     * 头部两个按钮的数据
     */
    private List<String> list_top_menu1_left;
    /**
     * These are the default tab labels. onCreate replaces them with "区域" and "周边" when there is no
     * metro data, and the labels then decide which list each tab maps to.
     */
    private String[] areas = {"区域", "地铁"};
    /**
     * Maps each tab label to a list of one-entry maps, each holding an option and its sub-options.
     */
    private Map<String, List<Map<String, List<String>>>> map_top_menu1_right = new HashMap<String, List<Map<String, List<String>>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_choose);
        ViewUtils.inject(this);
        registerMessageReceiver();
        dao = new HouseDao(this, type);
        mSelectAreaModuleLabel = new SelectAreaModuleLabel(this);
        mAreaModule2 = new AreaModule_professional(this);
        linear_label.addView(mSelectAreaModuleLabel.getConvertView());

        /*
         * 头部数据添加
         */
        List<Map<String, List<String>>> list_area = new ArrayList<Map<String, List<String>>>();
        // If find_area returns null, list_area stays empty.
        List<String> area = dao.find_area();
        if (area != null) {
            // A null result is replaced by an empty map, so the loop below runs zero times instead
            // of failing.
            Map<String, List<String>> map_area = dao.find_area_right(area, true);
            if (null == map_area) {
                map_area = new HashMap<String, List<String>>();
            }
            // Each entry is wrapped in its own one-entry map. "不限" is always inserted at index 0.
            // For example, the iteration order A, 不限, B gives [A], then [不限, A], then [不限, A, B].
            for (Map.Entry<String, List<String>> entryseSet : map_area.entrySet()) {
                Map<String, List<String>> map = new HashMap<String, List<String>>();
                map.put(entryseSet.getKey(), entryseSet.getValue());
                if (entryseSet.getKey().equals("不限")) list_area.add(0, map);
                else list_area.add(map);
            }
        }
        List<Map<String, List<String>>> list_metro = new ArrayList<Map<String, List<String>>>();
        List<String> metro = dao.find_metro();
        // Unlike the area list, metro is not checked for null. With no metro lines, the second tab
        // becomes "周边" and list_metro stays empty.
        if (metro.size() > 0) {
            LogUtils.i("metro==" + metro.toString());
            Map<String, List<String>> metro_right = dao.find_metro_right(metro);
            for (Map.Entry<String, List<String>> entryseSet : metro_right.entrySet()) {
                Map<String, List<String>> map = new HashMap<String, List<String>>();
                map.put(entryseSet.getKey(), entryseSet.getValue());
                if (entryseSet.getKey().equals("不限")) list_metro.add(0, map);
                else list_metro.add(map);
            }
        } else areas = new String[]{"区域", "周边"};

        List<Map<String, List<String>>> list_around = new ArrayList<Map<String, List<String>>>();
        List<String> around = dao.find_distance();
        // Each distance value becomes an option with an empty sub-option list.
        for (String area_value : around) {
            Map<String, List<String>> map = new HashMap<String, List<String>>();
            map.put(area_value, new ArrayList<String>());
            list_around.add(map);
        }

        // Arrays.asList returns a fixed-size list backed by the array as it is at this point.
        list_top_menu1_left = Arrays.asList(areas);
        for (int i = 0; i < areas.length; i++) {
            // The label "区域" maps to list_area and "地铁" maps to list_metro. Any other label, such
            // as "周边", maps to list_around.
            map_top_menu1_right.put(areas[i], areas[i].equals("区域") ? list_area : (areas[i].equals("地铁") ? list_metro : list_around));
        }
    }

    /**
     * ViewUtils.inject in onCreate binds both view ids to this handler.
     */
    @OnClick({R.id.imageView_del, R.id.textView_submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.textView_submit:
                Intent intent = new Intent();
                intent.putExtra("PlateName", mAreaModule2.getPlateName());
                intent.putExtra("Params", mAreaModule2.getRegionalPlate());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // finish() without setResult, so the caller receives RESULT_CANCELED.
            case R.id.imageView_del:
                finish();
                break;
        }
    }


    @Override

    protected void onDestroy() {
        super.onDestroy();
        // This matches the registerReceiver call made from onCreate.
        unregisterReceiver(mMessageReceiver);
    }
}
