/*
 * Lets the user pick house-hunting subscription conditions from picker dialogs and submits them as
 * one GET request that either inserts a new subscription or updates an existing one. Startup runs
 * getBundle, then update, initDao, initProperty and updateView: it reads the intent flags, sets
 * the type, loads area and property-usage lists from a type-scoped HouseDao, loads price,
 * area-range, layout and label lists for the chosen usage, and then writes the state into the
 * widgets. Each picker choice comes back through SubscriptionDialog.OnClickOK and sets plain
 * string fields. Choosing a new type or usage reruns part of that chain and clears the choices
 * that depend on it. Saving checks the required fields and calls sendHttp, and a result code of
 * 10000 closes the screen.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MySubscriptionBean;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.SubscriptionDialog;
import com.brarinor.znzf.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找房条件
 */
public class SubscriptionConditionActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.rl_category)//物业类别
    private RelativeLayout rl_category;
    @ViewInject(R.id.tv_category)
    private TextView tv_category;

    @ViewInject(R.id.cb_recomend)//推荐
    private CheckBox cb_recomend;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_type_title)
    private TextView tv_type_title;
    @ViewInject(R.id.tv_area)
    private TextView tv_area;
    @ViewInject(R.id.tv_area_title)
    private TextView tv_area_title;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_price_title)
    private TextView tv_price_title;
    @ViewInject(R.id.rl_housing)
    private RelativeLayout rl_housing;
    @ViewInject(R.id.tv_housing)
    private TextView tv_housing;
    @ViewInject(R.id.tv_housing_title)
    private TextView tv_housing_title;
    @ViewInject(R.id.rl_range)
    private RelativeLayout rl_range;
    @ViewInject(R.id.tv_range)
    private TextView tv_range;
    @ViewInject(R.id.rl_label)
    private RelativeLayout rl_label;
    @ViewInject(R.id.tv_label)
    private TextView tv_label;

    @ViewInject(R.id.et_estateName)
    private EditText et_estateName;
    @ViewInject(R.id.et_remark)
    private EditText et_remark;
    private HttpUtils httpUtils;
    private String url;
    private InternetUtils internetUtils;
    private Gson gson;
    private RestResult restResult;

    /**
     * Parallel arrays where typeArry[i] is the id and typeNameArry[i] its display name. The loops
     * below read both with the same index, and fixed positions 0 to 3 decide which rows and units
     * apply.
     */
    private String[] typeArry;
    private String[] typeNameArry;

    /**
     * Selected type id, always compared against typeArry entries.
     */
    private String type = "";
    private String areaId = "";
    private String areaName = "";
    private String propertyUsage = "";
    private String propertyUsageName = "";
    private String priceName = "";
    /**
     * Only one price pair is filled: minPrice/maxPrice when type equals typeArry[1], otherwise the
     * minPriceUnit/maxPriceUnit pair.
     */
    private String minPrice = "";
    private String maxPrice = "";
    private String priceUnitName = "";
    private String minPriceUnit = "";
    private String maxPriceUnit = "";
    private String houseType = "";
    private String minSquare = "";
    private String maxSquare = "";
    private String tag = "";
    /**
     * "1" or "0", taken from the recommend checkbox at save time.
     */
    private String sendMsg = "1";
    private String remarks = "";
    private String squareName = "";
    private String estateNameStr = "";
    /**
     * Non-empty only when editing, and that switches sendHttp to the update endpoint.
     */
    private String id = ""; // 编辑用到的id

    private SubscriptionDialog dialog;
    private TipsDialog tipsDialog;

    /**
     * Picker rows are maps with "value" as the display text, plus "id" or "minValue"/"maxValue",
     * or a "checked" flag for layouts and labels.
     */
    private List<Map<String, Object>> typeList;
    private List<Map<String, Object>> areaList;//行政区域
    private List<Map<String, Object>> propertyList; // 物业类别
    private List<Map<String, Object>> priceList; // 价格范围
    private List<Map<String, Object>> rangeList; // 面积范围
    private List<Map<String, Object>> housingList; // 户型
    private List<Map<String, Object>> labelList; // 特色标签


    private HouseDao dao;
    /**
     * update is true while a passed-in subscription is being restored. It is set false as soon as
     * the user changes type or usage, so dependent choices get cleared. insert takes the type from
     * the "houseType" extra.
     */
    private boolean update = false;
    private boolean insert = false;

    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be injected before initView and getBundle touch them. The dialogs are created
        // last because they are used only after user clicks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_condition);
        ViewUtils.inject(this);
        initView();
        getBundle();
        initDialog();
    }

    private void initDialog() {
        // The OK button of a validation tip reopens the picker whose title was passed to show,
        // taking the user straight to the missing field.
        tipsDialog = new TipsDialog(this) {
            @Override
            public void OnClickOK(String title) {
                if (TextUtils.equals(title, "类型")) {
                    showDialog(typeList, "类型", tv_type.getText().toString());
                } else if (TextUtils.equals(title, "行政区域")) {
                    showDialog(areaList, "行政区域", tv_area.getText().toString());
                } else if (TextUtils.equals(title, "价格范围")) {
                    showDialog(priceList, "价格范围", tv_price.getText().toString());
                } else if (TextUtils.equals(title, "户型类别")) {
                    showDialog(housingList, "户型类别", tv_housing.getText().toString());
                }
            }
        };
        // Routes a picked row by dialog title into the matching fields. Rows carry display text in
        // "value" and either an "id" or "minValue"/"maxValue".
        dialog = new SubscriptionDialog(this) {
            @Override
            public void OnClickOK(Map<String, Object> map, String title) {
                LogUtils.d(map.toString());
                if (TextUtils.equals(title, "类型")) {
                    // Clearing update makes initDao default to the first property usage and makes
                    // updateView wipe price, layout, range and label choices that belonged to the
                    // old type.
                    type = (String) map.get("id");
                    update = false;
                    initDao();
                } else if (TextUtils.equals(title, "行政区域")) {
                    // The name is what gets displayed and validated, and the id is sent alongside
                    // it.
                    areaName = (String) map.get("value");
                    areaId = (String) map.get("id");
                    tv_area.setText(areaName);
                } else if (TextUtils.equals(title, "物业类别")) {
                    propertyUsageName = (String) map.get("value");
                    propertyUsage = (String) map.get("id");
                    // A new usage reloads the price, range, layout and label lists for it and
                    // clears the old choices for those fields.
                    update = false;
                    initProperty();
                } else if (TextUtils.equals(title, "价格范围")) {
                    tv_price.setText((String) map.get("value"));
                    // The shown text is always updated, but the value goes into the pair that
                    // matches the current type. For example, with type equal to typeArry[1], the
                    // row's min and max land in minPrice and maxPrice.
                    if (type.equals(typeArry[1])) {
                        priceName = (String) map.get("value");
                        minPrice = (String) map.get("minValue");
                        maxPrice = (String) map.get("maxValue");
                    } else {
                        priceUnitName = (String) map.get("value");
                        minPriceUnit = (String) map.get("minValue");
                        maxPriceUnit = (String) map.get("maxValue");
                    }
                } else if (TextUtils.equals(title, "户型类别")) {
                    // The display text itself is kept as houseType and is sent as-is.
                    houseType = (String) map.get("value");
                    tv_housing.setText(houseType);
                } else if (TextUtils.equals(title, "面积范围")) {
                    squareName = (String) map.get("value");
                    tv_range.setText(squareName);
                    minSquare = (String) map.get("minValue");
                    maxSquare = (String) map.get("maxValue");
                } else if (TextUtils.equals(title, "特色标签")) {
                    tag = (String) map.get("value");
                    tv_label.setText(tag);
                }
            }
        };
    }

    private void getBundle() {
        // Both flags stay false when the intent has no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            update = getIntent().getBooleanExtra("update", false);
            insert = getIntent().getBooleanExtra("insert", false);
        }
        typeArry = getResources().getStringArray(R.array.typeArry);
        typeNameArry = getResources().getStringArray(R.array.typeNameArry);

        // Builds the type picker from the parallel arrays. Index 0, for example, yields {"value":
        // typeNameArry[0], "id": typeArry[0]}.
        typeList = new ArrayList<>();
        internetUtils = new InternetUtils(SubscriptionConditionActivity.this);
        gson = new Gson();
        httpUtils = new HttpUtils();
        // The SSL socket factory is set once here, before any request is sent.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        for (int i = 0; i < typeArry.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("value", typeNameArry[i]);
            map.put("id", typeArry[i]);
            typeList.add(map);
        }
        // Must run after typeArry and typeList are ready, because it defaults the type from them
        // and starts the data-loading chain.
        update();
    }

    private void update() {
        // Requires a MySubscriptionBean under "data" when "update" is true. Ids and min/max bounds
        // are not copied from it; updateView later resolves them by matching display names against
        // the loaded lists.
        if (update) {
            MySubscriptionBean bean = (MySubscriptionBean) getIntent().getSerializableExtra("data");
            type = bean.getType();
            id = String.valueOf(bean.getId());
            propertyUsageName = bean.getPropertyUsageName();
            propertyUsage = bean.getPropertyUsage();
            areaName = bean.getAreaName();
            houseType = bean.getHouseType();
            tag = bean.getTag();
            sendMsg = String.valueOf(bean.getSendMsg());
            remarks = bean.getRemarks();
            estateNameStr = bean.getEstateNameStr();
            squareName = bean.getSquareName();
            priceName = bean.getPriceName();
            priceUnitName = bean.getPriceUnitName();
        } else {
            // With neither flag set, the first configured type is used.
            if (insert) {
                type = getIntent().getStringExtra("houseType");
            } else {
                type = typeArry[0];
            }
        }
        initDao();
    }


    private void updateView() {
        // Pushes field state into the widgets, and in restore mode turns stored names back into
        // ids and bounds.
        tv_category.setText(propertyUsageName);
        // The layout row is hidden for the third and fourth types, or when the usage name equals
        // the third or fourth type name. Save only requires a layout while this row is visible.
        rl_housing.setVisibility(type.equals(typeArry[2]) || type.equals(typeArry[3]) || propertyUsageName.equals(typeNameArry[2]) || propertyUsageName.equals(typeNameArry[3]) ? View.GONE : View.VISIBLE);

        if (update) {
            tv_area.setText(areaName);
            tv_price.setText(type.equals(typeArry[1]) ? priceName : priceUnitName);
            tv_housing.setText(houseType);
            tv_range.setText(squareName);
            tv_label.setText(tag);
            cb_recomend.setChecked(sendMsg.equals("1") ? true : false);
            et_remark.setText(remarks);
            et_estateName.setText(estateNameStr);
            // The area id is looked up by name and is filled only if it is still empty.
            Map<String, Object> areaItem = findByValue(areaList, areaName);
            if (areaItem != null && areaId.isEmpty()) {
                areaId = (String) areaItem.get("id");
            }
            // Price bounds come from the price row with the same display name, and they go into
            // whichever pair matches the type.
            Map<String, Object> priceItem = findByValue(priceList, type.equals(typeArry[1]) ? priceName : priceUnitName);
            if (priceItem != null) {
                if (type.equals(typeArry[1])) {
                    minPrice = (String) priceItem.get("minValue");
                    maxPrice = (String) priceItem.get("maxValue");
                } else {
                    minPriceUnit = (String) priceItem.get("minValue");
                    maxPriceUnit = (String) priceItem.get("maxValue");
                }
            }
            Map<String, Object> rangeItem = findByValue(rangeList, squareName);
            if (rangeItem != null) {
                minSquare = (String) rangeItem.get("minValue");
                maxSquare = (String) rangeItem.get("maxValue");
            }
        } else {
            // Not restoring, so the choices that depend on type or usage are reset. Area, usage,
            // the checkbox and the text fields keep their values.
            houseType = "";
            squareName = "";
            priceName = "";
            priceUnitName = "";
            minPrice = "";
            maxPrice = "";
            minPriceUnit = "";
            maxPriceUnit = "";
            minSquare = "";
            maxSquare = "";
            tag = "";
            tv_price.setText(type.equals(typeArry[1]) ? priceName : priceUnitName);
            tv_housing.setText(houseType);
            tv_range.setText(squareName);
            tv_label.setText(tag);
        }
    }

    private void initDao() {
        LogUtils.d("type:" + type);
        // Shows the display name for the current type id. If no entry matches, the label stays
        // unchanged.
        for (int i = 0; i < typeArry.length; i++) {
            if (type.equals(typeArry[i])) {
                String name = typeNameArry[i];
                tv_type.setText(name);
                break;
            }
        }
        // A new dao is built per type, and every lookup below, along with those in initProperty,
        // goes through it.
        dao = new HouseDao(this, type);
        areaList = dao.find_area2id();

        // These two types have no property usage, so it is cleared and the category row is hidden.
        // propertyList keeps its previous contents, and the range row keeps its previous
        // visibility.
        if (TextUtils.equals(type, typeArry[2]) || TextUtils.equals(type, typeArry[3])) {
            propertyUsageName = "";
            propertyUsage = "";
            rl_category.setVisibility(View.GONE);
        } else {
            propertyList = dao.find_property2id();
            // When not restoring, the first usage becomes the default. For example, a first row
            // {"value":"A","id":"1"} sets the name to "A" and the id to "1".
            if (!update & propertyList.size() > 0) {
                propertyUsageName = (String) propertyList.get(0).get("value");
                propertyUsage = (String) propertyList.get(0).get("id");
            }
              // The area-range row is hidden for the first type and shown otherwise.
              rl_range.setVisibility(type.equals(typeArry[0])?View.GONE:View.VISIBLE);
            rl_category.setVisibility(View.VISIBLE);
            LogUtils.d(propertyList.toString());
        }

        LogUtils.d(areaList.toString());
        initProperty();
    }


    private void initProperty() {
        LogUtils.d("propertyUsageName:" + propertyUsageName);
        // Both lookups are keyed by the usage name, which is empty for the types that have no
        // usage.
        priceList = dao.find_priceType2id(propertyUsageName);
        Map<String, List<String>> map = dao.find_more(propertyUsageName);
        LogUtils.d(priceList.toString() + "\n" + map.toString());
        // Only the keys "特色标签", "面积" and "户型" are used. A list whose key is missing keeps its
        // previous contents.
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            String key = entry.getKey();
            List<String> value = entry.getValue();
            LogUtils.d("Key = " + key + ", Value = " + value);
            if (TextUtils.equals(key, "特色标签")) {
                for (int i = 0; i < value.size(); i++) {
                    Map<String, Object> label = new HashMap<>();
                    label.put("value", value.get(i));
                    label.put("checked", false);
                    list.add(label);
                }
                labelList = list;
            } else if (TextUtils.equals(key, "面积")) {
                for (int i = 0; i < value.size(); i++) {
                    Map<String, Object> area = new HashMap<>();
                    area.put("value", value.get(i));
                    // Each range name is resolved to numeric bounds through the dao.
                    Map<String, String> m = find_areaRangeId(value.get(i));
                    area.put("minValue", m.get("minArea"));
                    area.put("maxValue", m.get("maxArea"));
                    list.add(area);
                }
                rangeList = list;
            } else if (TextUtils.equals(key, "户型")) {
                for (int i = 0; i < value.size(); i++) {
                    Map<String, Object> house = new HashMap<>();
                    house.put("value", value.get(i));
                    house.put("checked", false);
                    list.add(house);
                }
                housingList = list;
            }
        }
        // Runs last because restore mode looks up names in the lists built above.
        updateView();
    }


    private void initView() {
        title_bar_centre.setText("找房条件");
        title_bar_leftback.setVisibility(View.VISIBLE);
        // The red asterisks mark the four fields that save requires.
        tv_type_title.setText(Html.fromHtml("<font color=red>*</font>类型："));
        tv_area_title.setText(Html.fromHtml("<font color=red>*</font>行政区域："));
        tv_price_title.setText(Html.fromHtml("<font color=red>*</font>价格范围："));
        tv_housing_title.setText(Html.fromHtml("<font color=red>*</font>户型类别："));
    }

    @OnClick({R.id.btn_ok, R.id.title_bar_leftback, R.id.rl_type, R.id.rl_area, R.id.rl_category, R.id.rl_housing, R.id.rl_price, R.id.rl_range, R.id.rl_label})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.btn_ok: // 保存
                // The checks run in a fixed order, and the first missing field opens a tip whose
                // OK reopens that field's picker.
                if (type.isEmpty()) {
                    tipsDialog.show("请选择类型，以至于订阅的房源更加贴近您的需求", "类型");
                    return;
                }
                if (areaName.isEmpty()) {
                    tipsDialog.show("请选择行政区域，以至于订阅的房源更加贴近您的需求", "行政区域");
                    return;
                }
                // Either price name satisfies the check, since only one is set for a given type.
                if (priceName.isEmpty() && priceUnitName.isEmpty()) {
                    tipsDialog.show("请选择价格范围，以至于订阅的房源更加贴近您的需求", "价格范围");
                    return;
                }
                if (rl_housing.getVisibility() == View.VISIBLE && houseType.isEmpty()) {
                    tipsDialog.show("请选择户型类别，以至于订阅的房源更加贴近您的需求", "户型类别");
                    return;
                }
                // The checkbox and text boxes are read only here, right before sending.
                sendMsg = cb_recomend.isChecked() ? "1" : "0";
                remarks = et_remark.getText().toString();
                estateNameStr = et_estateName.getText().toString();
                sendHttp();
                break;
            case R.id.rl_type:
                showDialog(typeList, "类型", tv_type.getText().toString());
                break;
            case R.id.rl_area:
                showDialog(areaList, "行政区域", tv_area.getText().toString());
                break;
            case R.id.rl_category: // 物业类别
                showDialog(propertyList, "物业类别", tv_category.getText().toString());
                break;
            case R.id.rl_price: // 价格范围
                showDialog(priceList, "价格范围", tv_price.getText().toString());
                break;
            case R.id.rl_housing:
                showDialog(housingList, "户型类别", tv_housing.getText().toString());
                break;
            case R.id.rl_range: // 面积范围
                showDialog(rangeList, "面积范围", tv_range.getText().toString());
                break;
            case R.id.rl_label: // 特色标签
                showDialog(labelList, "特色标签", tv_label.getText().toString());
                break;
        }
    }

    public void showDialog(List<Map<String, Object>> list, String title, String currentSelect) {
        // A null or empty list gives a short "无数据" toast instead of a dialog.
        if (list == null || list.isEmpty()) {
            ToastUtils.showShort("无数据");
            return;
        }
        // Picks the unit label. For "面积范围" it is "m²". For "价格范围" it is "万元" when type equals
        // typeArry[1] and "元/m²" otherwise. Every other title gets "".
        String unit = TextUtils.equals(title, "价格范围") || TextUtils.equals(title, "面积范围") ? TextUtils.equals(title, "面积范围") ? "m²" : TextUtils.equals(type, typeArry[1]) ? "万元" : "元/m²" : "";
        dialog.show(list, title, currentSelect, unit);
    }


    /**
     * Returns the first row whose "value" equals the given text. It returns null if the list or
     * the text is null, or if nothing matches.
     */
    private Map<String, Object> findByValue(List<Map<String, Object>> list, String value) {
        if (list == null || value == null) {
            return null;
        }
        for (Map<String, Object> item : list) {
            if (TextUtils.equals((String) item.get("value"), value)) {
                return item;
            }
        }
        return null;
    }

    private String encode(String value) {
        try {
            // Only the remarks and estate name go through this encoding. If UTF-8 is unavailable,
            // the raw text is returned.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 获取面积区间的最小/最大值，均为0时置空
     */
    private Map<String, String> find_areaRangeId(String areaRangeName) {
        // Both keys must be present. Only the pair "0","0" is blanked, while a range like "0" to
        // "50" is kept as is.
        Map<String, String> areaRange_id = dao.find_min2maxArea(areaRangeName);
        LogUtils.d("areaRange_id:" + areaRange_id);
        if (areaRange_id.get("minArea").equals("0") && areaRange_id.get("maxArea").equals("0")) {
            areaRange_id.put("minArea", "");
            areaRange_id.put("maxArea", "");
        }
        return areaRange_id;
    }

    private void sendHttp() {
        // Clears any loading dialog still showing before a new attempt.
        loadingDialog_close();
        if (internetUtils.getNetConnect()) {
            String childUserID = SharedPreferencesUtil.getString(this, "USERID");
            String cityId = SharedPreferencesUtil.getString(this, "CityID");
            // The update URL matches the insert URL except for the extra id parameter. Both start
            // from an endpoint base followed by an MD5 digest, with the query parameters appended
            // after it.
            if (!id.isEmpty()) {
                url = IP.updateSubscribe + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                        + "&id=" + id + "&usersId=" + childUserID + "&cityId=" + cityId
                        + "&areaId=" + areaId
                        + "&areaName=" + areaName
                        + "&type=" + type
                        + "&propertyUsage=" + propertyUsage
                        + "&propertyUsageName=" + propertyUsageName
                        + "&priceName=" + priceName
                        + "&minPrice=" + minPrice
                        + "&maxPrice=" + maxPrice
                        + "&priceUnitName=" + priceUnitName
                        + "&minPriceUnit=" + minPriceUnit
                        + "&maxPriceUnit=" + maxPriceUnit
                        + "&houseType=" + houseType
                        + "&squareName=" + squareName
                        + "&minSquare=" + minSquare
                        + "&maxSquare=" + maxSquare
                        + "&tag=" + tag
                        + "&sendMsg=" + sendMsg
                        + "&remarks=" + encode(remarks)
                        + "&estateNameStr=" + encode(estateNameStr);
            } else {
                url = IP.insertSubscribe + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                        + "&usersId=" + childUserID + "&cityId=" + cityId
                        + "&areaId=" + areaId
                        + "&areaName=" + areaName
                        + "&type=" + type
                        + "&propertyUsage=" + propertyUsage
                        + "&propertyUsageName=" + propertyUsageName
                        + "&priceName=" + priceName
                        + "&minPrice=" + minPrice
                        + "&maxPrice=" + maxPrice
                        + "&priceUnitName=" + priceUnitName
                        + "&minPriceUnit=" + minPriceUnit
                        + "&maxPriceUnit=" + maxPriceUnit
                        + "&houseType=" + houseType
                        + "&squareName=" + squareName
                        + "&minSquare=" + minSquare
                        + "&maxSquare=" + maxSquare
                        + "&tag=" + tag
                        + "&sendMsg=" + sendMsg
                        + "&remarks=" + encode(remarks)
                        + "&estateNameStr=" + encode(estateNameStr);
            }
            LogUtils.i(url);
            // The loading dialog stays up until one of the callbacks closes it.
            loadingDialog_show();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.i(msg);
                    loadingDialog_close();
                    ToastUtils.showShort("网络出错，请重试");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i(responseInfo.result);
                    loadingDialog_close();
                    String data = responseInfo.result;
                    // A body is parsed only when "result" appears after its first character.
                    // Otherwise the response is dropped without any message.
                    if (data.indexOf("result") > 0) {
                        restResult = gson.fromJson(data, RestResult.class);
                        // Code 10000 means success. The toast wording depends on whether this was
                        // an edit, and then the screen closes.
                        if (restResult.getResult() == 10000) {
                            if (!id.isEmpty()) {
                                ToastUtils.showShort("修改成功");
                            } else {
                                ToastUtils.showShort("订阅成功");
                            }
                            finish();
                        } else {
                            // Any other code shows the server's message if there is one, and the
                            // screen stays open for another try.
                            if (restResult.getMsg() != null && !restResult.getMsg().isEmpty()) {
                                ToastUtils.showShort(restResult.getMsg());
                            }
                        }
                    }
                }
            });
        } else {
            loadingDialog_close();
            ToastUtils.showShort("网络不给力,请检查网络");
        }
    }

    /**
     * 显示等待框
     */
    public void loadingDialog_show() {
        // Creates a new dialog on every call and keeps it in loadingDialog so it can be closed
        // later.
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "加载中…");
        loadingDialog.show();
    }

    /**
     * 关闭等待框
     */
    public void loadingDialog_close() {

        // The reference is cleared after dismissing, so repeated close calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
