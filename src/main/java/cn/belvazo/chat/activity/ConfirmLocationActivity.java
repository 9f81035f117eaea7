/*
 * Shows a chosen place on a fixed map with no gestures, then either returns it to the caller or
 * starts navigation to it. initData reads the SelectLocation and an optional DingType from the
 * intent, then initView builds the map centred on the place at zoom 18, with a marker and a name
 * bubble. The send button either returns the location at once when RNUtil finds a callback, or,
 * once storage permission is granted, snapshots a band of the map around the marker to the
 * external cache and returns it with RESULT_OK. The navigation button, once location permission is
 * granted, gets the current position through BDLocationPara and passes start and end points to
 * MapUtil. The lifecycle callbacks pass resume, pause and destroy on to the map view.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.DingLocationActivity.DingType;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.para.BDLocationPara;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.MapUtil;
import cn.belvazo.chat.utils.RNUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatToastUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发送和确定位置 地图
 */
public class ConfirmLocationActivity extends MyBaseLoadingActivity {

    private TextureMapView mTexturemap = null;
    private BaiduMap mBaiduMap = null;
    private SelectLocation selectLocation;
    /**
     * Coordinate of the selected place, used for the map centre, the marker, the bubble and the
     * navigation destination.
     */
    private LatLng uploadLatLng;
    private DingType mDingType = DingType.Normal;
    /**
     * Pixel height of the name bubble, and below it the pixel offset that lifts the bubble above
     * the marker; both are set from dp in initData and also decide where the snapshot band sits.
     */
    private int popHeight;
    private int popOffset;
    private LinearLayout ll_map;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_confirm_location;
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("data")) {
            selectLocation = (SelectLocation) getIntent().getSerializableExtra("data");
        }

        // Without a SelectLocation, initView never runs, so the buttons get no listeners and the
        // map fields stay null; the lifecycle callbacks check for null before touching them.
        if (selectLocation == null) {
            ChatToastUtils.showShort("数据异常");
            return;
        }

        // Stays Normal unless the intent supplies a type; Attendance and AttendancePlayCard change
        // the title and button text, and any non-Normal type shows the navigation button.
        if (getIntent().hasExtra("dingType")) {
            mDingType = (DingType) getIntent().getSerializableExtra("dingType");
        }

        uploadLatLng = new LatLng(selectLocation.getLat(), selectLocation.getLng());
        // dip2px converts 47dp and 35dp to pixels for this screen's density.
        popHeight = ChatDensityUtil.dip2px(47f);
        popOffset = ChatDensityUtil.dip2px(35f);

        initView();
    }

    private void initView() {
        setOnClick(R.id.tv_send_location);

        setText(R.id.tv_address, selectLocation.getName());
        setText(R.id.tv_des, selectLocation.getAddress());

        ((TextView) findViewById(R.id.tv_send_location)).setBackgroundResource(ChatAppUtils.isHFZY() ? R.drawable.ihk_chat_round_orange_10_zy : R.drawable.ihk_chat_round_orange_10);
        setOnClick(R.id.tv_navigation);

        setText(R.id.tv_title_bar_title, mDingType == DingType.Attendance || mDingType == DingType.AttendancePlayCard ? "获取考勤定位" : "发送位置");
        setText(R.id.tv_send_location, mDingType == DingType.Attendance ? "确定考勤定位" : mDingType == DingType.AttendancePlayCard ? "确认打卡" : "发送位置");

        setViewVisible(R.id.tv_navigation, mDingType != DingType.Normal);
        setViewVisible(R.id.layout_item_location_search,true);

        // 地图 只读
        ll_map=(LinearLayout)findViewById(R.id.ll_map);
        // Every gesture and on-screen control is switched off, so the map stays centred on the
        // place at zoom 18; the 15 to 19 zoom clamp set below keeps that level in range.
        MapStatus msDefault = new MapStatus.Builder()
                .target(uploadLatLng)
                .zoom(18)
                .build();

        BaiduMapOptions bo = new BaiduMapOptions();

        bo.mapType(BaiduMap.MAP_TYPE_NORMAL)
                .overlookingGesturesEnabled(false)
                .rotateGesturesEnabled(false)
                .zoomControlsEnabled(false)
                .compassEnabled(false)
                .scaleControlEnabled(false)
                .scrollGesturesEnabled(false)
                .zoomGesturesEnabled(false)
                .mapStatus(msDefault);

        // The map view is built in code from these options and added to ll_map so that it fills
        // it.
        mTexturemap = new TextureMapView(this,bo);

        ll_map.addView(mTexturemap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBaiduMap = mTexturemap.getMap();
        mBaiduMap.setBuildingsEnabled(false);
        mBaiduMap.setMaxAndMinZoomLevel(19f,15f);

        renderCenterMarker();
    }

    /**
     * 渲染中心点标识
     */
    private void renderCenterMarker() {
        // Clearing first removes any earlier marker and info window, so calling this again does
        // not stack overlays.
        mBaiduMap.clear();

        View centerInfoWindow = View.inflate(mContext, R.layout.ihk_chat_confirm_map_poi_center_overlay, null);
        TextView tvMarkerName = centerInfoWindow.findViewById(R.id.tv_marker_name);
        tvMarkerName.setText(selectLocation.getName());
        // The bubble layout, holding the place name, is drawn into a bitmap for the info window.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(centerInfoWindow);

        // 图标、定位坐标、偏移量、点击回调
        InfoWindow infoWindow = new InfoWindow(descriptor, uploadLatLng, -popOffset, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
            }
        });
        mBaiduMap.showInfoWindow(infoWindow);

        // 添加中心点标记
        OverlayOptions optionA = new MarkerOptions().position(uploadLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ihk_chat_ic_map_location));
        mBaiduMap.addOverlay(optionA);

        descriptor.recycle();
    }

    @Override
    protected void onClick(View view) {
        if (view.getId() == R.id.tv_send_location) {
            // With an RN callback, the location goes back at once with result code -2, with no
            // snapshot and no permission request, so imageUrl stays as it was received.
            if (RNUtil.hasRNCallback(getIntent())) {
                Intent intent = new Intent();
                intent.putExtra("data", selectLocation);
                setResult(-2, intent);
                finish();
                return;
            }
            // Otherwise storage permission is requested first; sendLocation runs only after it is
            // granted.
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    sendLocation();
                }
            }, ChatPermissionFunction.chat_ConfirmLocationActivity_send_loc.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.tv_navigation) {
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    getLocationToMap();
                }
            }, ChatPermissionFunction.chat_ConfirmLocationActivity_to_nav.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),PermissionEnum.LOCATION);
        }
    }

    private void sendLocation() {
        // The band is full width and 85/244 of the map width tall, centred on the map's middle
        // raised by half of popOffset+popHeight so that the marker and bubble fall inside it.
        // Example: a 1080x1200 map with popOffset 105 and popHeight 141 gives accumulateOffset
        // 600, totalCenterOffset 123 and snapHeight 376, so the band runs from y 289 to y 665.
        int accumulateOffset = mTexturemap.getHeight() / 2;
        int mapWidth = mTexturemap.getWidth();
        int totalCenterOffset = (popOffset + popHeight) / 2;
        int snapHeight = (int) (mapWidth * 85f / 244f);
        Rect snapRect = new Rect(
                0,
                accumulateOffset - snapHeight / 2 - totalCenterOffset,
                mapWidth,
                accumulateOffset + snapHeight / 2 - totalCenterOffset
        );
        // The snapshot arrives later in a callback; on success the activity finishes with the
        // file, and any exception shows a toast and leaves the activity open.
        mBaiduMap.snapshotScope(snapRect, new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                try {
                    //存入文件
                    File file1 = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath(), "ihkdata");
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }

                    File file2 = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath(), "ihkdata/map");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }

                    Date date = new Date(System.currentTimeMillis());
                    // The name is stamped to the second, so a second snapshot taken within the
                    // same second reuses the name and FileOutputStream overwrites the earlier
                    // file.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("'MAP'_yyyyMMdd_HHmmss");
                    String imageName = dateFormat.format(date) + ".jpg";

                    String savePath = file2.getAbsolutePath() + "/" + imageName;
                    File file = new File(savePath);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // The stream is flushed only when compress reports success, and the
                        // finally block closes it even if compress throws.
                        boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                        if (result) {
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }

                    Intent intent = new Intent();
                    // The caller gets the local snapshot path in imageUrl together with the
                    // location.
                    selectLocation.setImageUrl(savePath);
                    intent.putExtra("data", selectLocation);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatToastUtils.showShort("发送位置失败,请稍后再试");
                }
            }
        });
    }

    /**
     * Created lazily on the first navigation tap and reused on later taps.
     */
    private BDLocationPara locationPara;

    private void getLocationToMap() {
        showLoading();
        if (locationPara == null) {
            locationPara = BDLocationPara.init(new BDLocationPara.LocationListener() {
                @Override
                protected void onReceiveLocation(BDLocation location, boolean isSuccess) {
                    // The listener unregisters itself on the first result, so one fix starts
                    // navigation once; hideLoading runs on both the success and the null path.
                    if (locationPara != null) {
                        locationPara.unRegisterLocationListener();
                    }
                    hideLoading();

                    if (location == null) {
                        ChatToastUtils.showShort("获取定位失败,请稍后再试");
                        return;
                    }
                    startNavigation(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }, selectLocation.getCoorType());
        }
        locationPara.location();

    }

    /**
     * When currentLL is null, the start is read from the "lastLocation" preference as "lat,lng",
     * for example "23.1,113.3" becomes LatLng(23.1, 113.3); a value that is empty, does not split
     * into exactly two parts or fails to parse falls back to the fixed default coordinate.
     */
    private void startNavigation(LatLng currentLL) {
        LatLng startLatLng = null;
        if (currentLL == null) {
            // 获取历史起始点
            String historyLastLocation = ChatSPUtil.getString("lastLocation");
            if (historyLastLocation != null && !historyLastLocation.equals("")) {
                try {
                    String[] split = historyLastLocation.split(",");
                    if (split.length == 2) {
                        startLatLng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (startLatLng == null) {
                startLatLng = new LatLng(23.127001, 113.322621);
            }
        } else {
            startLatLng = currentLL;
        }

        if (startLatLng == null) {
            startLatLng = new LatLng(23.127001, 113.322621);
        }

        // The destination label is the address, or the name when the address is empty.
        String endName = selectLocation.getName(), endAddress = selectLocation.getAddress();
        new MapUtil().toMap(this, selectLocation.getLat(), selectLocation.getLng(), TextUtils.isEmpty(endAddress) ? endName : endAddress, startLatLng.latitude, startLatLng.longitude);
    }


    /**
     * Destroys the map view, then clears its overlays and drops the map reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTexturemap !=null){
            mTexturemap.onDestroy();
        }

        if(mBaiduMap !=null){
            mBaiduMap.clear();
            mBaiduMap=null;
        }
    }

    /**
     * Passes resume and pause on to the map view so that its rendering follows the activity
     * lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mTexturemap !=null){
            mTexturemap.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mTexturemap !=null){
            mTexturemap.onPause();
        }
    }
}
