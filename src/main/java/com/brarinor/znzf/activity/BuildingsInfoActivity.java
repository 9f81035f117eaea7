/*
 * Shows a building's detail record, passed as the serializable "data" extra, through three info
 * views, an introduction text and a title. When the extra is missing or null, it shows a "data
 * error" toast and finishes before any views are injected. View injection also applies the
 * @ContentView layout, so it and initTitle run only after data is known to be non-null.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BuildingsDetailInfo;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.HouseInfoView1;
import com.brarinor.znzf.view.HouseInfoView2;
import com.brarinor.znzf.view.HouseInfoView3;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_buildings_info)
public class BuildingsInfoActivity extends StatusBarActivity {

	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre;

	@ViewInject(R.id.title_bar_leftback_black)
	private TextView title_bar_leftback_black;

	@ViewInject(R.id.RelativeLayout1)
	private RelativeLayout RelativeLayout1;

	@ViewInject(R.id.houseInfoView1)
	private HouseInfoView1 houseInfoView1;

	@ViewInject(R.id.houseInfoView2)
	private HouseInfoView2 houseInfoView2;

	@ViewInject(R.id.houseInfoView3)
	private HouseInfoView3 houseInfoView3;

	@ViewInject(R.id.tv_introduce)
	private TextView tv_introduce;

	/**
	 * Set once in onCreate; initTitle reads it, so it must be assigned before the title is built.
	 */
	private BuildingsDetailInfo.DataBean.NewHouseForDetailBean data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("data")) {
			data = (BuildingsDetailInfo.DataBean.NewHouseForDetailBean) intent
					.getSerializableExtra("data");
			// Returning right away skips injection, since the screen is already finishing.
			if (data == null) {
				ToastUtils.showShort("数据异常");
				finish();
				return;
			}

			// Fills the fields annotated with @ViewInject; the views below would be null if they
			// were used before this call.
			ViewUtils.inject(this);
			initTitle();
			houseInfoView1.setData(data);
			houseInfoView2.setData(data);
			houseInfoView3.setData(data);
			tv_introduce.setText(data.getPropertyOverview());

		} else {
			ToastUtils.showShort("数据异常");
			finish();
		}


	}

	private void initTitle() {
		RelativeLayout1.setBackgroundColor(getResources().getColor(
				R.color.new_title_bar_color));
		title_bar_centre.setVisibility(View.VISIBLE);
		title_bar_leftback_black.setVisibility(View.VISIBLE);
		String recommendTitle = data.getRecommendTitle();
		// A null or empty recommend title falls back to a generic "building info" label.
		if (recommendTitle == null || recommendTitle.equals("")) {
			recommendTitle = "楼盘信息";
		}

		title_bar_centre.setText(recommendTitle);
		title_bar_centre.setTextColor(Color.BLACK);
	}

	@OnClick({R.id.title_bar_leftback_black})
	private void OnClick(View v) {
		if(v.getId()==R.id.title_bar_leftback_black){
			finish();
		}
	}
}
