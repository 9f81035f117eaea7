/*
 * Shows one location, received as a serialized "data" extra, on an embedded map with a centre
 * marker, its name and its address, and offers a navigation button. initData reads the extra and
 * the "hideBottomBar" flag, then initView fills the texts and builds the map wrapper. Tapping
 * navigation asks for location permission. When it is granted, a loading indicator shows and one
 * location fix is requested; the fix's callback calls toMap. When it is rejected, toMap runs at
 * once with a saved or fixed origin. The map wrapper is told of resume, pause and destroy through
 * the lifecycle methods.
 */
package cn.belvazo.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.para.BDLocationPara;
import cn.belvazo.chat.para.BDMapViewPara;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.MapUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.inspector.InspectionReport;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

/**
 * 根据经纬度显示位置页面
 */
public class ShowLocationActivity extends MyBaseLoadingActivity {

    private SelectLocation selectLocation;
    private LinearLayout ll_map;
    private BDMapViewPara mapViewPara;

    private LatLng myLatLng = null,uploadLatLng;
    private boolean hideBottomBar;


    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_show_location;
    }

    @Override
    public void initData() {

        // Without the extra, selectLocation stays null and the toast branch returns before
        // initView, so nothing is rendered.
        if (getIntent().hasExtra("data")) {
            selectLocation = (SelectLocation) getIntent().getSerializableExtra("data");
        }
        if (null == selectLocation) {
            ChatToastUtils.showShort("数据异常");
            return;
        }
        ChatLogUtils.i("test", "接收到的坐标信息 +"+ selectLocation.toString());

        // getCoorType() must be non-null here. The match ignores case, so "GCJ02" also sets the
        // flag.
        coorTypeGCJ02 = selectLocation.getCoorType().equalsIgnoreCase(new String("gcj02"));

        uploadLatLng = new LatLng(selectLocation.getLat(), selectLocation.getLng());

        // Defaults to false, so the bottom bar shows unless the caller passes true.
        hideBottomBar = getIntent().getBooleanExtra("hideBottomBar", false);

        initView();
    }

    private void initView() {
        setText(R.id.tv_title_bar_title, ChatStringUtils.replaceNull(selectLocation.getName()));
        setOnClick(R.id.tv_navigation);
        setText(R.id.tv_address, selectLocation.getName());
        setText(R.id.tv_des, selectLocation.getAddress());
        //设置页面主题
        TextView textView = findViewById(R.id.tv_navigation);
        // Picks the navigation button background from the app variant reported by
        // ChatAppUtils.isHFR().
        if(ChatAppUtils.isHFR()){
            textView.setBackgroundResource(R.drawable.ihk_chat_round_orange_40);
        }else{
            textView.setBackgroundResource(R.drawable.ihk_chat_round_red_40);
        }

        ll_map = findViewById(R.id.ll_map);
        findViewById(R.id.bottom_bar).setVisibility(hideBottomBar ? View.GONE : View.VISIBLE);

        // The map is centred on the received coordinates, and the marker is labelled with the
        // location name.
        mapViewPara = new BDMapViewPara(this, uploadLatLng).setTargetView(ll_map);

        mapViewPara.renderCenterMarker(this, uploadLatLng,selectLocation.getName());

    }


    private void getLocationToMap() {
        showLoading();
        initBaiduMap();
    }

    private BDLocationPara locationPara;
    //标记 是否是国测局02坐标
    private boolean coorTypeGCJ02 ;
    //初始化百度地图获取当前坐标
    private void initBaiduMap() {
        // The location component is created once and reused on later taps. Each tap only calls
        // location() again.
        if (locationPara == null) {
            locationPara = BDLocationPara.init(new BDLocationPara.LocationListener() {
                @Override
                protected void onReceiveLocation(BDLocation location, boolean b) {
                    // Stops listening after the first callback, so each request yields a single
                    // fix.
                    if (locationPara != null)
                        locationPara.stopListener();

                    // Loading is hidden before the null check so the indicator clears even without
                    // a fix. A null fix ends here without opening navigation.
                    hideLoading();
                    if (null == location) return;
                    myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                    toMap();
                }
            });
        }
        locationPara.location();
    }

    private void toMap() {

        // Once myLatLng is set, by a fix or by this fallback, later calls reuse it. Otherwise the
        // saved "lastLocation" string is parsed as "lat,lng", e.g. "23.1,113.3" gives LatLng(23.1,
        // 113.3). A wrong part count or a parse error leaves ll null, and the fixed coordinates
        // are used.
        if (null == myLatLng) {
            LatLng ll = null;
            String lastLocation = ChatSPUtil.getString("lastLocation");
            if (lastLocation != null && !lastLocation.equals("")) {
                try {
                    String[] split = lastLocation.split(",");
                    if (split.length == 2) {
                        ll = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            myLatLng = (ll == null ? new LatLng(23.127001, 113.322621) : ll);
        }
        if (myLatLng == null) {
            myLatLng = new LatLng(23.127001, 113.322621);
        }

        // The destination label is the address, or the name when the address is null or empty.
        String name = selectLocation.getName();
        String address = selectLocation.getAddress();
        // The destination uses the raw received latitude and longitude. The origin is myLatLng.
        new MapUtil().toMap(this, selectLocation.getLat(), selectLocation.getLng(),
                TextUtils.isEmpty(address) ? name : address,
                myLatLng.latitude, myLatLng.longitude);
    }


    @Override
    protected void onClick(View v) {
        if(v.getId() == R.id.tv_navigation){
            // On rejection, navigation still opens, using the fallback origin. On grant, it waits
            // for a fresh fix.
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionRejected(InspectionReport inspectionReport) {
                    super.permissionRejected(inspectionReport);
                    toMap();
                }

                @Override
                public void permissionGranted() {
                    getLocationToMap();
                }
            }, ChatPermissionFunction.chat_ShowLocationActivity_to_nav.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view and unregisters the location listener. Each is null-checked
        // because initView or a tap may never have run.
        if (mapViewPara != null)
            mapViewPara.onDestroy();
        if (locationPara != null) {
            locationPara.unRegisterLocationListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapViewPara != null)
            mapViewPara.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapViewPara != null)
            mapViewPara.onPause();
    }


}
