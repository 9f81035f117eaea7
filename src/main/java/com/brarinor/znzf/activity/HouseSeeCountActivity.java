/*
 * Shows how many times one property has been viewed, with the seven-day and total counts passed in
 * through the intent, and loads the list of viewing records from the server. start packs the
 * extras, and onCreate reads them, shows the counts, attaches HouseSeeAdapter with this activity
 * as its item callback, then calls requestDate. A successful response is parsed with Gson and
 * handed to the adapter by setData. Call and chat buttons in the rows come back through OnCall and
 * OnChat.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.HouseSeeAdapter;
import com.brarinor.znzf.bean.SeeCountBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 带看房源次数
 */

public class HouseSeeCountActivity extends StatusBarActivity implements HouseSeeAdapter.OnItemClick {
    private static final String TAG = "HouseSeeCountActivity";
    
    private TextView title_bar_leftback, tv_seven_count,tv_total_view;

    private String smsHouseInfo, houseType;

    private ListView listview;

    HouseSeeAdapter seeAdapter;

    private int propertyId = -1;

    private int sevenCount = 0;
    
    private int totalCount = 0;

    private SeeCountBean seeCountBean;

    /**
     * Convenience launcher. propertyId is sent to the server, while the two counts are displayed
     * exactly as passed.
     */
    public static void start(Context context, int propertyId, int sevenCount, int totalCount, String houseType, String smsHouseInfo) {
        Intent intent = new Intent(context, HouseSeeCountActivity.class);
        intent.putExtra("propertyId", propertyId);
        intent.putExtra("sevenCount", sevenCount);
        intent.putExtra("totalCount",totalCount);
        intent.putExtra("houseType", houseType);
        intent.putExtra("smsHouseInfo", smsHouseInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_house_see);

        propertyId = getIntent().getIntExtra("propertyId", -1);
        // Missing count extras default to -1 and are displayed as "-1".
        sevenCount = getIntent().getIntExtra("sevenCount", -1);
        totalCount = getIntent().getIntExtra("totalCount", -1);
        houseType = getIntent().getStringExtra("houseType");

        title_bar_leftback = findViewById(R.id.title_bar_leftback);
        tv_seven_count = findViewById(R.id.tv_seven_count);
        tv_total_view = findViewById(R.id.tv_total_view);
        listview = findViewById(R.id.listview);

        title_bar_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seeAdapter = new HouseSeeAdapter(this);

        listview.setAdapter(seeAdapter);

        seeAdapter.setOnItemClick(this);

        tv_seven_count.setText(String.valueOf(sevenCount));
        tv_total_view.setText(String.valueOf(totalCount));

        requestDate();

    }

    private void requestDate() {

        // The MD5 of a fixed string and the property id are appended before
        // WebViewActivity.urlparam adds its parameters.
        String url = WebViewActivity.urlparam(this, IP.getSeenPropertyList
                + MD5Utils.md5("ihkapp_web")+"&propertyId="+propertyId);

        LogUtils.i(TAG,url);

        // When offline, a toast is shown and no loading dialog or request is started.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort("请检查网络！");
            return;
        }

        AppUtils.loadingDialog_show(this);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only closes the dialog; the list stays as it was.
                AppUtils.close_dialog(HouseSeeCountActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppUtils.close_dialog(HouseSeeCountActivity.this);
                String result = responseInfo.result;
                try {
                    // 解决json的data字段为”“
                    if (result.indexOf("\"data\":\"\"") > 0) {
                        // For example, "data":"" becomes "data":{}, so Gson can map data onto its
                        // object type.
                        result = result.replace("\"data\":\"\"", "\"data\":{}");
                    }

                    seeCountBean = new Gson().fromJson(result,SeeCountBean.class);

                    // Only result code 10000 fills the list; any other code leaves it unchanged
                    // without a message.
                    if( seeCountBean.getResult()==10000){
                        setData();
                    }

                } catch (Exception e) {
                    // Any parse or access failure in this block ends here with a toast.
                    ToastUtils.showShort("解析数据失败");
                    e.printStackTrace();
                }
            }
        });

    }

    private void setData() {

        if(seeAdapter!=null){
            seeAdapter.setBeanList(seeCountBean.getData().getList());
        }
    }


    @Override
    public void OnCall(String userMobile, String userName) {
        callAgent(userMobile, userName);
    }

    @Override
    public void OnChat(SeeCountBean.DataBean.ListBean bean) {
        // The user id is converted to a string for ChatUtils.
        ChatUtils.toChat(this,bean.getUserName(), null,bean.getUserId()+"",null,null,null,null);
    }

    private void callAgent(String agentName, String nickName) {
        // A null or empty number shows "暂无联系电话！" instead of dialling.
        if (agentName != null && !agentName.equals("")) {
            AppUtils.newCallRuleMethod(this,agentName);
        } else {
            ToastUtils.showShort("暂无联系电话！");
        }
    }
}
