/*
 * Provides a chat page made of one FrameLayout that hosts a chat list child fragment, plus string
 * keys, broadcast action names and static fields used elsewhere. initView creates the container
 * and gives it the R.id.container id, which initData then targets when it adds the child.
 */
package com.brarinor.znzf.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseFragment;

/**
 * 旧首页的微聊页：页面里放聊天列表（ChatListFragment）；另存微聊用到的常量和静态状态
 */
public class WeiChatFragment extends BaseFragment {

    public static final String KEY_USERTITLE = "userTitle";

    /**
     * Action strings for broadcasts; senders and receivers match only on these exact values.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.brarinor.znzf.MESSAGE_RECEIVED_ACTION";
    public static final String DRAFT_MESSAGE_RECEIVED_ACTION = "com.brarinor.znzf.DRAFT_MESSAGE_RECEIVED_ACTION";

    /**
     * Static fields, so a single value is shared by every instance and by any code in the process.
     */
    public static boolean isOpen = false;

    public static int totalUnRead;

    public static final String KEY_ICO = "ICO";//头像
    public static final String KEY_PHONE = "PHONE";//电话
    public static final String KEY_AUTHSEARCH = "KEY_AUTHSEARCH";
    public static final String KEY_NAME = "NAME";//名称
    public static final String KEY_JPUSHID = "jpushid";//ID
    public static final String KEY_COUNT = "COUNT";//计数
    public static final String KEY_TIME = "TIME";//时间
    public static final String KEY_STATUS = "STATUS";//状态
    public static final String KEY_PLACE = "PLACE";//地址
    public static final String KEY_SEX = "SEX";//性别
    public static final String KEY_MSGTYPE = "MSGTYPE";//信息类型
    public static final String KEY_DRAFT = "DRAFT";//草稿
    public static final String KEY_APPTYPE = "APPTYPE";//应用类型
    public static final String KEY_USERID = "USERID";//用户ID
    public static final String KEY_WXNO = "WXNO";//微信号
    public static final String KEY_LAT = "USER_USERSLAT";//纬度
    public static final String KEY_LNG = "USER_USERSLNG";//经度
    public static final String KEY_PPTID = "USER_WEISTOREPPTID";//门店ID
    /**
     * TableFragment reads the same "USERCODE" value from shared preferences, so the two must stay
     * in step.
     */
    public static final String KEY_USERCODE = "USERCODE";//经纪人工号
    public static final String KEY_ENCRYPT = "ENCRYPT";//加密

    public static final String KEY_UID = "UID";//uid

    public static final String KEY_USERPWD = "USERPASSWORD";

    public static final String KEY_IS_TOP = "KEY_IS_TOP";
    public static final String KEY_IS_MINE = "KEY_IS_MINE";

    public static final String KEY_SPECIAL = "USER_SPECIAL_MSG";
    public static final String KEY_DETAIL = "DETAIL";


    public static final String KEY_QRURL = "brokerQrcodeUrl";

    public static final String KEY_HFZYCITYID = "KEY_HFZYCITYID";
    public static final String KEY_HFZYUSERID = "KEY_HFZYUSERID";
    public static final String KEY_INVITE_CODE = "KEY_INVITE_CODE";

    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String KEY_USERTYPE = "USER_STATUSTYPE";


    public static final String KEY_PUT_PROPERTY_PHONE = "UPDATE_PUT_PROPERTY_PHONE";

    @Override
    public View initView() {
        // The container is built in code rather than inflated, so setting the id here is what lets
        // the child transaction find it.
        FrameLayout container = new FrameLayout(getActivity());
        container.setId(R.id.container);
        return container;
    }

    @Override
    public void initData() {
        // The child fragment manager restores its fragments after recreation, so adding only when
        // the container is empty avoids stacking a second chat list.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, new ChatListFragment(true, true, true)).commit();
        }
    }
}
