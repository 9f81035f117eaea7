/*
 * Shows detailed facts about one new-house listing, identified by the houseInfoId intent extra.
 * onCreate checks the id, injects the views, sets up the title and starts getData. getData fetches
 * JSON with OkHttp in the background, then parses it with Gson on the UI thread into
 * newHouseMoreData. updateUI copies that data into the text views and hands the floor-plan list to
 * MoreHouseInfoPropertyView. Blank fields show a placeholder, and a one-time layout listener
 * adjusts the label widths after the first layout.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseMoreInfo;
import com.brarinor.znzf.category.newHouseDetail.util.FormatTitleLengthUtil;
import com.brarinor.znzf.category.newHouseDetail.view.houseProperty.MoreHouseInfoPropertyView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@ContentView(R.layout.activity_new_house_info)
public class NewHouseInfoActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_line)
    private View title_line;//顶部线
    @ViewInject(R.id.tv_house_name)
    private TextView tv_house_name;//楼盘名称
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.tv_area)
    private TextView tv_area;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_developers)
    private TextView tv_developers;
    @ViewInject(R.id.tv_company)
    private TextView tv_company;
    @ViewInject(R.id.tv_degree)
    private TextView tv_degree;
    @ViewInject(R.id.tv_building_acreage)
    private TextView tv_building_acreage;
    @ViewInject(R.id.tv_acreage)
    private TextView tv_acreage;
    @ViewInject(R.id.tv_hx_square)
    private TextView tv_hx_square;
    @ViewInject(R.id.tv_afforest_ratio)
    private TextView tv_afforest_ratio;
    @ViewInject(R.id.tv_volume_ratio)
    private TextView tv_volume_ratio;
    @ViewInject(R.id.tv_pre_card)
    private TextView tv_pre_card;
    @ViewInject(R.id.tv_show_company_name)
    private TextView tv_show_company_name;
    @ViewInject(R.id.tv_show_on_shelf_time)
    private TextView tv_show_on_shelf_time;
    @ViewInject(R.id.housePropertyView)
    private MoreHouseInfoPropertyView housePropertyView;
    @ViewInject(R.id.ll_show_company_name)
    private LinearLayout ll_show_company_name;
    @ViewInject(R.id.ll_top_info_root)
    private LinearLayout ll_top_info_root;

    private String houseInfoId="";
    /**
     * Stays null until a response with result "10000" arrives; updateUI returns early while it is
     * null.
     */
    private NewHouseMoreInfo.DataBean newHouseMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Both a missing extra and an extra present but null end with a toast and finish, and in
        // both cases the views are never injected.
        if(intent.hasExtra("houseInfoId")){
            houseInfoId=intent.getStringExtra("houseInfoId");
            if (houseInfoId == null) {
                ToastUtils.showShort("数据异常");
                finish();
                return;
            }
            // Must run before initTitle and the layout listener, since both use injected fields;
            // with @ContentView on the class this call also sets the layout.
            ViewUtils.inject(this);
            initTitle();
            ll_top_info_root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so formatSort runs only on the first
                    // layout and any relayout it causes does not call it again.
                    ll_top_info_root.removeOnLayoutChangeListener(this);
                    FormatTitleLengthUtil.formatSort(ll_top_info_root, R.dimen.new_house_more_info_item_text_size);
                }
            });

            getData();

        }else{
            ToastUtils.showShort("数据异常");
            finish();
        }

    }

    /**
     * A null list is replaced with an empty one so setData always receives a list; an empty list
     * also hides the view.
     */
    private void setPropertyData(List<NewHouseMoreInfo.DataBean.HuxingListBean> huxingList) {

        if (huxingList == null) {
            huxingList = new ArrayList<>();
        }

        if (huxingList.size() == 0) {
            housePropertyView.setVisibility(View.GONE);
        }
        housePropertyView.setData(huxingList);
    }
    private final String defaultString = "- -";
    /**
     * Null or whitespace-only content gives the "- -" placeholder. Other content is passed through
     * FormatUtil.formatContent, then Html.fromHtml, and toString keeps only the text, dropping any
     * parsed markup.
     */
    private String getShowText(String content){
        return StringUtils.isTrimEmpty(content)?defaultString: Html.fromHtml(FormatUtil.formatContent(content)).toString();
    }
    private void updateUI() {
        if (newHouseMoreData == null) {
            return;
        }
        // When house_info is missing, the text fields keep their layout values, but the floor-plan
        // list below is still applied.
        NewHouseMoreInfo.DataBean.HouseInfoBean houseInfo = newHouseMoreData.getHouse_info();
        if (houseInfo != null) {
            // The name is shown as received, with no placeholder or HTML handling.
            tv_house_name.setText(houseInfo.getRecommendTitle());
            tv_area.setText(getShowText(houseInfo.getAreaName()));
            tv_address.setText(getShowText(houseInfo.getAddress()));
            tv_developers.setText(getShowText(houseInfo.getOwnerName()));
            tv_company.setText(getShowText(houseInfo.getPropertyCompany()));
            tv_degree.setText(getShowText(houseInfo.getDegreeStatus()));
            // Build square gets the placeholder for blank values but otherwise skips the HTML
            // handling that getShowText applies.
            tv_building_acreage.setText(StringUtils.isTrimEmpty(houseInfo.getBuildSquare())?defaultString:houseInfo.getBuildSquare());
            tv_acreage.setText(getShowText(houseInfo.getCoverSquare()));
            tv_hx_square.setText(getShowText(houseInfo.getHouseTypeSquare()));
            tv_afforest_ratio.setText(getShowText(houseInfo.getGreenRate()));
            tv_volume_ratio.setText(getShowText(houseInfo.getVolumeRate()));
            tv_pre_card.setText(getShowText(houseInfo.getPreCard()));
            tv_show_company_name.setText(getShowText(houseInfo.getShowCompanyName()));
            // When the company name is blank its whole row is hidden, so the placeholder set just
            // above is not seen.
            ll_show_company_name.setVisibility(StringUtils.isTrimEmpty(houseInfo.getShowCompanyName()) ? View.GONE : View.VISIBLE);
            tv_show_on_shelf_time.setText(getShowText(houseInfo.getShowOnShelfTime()));
        }
        setPropertyData(newHouseMoreData.getHuxing_list());
    }

    private void initTitle() {
        title_bar_centre.setVisibility(View.VISIBLE);

        title_bar_leftback_black.setVisibility(View.VISIBLE);

        title_bar_centre.setText("更多信息");

        title_bar_centre.setTextColor(Color.BLACK);
        title_line.setVisibility(View.GONE);

    }

    @OnClick({R.id.title_bar_leftback_black})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
        }
    }

    /**
     * 网络请求
     */
    private void getData() {
        // The request URL is the getHouseInfoMore base, an MD5 digest and the houseInfoId query
        // parameter, then passed through WebViewActivity.urlparam before use.
        String getUrl = IP.getHouseInfoMore + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&houseInfoId="+houseInfoId;
        final String urlPath = WebViewActivity.urlparam(getUrl);
        LogUtils.i("楼盘详细:" + urlPath);
        // When offline, only a toast is shown and nothing is retried, so the screen keeps its
        // layout defaults.
        if (AppUtils.isNetworkAvailable(this)) {

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlPath)
                    .get()
                    .build();
            Call call = client.newCall(request);

            // OkHttp runs these callbacks on a background thread, so every toast and view update
            // inside them is posted with runOnUiThread.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("网络请求失败，请稍后重试");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {

                    // The body is read here on the background thread; string() consumes it, so it
                    // can be read only once.
                    final String result = response.body().string();
                    // an empty huxing_list arrives as "" and must be turned into an array for Gson
                    final String   finalResult = result.replace("\"huxing_list\":\"\"", "\"huxing_list\":[]");

                    try {
                        // Since this callback is off the UI thread, runOnUiThread only posts the
                        // runnable and returns, so Gson and result errors are caught by the inner
                        // catch, not this one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    NewHouseMoreInfo newHouseDetailInfo = new Gson().fromJson(finalResult, NewHouseMoreInfo.class);
                                    // Only result "10000" stores data and updates the screen; any
                                    // other code shows the server's msg. A null result throws
                                    // inside the try and ends in the parse-failure toast.
                                    if (newHouseDetailInfo.getResult().equals("10000")) {
                                        newHouseMoreData = newHouseDetailInfo.getData();
                                        updateUI();
                                    } else {
                                        ToastUtils.showShort(newHouseDetailInfo.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("数据解析失败");
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析失败");
                    }

                }
            });
        } else {
            ToastUtils.showShort("请检查网络设置");
        }
    }
}
