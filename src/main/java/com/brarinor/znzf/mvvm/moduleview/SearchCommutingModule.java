/*
 * Drives a commute-search panel where the user picks a destination, one of five travel modes and a
 * 10, 30 or 60 minute limit, then confirms to send the address to the saveAddress endpoint and
 * open a rental listing search. The destination comes from a suggestion result, a map POI or a
 * company record given to the constructor, chosen by mapBack. Without one, it comes from a device
 * location fix that the location helper turns into the nearest POI. The fields lat, lng, area,
 * time and commuting_way are written by these sources and by the UI listeners, and are read when
 * the confirm view is clicked. getConvertView must run before any callback or click, because it
 * creates the views, location helper, handler and para the other methods use; OnDestroyed ends
 * location work.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.utils.MD5Utils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.LocationResult;
import com.brarinor.znzf.bean.SuggestionResults;
import com.brarinor.znzf.listener.OnLocationResultListener;
import com.brarinor.znzf.mvvm.adapter.SearchCommutingAdapter;
import com.brarinor.znzf.mvvm.model.bean.CommutingWayBean;
import com.brarinor.znzf.mvvm.model.bean.para.CommutingToFindHousePara;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LocationHelper;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its three tappable views and as the location helper's listener
 * for fixes, suggestions and POI results.
 */
public class SearchCommutingModule implements View.OnClickListener, OnLocationResultListener {
    private List<CommutingWayBean> mCommutingWayBean;
    private SearchCommutingAdapter mSearchCommutingAdapter;
    private Context context;
    private OnCommutingClickListener mOnCommutingClickListener;
    private TextView tv_address, tv_get_address, tv_check_district;
    /**
     * The three arrays are parallel: index i gives a mode's name, its selected icon and its
     * unselected icon. They must keep the same order and length, since initData walks title.length
     * entries.
     */
    private String[] title = {"地铁", "公交", "驾车", "步行", "骑车"};
    private int[] pic = {R.drawable.icon_metro, R.drawable.icon_transit, R.drawable.icon_drive, R.drawable.icon_walk, R.drawable.icon_cycling};
    private int[] pic_unSelect = {R.drawable.icon_metro_unselect, R.drawable.icon_transit_unselect, R.drawable.icon_drive_unselect, R.drawable.icon_walk_unselect, R.drawable.icon_cycling_unselect};
    private RangeSeekBar sb_range;
    /**
     * These defaults match the first grid cell and the middle slider band, so confirming without
     * touching either sends time 30 and type METOR.
     */
    private String time = "30";
    private String commuting_way = "地铁";
    private String lat = "", lng = "", area = "";
    /**
     * Read by setText to choose the address source; onClick also stops confirming when it is "3".
     */
    private String mapBack = "4";
    private SuggestionResults mSuggestionResults;
    private PoiInfo mPoiInfo;
    private CompanyInfoResult mAddress;
    private LocationHelper mLocationHelper;
    private static String TAG = SearchCommutingModule.class.getSimpleName();
    private View view_search;
    private RecyclerView gv_communiting;
    private CustomHandler mCustomHandler;
    private static final int UODATE_ADDRESS = 100;
    /**
     * Public and replaced on every initData call and on every confirm click that passes the
     * address check.
     */
    public CommutingToFindHousePara para;
    private CheckBox checkbox_agree;
    private View convertView;

    /**
     * Only stores its arguments; no view, helper or handler exists until getConvertView runs.
     */
    public SearchCommutingModule(Context context, OnCommutingClickListener mOnCommutingClickListener, SuggestionResults suggestionResults, PoiInfo poiInfo, CompanyInfoResult companyInfoResult, String map_back) {
        this.context = context;
        this.mOnCommutingClickListener = mOnCommutingClickListener;
        this.mSuggestionResults = suggestionResults;
        this.mPoiInfo = poiInfo;
        this.mAddress = companyInfoResult;
        this.mapBack = map_back;

    }

    /**
     * Takes effect the next time setText or onClick reads it; it doesn't refresh the shown address
     * by itself.
     */
    public void setMapBack(String map_back) {
        this.mapBack = map_back;
    }

    public View getConvertView() {
        // Every call inflates a new view and re-runs initData. That asks the module's one location
        // helper for another fix, creates another handler and replaces para.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_commuting_register, null);
        initView();
        initData();
        return convertView;
    }

    /**
     * Must run after inflation and before initData, since initData and setText use these views.
     */
    private void initView() {
        sb_range = convertView.findViewById(R.id.sb_range);
        gv_communiting = convertView.findViewById(R.id.gv_communiting);
        tv_get_address = convertView.findViewById(R.id.tv_get_address);
        tv_address = convertView.findViewById(R.id.tv_address);
        tv_check_district = convertView.findViewById(R.id.tv_check_district);
        checkbox_agree = convertView.findViewById(R.id.checkbox_agree);
        view_search = convertView.findViewById(R.id.view_search);
        tv_get_address.setOnClickListener(this);
        tv_check_district.setOnClickListener(this);
        view_search.setOnClickListener(this);
    }

