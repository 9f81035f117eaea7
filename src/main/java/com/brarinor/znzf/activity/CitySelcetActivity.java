/*
 * Lets the user pick the current city, either from a list read through FristDao or from the city
 * found by location, and stores the choice in SharedPreferences. It then announces the choice with
 * a broadcast and finishes. initView fills the list first, then asks for the location permission.
 * Once the permission is granted, setLocation registers a MapUtils listener whose callback shows
 * the located city and saves its coordinates. A list click and a tap on the located city go
 * through the same steps: map the name through a stored alias, save city, LastCity, CityID,
 * CityLng, CityLat and pluginCity, then call setBroadcast.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 选择城市
 *
 */
public class CitySelcetActivity extends StatusBarActivity {


    /**
     * This is the same list given to the adapter, so a click position indexes straight into it.
     */
    private List<String> cityList;
    /**
     * Kept as a field because the click handlers look up the city ID and coordinates through it.
     */
    private FristDao dao;
    private MapUtils mapUtils;

    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.listView_city)
    private ListView listView;
    @ViewInject(R.id.textView_city)
    private TextView tv_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityselect);
        ViewUtils.inject(CitySelcetActivity.this);
        initView();
    }

    private void initView() {

        title_bar_centre.setText("选择城市");
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        initList();
        initGPS();
    }


    private void initGPS() {
        // setLocation runs only from the granted callback, so no location request is made without
        // the permission.
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                setLocation();
            }
        }, PermissionFunction.CitySelcetActivity_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
                PermissionEnum.LOCATION);
    }


    private void setLocation()
    {
        mapUtils = new MapUtils(getApplicationContext());
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation location) {
                getLocation(location);
            }
        });

        // Location is started here only when MyApplication.Location is false. Otherwise the
        // listener is registered but no request starts from this screen.
        if (MyApplication.Location==false)
        {
            mapUtils.FristLocationStrat(); // 定位SDK
        }


    }

    private void getLocation(BDLocation location) {
        String city =  location.getCity(); //获取城市
        // Latitude and longitude are turned into strings by concatenation with "", because they
        // are stored in that form.
        String userslat = location.getLatitude()+""; //获取纬度信息
        String userslng = location.getLongitude()+""; //获取经度信息

        // A null or empty city counts as a failed fix.
        if (city != null&& !city.equals("")) {


            SharedPreferencesUtil.saveString(this,"USER_USERSLNG", userslng);
            SharedPreferencesUtil.saveString(this,"USER_USERSLAT", userslat);

            // Removing 市 and 省 shortens a name such as "广州市" to "广州", both for display and for the
            // later tap handler.
            city=  city.replace("市","").replace("省","");
            tv_city.setText(city);
        }else{

            // onclick compares against this exact text to ignore taps while location has failed.
            tv_city.setText("定位失败");

          String  user_Lng =  SharedPreferencesUtil.getString("USER_USERSLNG");
          String user_lat =  SharedPreferencesUtil.getString("USER_USERSLAT");


            // Saved coordinates count as absent when they are empty or equal "4.9E-324". Only then
            // are the fixed default city, district, ID and coordinates written. Usable saved
            // coordinates leave every key untouched.
            if (user_Lng.equals("")||user_Lng.equals("4.9E-324")||user_lat.equals("")||user_lat.equals("4.9E-324"))
            {
                SharedPreferencesUtil.saveString(this,"city", "广州");
                SharedPreferencesUtil.saveString(this,"LastCity", "广州");
                SharedPreferencesUtil.saveString(this,"district", "天河区");
                SharedPreferencesUtil.saveString(this,"CityID", "1");
                SharedPreferencesUtil.saveString(this,"CityLng", "113.30765");
                SharedPreferencesUtil.saveString(this,"CityLat", "23.120049");

                SharedPreferencesUtil.saveString(this,"USER_USERSLNG", "113.30765");
                SharedPreferencesUtil.saveString(this,"USER_USERSLAT", "23.120049");

                SharedPreferencesUtil.saveString(this,"cityUrl",IP.cityUrl);
            }

        }




    }



    private void initList(){

        dao =  new FristDao(this);
        // find_city supplies the names shown in the list, which also serve as preference keys for
        // the alias lookup below.
        cityList = dao.find_city();

        listView.setAdapter(new CommonAdapter<String>(this, cityList, R.layout.layout_city_item) {
            @Override
            public void convert(ViewHolder viewHolder, String s, int i) {

                viewHolder.setText(R.id.text_city ,s);

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String city = cityList.get(position);
                String subCity = "";
                LogUtils.i("城市切换："+city);
                // If a preference is stored under the clicked name, that name becomes subCity and
                // the stored value replaces city. Otherwise subCity stays "", which clears
                // pluginCity.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(city))) {
                    subCity = city;
                    city = SharedPreferencesUtil.getString(city);
                }

                SharedPreferencesUtil.saveString(CitySelcetActivity.this,"pluginCity", subCity);

                // city and LastCity drop 市, while CityID and the coordinates are looked up with
                // the unstripped name.
                SharedPreferencesUtil.saveString(CitySelcetActivity.this,"city", city.replace("市",""));
                SharedPreferencesUtil.saveString(CitySelcetActivity.this,"LastCity", city.replace("市",""));
                SharedPreferencesUtil.saveString(CitySelcetActivity.this,"CityID", dao.getCityId(city)+"");
                // The coordinates are saved as two separate strings, longitude under CityLng and
                // latitude under CityLat.
                LatLng latLng = dao.getCityLatLng(city);
                SharedPreferencesUtil.saveString(CitySelcetActivity.this,"CityLng", latLng.longitude+"");
                SharedPreferencesUtil.saveString(CitySelcetActivity.this,"CityLat", latLng.latitude+"");

                setBroadcast(city, subCity);
            }
        });

    }

    private void setBroadcast( String city, String subCity){
        // Receivers of Constant.CHANGECITY get action "city", the resolved city in "result" and
        // the alias in "subCity". The screen finishes right after, so every successful choice
        // closes it.
        Intent intent=new Intent(Constant.CHANGECITY);                                 //发送城市切换广播
        intent.putExtra("action","city");
        intent.putExtra("result",city);
        intent.putExtra("subCity",subCity);
        sendBroadcast(intent);

        finish();
    }


    @OnClick({R.id.title_bar_leftback_black, R.id.textView_city})
    public void onclick(View view){

        switch (view.getId()) {

            case R.id.title_bar_leftback_black:

                finish();
                break;

            case R.id.textView_city:

                // Taps on the located city do nothing while the failure text is shown.
                if(!tv_city.getText().equals("定位失败")) {

                    String city = tv_city.getText().toString();
                    String subCity = "";
                    // Same mapping as a list click.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(city))) {
                        subCity = city;
                        city = SharedPreferencesUtil.getString(city);

                    }

                    SharedPreferencesUtil.saveString(CitySelcetActivity.this,"pluginCity", subCity);


                    SharedPreferencesUtil.saveString(CitySelcetActivity.this,"city", city.replace("市",""));
                    SharedPreferencesUtil.saveString(CitySelcetActivity.this,"LastCity", city.replace("市",""));
                    SharedPreferencesUtil.saveString(CitySelcetActivity.this,"CityID", dao.getCityId(city)+"");
                    LatLng latLng = dao.getCityLatLng(city);
                    SharedPreferencesUtil.saveString(CitySelcetActivity.this,"CityLng", latLng.longitude+"");
                    SharedPreferencesUtil.saveString(CitySelcetActivity.this,"CityLat", latLng.latitude+"");


                    setBroadcast(city, subCity);
                }
                break;

        }

    }
}
