/*
 * Abstract base activity whose content is a vertical layout: an optional title bar above a
 * LoadingPage that fills the rest. The LoadingPage gets its success view from onCreateSuccessed.
 * show maps a string key to a LoadingPage result state. http sends GET requests through one shared
 * client, cancelling an unfinished earlier request first. loadingDialog_show and
 * loadingDialog_close open and close a single progress dialog.
 */
package com.brarinor.znzf.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brarinor.znzf.activity.StatusBarFragmentActivity;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.LoadingPage;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public abstract class BaseActivity2 extends StatusBarFragmentActivity
{

	public static final int Layout_Sucess = 0;
	public static final int Layout_Empty = 1;
	public static final int Layout_ERROR = 2;
	public static final int Layout_Loading = 3;
	public static final int Layout_Null = 4;
	public static final int REFRESH = 5;
	public static final int MORE = 6;

	public HttpHandler<String> http_handler=null;
	public LoadingPage loadingPage;
	private Dialog dialog;

	public LinearLayout linearLayout;


	/**
	 * One client is shared by every http call, whereas BaseActivity builds a new client per call.
	 */
	public HttpUtils http=new HttpUtils();
	public String content="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linearLayout=new LinearLayout(BaseActivity2.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// The anonymous subclass routes LoadingPage's success-view request to this activity's
		// abstract onCreateSuccessed.
		loadingPage=new LoadingPage(BaseActivity2.this)
		{
			@Override
			public View oncreateSuccessed() {
				return BaseActivity2.this.onCreateSuccessed();
			}
		};
		if (SetTitleBar()!=null) {
			linearLayout.addView(SetTitleBar());
		}

		linearLayout.addView(loadingPage, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(linearLayout);
	}

	public abstract View onCreateSuccessed();

	public abstract View SetTitleBar();

	/**
	 * Recognised keys are empty, loading, error, sucess (spelled this way) and null. Any other
	 * string does nothing, and a null arg throws because equals is called on it.
	 */
	public void show(String arg)
	{
		if (loadingPage != null)
		{
			if (arg.equals("empty"))
			{loadingPage.show(LoadingPage.ResultState.RESULTSTATE_EMPTY);}
			else
				if(arg.equals("loading"))
			{loadingPage.show(LoadingPage.ResultState.RESULTSTATE_LOADING);}
			else
				if (arg.equals("error")) {
					loadingPage.show(LoadingPage.ResultState.RESULTSTATE_ERROR);
			}
            else
					if (arg.equals("sucess")) {
						loadingPage.show(LoadingPage.ResultState.RESULTSTATE_SUCCESS);
            }
                else
						if (arg.equals("null")) {
							loadingPage.show(LoadingPage.ResultState.RESULTSTATE_NULL);
            }
       }
	}



	protected void showMsg(String msg)
	{
		ToastUtils.showShort(msg);
	}




	public void http(String data, RequestCallBack requestCallBack) {
		if(http_handler != null && http_handler.getState() != HttpHandler.State.FAILURE
				&& http_handler.getState() != HttpHandler.State.SUCCESS
				&& http_handler.getState() != HttpHandler.State.CANCELLED){
			http_handler.cancel();
		}
		// The SSL factory and a cache expiry of 0 are set again on every call, so cached GET
		// responses are not reused.
		http.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
		http.configDefaultHttpCacheExpiry(0);
		http_handler=http.send(HttpRequest.HttpMethod.GET,data,requestCallBack);
	}


	public void loadingDialog_show(String msg)
	{
		// Closing first keeps an earlier visible dialog from staying on screen behind the new one.
		loadingDialog_close();
		dialog=new ProgressDialog().reateLoadingDialogs(this,msg);
		dialog.show();
	}

	public void loadingDialog_close()
	{
		// The reference is cleared only when the dialog was showing; a hidden dialog keeps its
		// reference until the next loadingDialog_show replaces it.
		if (dialog!=null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog=null;
			}
		}
	}


}