    private void initData() {
        // The helper is created once per module and reused across repeated getConvertView calls,
        // but startLocation runs on every call.
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper(context, this);
            mLocationHelper.init();
        }
        mLocationHelper.startLocation();

        mCustomHandler = new CustomHandler(this);

        para = new CommutingToFindHousePara();
        mCommutingWayBean = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            CommutingWayBean mCommuting = new CommutingWayBean();
            mCommuting.setName(title[i]);
            mCommuting.setImageUrl(pic[i]);
            mCommuting.setUnSelect_pic(pic_unSelect[i]);
            mCommutingWayBean.add(mCommuting);
        }

        initAdapter();

        //设置取值范围
        sb_range.setRange(10f, 60f);
        sb_range.setIndicatorTextDecimalFormat("30");
        sb_range.setIndicatorTextStringFormat("%s分钟");
        // The listener is attached only after this call, so the initial progress of 35 doesn't
        // pass through the mapping; time keeps its default of 30, the band 35 falls into.
        sb_range.setProgress(35);

        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_circle);
        list.add(R.drawable.icon_circle);
        list.add(R.drawable.icon_circle);
        sb_range.setStepsDrawable(list);
        sb_range.setStepsWidth(30f);
        sb_range.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // 将滑块位置映射为 10/30/60 分钟三档
                if (leftValue <= 20) {
                    // The bounds are inclusive: 20 gives 10, 20.5 gives 30, 40 gives 30 and 40.1
                    // gives 60.
                    time = "10";
                } else if (leftValue <= 40) {
                    time = "30";
                } else {
                    time = "60";
                }
                // Only refreshes the confirm view from the address text; the slider never enables
                // it by itself.
                upadteStatus();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        setText();
    }

    private void initAdapter() {
        mSearchCommutingAdapter = new SearchCommutingAdapter(R.layout.item_commuting, mCommutingWayBean);
        // Three columns, so the five modes show as a row of three above a row of two.
        gv_communiting.setLayoutManager(new GridLayoutManager(context, 3));
        gv_communiting.setAdapter(mSearchCommutingAdapter);
        mSearchCommutingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mCommutingWayBean, so the stored name is always one of
                // title; the adapter is told the position as well.
                commuting_way = mCommutingWayBean.get(position).getName();
                mSearchCommutingAdapter.setmPosition(position);
            }
        });
    }

    public void setText() {
        // Precedence: a suggestion when mapBack is "0", a POI when it is "1", otherwise a company
        // record with a non-empty name. If none applies, the address stays empty and upadteStatus
        // isn't called here.
        if (mapBack.equals("0") && mSuggestionResults != null) {
            try {
                // An exception in any branch, such as a POI without a location, is only printed,
                // and fields assigned before it keep their new values.
                tv_address.setText(mSuggestionResults.getKey());
                lat = String.valueOf(mSuggestionResults.getLatitude());
                lng = String.valueOf(mSuggestionResults.getLongitude());
                area = mSuggestionResults.getDistrict();

                setTextColor();
                upadteStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mapBack.equals("1") && mPoiInfo != null) {
            try {
                tv_address.setText(StringUtils.isEmpty(mPoiInfo.getName()) ? "" : mPoiInfo.getName());
                lat = String.valueOf(mPoiInfo.getLocation().latitude);
                lng = String.valueOf(mPoiInfo.getLocation().longitude);
                area = mPoiInfo.getArea();
                setTextColor();
                upadteStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mAddress != null && mAddress.getCompanyName() != null && !mAddress.getCompanyName().isEmpty()) {
            try {
                tv_address.setText(mAddress.getCompanyName());
                lat = mAddress.getCompanyLat();
                lng = mAddress.getCompanyLng();
                area = mAddress.getAreaName();
                setTextColor();
                upadteStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Relabels the fetch link to show an address is set; called by every path that fills
     * tv_address.
     */
    public void setTextColor() {
        tv_get_address.setText("重新设置");
        tv_get_address.setTextColor(context.getResources().getColor(R.color.black22));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the fetch link and the search view are handed to the owner's listener; this
            // module doesn't pick addresses itself.
            case R.id.tv_get_address:
            case R.id.view_search:
                mOnCommutingClickListener.onClick(v);
                break;
            case R.id.tv_check_district:
                if (tv_address.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请选择地址");
                    return;
                }
                // Returns before para is rebuilt, so the previous para stays in place.
                if (mapBack.equals("3")) {
                    return;
                }
                para = new CommutingToFindHousePara();
                para.setTime(time);
                // Each Chinese mode name maps to a server type; "步行" and any other name fall to
                // WALK.
                switch (commuting_way) {
                    case "地铁":
                        para.setType("METOR");
                        break;
                    case "公交":
                        para.setType("TRANSIT");
                        break;
                    case "驾车":
                        para.setType("DRIVE");
                        break;
                    case "骑车":
                        para.setType("CYCLING");
                        break;
                    default:
                        para.setType("WALK");
                        break;
                }
                para.setMandate(checkbox_agree.isChecked() ? 1 : 0);

                // Returns without a message when coordinates are missing, leaving para replaced
                // but with only time, type and mandate set.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))
                    return;
                para.setLat(lat);
                para.setLng(lng);
                para.setPlaceName(tv_address.getText().toString());
                // Empty or the literal text "null" becomes "", so a district read as "null" isn't
                // shown as a place.
                para.setAreaName(StringUtils.isEmpty(area) || area.equals("null") ? "" : area);

                saveAddress(para);
                break;
        }
    }

    @Override
    public void onGetSuggestionResult(com.baidu.mapapi.search.sug.SuggestionResult res) {

    }

    @Override
    public void onLocationResult(LocationResult hkLocation) {
        // A destination given to the constructor wins over the device fix. A company record whose
        // name is "" still stops here because only null is checked.
        if (mSuggestionResults != null || mPoiInfo != null)
            return;
        if (mAddress != null && mAddress.getCompanyName() != null)
            return;
        // The fix's coordinates are stored before the POI lookup, so confirming works even if no
        // POI comes back.
        lat = hkLocation.getLatitude();
        lng = hkLocation.getLongitude();
        mLocationHelper.setPoiSearch(lat, lng);
        // The message makes the handler call setPoiSearch again with lat and lng as they are when
        // it runs.
        mCustomHandler.sendEmptyMessage(UODATE_ADDRESS);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (mSuggestionResults != null || mPoiInfo != null)
            return;
        if (mAddress != null && mAddress.getCompanyName() != null)
            return;
        // Only the first POI is used; a null or empty result leaves the address and fields
        // unchanged.
        if (result != null && result.getAllPoi() != null && result.getAllPoi().size() != 0) {
            tv_address.setText(result.getAllPoi().get(0).getName());
            area = result.getAllPoi().get(0).getArea();
            lat = String.valueOf(result.getAllPoi().get(0).getLocation().latitude);
            lng = String.valueOf(result.getAllPoi().get(0).getLocation().longitude);
            setTextColor();
            upadteStatus();
        }
    }

    /**
     * The confirm view is enabled exactly when the address text is non-empty; onClick checks the
     * text again anyway.
     */
    public void upadteStatus() {
        if (!tv_address.getText().toString().isEmpty()) {
            tv_check_district.setBackground(context.getResources().getDrawable(R.drawable.btn_commuting_comfirm));
            tv_check_district.setTextColor(context.getResources().getColor(R.color.white));
            tv_check_district.setEnabled(true);
        } else {
            tv_check_district.setBackground(context.getResources().getDrawable(R.drawable.btn_commuting_way_unselect));
            tv_check_district.setTextColor(context.getResources().getColor(R.color.aaaaaa));
            tv_check_district.setEnabled(false);
        }
    }

    /**
     * Builds the request from the fields and current address text; the para argument is used only
     * for the jump after success.
     */
    public void saveAddress(CommutingToFindHousePara para) {
        Map<String, String> mMap = new HashMap<>();
        // ukey, ntime and ClientHost come from MD5Utils helpers and go with every request.
        mMap.put("ukey", MD5Utils.justMd5("YOUR_APP_KEY"));
        mMap.put("ntime", MD5Utils.getDate("2"));
        mMap.put("ClientHost", MD5Utils.getLocalIpAddress());
        mMap.put("lng", lng);
        mMap.put("lat", lat);
        // The user id is read from shared preferences at call time.
        mMap.put("usersId", SharedPreferencesUtil.getString(context, "USERID"));
        mMap.put("companyName", tv_address.getText().toString());
        // Sends the area field as stored; the emptied form lives only in para.
        mMap.put("areaName",area);
        HttpHelper.obtain().get(IP.saveAddress, mMap, new HttpCallback<String>() {
            @Override
            public void onFailed(String error) {
                // A failed request shows a network error toast and does not navigate.
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    // Only result 10000 leads to the listing screen; other codes do nothing, and a
                    // missing or non-numeric result throws a JSONException that is printed.
                    if(json.getInt("result")==10000){
                        JumpUtils.jumpToHouseResources(context,"RENT_PROPERTY_TYPE",para,null,null,false,null,null,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }


    /**
     * 销毁定位
     */
    public void OnDestroyed() {
        // Stops location updates and releases the searches, so no fix or search result reaches
        // this module after its owner has dropped it.
        if (mLocationHelper != null) {
            mLocationHelper.onDestroy();
            // Drops any pending message that would otherwise call setPoiSearch on the destroyed
            // helper.
            mCustomHandler.removeMessages(UODATE_ADDRESS);
        }
    }

    /**
     * Static and holding only a weak reference, so a queued message doesn't keep the module and
     * its views alive.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<SearchCommutingModule> mTarget;

        private CustomHandler(SearchCommutingModule target) {
            mTarget = new WeakReference<SearchCommutingModule>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SearchCommutingModule mViewModule = mTarget.get();
            // The module may already have been collected while the message waited.
            if (mViewModule == null) return;
            switch (msg.what) {
                case UODATE_ADDRESS:
                    mViewModule.mLocationHelper.setPoiSearch(mViewModule.lat, mViewModule.lng);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the owner to react to taps on the fetch link and the search view.
     */
    public interface OnCommutingClickListener {
        void onClick(View v);
    }
}
