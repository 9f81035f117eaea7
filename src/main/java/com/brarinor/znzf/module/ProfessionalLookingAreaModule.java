package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three-column location picker: a category on the left, its entries in the middle, and the plates
 * of the chosen entry on the right, where up to three plates can be checked at once.
 */
public class ProfessionalLookingAreaModule {
    private int defaultRightPos;
    private int defaultHintPos;
    private String defaultLeftStr, defaultRightStr, defaultHintStr;
    private String defaultParams, defaultHead;
    @ViewInject(R.id.lvLeft)
    private ListView lvLeft;
    @ViewInject(R.id.lvRight)
    private ListView lvRight;
    @ViewInject(R.id.lvHint)
    private ListView lvHint;
    private String header = "";
    private String leftStr = "不限", rightStr = "不限", hintStr = "不限";
    private CommonAdapter leftAdapter, rightAdapter, hintAdapter;
    private int HintCheckNum = 0;//板块选择的数量（最大为3个）


    /**
     * The adapters keep these list references, so they are only cleared and refilled, never
     * reassigned. Otherwise the lists on screen would stop following the selection.
     */
    private List<Map<String, List<String>>> mLeft = new ArrayList<>();
    private Map<String, List<String>> mRight = new HashMap<>();
    private List<String> mValue = new ArrayList<>();
    private List<Map<String, Object>> mMap = new ArrayList<>();
    private Map<String, List<String>> map_list = new HashMap<>();
    private Context context;

    public ProfessionalLookingAreaModule(Context context) {
        this.context = context;
    }

    /**
     * An empty or null left value ignores all three defaults. This must be called before
     * getConvertView, because the defaults are only read while the view is built.
     */
    public ProfessionalLookingAreaModule setDefaultValue(String left, String right, String hint) {
        if (left == null || left.isEmpty()) return this;

        defaultLeftStr = left;
        defaultRightStr = right;
        defaultHintStr = hint;

        return this;
    }

