/*
 * Shows the active teams of the branch given in the "branchId" extra, loaded by one GET request
 * when the screen is created. Tapping a row opens SelectIDCardActivity with the branch id and that
 * row's team, manager and company fields. onCreate needs a non-empty branchId, or the activity
 * finishes before the list is set up. A loading dialog is built lazily by showLoadingDialog and
 * released by dismissLoadingDialog, and both skip the dialog when its owner activity is finishing.
 * An observer is added to the EntryResultUtils singleton in onCreate and removed in onDestroy, and
 * any notification it receives finishes the activity.
 */
package com.brarinor.znzf.category.entry.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.entry.adapter.ChargerAdapter;
import com.brarinor.znzf.category.entry.bean.ActiveTeamInBranch;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SelectEntryChargerActivity extends StatusBarActivity {
	private ListView lv_charger;
	
	private ChargerAdapter chargerAdapter;
	
	private Context context;
	private InternetUtils internetUtils;
    private Dialog loadingDialog;
    
    private String branchId;
    
    /**
     * The boolean passed in is ignored, so a notification carrying either value closes this
     * screen.
     */
    private EntryResultUtils.EntryResultObserver observer = new EntryResultUtils.EntryResultObserver() {//上报成功
		@Override
		public void onResult(boolean result) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_entry_charger);
		
		context = this;
        internetUtils = new InternetUtils(this);
        
        //设置titleBar
        ((TextView) findViewById(R.id.title_bar_centre)).setText("选择组别主管");
        View title_bar_leftback = findViewById(R.id.title_bar_leftback);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        Intent intent = getIntent();
        branchId = intent.getStringExtra("branchId");
        // Returning here leaves lv_charger, chargerAdapter and loadingDialog null, and skips the
        // observer registration, before onDestroy later runs.
        if (branchId == null || branchId.isEmpty())
        {
        	finish();
        	return ;
        }
        
        // The request is sent before chargerAdapter exists, which is why onSuccess checks the
        // adapter for null before filling it.
        getActiveTeamInBranch();
		
		lv_charger = (ListView) findViewById(R.id.lv_charger);
		chargerAdapter = new ChargerAdapter(this);
		lv_charger.setAdapter(chargerAdapter);
		lv_charger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns null for a position outside the current list, so such a tap
				// starts nothing.
				Object obj = chargerAdapter.getItem(position);
				if (obj == null)
				{
					return ;
				}
				ActiveTeamInBranch.Data data = (ActiveTeamInBranch.Data) obj;
				
				Intent intent = new Intent(SelectEntryChargerActivity.this, SelectIDCardActivity.class);
				intent.putExtra("branchId", branchId);
				intent.putExtra("teamId", data.teamId);
				intent.putExtra("managerId", data.managerId);
				intent.putExtra("companyType", data.companyType);
				intent.putExtra("company", data.company);
				startActivity(intent);
			}
		});
		
		//注册上报成功的监听
		EntryResultUtils.getInstance().addObserver(observer);
	}

	//获取团队
	private void getActiveTeamInBranch(){
        String urlParam = IP.getActiveTeamInBranch + "&branchId=" + branchId;
        String realUrl=WebViewActivity.urlparam(context,urlParam);
        LogUtils.i("url=" + realUrl);
        // With no connection no request is sent, and only a toast is shown, so the list stays
        // empty.
        if(internetUtils.getNetConnect()){
        	showLoadingDialog();
        	HttpUtils httpUtils = new HttpUtils(); //new 异步类
	    	httpUtils.send(HttpRequest.HttpMethod.GET, realUrl, new RequestCallBack<String>(){
	            @Override
	            public void onFailure(HttpException arg0, String arg1) {
	            	ToastUtils.showShort("加载失败");
	            	
	            	dismissLoadingDialog();
	            }
	            @Override
	            public void onSuccess(ResponseInfo<String> arg0) {
	            	dismissLoadingDialog();
	                String responseInfo = arg0.result;
	                // Any exception while parsing shows the load failure message, and the list keeps
	                // its previous content.
	                try {
	                    // A response whose data field is an empty string has it replaced by an
	                    // empty JSON object before Gson parses the text.
	                    if (responseInfo.indexOf("\"data\":\"\"") > 0) {
	                        responseInfo = responseInfo.replace("\"data\":\"\"", "\"data\":{}");
	                    }
	                    Gson gson = new Gson();
	                    ActiveTeamInBranch activeTeamInBranch = gson.fromJson(responseInfo, ActiveTeamInBranch.class);
	                    // Only the result code "10000" fills the list, and any other code shows
	                    // the server's msg text instead. A null result field throws here and ends
	                    // in the catch below.
	                    if (activeTeamInBranch.result.equals("10000")) {
	                    	if (chargerAdapter != null)
	                    	{
	                    		// The parsed list is handed over as is, and a null data field
	                    		// makes the list show zero rows.
	                    		chargerAdapter.setData(activeTeamInBranch.data);
	                    	}
	                    } else {
	                    	ToastUtils.showShort(activeTeamInBranch.msg);
	                    }
	                } catch (Exception e) {
	                	ToastUtils.showShort("加载失败");
	                }
	            }
	        });
        }else{
            ToastUtils.showShort("请检查网络！");
        }
    }
	
	/**
     * 展示progressBar
     */
    private void showLoadingDialog() {
        // A dialog is only built while the activity is not finishing. Once built, it is reused
        // until dismissLoadingDialog clears the field.
        if (!this.isFinishing()) {
            if (loadingDialog == null) {
            	loadingDialog = new ProgressDialog().reateLoadingDialog(context);
                loadingDialog.setCancelable(false);
                loadingDialog.setOwnerActivity(this);
            }
        }

        if (loadingDialog != null) {
        	// The owner was set when the dialog was built. Showing is skipped when that activity
        	// is missing or finishing.
        	Activity ownerActivity = loadingDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
            	loadingDialog.show();
            }
        }
    }
    
    /**
     * 隐藏progressBar
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
        	Activity ownerActivity = loadingDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
            	loadingDialog.dismiss();
                // The field is cleared only when the dismiss actually ran, so the next
                // showLoadingDialog builds a fresh dialog.
                loadingDialog = null;
            }
        }
    }
    
    @Override
    protected void onDestroy() {
    	//反注册上报成功的监听
		EntryResultUtils.getInstance().removeObserver(observer);
		
    	// When the activity is finishing, dismissLoadingDialog leaves the dialog alone, so the
    	// block below dismisses and drops it without that check.
    	dismissLoadingDialog();
    	if (loadingDialog != null) {
    		loadingDialog.dismiss();
    		loadingDialog = null;
    	}
    	super.onDestroy();
    }
}
