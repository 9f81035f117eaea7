/*
 * Shows a project's look-point news items in a RecyclerView and lets the user open the full list
 * or subscribe to update reminders. setData turns each RelatedProjectLookPointBean into a
 * SearchNewsResult, picks an article or video layout, formats video lengths with secToTime, and
 * uses the total from an earlier setTotal call to show or hide the more controls. Tapping an item
 * opens a web page for articles and a video screen for videos. The remind button either starts the
 * login dialog or posts a project-attention request with the stored user id, then shows a dialog
 * or a toast from the reply.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.RelatedProjectLookPointBean;
import com.brarinor.znzf.category.entry.bean.ProjectAttentionResult;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.adapter.NewsSearchAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.ProjectAttentionVo;
import com.brarinor.znzf.mvvm.model.bean.result.SearchNewsResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.HouseInfoActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * @describe 关注资讯页
 */

public class HouseInfoView extends LinearLayout {

    private Context context;
    private Dialog dlg;
    private View view;
    @ViewInject(R.id.iv_more)
    private ImageView ivMore;
    @ViewInject(R.id.tv_more)
    private TextView tvMore;
    @ViewInject(R.id.rv_house_info)
    private RecyclerView rvHouseInfo;
    private List<SearchNewsResult> list;
    private NewsSearchAdapter newsSearchAdapter;
    /**
     * Set by setData; sent both to HouseInfoActivity and as the house id of the attention request.
     */
    private String projectId;
    /**
     * Numeric string from setTotal; setData parses it, so it must be set first, and a null or
     * non-numeric value makes Integer.valueOf throw.
     */
    private String total;
    private JiGunagTools jiGunagTools;

