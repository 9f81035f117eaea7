/*
 * Loads a three-level area hierarchy over HTTP and lets the user pick one entry per level from
 * three wheels in a bottom popup. A single shared instance caches the level-1 list, plus level-2
 * and level-3 lists keyed by their parent's value, so a parent's children are requested only while
 * its cached list is missing or empty. getCityInfo sends each request and hands the parsed list to
 * mDataCallBack. That callback either walks the init chain (first entry of each level down to
 * level 3, then initOk) or refreshes the wheels of an open popup. showCitySelect builds the wheels
 * from the caches, requests any gaps and cascades wheel changes downward, and a shared flag keeps
 * the dismiss listener from adding onCancel after a button has already reported.
 */
package com.brarinor.znzf.category.entry.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.PopupWindowUtils;
import com.brarinor.znzf.category.entry.activity.PersonalInfoEditActivity;
import com.brarinor.znzf.category.entry.adapter.DataSelectAdapter;
import com.brarinor.znzf.category.entry.bean.SelectNormalInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectUtils {
    /**
     * Level-1 entries, replaced whole by each type1 response; index i here is row i of wheel1.
     */
    private List<SelectNormalInfo.Data> cityList;
    /**
     * Level-2 lists keyed by the value of their level-1 parent and filled by type2 responses.
     * Nothing in this class removes entries, and a null or empty list counts as missing, so it is
     * requested again.
     */
    private Map<String, List<SelectNormalInfo.Data>> city2Map = new HashMap<>();
    /**
     * Level-3 lists keyed by the level-2 parent's value, filled the same way by type3 responses.
     */
    private Map<String, List<SelectNormalInfo.Data>> city3Map = new HashMap<>();
    /**
     * Set only when the init chain's type3 response arrives; a failed or empty step leaves it
     * false.
     */
    private boolean initIsOk = false;


    private InternetUtils internetUtils;
    /**
     * Receives initOk from the init chain and from failed init requests; showCitySelect overwrites
     * it and the dismiss handler may clear it.
     */
    private CitySelectCallBack mCitySelectCallBack;
    private View locationView;
    /**
     * Type string of the popup last opened; echoed back in every initOk call.
     */
    private String showType;
    /**
     * Root of the popup currently shown, compared on dismiss to tell whether a newer popup has
     * replaced it.
     */
    private View view;

    public boolean isInitIsOk() {
        return initIsOk;
    }

    public void setCallBack(CitySelectCallBack callBack) {
        this.mCitySelectCallBack = callBack;
    }

    private static CitySelectUtils mCitySelectUtils;

    /**
     * Created lazily on the first call and then shared, so every caller sees the same caches,
     * wheels and callback.
     */
    public static CitySelectUtils getInstance() {
        if (mCitySelectUtils == null) {
            mCitySelectUtils = new CitySelectUtils();
        }
        return mCitySelectUtils;
    }

    /**
     * Enum names are sent as the request's type parameter and select which level a response
     * belongs to.
     */
    public enum CityType {
        type1, type2, type3
    }

    private CitySelectUtils() {
        // Application context, so the cached instance holds no Activity; used only for the
        // connectivity check before each request.
        internetUtils = new InternetUtils(MyApplication.getContext());
    }

    /**
     * Wheel contents for one level: display texts in source order, so a wheel index maps straight
     * into the source list, plus the chosen row and its entry.
     */
    private class ShowDataInfo {
        public List<String> showList;
        public SelectNormalInfo.Data selectData;
        public int selectPos;
    }


    /**
     * Returns null for a null list, so callers treat null and empty alike as "not loaded". Each
     * desc is copied in order; with a non-empty selectValue the last entry whose value matches
     * wins. Example: values ["1","2"] with selectValue "2" give selectPos 1 and that entry;
     * selectValue "9" gives selectPos 0 with selectData null; null or "" picks row 0 when the list
     * is non-empty.
     */
    private ShowDataInfo getShowDataInfo(List<SelectNormalInfo.Data> showList, String selectValue) {
        ShowDataInfo showDataInfo = null;
        if (showList != null) {
            showDataInfo = new ShowDataInfo();
            showDataInfo.showList = new ArrayList<>();
            showDataInfo.selectPos = 0;
            showDataInfo.selectData = null;
            for (int i = 0; i < showList.size(); i++) {
                showDataInfo.showList.add(showList.get(i).desc);
                if (!StringUtils.isEmpty(selectValue) && showList.get(i).value.equals(selectValue)) {
                    showDataInfo.selectPos = i;
                    showDataInfo.selectData = showList.get(i);
                }
            }
            if (StringUtils.isEmpty(selectValue)) {
                if (showList.size() > 0) {
                    showDataInfo.selectPos = 0;
                    showDataInfo.selectData = showList.get(showDataInfo.selectPos);
                }
            }
        }
        return showDataInfo;
    }

    /**
     * Current per-level state of the open popup, read by the wheel listeners, the response
     * callback and the confirm button.
     */
    private ShowDataInfo showDataInfo1;
    private ShowDataInfo showDataInfo2;
    private ShowDataInfo showDataInfo3;

    /**
     * Null while no popup is open; mDataCallBack checks them to decide whether a response should
     * update the display.
     */
    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;

    /**
     * Single sink for all area responses, with value being the parent id that was requested. With
     * isInit it only caches and requests the first child of the next level; otherwise it refreshes
     * the open popup's wheels from the response and the caches.
     */
    private DataCallBack mDataCallBack = new DataCallBack() {
        @Override
        public void onResult(CityType cityType, boolean isInit, String value, List<SelectNormalInfo.Data> dataList) {
            switch (cityType) {
                case type1:
                    cityList = dataList;
                    // Init chain follows row 0 down each level; an empty list stops the chain
                    // without any initOk call.
                    if (isInit) {
                        if (cityList != null && cityList.size() > 0) {
                            getCityInfo(CityType.type2, cityList.get(0).value, true, mDataCallBack);
                        }
                    } else {
                        // Reached from initCity(false) when the popup opened without level-1 data;
                        // it rebuilds all three wheels with row 0 chosen at each level and
                        // requests whichever child list is not yet cached.
                        if (wheelView1 != null) {
                            showDataInfo1 = getShowDataInfo(cityList, null);
                            setWheelViewData(wheelView1, showDataInfo1);
                            String oneCityValue = "";
                            if (showDataInfo1 != null && showDataInfo1.selectData != null && showDataInfo1.selectData.value != null) {
                                oneCityValue = showDataInfo1.selectData.value;
                            }
                            List<SelectNormalInfo.Data> data2List = city2Map.get(oneCityValue);
                            showDataInfo2 = getShowDataInfo(data2List, null);
                            setWheelViewData(wheelView2, showDataInfo2);
                            // No cached level-2 list: wheel3 is blanked now so it doesn't show
                            // children of an earlier selection, then level 2 is fetched and its
                            // response continues to level 3.
                            if (showDataInfo2 == null || showDataInfo2.showList == null || showDataInfo2.showList.size() == 0) {
                                showDataInfo3 = getShowDataInfo(null, null);
                                setWheelViewData(wheelView3, showDataInfo3);
                                getCityInfo(CityType.type2, oneCityValue, false, mDataCallBack);
                            } else {
                                String twoCityValue = "";
                                if (showDataInfo2 != null && showDataInfo2.selectData != null && showDataInfo2.selectData.value != null) {
                                    twoCityValue = showDataInfo2.selectData.value;
                                }
                                List<SelectNormalInfo.Data> data3List = city3Map.get(twoCityValue);
                                showDataInfo3 = getShowDataInfo(data3List, null);
                                setWheelViewData(wheelView3, showDataInfo3);
                                if (showDataInfo3 == null || showDataInfo3.showList == null || showDataInfo3.showList.size() == 0) {
                                    getCityInfo(CityType.type3, twoCityValue, false, mDataCallBack);
                                }
                            }
                        }
                    }
                    break;
                case type2:
                    // Cached before the staleness check, so a response for a level-1 row the user
                    // has already left is kept for later but not shown.
                    city2Map.put(value, dataList);
                    if (isInit) {
                        if (dataList != null && dataList.size() > 0) {
                            getCityInfo(CityType.type3, dataList.get(0).value, true, mDataCallBack);
                        }
                    } else {
                        // Only updates wheel2 if the requested parent is still the selected
                        // level-1 entry.
                        if (wheelView2 != null && showDataInfo1 != null && showDataInfo1.selectData != null && value.equals(showDataInfo1.selectData.value)) {
                            showDataInfo2 = getShowDataInfo(dataList, null);
                            setWheelViewData(wheelView2, showDataInfo2);
                            String twoCityValue = "";
                            if (showDataInfo2 != null && showDataInfo2.selectData != null && showDataInfo2.selectData.value != null) {
                                twoCityValue = showDataInfo2.selectData.value;
                            }
                            List<SelectNormalInfo.Data> data3List = city3Map.get(twoCityValue);
                            showDataInfo3 = getShowDataInfo(data3List, null);
                            setWheelViewData(wheelView3, showDataInfo3);
                            if (showDataInfo3 == null || showDataInfo3.showList == null || showDataInfo3.showList.size() == 0) {
                                getCityInfo(CityType.type3, twoCityValue, false, mDataCallBack);
                            }
                        }
                    }
                    break;
                case type3:
                    city3Map.put(value, dataList);
                    if (isInit) {
                        // Last step of the init chain; reports success with whatever showType
                        // holds at this point.
                        initIsOk = true;
                        if (mCitySelectCallBack != null)
                            mCitySelectCallBack.initOk(showType, true);
                    } else {
                        // Same staleness check, against the selected level-2 entry.
                        if (wheelView3 != null && showDataInfo2 != null && showDataInfo2.selectData != null && value.equals(showDataInfo2.selectData.value)) {
                            showDataInfo3 = getShowDataInfo(dataList, null);
                            setWheelViewData(wheelView3, showDataInfo3);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Reuses the wheel's adapter after the first call, relying on it being the DataSelectAdapter
     * set below. An empty or missing list is shown as one blank row so the wheel never has zero
     * items; the current item is selectPos, or 0 without data.
     */
    private void setWheelViewData(WheelView wheelView, ShowDataInfo showDataInfo) {
        if (wheelView != null) {
            int jsonSelectPos = 0;
            if (showDataInfo != null) {
                jsonSelectPos = showDataInfo.selectPos;
            }
            wheelView.setCyclic(false);
            wheelView.setTextSize(18);
            wheelView.setTextXOffset(DensityUtil.dip2px(14));
            WheelAdapter wheelAdapter = wheelView.getAdapter();
            List<String> showList = null;
            if (showDataInfo != null && showDataInfo.showList != null && showDataInfo.showList.size() > 0) {
                showList = showDataInfo.showList;
            } else {
                showList = new ArrayList<>();
                showList.add("");
            }
            if (wheelAdapter != null) {
                ((DataSelectAdapter) wheelAdapter).setShowList(showList);
            } else {
                wheelView.setAdapter(new DataSelectAdapter(showList));
            }
            wheelView.setCurrentItem(jsonSelectPos);
        }
    }

    /**
     * Wheels are filled top-down from the caches, each level preselecting the value of data1,
     * data2 or data3, or row 0 when none is given; a level's lookup key falls back to the row
     * chosen above it. Missing lists are requested and their responses applied by mDataCallBack.
     */
    public void showCitySelect(Context context, View locationView, String type, SelectNormalInfo.Data data1, SelectNormalInfo.Data data2, SelectNormalInfo.Data data3, CitySelectCallBack callBack) {
        this.showType = type;
        this.mCitySelectCallBack = callBack;
        this.locationView = locationView;
        view = View.inflate(context, R.layout.pop_select_city, null);
        wheelView1 = (WheelView) view.findViewById(R.id.wheel1);
        wheelView2 = (WheelView) view.findViewById(R.id.wheel2);
        wheelView3 = (WheelView) view.findViewById(R.id.wheel3);
        // The household-city type hides wheel3, though it is still filled and its selection is
        // still passed to onResult.
        if (type != null && type.equals(PersonalInfoEditActivity.SelectType.TYPE_HOUSEHOLD_CITY.getType())) {
            wheelView3.setVisibility(View.GONE);
        } else {
            wheelView3.setVisibility(View.VISIBLE);
        }
        String jsonSelectValue1 = "";
        if (data1 != null && data1.value != null) {
            jsonSelectValue1 = data1.value;
        }
        // If data1's value matches no entry, selectData is null but jsonSelectValue1 keeps the
        // given value and is still used as the level-2 key.
        showDataInfo1 = getShowDataInfo(cityList, jsonSelectValue1);
        if (StringUtils.isEmpty(jsonSelectValue1)) {
            if (showDataInfo1 != null && showDataInfo1.selectData != null) {
                jsonSelectValue1 = showDataInfo1.selectData.value;
            }
        }
        setWheelViewData(wheelView1, showDataInfo1);
        String jsonSelectValue2 = "";
        if (data2 != null && data2.value != null) {
            jsonSelectValue2 = data2.value;
        }
        List<SelectNormalInfo.Data> data2List = city2Map.get(jsonSelectValue1);
        showDataInfo2 = getShowDataInfo(data2List, jsonSelectValue2);
        if (StringUtils.isEmpty(jsonSelectValue2)) {
            if (showDataInfo2 != null && showDataInfo2.selectData != null) {
                jsonSelectValue2 = showDataInfo2.selectData.value;
            }
        }
        setWheelViewData(wheelView2, showDataInfo2);
        if (showDataInfo2 == null || showDataInfo2.showList == null || showDataInfo2.showList.size() == 0) {
            // getCityInfo ignores an empty id, so no request goes out while level 1 has nothing
            // selected.
            getCityInfo(CityType.type2, jsonSelectValue1, false, mDataCallBack);
        }
        String jsonSelectValue3 = "";
        if (data3 != null && data3.value != null) {
            jsonSelectValue3 = data3.value;
        }
        List<SelectNormalInfo.Data> data3List = city3Map.get(jsonSelectValue2);
        showDataInfo3 = getShowDataInfo(data3List, jsonSelectValue3);
        setWheelViewData(wheelView3, showDataInfo3);
        if (showDataInfo3 == null || showDataInfo3.showList == null || showDataInfo3.showList.size() == 0) {
            // Same rule here: an empty level-2 value sends no level-3 request.
            getCityInfo(CityType.type3, jsonSelectValue2, false, mDataCallBack);
        }

        // Scrolling level 1 reselects row 0 in both lower wheels and requests whichever lists are
        // not cached. Example: moving to row 3 reads cityList[3].value, looks up its children, and
        // if they are absent blanks wheel3 and fetches level 2.
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // When cityList is null or empty the wheel shows only the blank placeholder row,
                // so get(index) throws; the exception is logged and the selection stays as it was.
                try {

                    if (showDataInfo1 == null) {
                        showDataInfo1 = new ShowDataInfo();
                    }
                    showDataInfo1.selectData = cityList.get(index);
                    showDataInfo1.selectPos = index;

                    String oneCityValue = cityList.get(index).value;
                    List<SelectNormalInfo.Data> data2Index = city2Map.get(oneCityValue);
                    showDataInfo2 = getShowDataInfo(data2Index, null);
                    setWheelViewData(wheelView2, showDataInfo2);
                    if (showDataInfo2 == null || showDataInfo2.showList == null || showDataInfo2.showList.size() == 0) {
                        showDataInfo3 = getShowDataInfo(null, null);
                        setWheelViewData(wheelView3, showDataInfo3);
                        getCityInfo(CityType.type2, oneCityValue, false, mDataCallBack);
                    } else {
                        String twoCityValue = "";
                        if (showDataInfo2 != null && showDataInfo2.selectData != null && showDataInfo2.selectData.value != null) {
                            twoCityValue = showDataInfo2.selectData.value;
                        }
                        List<SelectNormalInfo.Data> data3List = city3Map.get(twoCityValue);
                        showDataInfo3 = getShowDataInfo(data3List, null);
                        setWheelViewData(wheelView3, showDataInfo3);
                        if (showDataInfo3 == null || showDataInfo3.showList == null || showDataInfo3.showList.size() == 0) {
                            getCityInfo(CityType.type3, twoCityValue, false, mDataCallBack);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.i("解析城市错误" + e.toString());
                }
            }
        });
        // Reads the children under the selected level-1 value; if none are cached, city2Map.get
        // returns null and the resulting exception is swallowed, leaving the selection unchanged.
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                try {

                    if (showDataInfo2 == null) {
                        showDataInfo2 = new ShowDataInfo();
                    }
                    String oneCityValue = "";
                    if (showDataInfo1 != null && showDataInfo1.selectData != null && showDataInfo1.selectData.value != null) {
                        oneCityValue = showDataInfo1.selectData.value;
                    }
                    showDataInfo2.selectData = city2Map.get(oneCityValue).get(index);
                    showDataInfo2.selectPos = index;
                    String twoCityValue = city2Map.get(oneCityValue).get(index).value;
                    List<SelectNormalInfo.Data> data3Index = city3Map.get(twoCityValue);
                    showDataInfo3 = getShowDataInfo(data3Index, null);
                    setWheelViewData(wheelView3, showDataInfo3);
                    if (showDataInfo3 == null || showDataInfo3.showList == null || showDataInfo3.showList.size() == 0) {
                        getCityInfo(CityType.type3, twoCityValue, false, mDataCallBack);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Only records the chosen level-3 entry; there is no lower level to refresh.
        wheelView3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                try {

                    if (showDataInfo3 == null) {
                        showDataInfo3 = new ShowDataInfo();
                    }
                    String twoCityValue = "";
                    if (showDataInfo2 != null && showDataInfo2.selectData != null && showDataInfo2.selectData.value != null) {
                        twoCityValue = showDataInfo2.selectData.value;
                    }
                    showDataInfo3.selectData = city3Map.get(twoCityValue).get(index);
                    showDataInfo3.selectPos = index;
                } catch (Exception e) {

                }
            }
        });
        // One-element array so the anonymous listeners can share a mutable flag; either button
        // sets it before dismissing so the dismiss listener doesn't report again.
        final boolean[] reported = new boolean[1];
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reported[0] = true;
                PopupWindowUtils.getInstance().dismissPop();
                if (callBack != null)
                    callBack.onCancel(type);

            }
        });
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reported[0] = true;
                PopupWindowUtils.getInstance().dismissPop();
                if (callBack != null) {
                    // A level passes null when its list never loaded or its preset value matched
                    // nothing.
                    SelectNormalInfo.Data selectData1 = showDataInfo1 != null ? showDataInfo1.selectData : null;
                    SelectNormalInfo.Data selectData2 = showDataInfo2 != null ? showDataInfo2.selectData : null;
                    SelectNormalInfo.Data selectData3 = showDataInfo3 != null ? showDataInfo3.selectData : null;
                    callBack.onResult(type, selectData1, selectData2, selectData3);
                }

            }
        });
        // The dismiss listener reports onCancel, with the same type as the cancel button, when the
        // popup closes without a button tap.
        final View popView = view;
        PopupWindowUtils.getInstance().showPopOnBottom(locationView, view, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!reported[0] && callBack != null)
                    callBack.onCancel(type);
                // A later showCitySelect on this shared instance replaces view; the identity check
                // stops an older popup's dismissal from clearing the newer popup's wheels and
                // callback.
                if (view == popView) {
                    view = null;
                    CitySelectUtils.this.locationView = null;
                    wheelView1 = null;
                    wheelView2 = null;
                    wheelView3 = null;
                    if (mCitySelectCallBack == callBack)
                        mCitySelectCallBack = null;
                }
            }
        });
        // With no level-1 data, fetch it in display mode so the type1 branch fills the wheels
        // already shown.
        if (cityList == null || cityList.size() == 0)
            initCity(false);
    }

    /**
     * Internal hop from getCityInfo to mDataCallBack, carrying the level, the init flag, the
     * requested parent id and the parsed list.
     */
    private interface DataCallBack {
        void onResult(CityType cityType, boolean isinit, String value, List<SelectNormalInfo.Data> dataList);
    }

    /**
     * initOk follows only the init chain or a failed init request; onCancel and onResult come from
     * the popup with the type given to showCitySelect.
     */
    public interface CitySelectCallBack {
        void initOk(String type, boolean success);

        void onCancel(String type);

        void onResult(String type, SelectNormalInfo.Data selectData1, SelectNormalInfo.Data selectData2, SelectNormalInfo.Data selectData3);


    }

    /**
     * Starts the init chain that prefetches one path down all three levels and reports through
     * initOk.
     */
    public void initCity() {
        initCity(true);
    }

    /**
     * Level 1 is requested under a fixed root id; isShow is passed as the init flag, so false
     * means "fill the open popup" rather than prefetch.
     */
    public void initCity(boolean isShow) {
        getCityInfo(CityType.type1, "100000", isShow, mDataCallBack);
    }

    /**
     * Requests the children of id at the given level; the list reaches dataCallBack only when the
     * result code matches, and failures call initOk(false) only for init requests, otherwise just
     * showing a toast. An empty id returns with no request and no callback.
     */
    private void getCityInfo(final CityType cityType, final String id, final boolean isInit, final DataCallBack dataCallBack) {
        if (StringUtils.isEmpty(id))
            return;
        // The level goes out as the enum name, such as type2, next to the parent id.
        String url = WebViewActivity.urlparam(IP.getEntryAreaById + "&areaId=" + id + "&type=" + cityType.toString());
        LogUtils.i(id + "url11=" + url);
        // Offline, init requests report failure at once; display requests leave the wheels as they
        // are.
        if (internetUtils.getNetConnect()) {
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("加载失败");
                    if (isInit) {
                        if (mCitySelectCallBack != null) {
                            mCitySelectCallBack.initOk(showType, false);
                        }
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {

                        String temp = responseInfo.result;
                        // an empty "data" string is turned into an empty array so Gson can parse it as a list
                        if (temp.indexOf("\"data\":\"\"") > 0) {
                            temp = temp.replace("\"data\":\"\"", "\"data\":[]");
                        }
                        SelectNormalInfo selectNormalInfo = new Gson().fromJson(temp, SelectNormalInfo.class);
                        // A missing result field makes equals throw, which the catch below handles
                        // as a failure.
                        if (selectNormalInfo.result.equals("10000")) {
                            if (dataCallBack != null)
                                dataCallBack.onResult(cityType, isInit, id, selectNormalInfo.data);
                        } else {
                            ToastUtils.showShort(selectNormalInfo.msg);
                            if (isInit) {
                                if (mCitySelectCallBack != null) {
                                    mCitySelectCallBack.initOk(showType, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors and unexpected shapes end here; as with the other failures,
                        // only init requests report initOk(false).
                        ToastUtils.showShort("数据获取失败");
                        if (isInit) {
                            if (mCitySelectCallBack != null) {
                                mCitySelectCallBack.initOk(showType, false);
                            }
                        }
                    }
                }

            });
        } else {
            if (isInit) {
                if (mCitySelectCallBack != null) {
                    mCitySelectCallBack.initOk(showType, false);
                }
            }
            ToastUtils.showShort("请检查网络！");
        }
    }
}
