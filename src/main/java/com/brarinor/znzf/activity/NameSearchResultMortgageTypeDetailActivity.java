/*
 * Shows how many mortgage records and how many one-time transaction records match a name passed in
 * the launching Intent, and lets the user open either list. onCreate sends the mortgage request.
 * When it succeeds, its count is stored in mortgageCount and the one-time request is sent; that
 * second response then sets which rows and which empty layout are visible. The shared field
 * carries the first count into the second handler, so the two requests must run in this order.
 * Tapping a row opens MortgageProgressActivity with the name and a type flag.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.DisposableInfo;
import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class NameSearchResultMortgageTypeDetailActivity extends BaseActivity3 implements OnClickListener{
	private final String TAG = "NameSearchResultMortgageTypeActivity";

	private TextView imageview_back;//返回
	private RelativeLayout rela_type1, rela_type2,layout_empty;//第一种类型，第二种类型
	private TextView tv_type1_count, tv_type2_count,tv_ok;//抵押数和一次性交易数
	
	private static final int NETWORK_ERROR = 8, DATA_ERROR = 9, JSON_ERROR = 10,
			DATA_MORTGAGE_SUCCESS = 11, DATA_ONCE_SUCCESS = 12;

	private String searchName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name_search_result_mortgage_type_detail);
		initViews();
		initEvents();
		
		// With no extras, no request is sent and no title is set, so the screen keeps the layout's
		// default visibility.
		if(getIntent().getExtras() != null){
//			监测传过来的数据
			searchName = (String) getIntent().getExtras().get("searchName");
			loadingDialog_show();
			reqMortgage();
//			展示标题
			showTitle("与"+"“"+searchName+"”相关的结果");
		}
	}

	@Override
	protected void initViews() {
		getHeadView(R.id.include_mortgage_detail);
		imageview_back = showBackImg();
		
		tv_type1_count = (TextView) findViewById(R.id.tv_type1_count);
		tv_type2_count = (TextView) findViewById(R.id.tv_type2_count);
		
		rela_type1 = (RelativeLayout) findViewById(R.id.rela_type1);
		rela_type2 = (RelativeLayout) findViewById(R.id.rela_type2);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
	}

	@Override
	protected void initEvents() {
//		设置返回键图标的点击事件
		imageview_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rela_type1.setOnClickListener(this);
		rela_type2.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	};
	
	/**
	 * @param url
	 * @param type
	 * 实现获取业务数据的方法
	 */
	private void reqHttp(String url, final String type){
		// The type tag picks the next step: "mortgage" chains into the one-time request, and "one"
		// finishes the screen. Without a connection, the dialog is closed and nothing is sent.
		if(internetUtils.getNetConnect()){
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					close_dialog();
					// If the one-time request fails, the mortgage count already fetched is still
					// shown. If the mortgage request fails, only a toast appears and the one-time
					// request is never sent.
					if(type.equals("one")){
						showMortgage();
					}else{
						ToastUtils.showShort("服务器连接异常");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					// The loading dialog stays open after the mortgage response; getOnceCount
					// closes it when the second response arrives.
					if(type.equals("mortgage")){
						getMortgageCount(info.result);
						reqOnceTime();
					}else if(type.equals("one")){
						getOnceCount(info.result);
					}
				}
			});
		}else{
			close_dialog();
			ToastUtils.showShort("网络异常");
		}
	}
	
	/**
	 * 展示抵押
	 */
	private void showMortgage(){
		// A zero count leaves row one as the layout or an earlier step set it.
		if(mortgageCount != 0){
			rela_type1.setVisibility(View.VISIBLE);
			tv_type1_count.setText(mortgageCount + "条信息");
		}
	}
	
	int mortgageCount = 0;

	private void getMortgageCount(String result){
		try {
			MortgageInfo info = gson.fromJson(result, MortgageInfo.class);
			// A nonzero total is kept for getOnceCount. If parsing throws, the exception is caught
			// here, so mortgageCount stays 0 and reqHttp still calls reqOnceTime.
			if(info.data.totalCount != 0){
				mortgageCount = info.data.totalCount;
			}else{
				rela_type1.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort("数据解析失败");
		}
	}

	private void getOnceCount(String result){
		close_dialog();
		try {
			DisposableInfo disposableInfo = gson.fromJson(result, DisposableInfo.class);
			LogUtils.w(TAG, "mortgageCount:"+mortgageCount);
			LogUtils.w(TAG, "disposableInfo.totalCount:"+disposableInfo.totalCount);
			// Only result "10000" updates the rows; any other code leaves them unchanged and shows
			// a toast. Example: mortgageCount 3 and totalCount 0 show row one as "3条信息", hide row
			// two and leave the empty layout untouched. When both counts are 0, only the empty
			// layout is shown.
			if(disposableInfo.result.equals("10000")){
				if(mortgageCount == 0 && disposableInfo.totalCount == 0){
					layout_empty.setVisibility(View.VISIBLE);
				}else{
					if(mortgageCount == 0){
						rela_type1.setVisibility(View.GONE);
					}else{
						rela_type1.setVisibility(View.VISIBLE);
						tv_type1_count.setText(mortgageCount+"条信息");
					}
					if(disposableInfo.totalCount == 0){
						rela_type2.setVisibility(View.GONE);
					}else{
						layout_empty.setVisibility(View.GONE);
						rela_type2.setVisibility(View.VISIBLE);
						tv_type2_count.setText(disposableInfo.totalCount + "条信息");
					}
				}
			}else{
				ToastUtils.showShort("获取数据失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort("数据解析失败");
		}
	}

	/**
	 * 抵押查询
	 */
	private void reqMortgage(){
		String userId = SharedPreferencesUtil.getString(this, "USERID");
		// Only totalCount is read from this response, so a page size of 1 is enough to learn the
		// count.
		String url = IP.Mortgatge + "pageSize=1&page=1&userIdNumber=&usersId="+userId+"&userName="+searchName;
				
		url = WebViewActivity.urlparam(getApplicationContext(), url);
		reqHttp(url, "mortgage");
	}
	
	/**
	 * 一次性交易
	 */
	private void reqOnceTime(){
		String userId = SharedPreferencesUtil.getString(this, "USERID");
		String url = IP.Disposable + "pageSize=500&page=1&userIdNumber=&usersId="+userId+"&userName="+searchName;
		url = WebViewActivity.urlparam(getApplicationContext(), url);
		reqHttp(url, "one");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_back://关闭按钮
			finish();
			break;
		case R.id.rela_type1://抵押
			startAcivity(searchName, "mortgage");
			break;
		case R.id.rela_type2://一次性交易
			startAcivity(searchName, "disposable");
			break;
		default:
			break;
		}
	}
	
	private void startAcivity(String searchName, String isSure){
		// The "type" extra is "mortgage" or "disposable", matching the tapped row, and "toSearch"
		// is always true from this screen.
		Intent intent = new Intent(this,MortgageProgressActivity.class);//将姓名传回去;携带标识，那种消息
		intent.putExtra("searchName", searchName);
		intent.putExtra("type", isSure);
		intent.putExtra("toSearch", true);
		startActivity(intent);
	}
	
//	提示信息
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// DATA_ONCE_SUCCESS has no case, so a message with that code does nothing. DATA_ERROR
			// shows its message before closing the dialog, unlike the other cases.
			switch (msg.what) {
			case NETWORK_ERROR:
				close_dialog();
				showMsg("网络异常");
				break;
			case JSON_ERROR:
				close_dialog();
				showMsg("数据解析失败");
				break;
			case DATA_ERROR:
				showMsg("数据格式错误");
				close_dialog();
				break;
			case DATA_MORTGAGE_SUCCESS:
				close_dialog();
				break;
			}
		}
	};
}
