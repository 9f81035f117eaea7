/*
 * Shows the detail screen for one question picked from search results. onCreate reads the
 * questionId extra and calls initViews and initEvents, which set up the header, the back button
 * and an empty adapter. Every onResume then sends a GET request built from that id and the stored
 * USERID. When there is no connection, or the request fails, NETWORK_ERROR is posted to mHandler,
 * which shows a matching message; the success callback logs the response body.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.QuestionSearchDetailAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 搜索界面中的点击列表中的详情
 */
public class QuestionSearchDetailActivity extends BaseActivity3 implements View.OnClickListener{
	
	private final String TAG = "QuestionSearchDetailActivity";
	private ListView list_question_detial;
	private TextView tv_right_back;
	
	private String questionId;
	private QuestionSearchDetailAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_search_detail);
		// Read once here; reqHttp reads it on every resume, and onResume always follows onCreate.
		questionId = getIntent().getStringExtra("questionId");
		
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		list_question_detial = (ListView) findViewById(R.id.list_question_detial);
		getHeadView(R.id.include_askquestion);
		showTitle("提问");
		tv_right_back = showBackImg();
		// The adapter starts with no rows; nothing in this class passes it data.
		adapter = new QuestionSearchDetailAdapter(this);
		list_question_detial.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		tv_right_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only a view with this id closes the screen; any other id falls through to default and
		// does nothing.
		case R.id.title_bar_leftback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the request here instead of in onCreate repeats it each time the screen comes
		// back to the front.
		reqHttp();
	}

	private void reqHttp() {
		if (internetUtils.getNetConnect()) {
			// 网络连接正常
			String url = WebViewActivity.urlparam(this, IP.QuestionAnswerSearchsDetail+"&questionId="+questionId+"&usersId="+SharedPreferencesUtil.getString(this, "USERID"));
			LogUtils.i(TAG, url);
			// The result is logged only and is not passed to the adapter or the handler.
			httpUtils.send(HttpRequest.HttpMethod.GET,url,new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					LogUtils.d(TAG, arg0.result.toString());
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Failures are sent through mHandler so that showMsg runs on the thread that
					// owns the handler.
					mHandler.sendEmptyMessage(NETWORK_ERROR);
				}
			});
		} else {
			mHandler.sendEmptyMessage(NETWORK_ERROR);
		}
		
	}

	/** 网络错误 */
	private final static int NETWORK_ERROR = 8;
	/** 数据错误 */
	private final static int JSON_ERROR = 10;
	/** 数据格式错误 */
	private final static int DATA_ERROR = 9;
	/** 数据成功 */
	private final static int DATA_SUCCESS = 11;
	/**
	 * Built without an explicit Looper, so it binds to the thread that creates the activity and
	 * handles messages there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORK_ERROR:
				showMsg("网络异常");
				break;
			case JSON_ERROR:
				showMsg("数据解析失败");
				break;
			case DATA_ERROR:
				showMsg("数据格式错误");
				break;
			case DATA_SUCCESS:

				break;
			default:
				break;
			}
		}
	};
}
