/*
 * Lists the user's reservations page by page in a pull-to-refresh list, with a title-bar dropdown
 * that filters by reservation state and list rows that can change a reservation's state.
 * requestHttp builds either a paged list query or an update query, and uses loadingDialog as a
 * busy flag so one request runs at a time. List replies are parsed with Gson and posted to the
 * handler under their request code: GET_REFRESH replaces the rows, GET_MORE appends them, and each
 * non-empty reply advances page. Update replies go straight to the adapter for the clicked row.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyReservationAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.MyBookBean;
import com.brarinor.znzf.popupwindow.PullDownPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的预约
 */
public class MyReservationActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{

	@ViewInject(R.id.title_bar_centerTitle)
	private TextView title_bar_centerTitle;
	@ViewInject(R.id.title_bar_centerTitle_selector)
	private TextView title_bar_centerTitle_selector;
	@ViewInject(R.id.refreshLayout)
	private RefreshLayout refreshLayout;//刷新
	@ViewInject(R.id.layout_null)
	private RelativeLayout layout_null;
	private InternetUtils internetUtils;
	private Dialog loadingDialog;
	private List<String> items;
	private AdapterView.OnItemClickListener itemClickListener;
	private PullDownPopupWindow pullDownPopupWindow;
	private List<MyBookBean.Rows> data;
	private MyReservationAdapter mAdapter;
	private Gson gson;
	/**
	 * Dropdown labels; setItems copies the broker array for SALES and this one for everyone else,
	 * and setStatus maps each label to a state code.
	 */
	private String[] customer = new String[]{"预约中","已过期", "已取消","全部"};
	private String[] broker = new String[]{"待确认","预约中","已过期", "无效用户","已取消","全部"};
	private MyBookBean myBookBean;
	/**
	 * Next page to request, starting at 1; a refresh returning 10 rows leaves it at 2 for the next
	 * onLoad.
	 */
	private	int page = 1;
	private int pageSize = 10;
	private int totalCount = 0;
	/**
	 * These update parameters are filled by the adapter callback just before
	 * requestHttp(OTHER_OPERRATE) puts them into the URL.
	 */
	private String activity_registerId = "";
	private String usersId = "";
	private String book_date = "";
	private String book_time = "";
	private String cancel_data = "";
	private String book_mstate = "";
	/**
	 * State filter for list queries, set by setStatus from the chosen dropdown label; empty sends
	 * no state value.
	 */
	private String book_state = "";
	private int delayMillis = 500;
	/**
	 * Request codes 5 to 7 differ from the layout codes 0 to 4 because list results are posted
	 * with what set to the request code and share one handler switch.
	 */
	private static final int OTHER_OPERRATE = 7;//其它操作
	private static final int Layout_Sucess=0;//正确
	private static final int Layout_Empty=1;//空数据
	private static final int Layout_ERROR=2;//错误
	private static final int Layout_Loading=3;//加载
	private static final int Layout_Null=4;//非正常状态
	/**
	 * 下拉刷新
	 */
	private static final int GET_REFRESH = 5;
	private static final int GET_MORE = 6;
	/**
	 * Row index of the pending state update; clickPosition is the marked dropdown index, or -1
	 * when none is marked.
	 */
	private int mPos = -1;
	private int clickPosition = -1;
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what) {
				case GET_REFRESH:
					@SuppressWarnings("unchecked")
					ArrayList<MyBookBean.Rows> rows = (ArrayList<MyBookBean.Rows>) msg.obj;
					// A refresh discards earlier rows, so afterwards data holds only the first
					// page.
					data.clear();
					if (rows != null) {
						data.addAll(rows);
						if(rows.size() > 0){
							// Only a non-empty reply advances the counter, so after an empty one
							// the next load asks for the same page again.
							page++;
						}
					}
					refreshLayout.setResultSize(data.size(),totalCount);
					// The empty placeholder depends on the server's total, not on how many rows
					// are loaded.
					layout_null.setVisibility(totalCount > 0?View.GONE:View.VISIBLE);
					mAdapter.notifyDataSetChanged();
					break;
				case GET_MORE:
					@SuppressWarnings("unchecked")
					ArrayList<MyBookBean.Rows> rows2 = (ArrayList<MyBookBean.Rows>) msg.obj;
					if (rows2 != null) {
						data.addAll(rows2);
						if(rows2.size() > 0){
							page++;
						}
					}
					refreshLayout.setResultSize(data.size(),totalCount);
					mAdapter.notifyDataSetChanged();
					break;
				case Layout_Sucess:
					MyReservationActivity.this.show("sucess");
					break;
				case Layout_Empty:
					MyReservationActivity.this.show("empty");
					break;
				case Layout_ERROR:
					MyReservationActivity.this.show("error");
					break;
				case Layout_Loading:
					MyReservationActivity.this.show("loading");
					break;
				case Layout_Null:
					MyReservationActivity.this.show("null");
					break;
			}
	    };
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = new ArrayList<MyBookBean.Rows>();
		mAdapter = new MyReservationAdapter(this,data);
		internetUtils = new InternetUtils(this);
		gson = new Gson();
		items = new ArrayList<String>();
		setItems();
		if(internetUtils.getNetConnect()){
			requestHttp(GET_REFRESH);
			// Shows the success layout at once; rows fill in later when the request's result
			// reaches the handler.
			handler.sendEmptyMessage(Layout_Sucess);
		}else{
			handler.sendEmptyMessage(Layout_ERROR);
		}
	}
	
	@Override
	public View SetTitleBar() {
		View titleView = View.inflate(this, R.layout.title_bar1, null);
		ViewUtils.inject(this,titleView);
		title_bar_centerTitle.setText("我的预约");
		title_bar_centerTitle_selector.setVisibility(View.VISIBLE);
		setDrawbleRight(title_bar_centerTitle_selector,R.drawable.arrow_triangle_down);
		return titleView;
	}

	@Override
	public View onCreateSuccessed() {
		View view = View.inflate(this, R.layout.activity_my_reservation, null);
		ViewUtils.inject(this,view);
		//刷新配色
		refreshLayout.setColorScheme(
				R.color.red_main,R.color.red_main,
				R.color.yellow,R.color.black);
		setListener();
		return view;
	}

	private void setItems() {
		String currentStatus = SharedPreferencesUtil.getString(this, "STATUS");
		//经纪人
		if(currentStatus.equals("SALES")){
			for(int i = 0 ; i < broker.length ; i++){
				items.add(broker[i]);
			}
		}else{
			for(int i = 0 ; i < customer.length ; i++){
				items.add(customer[i]);
			}
		}
	}
	//op : 请求的接口
	private void requestHttp(final int op) {
		// A live dialog means a request is still running, so this call returns without sending
		// anything; Close_dialog or the dismiss listener clears the field.
		if(loadingDialog == null){
			loadingDialog = new ProgressDialog().reateLoadingDialog(this);
			loadingDialog.show();
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					loadingDialog = null;
				}
			});
		}else{
			return;
		}
		if(internetUtils.getNetConnect()){//判断网络是否接通
			String url = "";
			// The update query carries the callback's fields with book_mstate as the new state;
			// the list query carries paging and the book_state filter instead.
			if(op == OTHER_OPERRATE){
				url = IP.updateBook+ MD5Utils.md5("YOUR_APP_KEY")
						+"&usersId="+SharedPreferencesUtil.getString(this, "USERID")
						+"&activity_registerId="+activity_registerId
						+"&cancel_data="+cancel_data
						+"&book_date="+book_date
						+"&book_time="+book_time
						+"&book_state="+book_mstate;
			}else{
				url = IP.myBook+ MD5Utils.md5("YOUR_APP_KEY")
						+"&usersId="+SharedPreferencesUtil.getString(this, "USERID")
						+"&userPushToken="+AppUtils.getJpushID(getApplicationContext())
						+"&page="+page
						+"&pageSize="+pageSize
						+"&book_state="+book_state;
			}
			LogUtils.d(url);
			http(url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.d(arg1);
					Close_dialog();
					if(refreshLayout.isRefreshing()){
						refreshLayout.setRefreshing(false);
					}
					if(refreshLayout.isLoading()){
						refreshLayout.setLoading(false);
					}
					ToastUtils.showShort("服务器连接失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Close_dialog();
					if(refreshLayout.isRefreshing()){
						refreshLayout.setRefreshing(false);
					}
					if(refreshLayout.isLoading()){
						refreshLayout.setLoading(false);
					}
					String result = arg0.result;
					LogUtils.d(result);
					// Rewrites an empty-string rows value as an empty JSON array so Gson can read
					// rows as a list.
					if (result.indexOf("\"rows\":\"\"") > 0) {
						result = result.replace("\"rows\":\"\"", "\"rows\":[]");
					}
					// Replies without a result field are dropped silently, as are parse failures
					// caught below.
					if (result.indexOf("result") > 0) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							int exeCode = jsonObject.getInt("result");
							String msg = jsonObject.getString("msg");
							// 10000 is the success code; any other code shows the server's msg as
							// a toast.
							if(exeCode == 10000){
								if(op == OTHER_OPERRATE){
									// The reply's data string goes to the adapter with the row
									// index and new state captured by the callback.
									mAdapter.setState(mPos,book_mstate,jsonObject.getString("data"));
									mAdapter.notifyDataSetChanged();
								}else{
									myBookBean = gson.fromJson(result, MyBookBean.class);
									if(myBookBean.data != null){
										// Stored before the message is sent, so the handler sizes
										// the list against the new total.
										totalCount = myBookBean.data.totalCount;
										Message message = handler.obtainMessage();
										message.what = op;
										message.obj = myBookBean.data.rows;
										// Load-more results wait delayMillis (500 ms) before
										// reaching the list; refresh results are posted at once.
										if(op == GET_MORE){
											handler.sendMessageDelayed(message,delayMillis);
										}else{
											handler.sendMessage(message);
										}
									}
								}
							}else{
								ToastUtils.showShort(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}else{
			Close_dialog();
			//无网络情况
			ToastUtils.showShort("无网络，请检查网络设置");
		}
	}
	
	private void Close_dialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			// Cleared here as well as in the dismiss listener, so the next requestHttp is free to
			// start.
			loadingDialog = null;
		}
	}
	
	private void setListener() {
		refreshLayout.setAdapter(mAdapter);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {//点击下拉项
				TextView text = (TextView) findViewById(R.id.title_bar_centerTitle_selector);
				text.setText(items.get(position));
				setStatus(items.get(position));
				// Choosing the marked option again clears the mark to -1, and any other choice
				// marks that index; the filter applies either way.
				if(position != clickPosition){
					clickPosition = position;
				}else{
					clickPosition = -1;
				}
				pullDownPopupWindow.setRadioButton(clickPosition);
				// onRefresh resets page to 1, so the new filter reloads from the first page.
				onRefresh();
				pullDownPopupWindow.dismiss();
			}
		};
		
		mAdapter.setOnCallBack(new MyReservationAdapter.OnCallBack() {
			@Override
			public void callBack(int pos,String activity_registerId, String book_date, String book_time,
					String cancel_data, String book_mstate) {
				mPos = pos;
				MyReservationActivity.this.activity_registerId = activity_registerId;
				MyReservationActivity.this.book_date = book_date;
				MyReservationActivity.this.book_time = book_time;
				MyReservationActivity.this.cancel_data = cancel_data;
				MyReservationActivity.this.book_mstate = book_mstate;
				requestHttp(OTHER_OPERRATE);
			}
		});
	}

	/**
	 * 根据下拉选项设置预约状态
	 * @param option
	 */
	private void setStatus(String option) {
		// A label with no matching branch leaves book_state unchanged; 全部 sets it to empty.
		if(option.equals("预约中")){
			this.book_state = "YUYUEZHONG";
		}else if(option.equals("待确认")){
			this.book_state = "DAIQUEREN";
		}else if(option.equals("已预约")){
			this.book_state = "YIYUYUE";
		}else if(option.equals("无效用户")){
			this.book_state = "WUXIAOYONGHU";
		}else if(option.equals("已过期")){
			this.book_state = "YIGUOQI";
		}else if(option.equals("已取消")){
			this.book_state = "YIQUXIAO";
		}else if(option.equals("全部")){
			this.book_state = "";
		}
	}

	@Override
	public void onLoad() {
		requestHttp(GET_MORE);
	}

	@Override
	public void onRefresh() {
		// Reset before the request because requestHttp reads page into the URL.
		page = 1;
		requestHttp(GET_REFRESH);
	}

	@OnClick({R.id.textView_back,R.id.title_bar_centerTitle_selector})
	public void onclick(View view){
		switch (view.getId()) {
		case R.id.textView_back:
			MyReservationActivity.this.finish();
			break;
		//下拉列表
		case R.id.title_bar_centerTitle_selector:
			// Built once on first tap and reused; its dismiss listener turns the arrow back down.
			if(pullDownPopupWindow == null){
				pullDownPopupWindow = new PullDownPopupWindow(this,items,itemClickListener);
				pullDownPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						setDrawbleRight((TextView)findViewById(R.id.title_bar_centerTitle_selector), R.drawable.arrow_triangle_down);
					}
				});
			}
			if (pullDownPopupWindow.isShowing()) {
				setDrawbleRight((TextView)findViewById(R.id.title_bar_centerTitle_selector), R.drawable.arrow_triangle_down);
			}else{
				setDrawbleRight((TextView)findViewById(R.id.title_bar_centerTitle_selector), R.drawable.arrow_triangle_up);
			}
			pullDownPopupWindow.showAsDropDown(title_bar_centerTitle_selector);
			break;
		}
	}
	
	/**
	 * 设置drawbleRight样式
	 * @param tv
	 * @param drawbleId R.drawable.*
	 */
	public void setDrawbleRight(TextView tv, int drawbleId){  
		Drawable drawable = this.getResources().getDrawable(drawbleId);  
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first; without bounds it would draw at zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		tv.setCompoundDrawables(null, null, drawable, null);
	}
}
