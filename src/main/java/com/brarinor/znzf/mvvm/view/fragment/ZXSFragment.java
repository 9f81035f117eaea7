/*
 * Shows one agent or consultant card from a ConsultantOrBrokerBean passed as the "data" argument,
 * and routes taps on it to list pages, a web profile or a chat. initView must run before initData,
 * because it looks up the views and fills tvRecommendList, which initData uses when writing
 * property names. The bean's type string, "JPJJR" or "ZXS", chooses both the comment text shown
 * and where the title, head and content taps lead. For any other type only the shared fields are
 * filled, and only the chat button does anything. onClick reads mBean, so it depends on initData
 * having stored it.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.ConsultantOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class ZXSFragment extends BaseFragment<BaseViewModel> implements View.OnClickListener {

    /**
     * Card data read from the "data" argument in initData; onClick reads it on every tap.
     */
    private ConsultantOrBrokerBean mBean;

    private TextView tvAgrentTitle;
    private TextView tvAgentSlogan;
    private TextView tvAgrentHeadText;
    private TextView tvAgrentComment;
    private ImageView ivAgentHead;
    private TextView tvAgentName;
    private TextView tvAgentNum;
    private Button btnToChat;
    private View rlContent;


    private TextView tvRecommend1, tvRecommend2, tvRecommend3;

    /**
     * The three recommend views in display order, rebuilt by initView; it is cleared first so that
     * a repeated initView does not append a second set of views.
     */
    private List<TextView> tvRecommendList = new ArrayList<>();

    public void initData() {
        super.initData();

        // Precondition: the arguments hold a ConsultantOrBrokerBean under "data", since the
        // getters below are called on it with no null check.
        mBean = (ConsultantOrBrokerBean) getArguments().getSerializable("data");

        tvAgrentTitle.setText(mBean.getTitle());
        tvAgentSlogan.setText(mBean.getSlogan());
        tvAgrentHeadText.setText(mBean.getHeadText());
        // For "JPJJR" a non-empty default comment wins. Only when it is null or "" are property
        // names written into the recommend views, and then the comment view keeps whatever text
        // the layout gave it.
        if ("JPJJR".equals(mBean.getType())) {
            if (mBean.getDefaultComment() != null && !"".equals(mBean.getDefaultComment())) {
                tvAgrentComment.setText(mBean.getDefaultComment());
            } else if (mBean.getPropertyNameList() != null && mBean.getPropertyNameList().length > 0) {
                // One name goes into each recommend view by index. With only three views, names
                // beyond the third are not shown.
                for (int i = 0; i < mBean.getPropertyNameList().length && i < tvRecommendList.size(); i++) {
                    tvRecommendList.get(i).setText(mBean.getPropertyNameList()[i]);
                }
            }
        } else if ("ZXS".equals(mBean.getType())) {
            tvAgrentComment.setText(mBean.getPropertyComment());
        }
        tvAgentName.setText(mBean.getUserName());
        // E.g. a customer count of 12 gives "帮助12位用户买到好房".
        tvAgentNum.setText("帮助" + mBean.getCustomerNum() + "位用户买到好房");
        // Loads the photo as a bitmap into the head view, showing icon_head while it loads.
        Glide.with(getContext()).load(mBean.getPhoto()).asBitmap().placeholder(R.mipmap.icon_head).into(ivAgentHead);
    }

    public void initView(View view) {
        super.initView(view);

        tvAgrentTitle = view.findViewById(R.id.tv_agrent_title);
        tvAgentSlogan = view.findViewById(R.id.tv_agent_slogan);
        tvAgrentHeadText = view.findViewById(R.id.tv_agrent_headText);
        tvAgrentComment = view.findViewById(R.id.tv_agrent_comment);
        ivAgentHead = view.findViewById(R.id.iv_agent_head);
        tvAgentName = view.findViewById(R.id.tv_agent_name);
        tvAgentNum = view.findViewById(R.id.tv_agent_num);
        btnToChat = view.findViewById(R.id.btn_to_chat);

        rlContent = view.findViewById(R.id.rl_content);

        tvRecommend1 = view.findViewById(R.id.tv_recommend1);
        tvRecommend2 = view.findViewById(R.id.tv_recommend2);
        tvRecommend3 = view.findViewById(R.id.tv_recommend3);
        tvRecommendList.clear();
        tvRecommendList.add(tvRecommend1);
        tvRecommendList.add(tvRecommend2);
        tvRecommendList.add(tvRecommend3);

        // The title, head image, content area and chat button all share this fragment's onClick,
        // which dispatches on the view id.
        tvAgrentTitle.setOnClickListener(this);
        btnToChat.setOnClickListener(this);
        ivAgentHead.setOnClickListener(this);
        rlContent.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agrent_title:
                // "JPJJR" opens the agent list for this user id; "ZXS" opens the consultant list
                // web page by its relative path.
                if ("JPJJR".equals(mBean.getType())) {
                    JumpUtils.jumpToGlodAgentListActivitys(getContext(), mBean.getUserId());
                } else if ("ZXS".equals(mBean.getType())) {
                    JumpUtils.jumpWeb(getContext(), "咨询师", "/ihkapp_web/app/v5/consultant/consultantList.htm?");
                }

                break;
            // The head image and the content area lead to the same profile page.
            case R.id.iv_agent_head:
            case R.id.rl_content:
                if ("JPJJR".equals(mBean.getType())) {
                    // Store page URL: base address plus the MD5 of "ihkapp_web", then the broker
                    // id and the current user id read from preferences under "USERID".
                    String url = IP.SELECT_WAP_SALESTORE + MD5Utils.md5("ihkapp_web");
                    url += "&brokerId=" + mBean.getUserId() + "&usersId="
                            + SharedPreferencesUtil.getString(getContext(), "USERID");
                    JumpUtils.jumpWeb(getContext(), "", url);
                } else if ("ZXS".equals(mBean.getType())) {
                    // The consultant profile URL is the base address with the consultant id
                    // appended directly.
                    String url = IP.zxsPersonalPage + mBean.getConsultantId();
                    JumpUtils.jumpWeb(getContext(), "", url);
                }
                break;
            //立即咨询
            case R.id.btn_to_chat:
                // Logged-in users record INDEX_IMMEDIATELY_CONSULT as the login source key, build
                // statistics parameters and open a chat with this agent's name, photo and user id.
                // Others get the login dialog with INDEX_NULL, and no chat opens.
                if (AppUtils.isLogin()) {
                    SharedPreferencesUtil.saveString(JiGunagTools.JIGUANGLOGIN, JiGuangLoginEnum.INDEX_IMMEDIATELY_CONSULT.getKey());
                    StatisticsPara para = new StatisticsPara();
                    para.setClientId(SharedPreferencesUtil.getString(getContext(), "USERID"));
                    para.setOperatePage(Constant.operate_pages[13]);
                    para.setOperateType(Constant.operate[1]);
                    ChatUtils.toChat(getContext(), mBean.getUserName(), mBean.getPhoto(), mBean.getUserId(), null, null, null, null, para);
                } else {
                    new JiGunagTools(getContext()).loginAuthDialog(JiGuangLoginEnum.INDEX_NULL);
                }
                break;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every view id that initView looks up.
        return R.layout.item_home_agent;
    }

}
