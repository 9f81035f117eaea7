/*
 * Shows a paged list of visit records for one property, with the recent and total visit counts
 * above it. initData reads the property id and an optional chat house tag from the intent, then
 * adds a RefreshListModule whose callbacks build each page URL, parse the reply and bind each row.
 * parseJson fills both count views and hands the timestamp, total and row list to updateStatus
 * with the module's what value. Each row can dial the visitor through callAgent or open a chat
 * carrying houseTagParam.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.SeeCountBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SeeCountTotalNewBean;
import com.brarinor.znzf.module.RefreshListModule;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.byteam.superadapter.SuperViewHolder;

/**
 * 类说明：二手房带看列表界面
 */
public class SecondHouseSeeCountActivity extends MyBaseLoadingActivity {
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.ll_refresh_list)
    private LinearLayout ll_refresh_list;
    @ViewInject(R.id.ll_root)
    private LinearLayout ll_root;
    @ViewInject(R.id.tv_guid_visit_recently_count)
    private TextView tv_guid_visit_recently_count;
    @ViewInject(R.id.tv_guid_visit_total_count)
    private TextView tv_guid_visit_total_count;
    private SeeCountBean seeCountBean;

    /**
     * Replaced in initData by the "propertyId" extra and appended to every page URL.
     */
    private String propertyId = "";
    private String houseType;
    private String smsHouseInfo;
    /**
     * Assigned only when the extra exists and is non-null; otherwise row chats receive null house
     * info.
     */
    private ChatHouseInfoParams houseTagParam;

    @Override
    public void initData() {
        RelativeLayout1.setBackgroundColor(Color.WHITE);
        propertyId = getIntent().getStringExtra("propertyId");
        houseType = getIntent().getStringExtra("houseType");
        smsHouseInfo = getIntent().getStringExtra("smsHouseInfo");
        if (getIntent().hasExtra("houseTagParam") && getIntent().getSerializableExtra("houseTagParam") != null) {
            houseTagParam = (ChatHouseInfoParams) getIntent().getSerializableExtra("houseTagParam");
        }
        title_bar_leftback.setVisibility(View.VISIBLE);
        // The module's convert view is added to ll_refresh_list with full width and content
        // height.
        ll_refresh_list.addView(new RefreshListModule<SeeCountTotalNewBean.DataBean.SeenPropertyUserListBean>(this, 1, 10) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final SeeCountTotalNewBean.DataBean.SeenPropertyUserListBean item) {
                holder.setText(R.id.tv_date, item.getLatestDate());
                holder.setText(R.id.tv_who, item.getUserName());
                // A user status of "0" hides the phone and message group as INVISIBLE, which keeps
                // its space in the row.
                holder.setVisibility(R.id.linear_phone_msg, item.getUserStatus().equals("0") ? View.INVISIBLE : View.VISIBLE);
                holder.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty or null phones show the toast here; callAgent repeats the same
                        // check before dialing.
                        if (item.getPhone() != null && !item.getPhone().isEmpty()) {
                            callAgent(item.getPhone(), item.getUserName());
                        } else {
                            ToastUtils.showShort("暂无联系电话！");
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_chat, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Chat is opened with only the name, user id and houseTagParam; photo,
                        // department and company are passed as null.
                        ChatUtils.toChat(SecondHouseSeeCountActivity.this, item.getUserName(), null,item.getUserId(), null, null, houseTagParam, null);
                    }
                });
            }

            @Override
            public String getUrl(int pageIndex, int pageSize, String timeStamp) {
                // Query carries the md5 of a fixed key string, propertyId, page, pageSize and
                // timeStamp; for example, page 2 with size 10 adds "&page=2&pageSize=10".
                String url = IP.url_seeCount_new + MD5Utils.md5("API_KEY_PLACEHOLDER") + "&propertyId=" + propertyId + "&page=" + pageIndex + "&pageSize=" + pageSize + "&timeStamp=" + timeStamp;
                LogUtils.e(url);
                return url;
            }

            @Override
            public void parseJson(String json, WHAT what) {
                try {
                    Gson gson = new Gson();
                    SeeCountTotalNewBean seeCountTotalNewBean = gson.fromJson(json, SeeCountTotalNewBean.class);
                    // Only result 10000 shows the header and updates the list; any other code
                    // toasts the server message.
                    if (seeCountTotalNewBean.getResult() == 10000) {
                        ll_root.setVisibility(View.VISIBLE);
                        tv_guid_visit_recently_count.setText(String.valueOf(seeCountTotalNewBean.getData().getLatelyCount()));
                        tv_guid_visit_total_count.setText(String.valueOf(seeCountTotalNewBean.getData().getTotalCount()));
                        updateStatus(seeCountTotalNewBean.getData().getTimeStamp(), seeCountTotalNewBean.getData().getTotalCount(), seeCountTotalNewBean.getData().getSeenPropertyUserList(), what);
                    } else {
                        ToastUtils.showShort(seeCountTotalNewBean.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("数据解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemLayoutResourceId() {
                return R.layout.item_second_house_see;
            }
        }.getConvertView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @OnClick({R.id.title_bar_leftback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback://返回
                finish();
                break;
        }
    }

    /**
     * Returns after a toast for null or empty numbers, otherwise passes the number to
     * AppUtils.newCallRuleMethod; agentName is not used here.
     */
    private void callAgent(final String phoneNumber, String agentName) {
        if (phoneNumber == null || phoneNumber.equals("")) {
            ToastUtils.showShort("暂无联系电话！");
            return;
        }
        AppUtils.newCallRuleMethod(this, phoneNumber);
    }

    /**
     * Layout that MyBaseLoadingActivity uses as this screen's content.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_second_house_see;
    }
}