    /**
     * Injection has to run before initView, since the three ListView fields stay null until
     * ViewUtils fills them from the inflated layout.
     */
    public View getConvertView(List<String> mHeader, Map<String, List<Map<String, List<String>>>> mMap, HouseDao dao, OnListener callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_three_listview, null);
        view.setTag(this);
        ViewUtils.inject(this, view);
        initView(mHeader, mMap, dao, callBack);
        return view;
    }

    /**
     * Stays null unless checkDefaultValue matched a default.
     */
    public String getDefaultHead() {
        return defaultHead;
    }

    public String getDefaultParams() {
        return defaultParams;
    }

    /**
     * Precedence is default plate first, then default middle entry, then the first middle entry.
     * The left key, either the default or the first header, must exist in the map, or addAll gets
     * null.
     */
    private void checkDefaultValue(List<String> mHeader, Map<String, List<Map<String, List<String>>>> mMap, HouseDao dao) {
        if (mHeader == null || mMap == null || mHeader.size() == 0 || mMap.isEmpty()) return;
        this.mLeft.clear();

        leftStr = defaultLeftStr != null ? defaultLeftStr : mHeader.get(0);
        this.mLeft.addAll(mMap.get(leftStr));
        boolean isFind = false;

        for (int i = 0; i < mLeft.size(); i++) {
            if (isFind) break;

            Map<String, List<String>> map = mLeft.get(i);
            for (String key : map.keySet()) {
                if (isFind) break;

                List<String> list = map.get(key);

                // The plate search stops at the first match across all middle entries, so a plate
                // name that appears twice resolves to the earlier entry.
                if (defaultHintStr != null && !defaultHintStr.isEmpty()) {
                    if (list == null) continue;

                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(defaultHintStr)) {
                            hintStr = defaultHintStr;
                            rightStr = key;
                            defaultRightPos = i;
                            defaultHintPos = j;
                            this.mRight.clear();
                            this.mRight.putAll(map);
                            mValue.clear();
                            mValue.addAll(list);
                            fillHintMap(j);
                            HintCheckNum = 1;

                            lvHint.setVisibility(mValue.size() > 0 ? View.VISIBLE : View.GONE);
                            if (mValue.size() == 0) {
                                params = "&areaId=&plateId=&metroId=&stationId=&distance=";
                                if (!rightStr.equals("不限")) {
                                    if (leftStr.equals("区域")) {
                                        String id = dao.find_areaId(rightStr, null);
                                        params = "&areaId=" + id + "&metroId=&stationId=&distance=";
                                    } else if (leftStr.equals("地铁")) {
                                        String id = dao.find_metroId(rightStr, null);
                                        params = "&metroId=" + id + "&areaId=&plateId=&distance=";
                                    } else if (leftStr.equals("周边")) {
                                        String id = dao.find_distanceId(rightStr);
                                        params = "&distance=" + id + "&areaId=&plateId=&metroId=&stationId=";
                                    }
                                }
                                defaultHead = rightStr;
                                defaultParams = params;
                            } else {
                                params = "&areaId=&plateId=&metroId=&stationId=&distance=";
                                head = "";
                                if (leftStr.equals("区域")) {
                                    String id = dao.find_areaId(rightStr, hintStr);
                                    params = "&areaId=" + id + "&metroId=&stationId=&distance=";
                                } else if (leftStr.equals("地铁")) {
                                    String id = dao.find_metroId(rightStr, hintStr);
                                    params = "&metroId=" + id + "&areaId=&plateId=&distance=";
                                }

                                // A "不限" plate falls back to the middle name, and otherwise the
                                // "板块" suffix is dropped, so "A板块" becomes "A".
                                head = hintStr.equals("不限") ? rightStr : hintStr.replace("板块", "");
                                defaultHead = head;
                                defaultParams = params;
                            }

                            isFind = true;
                            break;
                        }
                    }
                } else if (defaultRightStr != null && !defaultRightStr.isEmpty()) {
                    if (key.equals(defaultRightStr)) {
                        rightStr = defaultRightStr;
                        defaultRightPos = i;
                        defaultHintPos = 0;
                        this.mRight.clear();
                        this.mRight.putAll(map);
                        mValue.clear();
                        hintStr = "不限";

                        mValue.addAll(this.mRight.get(rightStr));
                        fillHintMap(-1);
                        lvHint.setVisibility(mValue.size() > 0 ? View.VISIBLE : View.GONE);
                        params = "&areaId=&plateId=&metroId=&stationId=&distance=";
                        if (!rightStr.equals("不限")) {
                            if (leftStr.equals("区域")) {
                                String id = dao.find_areaId(rightStr, null);
                                params = "&areaId=" + id + "&metroId=&stationId=&distance=";
                            } else if (leftStr.equals("地铁")) {
                                String id = dao.find_metroId(rightStr, null);
                                params = "&metroId=" + id + "&areaId=&plateId=&distance=";
                            } else if (leftStr.equals("周边")) {
                                String id = dao.find_distanceId(rightStr);
                                params = "&distance=" + id + "&areaId=&plateId=&metroId=&stationId=";
                            }
                        }

                        defaultHead = rightStr;
                        defaultParams = params;
                        isFind = true;
                        break;
                    }
                } else if (mLeft != null && mLeft.size() > 0) {
                    this.mRight.putAll(mLeft.get(0));
                    isFind = true;
                    break;
                }
            }
        }
    }

    private void fillHintMap(int checkedPos) {
        mMap.clear();
        for (int i = 0; i < mValue.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("value", mValue.get(i));
            map.put("checked", i == checkedPos);
            mMap.add(map);
        }
    }

    public interface OnListener {
        void onClick(String head);
    }

    public void initView(List<String> mHeader, Map<String, List<Map<String, List<String>>>> areaMap, HouseDao dao, OnListener callBack) {
        if (mHeader == null || areaMap == null || mHeader.size() == 0 || areaMap.isEmpty()) return;

        //初始化默认值
        checkDefaultValue(mHeader, areaMap, dao);

        //左侧listview
        lvLeft.setAdapter(leftAdapter = new CommonAdapter<String>(context, mHeader, R.layout.item_text_three_listview) {
            @Override
            public void convert(ViewHolder holder, String str, int position) {
                holder.setText(R.id.textView1, str);
                holder.setTextSize(R.id.textView1, 12);
                holder.setTextColor(R.id.textView1, str.equals(leftStr) ? Color.parseColor("#e82837") : Color.parseColor("#000000"));
                holder.setBackgroundColor(R.id.linear_f, str.equals(leftStr) ? ContextCompat.getColor(context, R.color.white_f2) : Color.parseColor("#fFFFFF"));
                holder.setVisble(R.id.view_line, false);
            }
        });
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLeft.clear();
                // Choosing a category resets the middle and plate selections and the check count.
                // The empty head tells the caller the area filter is cleared.
                mLeft.addAll(areaMap.get(leftStr = mHeader.get(position)));
                rightStr = "不限";
                hintStr = "不限";
                mRight.clear();
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                hintAdapter.notifyDataSetChanged();
                lvHint.setVisibility(View.GONE);
                params = "&areaId=&plateId=&metroId=&stationId=&distance=";
                head = "";
                callBack.onClick("");


                HintCheckNum = 0;
                map_list.clear();
            }
        });
        //中间listview
        lvRight.setAdapter(rightAdapter = new CommonAdapter<Map<String, List<String>>>(context, mLeft, R.layout.item_text_three_listview) {
            @Override
            public void convert(ViewHolder holder, Map<String, List<String>> map, int position) {

                // Each middle map is expected to hold a single key. If it holds more, the last key
                // iterated is the one drawn.
                for (String key : map.keySet()) {
                    holder.setText(R.id.textView1, key);
                    holder.setTextSize(R.id.textView1, 12);
                    holder.setTextColor(R.id.textView1, key.equals(rightStr) ? Color.parseColor("#e82837") : Color.parseColor("#000000"));
                    holder.setBackgroundColor(R.id.linear_f, key.equals(rightStr) ? ContextCompat.getColor(context, R.color.white_e6) : ContextCompat.getColor(context, R.color.white_f2));
                    holder.setBackgroundColor(R.id.view_line, ContextCompat.getColor(context, R.color.white_e6));
                }
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                mRight.clear();
                if (mLeft != null && mLeft.size() > position)
                    mRight.putAll(mLeft.get(position));
                mValue.clear();
                // The name comes from the clicked row's text, which convert set to the map key, so
                // it can be used to look up mRight.
                rightStr = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
                hintStr = "不限";
                HintCheckNum = 0;
                LogUtils.i("aaaaaaaaaaaaaaaaarightStr:" + rightStr);
                LogUtils.i("aaaaaaaaaaaaaaaaamRight.get(rightStr):" + mRight.get(rightStr));
                // Each middle entry must map to a non-null list, even an empty one, or addAll
                // throws.
                mValue.addAll(mRight.get(rightStr));
                // Every plate row starts unchecked, so checks from a previous middle entry never
                // carry over.
                fillHintMap(-1);
                rightAdapter.notifyDataSetChanged();
                hintAdapter.notifyDataSetChanged();
                lvHint.setVisibility(mValue.size() > 0 ? View.VISIBLE : View.GONE);
                //按中间选项生成参数
                params = "&areaId=&plateId=&metroId=&stationId=&distance=";
                // A "不限" middle entry leaves every id blank.
                if (!rightStr.equals("不限"))
                    if (leftStr.equals("区域")) {
                        String id = dao.find_areaId(rightStr, null);
                        params = "&areaId=" + id + "&metroId=&stationId=&distance=";

                    }else if(leftStr.equals("地铁")) {
                        String id = dao.find_metroId(rightStr, null);
                        params = "&metroId=" + id + "&areaId=&plateId=&distance=";

                    }else if(leftStr.equals("周边")){
                        String id = dao.find_distanceId(rightStr);
                        params = "&distance=" + id + "&areaId=&plateId=&metroId=&stationId=";
                    }
                head = rightStr;
                callBack.onClick(head);


            }
        });
        //右侧listview
        lvHint.setAdapter(hintAdapter = new CommonAdapter<Map<String, Object>>(context, mMap, R.layout.item_text_three_listview) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> object, int position) {
                holder.setText(R.id.textView1, object.get("value").toString().replace("板块", ""));
                holder.setTextSize(R.id.textView1, 12);
                holder.setTextColor(R.id.textView1, Boolean.parseBoolean(object.get("checked").toString()) ? Color.parseColor("#e82837") : Color.parseColor("#000000"));
                holder.setBackgroundColor(R.id.view_line, ContextCompat.getColor(context, R.color.white_d4));
                holder.setVisble(R.id.imageView_check, Boolean.parseBoolean(object.get("checked").toString()));
            }

        });


        lvHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // Row 0 excludes the others. Checking it unchecks every other row and sets the
                // count to 1, and checking any other row first unchecks row 0. For example, with
                // B, C and D checked the count is 3, so E is refused with a toast and nothing
                // changes.
                Map<String, Object> map = mMap.get(position);
                boolean checked = Boolean.parseBoolean(map.get("checked").toString());

                if (!checked) {
                    if (position == 0) {
                        if (HintCheckNum == 0) {
                            HintCheckNum++;
                            map.put("checked", !checked);
                        } else {
                            for (int i = 0; i < mMap.size(); i++) {
                                mMap.get(i).put("checked", false);
                            }
                            HintCheckNum = 1;
                            map.put("checked", !checked);
                        }
                    } else {
                        if (Boolean.parseBoolean(mMap.get(0).get("checked").toString())) {
                            mMap.get(0).put("checked", false);
                            // Row 0 is released before the limit test, so going from row 0 to
                            // another row still counts as a single check.
                            HintCheckNum--;
                        }
                        if (HintCheckNum >= 3) {
                            ToastUtils.showShort("区域最多选三项");
                            return;
                        } else {
                            HintCheckNum++;
                            map.put("checked", !checked);
                        }

                    }
                } else {
                    HintCheckNum--;
                    map.put("checked", !checked);
                }
                hintAdapter.notifyDataSetChanged();
                // The ids of every checked row are joined with commas, as the head below lists
                // their names; with none checked, the middle entry's id is sent, as on its click.
                hintStr = mValue.get(position);
                String id = "";
                for (int i = 0; i < mMap.size(); i++) {
                    if (Boolean.parseBoolean(mMap.get(i).get("checked").toString())) {
                        String one = leftStr.equals("区域") ? dao.find_areaId(rightStr, mValue.get(i)) : dao.find_metroId(rightStr, mValue.get(i));
                        id = id.isEmpty() ? one : id + "," + one.substring(one.indexOf('=') + 1);
                    }
                }
                if (leftStr.equals("区域")) {
                    params = "&areaId=" + (id.isEmpty() ? dao.find_areaId(rightStr, null) : id) + "&metroId=&stationId=&distance=";
                } else if (leftStr.equals("地铁")) {
                    params = "&metroId=" + (id.isEmpty() ? dao.find_metroId(rightStr, null) : id) + "&areaId=&plateId=&distance=";
                }

                String activity_Str = "";

                for (int i = 0; i < mMap.size(); i++) {
                    if (Boolean.parseBoolean(mMap.get(i).get("checked").toString())) {
                        // Checked names are joined with commas with "板块" stripped, so checked rows
                        // "A板块" and "B板块" give "A,B".
                        activity_Str = activity_Str == "" ? mMap.get(i).get("value").toString().replace("板块", "") : activity_Str + "," + mMap.get(i).get("value").toString().replace("板块", "");
                    }
                }


                // A click on a "不限" row, or one that leaves no row checked, reports the middle
                // name instead of the list.
                head = hintStr.equals("不限") || activity_Str.isEmpty() ? rightStr : activity_Str;
                callBack.onClick(head);
            }
        });

        // This is posted so it runs after the list has been laid out. It scrolls so that one row
        // above the default middle entry stays in view.
        lvRight.post(new Runnable() {
            @Override
            public void run() {
                lvRight.setSelection(defaultRightPos - 1);
            }
        });
    }

    /**
     * Each variant keeps the other categories' keys present but blank, so picking one category
     * clears the filter left by another. Callers read this and head after OnListener fires.
     */
    String params = "&areaId=&plateId=&metroId=&stationId=&distance=";
    String head = "";

    public String getParams() {
        return params;
    }

    public String getPlateName() {
        return head;
    }
}
