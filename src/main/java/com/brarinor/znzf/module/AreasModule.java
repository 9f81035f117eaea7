/*
 * Builds a three-column cascading picker from the layout that getConvertView inflates. lvLeft
 * lists top-level categories, lvRight lists the row entries of the chosen category, and lvHint
 * lists the sub-entries of the chosen row. The click listeners and the three adapters share the
 * fields leftStr, rightStr and hintStr and the backing collections mLeft, mRight and mValue;
 * listeners change these and then call notifyDataSetChanged. Query-string fragments are built from
 * ids that HouseDao returns and are passed to OnListener together with a header label. Callers set
 * optional defaults through setDefaultValue before getConvertView, then read the resolved default
 * through getDefaultHead and getDefaultParams.
 */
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreasModule {
    /**
     * Filled by ViewUtils.inject in getConvertView and null until then, so initView must run only
     * after injection.
     */
    @ViewInject(R.id.lvLeft)
    private ListView lvLeft;
    @ViewInject(R.id.lvRight)
    private ListView lvRight;
    @ViewInject(R.id.lvHint)
    private ListView lvHint;
    /**
     * Defaults stored by setDefaultValue; a null value means there is no default at that level.
     */
    private String defaultLeftStr;
    private String defaultRightStr;
    private String defaultHintStr;
    /**
     * Index of the default row in mLeft and of the default sub-entry in its list, used after
     * layout to scroll lvRight and lvHint.
     */
    private int defaultRightPos;
    private int defaultHintPos;

    private String header = "";
    /**
     * Current selections; "不限" marks no choice at a level and is compared with item text to pick
     * the highlight colour.
     */
    private String leftStr = "不限";
    private String rightStr = "不限";
    private String hintStr = "不限";
    /**
     * Filled by checkDefaultValue only when a right or hint default matches; otherwise they stay
     * null.
     */
    private String defaultHead;
    private String defaultParams;
    /**
     * mLeft holds one map per right-column row for the current category, mRight holds the selected
     * row map, and mValue holds that row's sub-entries. These objects back the adapters, so they
     * are cleared and refilled in place rather than replaced.
     */
    private List<Map<String, List<String>>> mLeft = new ArrayList<>();
    private Map<String, List<String>> mRight = new HashMap<>();
    private List<String> mValue = new ArrayList<>();
    private CommonAdapter leftAdapter;
    private CommonAdapter rightAdapter;
    private CommonAdapter hintAdapter;
    private Context context;

    public AreasModule(Context context) {
        this.context = context;
    }

    /**
     * A null or empty left default discards all three arguments and keeps any earlier defaults;
     * for example, setDefaultValue("", "x", "y") stores nothing. Returns this for chaining.
     */
    public AreasModule setDefaultValue(String defaultLeftStr, String defaultRightStr, String defaultHintStr) {
        if (defaultLeftStr == null || defaultLeftStr.isEmpty()) {
            return this;
        }
        this.defaultLeftStr = defaultLeftStr;
        this.defaultRightStr = defaultRightStr;
        this.defaultHintStr = defaultHintStr;
        return this;
    }

    /**
     * Inflates with no parent and tags the view with this module. Injection must come before
     * initView, because initView dereferences the injected list views.
     */
    public View getConvertView(List<String> left, Map<String, List<Map<String, List<String>>>> right, HouseDao dao, OnListener onListener) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_three_fold_listview, null);
        convertView.setTag(this);
        ViewUtils.inject(this, convertView);
        initView(left, right, dao, onListener);
        return convertView;
    }

    /**
     * 若存在默认选中值，则需要同时查看三个属性值，以及 左列表中存在
     */
    private void checkDefaultValue(List<String> left, Map<String, List<Map<String, List<String>>>> right, OnListener onListener, HouseDao dao) {
        // Without both data sets nothing is resolved, and the selections keep their initial "不限"
        // values.
        if (left == null || right == null || left.size() == 0 || right.isEmpty()) {
            return;
        }
        mLeft.clear();
        // Without a left default the first left entry is used; right.get(leftStr) must not return
        // null, because addAll would throw.
        leftStr = defaultLeftStr == null ? left.get(0) : defaultLeftStr;
        mLeft.addAll(right.get(leftStr));
        boolean findIt = false;
        // findIt stops the scan at the first match; break only leaves the innermost loop, and
        // findIt ends the outer ones.
        for (int i = 0; i < mLeft.size() && !findIt; i++) {
            Map<String, List<String>> stringListMap = mLeft.get(i);
            for (String s : stringListMap.keySet()) {
                if (!findIt) {
                    List<String> strings = stringListMap.get(s);
                    // Template with every field empty, kept as-is when the right entry is "不限".
                    String params = "&areaIds=&plateIds=&metroIds=&stationIds=&distance=";
                    //hintStr
                    if (defaultHintStr != null && !defaultHintStr.isEmpty()) {
                        if (strings != null) {
                            for (int j = 0; j < strings.size(); j++) {
                                if (strings.get(j).equals(defaultHintStr)) {
                                    hintStr = defaultHintStr;
                                    rightStr = s;
                                    defaultRightPos = i;
                                    defaultHintPos = j;
                                    mRight.clear();
                                    mRight.putAll(stringListMap);
                                    mValue.clear();
                                    mValue.addAll(strings);
                                    lvHint.setVisibility(mValue.size() > 0 ? View.VISIBLE : View.GONE);
                                    if (mValue.size() == 0) {//防止区域中没有板块
                                        if (!rightStr.equals("不限")) {
                                            if (leftStr.equals("区域")) {
                                                params = "&areaIds=" + dao.find_areaId(rightStr, null) + "&metroIds=&stationIds=&distance=";
                                            } else if (leftStr.equals("地铁")) {
                                                params = "&metroIds=" + dao.find_metroId(rightStr, null) + "&areaIds=&plateIds=&distance=";
                                            } else if (leftStr.equals("周边")) {
                                                params = "&distance=" + dao.find_distanceId(rightStr) + "&areaIds=&plateIds=&metroIds=&stationIds=";
                                            }
                                        }
                                        defaultHead = rightStr;
                                        defaultParams = params;
                                    } else {
                                        // With sub-entries present, the lookup passes both the
                                        // right and hint values; "周边" has no branch here, so its
                                        // params stay the empty template.
                                        if (leftStr.equals("区域")) {
                                            params = "&areaIds=" + dao.find_areaId(rightStr, hintStr) + "&metroIds=&stationIds=&distance=";
                                        } else if (leftStr.equals("地铁")) {
                                            params = "&metroIds=" + dao.find_metroId(rightStr, hintStr) + "&areaIds=&plateIds=&distance=";
                                        }
                                        // The head shows the right entry when the hint is "不限",
                                        // and otherwise the hint with "板块" removed.
                                        defaultHead = hintStr.equals("不限") ? rightStr : hintStr.replace("板块", "");
                                        defaultParams = params;
                                    }
                                    findIt = true;
                                    break;
                                }
                            }
                        }
                    } else if (defaultRightStr != null && !defaultRightStr.isEmpty()) {
                        if (s.equals(defaultRightStr)) {
                            rightStr = defaultRightStr;
                            defaultRightPos = i;
                            defaultHintPos = 0;
                            mRight.clear();
                            mRight.putAll(stringListMap);
                            mValue.clear();
                            hintStr = "不限";
                            // The key is known to be present because s matched it, so the lookup
                            // returns that row's list.
                            mValue.addAll(mRight.get(rightStr));
                            lvHint.setVisibility(mValue.size() > 0 ? View.VISIBLE : View.GONE);
                            if (!rightStr.equals("不限")) {
                                if (leftStr.equals("区域")) {
                                    params = "&areaIds=" + dao.find_areaId(rightStr, null) + "&metroIds=&stationIds=&distance=";
                                } else if (leftStr.equals("地铁")) {
                                    params = "&metroIds=" + dao.find_metroId(rightStr, null) + "&areaIds=&plateIds=&distance=";
                                } else if (leftStr.equals("周边")) {
                                    params = "&distance=" + dao.find_distanceId(rightStr) + "&areaIds=&plateIds=&metroIds=&stationIds=";
                                }
                            }
                            defaultHead = rightStr;
                            defaultParams = params;
                            findIt = true;
                            break;
                        }
                    } else {
                        if (mLeft != null && mLeft.size() > 0) {
                            mRight.putAll(mLeft.get(0));
                            findIt = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getDefaultHead() {
        return defaultHead;
    }

    public String getDefaultParams() {
        return defaultParams;
    }

    /**
     * Defaults are resolved before the adapters are built, so the first draw already highlights
     * them.
     */
    public void initView(final List<String> left, final Map<String, List<Map<String, List<String>>>> right, final HouseDao dao, final OnListener onListener) {
        if (left == null || right == null || left.size() == 0 || right.isEmpty()) {
            return;
        }
        checkDefaultValue(left, right, onListener, dao);
        leftAdapter = new CommonAdapter<String>(context, left, R.layout.list_item_card_number) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.textView1, item);
                holder.setTextSize(R.id.textView1, 12);
                // The selected left row is drawn in red on white, and the others in black on the
                // select_button colour.
                holder.setTextColor(R.id.textView1, item.equals(leftStr) ? Color.parseColor("#e82837") : Color.BLACK);
                holder.setBackgroundColor(R.id.textView1, item.equals(leftStr) ? Color.WHITE : ContextCompat.getColor(AreasModule.this.context, R.color.select_button));
            }
        };
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLeft.clear();
                // The assignment inside the argument updates leftStr before the lookup. Switching
                // category resets both lower levels to "不限" and hides lvHint without calling
                // onListener.
                mLeft.addAll(right.get(leftStr = left.get(position)));
                rightStr = "不限";
                hintStr = "不限";
                mRight.clear();
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                hintAdapter.notifyDataSetChanged();
                lvHint.setVisibility(View.GONE);
            }
        });
        rightAdapter = new CommonAdapter<Map<String, List<String>>>(context, mLeft, R.layout.list_item_card_number) {
            @Override
            public void convert(ViewHolder holder, Map<String, List<String>> item, int position) {
                // Each row map is expected to hold one key; if it holds several, the last key
                // iterated remains as the label.
                for (String s : item.keySet()) {
                    holder.setText(R.id.textView1, s);
                    holder.setTextSize(R.id.textView1, 12);
                    holder.setTextColor(R.id.textView1, s.equals(rightStr) ? Color.parseColor("#e82837") : Color.BLACK);
                }
            }
        };
        lvRight.setAdapter(rightAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRight.clear();
                if (mLeft != null && mLeft.size() > position) {
                    mRight.putAll(mLeft.get(position));
                }
                mValue.clear();
                // rightStr is read from the clicked row's displayed text, which is the key the
                // right adapter set, so mRight.get finds that row's list.
                rightStr = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
                hintStr = "不限";
                mValue.addAll(mRight.get(rightStr));
                rightAdapter.notifyDataSetChanged();
                hintAdapter.notifyDataSetChanged();
                lvHint.setVisibility(mValue.size() > 0 ? View.VISIBLE : View.GONE);
                // The listener fires here only when the entry has no sub-entries; otherwise the
                // result waits for a click in lvHint.
                if (mValue.size() == 0) {//防止区域中没有板块
                    String params = "&areaIds=&plateIds=&metroIds=&stationIds=&distance=";
                    if (!rightStr.equals("不限")) {
                        if (leftStr.equals("区域")) {
                            params = "&areaIds=" + dao.find_areaId(rightStr, null) + "&metroIds=&stationIds=&distance=";
                        } else if (leftStr.equals("地铁")) {
                            params = "&metroIds=" + dao.find_metroId(rightStr, null) + "&areaIds=&plateIds=&distance=";
                        } else if (leftStr.equals("周边")) {
                            params = "&distance=" + dao.find_distanceId(rightStr) + "&areaIds=&plateIds=&metroIds=&stationIds=";
                        }
                    }
                    onListener.onClick(params, rightStr);
                }
            }
        });
        hintAdapter = new CommonAdapter<String>(context, mValue, R.layout.list_item_card_number) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                // The display removes "板块" but hintStr holds the full item, so highlighting
                // compares the unremoved text.
                holder.setText(R.id.textView1, item.replace("板块", ""));
                holder.setTextSize(R.id.textView1, 12);
                holder.setTextColor(R.id.textView1, item.equals(hintStr) ? Color.parseColor("#e82837") : Color.BLACK);
            }
        };
        lvHint.setAdapter(hintAdapter);
        lvHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hintAdapter.notifyDataSetChanged();
                hintStr = mValue.get(position);
                // Categories other than "区域" and "地铁" send the all-empty template. For example,
                // with left "地铁", right "X" and hint "不限", params is "&metroIds=" plus
                // find_metroId("X", "不限") plus the empty remainder, and the head is "X".
                String params = leftStr.equals("区域") ? "&areaIds=" + dao.find_areaId(rightStr, hintStr) + "&metroIds=&stationIds=&distance="
                        : leftStr.equals("地铁") ? "&metroIds=" + dao.find_metroId(rightStr, hintStr) + "&areaIds=&plateIds=&distance=" : "&areaIds=&plateIds=&metroIds=&stationIds=&distance=";
                String head = hintStr.equals("不限") ? rightStr : hintStr.replace("板块", "");
                onListener.onClick(params, head);
            }
        });
        // Posted so it runs after the lists are laid out. Selecting one row earlier places the
        // default second from the top; a default at position 0 passes -1.
        lvRight.post(new Runnable() {
            @Override
            public void run() {
                lvRight.setSelection(defaultRightPos - 1);
            }
        });
        lvHint.post(new Runnable() {
            @Override
            public void run() {
                lvHint.setSelection(defaultHintPos - 1);
            }
        });
    }

    public void resetValue() {
    }

    /**
     * Receives the query fragment and header label; called from right-row clicks that have no
     * sub-entries and from every lvHint click.
     */
    public interface OnListener {
        void onClick(String params, String head);
    }

}
