/*
 * Builds a search header view from layout_main_search1 and routes its clicks. The city label opens
 * city selection, the search field opens the search screen, and the scan icon opens QR capture
 * once camera permission is held. The constructor inflates the layout and binds the annotated
 * field and click handler, so the city label can be used only after construction. Callers embed
 * getConvertView() and read or update the city shown with setCity and getCity.
 */
package com.brarinor.znzf.module.fristIndex1module;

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

public class SearchModule1 {

    private View convertView;
    private Context context;

    @ViewInject(R.id.tv_city)
    private TextView textView_city;

    public SearchModule1(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with a null parent, so the view stands alone until the caller adds the returned
        // view to its own container.
        convertView = inflater.inflate(R.layout.layout_main_search1, null);


        // Fills textView_city and wires onClick from the annotations; without it setCity and
        // getCity would hit a null field and no click would be handled.
        ViewUtils.inject(this, convertView);

    }

    public View getConvertView() {
        return convertView;
    }

    @OnClick({R.id.tv_city, R.id.edt_search, R.id.iv_scan})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                context.startActivity(new Intent(context, CitySelcetActivity.class));
                break;
            case R.id.edt_search:
                Intent searchIntent = new Intent(context, SearchEnginesActivity.class);
                context.startActivity(searchIntent);
                break;
            case R.id.iv_scan:
                // Runtime camera permission exists only from API 23 on; below that it is granted
                // at install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//检查是否有权限
                        // The context must be an Activity for this cast. In this branch the
                        // scanner is not opened here; the user's answer goes to that activity's
                        // permission callback with request code MyApplication.PERMISSION_CAMERA.
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, MyApplication.PERMISSION_CAMERA);
                    } else {//有调用照相的权限
                        // 跳转到二维码扫描界面
                        JumpUtils.jumpToCaptureActivity(context );
                    }
                } else {//android6.0一下不用动态申请权限
                    // 跳转到二维码扫描界面
                    JumpUtils.jumpToCaptureActivity(context);
                }
                break;
        }
    }

    public void setCity(String city) {
        textView_city.setText(city);
    }

    public String getCity() {
        // Returns the label's current text: the last value passed to setCity, or the layout's
        // initial text if setCity was never called.
        return textView_city.getText().toString();
    }
}
