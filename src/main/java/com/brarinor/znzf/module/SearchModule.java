/*
 * Inflates the home-screen search bar and handles taps on its three targets: the city label opens
 * city selection, the search field opens the search screen, and the scan icon opens the QR capture
 * screen. The owner places getConvertView() in its own layout and keeps the label in step through
 * setCity and getCity.
 */
package com.brarinor.znzf.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.CitySelcetActivity;
import com.brarinor.znzf.activity.SearchEnginesActivity;
import com.brarinor.znzf.utils.JumpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SearchModule {

    private Context context;
    private View convertView;
    @ViewInject(R.id.tv_city)
    private TextView textView_city;

    public SearchModule(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_search,
                null);
        // Injection binds textView_city and the @OnClick handler, so it must run before setCity,
        // getCity or any tap.
        ViewUtils.inject(this, convertView);
    }


    public View getConvertView() {
        return convertView;
    }

    /**
     * The handler is private but still runs, because the xUtils injection in the constructor binds
     * it.
     */
    @OnClick({R.id.tv_city, R.id.edt_search, R.id.iv_scan})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city://城市
                context.startActivity(new Intent(context, CitySelcetActivity.class));
                break;
            case R.id.edt_search://搜索
                Intent intent = new Intent(context, SearchEnginesActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_scan:// 二维码扫描
                // On API 23 and above without camera permission, the request asks for CAMERA and
                // WRITE_EXTERNAL_STORAGE with code PERMISSION_CAMERA and does not open the
                // scanner. Here context must be an Activity, or the cast throws. Below API 23, or
                // once permission is granted, the scanner opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MyApplication.PERMISSION_CAMERA);
                    } else {
                        JumpUtils.jumpToCaptureActivity(context);
                    }
                } else {
                    JumpUtils.jumpToCaptureActivity(context);
                }
                break;
        }
    }


    //设置城市名称
    public void setCity(String city) {
        textView_city.setText(city);
    }

    /**
     * Returns whatever text the label currently shows, whether set by setCity or by the layout.
     */
    public String getCity() {
        return textView_city.getText().toString();
    }
}