    public HouseInfoView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as root attaches the layout directly, so ViewUtils can inject
        // the annotated fields and the onClick handler before initView uses rvHouseInfo.
        this.view = inflate(getContext(), R.layout.layout_house_info, this);
        ViewUtils.inject(this, view);
        initView();
    }


    public HouseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.view = inflate(getContext(), R.layout.layout_house_info, this);
        ViewUtils.inject(this, view);
        initView();
    }

    public HouseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.view = inflate(getContext(), R.layout.layout_house_info, this);
        ViewUtils.inject(this, view);
        initView();
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setData(List<RelatedProjectLookPointBean> data, String projectId) {
        // A null list leaves the earlier items and more controls untouched; an empty list clears
        // the items.
        if (data == null) {
            return;
        }
        this.projectId = projectId;
        // A fresh list on each call, so items replace rather than append.
        list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SearchNewsResult searchNewsResult = new SearchNewsResult();
            searchNewsResult.setPublishTime(data.get(i).getPublishTime());
            // Detail URL for the article web page, keyed by lookPointId.
            searchNewsResult.setSkipLink(IP.BASE_URL +"/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId="+data.get(i).getLookPointId());
            searchNewsResult.setCreateTime(data.get(i).getCreationTime());
            searchNewsResult.setAuthor(data.get(i).getCreatorNickName());
            searchNewsResult.setId(data.get(i).getLookPointId());
            searchNewsResult.setForwardImg(data.get(i).getForwardingCoverImg());
            searchNewsResult.setTitle(data.get(i).getTitle());
            searchNewsResult.setContentType(data.get(i).getLookPointType());
            // The browse count shown is derived from both counters by AppUtils.getShowNum.
            searchNewsResult.setBrowserNum(AppUtils.getShowNum(data.get(i).getBrowseNumber(), data.get(i).getLookPointBrowseNumber()));
            // Type "1" uses article layout 1 and type "2" uses video layout 2 with a formatted
            // duration; no item type is set for any other type.
            if ("1".equals(data.get(i).getLookPointType())) {
                //文章
                searchNewsResult.setItemType(1);
            } else if ("2".equals(data.get(i).getLookPointType())) {
                //视频
                searchNewsResult.setVideoTime(secToTime(Integer.valueOf(data.get(i).getLiveDuration())));
                // For videos, liveDuration must be an integer string of seconds, since
                // Integer.valueOf throws otherwise.
                searchNewsResult.setItemType(2);
            }
            list.add(searchNewsResult);
        }
        newsSearchAdapter.setNewData(list);
        // The more controls appear only when the total is above 3: "4" shows them and "3" hides
        // them.
        if (Integer.valueOf(total) > 3) {
            tvMore.setVisibility(VISIBLE);
            ivMore.setVisibility(VISIBLE);
        } else {
            tvMore.setVisibility(GONE);
            ivMore.setVisibility(GONE);
        }
    }
    /**
     * 秒转换成 mm:ss
     *
     * @param second int类型 秒
     * @return mm:ss(09:22)
     */
    public static String secToTime(int second) {

        String timeStr = "00:00";

        // Zero or negative input gives "00:00".
        if (second <= 0) {
            return timeStr;
        } else {
            // 分钟
            int unit = 60;
            // Under an hour the result is minutes:seconds; 125 s gives minute 2 and second 5, each
            // passed through NewChannelsAdapter.unitFormat.
            int minute = second / unit;
            if (minute < 60) {
                second = second % unit;
                timeStr = NewChannelsAdapter.unitFormat(minute) + ":"
                        + NewChannelsAdapter.unitFormat(second);
            } else {
                // 小时
                int hour = minute / 60;
                // 100 hours or more (360000 s and up) is capped at "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = second - hour * unit * 60 - minute * 60;
                timeStr = NewChannelsAdapter.unitFormat(hour) + ":"
                        + NewChannelsAdapter.unitFormat(minute) + ":"
                        + NewChannelsAdapter.unitFormat(second);
            }
        }
        return timeStr;
    }
    private void initView() {
        jiGunagTools = new JiGunagTools(context);
        newsSearchAdapter = new NewsSearchAdapter(new ArrayList<>());
        // Child clicks dispatch on contentType: "1" opens the skip link in a web page with the id
        // and title, "2" opens the video screen with lookPointId in a Bundle, and other types do
        // nothing.
        newsSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchNewsResult searchNewsResult = (SearchNewsResult) adapter.getItem(position);
                if ("1".equals(searchNewsResult.getContentType())) {
                    JumpUtils.jumpWeb(context, "", searchNewsResult.getSkipLink(), searchNewsResult.getId(), searchNewsResult.getTitle(), "8");
                } else if ("2".equals(searchNewsResult.getContentType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lookPointId", searchNewsResult.getId());
                    JumpUtils.jumpToNewsVideo(context, bundle);
                }
            }
        });
        newsSearchAdapter.setNoCarBg(true);
        rvHouseInfo.setAdapter(newsSearchAdapter);
    }


    /**
     * Bound through ViewUtils injection to the two more controls and the remind button.
     */
    @OnClick({R.id.tv_more, R.id.iv_more, R.id.btn_remind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
            case R.id.iv_more:
                // Opens the full news list for the projectId from setData; projectId stays null
                // until setData runs with a non-null list.
                Intent intent = new Intent(context, HouseInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("projectId", projectId);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.btn_remind:
                // An empty stored USERID means the user is not logged in, so the login dialog runs
                // instead of the request.
                String userId = SharedPreferencesUtil.getString(context, "USERID");
                if (TextUtils.isEmpty(userId)) {
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_TO_MAKE_AN_APPOINTMENT_TO_SEE);
                } else {
                    projectAttention(userId);
                }
                break;
        }
    }

    private void ShowDialog() {
        // Builds a new full-size dialog on each call and keeps it in dlg so the confirm button can
        // dismiss it.
        View dialog = View.inflate(context, R.layout.dialog_house_info_remind, null);
        dlg = new Dialog(context, R.style.lode_dialog);
        dlg.setContentView(dialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dlg.show();
        TextView tv_affirm = dialog.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 关注项目资讯提醒
     */
    private void projectAttention(String userId) {
        // The loading dialog opened here is closed in both onResponse and onErr.
        AppUtils.loadingDialog_show(context);
        BaseZT<ProjectAttentionVo> baseZT = new BaseZT<>();
        ProjectAttentionVo projectAttentionVo = new ProjectAttentionVo();
        // The project id is sent as the house id, together with the logged-in user's id.
        projectAttentionVo.setHouseId(projectId);
        projectAttentionVo.setUserId(userId);
        baseZT.setReqVO(projectAttentionVo);
        RetrofitClient.getInstance();
        RetrofitClient.setBaseUrl(IP.ZT_URL).create(ApiService.class)
                .projectAttention(baseZT)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack<ProjectAttentionResult>() {
            @Override
            public void onResponse(ProjectAttentionResult result, int code) {
                try {
                    AppUtils.close_dialog(context);
                    // Only code 10000 gives feedback: attentionStatus false shows the reminder
                    // dialog, true shows a toast saying the project is already subscribed, and
                    // other codes just close the loading dialog.
                    if (code == 10000) {
                        if (!result.isAttentionStatus()) {
                            ShowDialog();
                        }else{
                            ToastUtils.showShort("已订阅该项目资讯提醒");
                        }
                    }
                } catch (Exception e) {
                    // An exception while handling the result, such as a null result with code
                    // 10000, ends in a toast reporting a failed request.
                    ToastUtils.showShort("接口请求异常");
                }
            }

            @Override
            public void onErr(String errMsg, int statusCode) {
                AppUtils.close_dialog(context);
            }
        });
    }
}
