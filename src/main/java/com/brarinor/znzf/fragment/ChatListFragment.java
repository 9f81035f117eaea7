/*
 * Displays the chat conversation list. refreshList asks the local chat database for rows, and
 * onResult merges in the message-center, news and other aggregated rows kept by LastMsgCenterUtil,
 * sorts them pinned-first then newest-first, and refills the shared chatList that backs a
 * ChatListAdapter inside a swipe-menu list. Most observer callbacks (chat, draft, delete-user,
 * remark, invite and message-center) just call refreshList. Swipe actions branch by row type:
 * aggregated categories go to the server through setDynamicOptions, the two special centers go to
 * LastMsgCenterUtil, and ordinary chats go to the database table managers. Observers are
 * registered in initData and removed in onDestroy.
 */
package com.brarinor.znzf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.adapter.ChatListAdapter;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.enums.SpecialChatUserType;
import cn.belvazo.chat.enums.SwipeClickType;
import cn.belvazo.chat.interfaces.GetChatMsgListListener;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.interfaces.SwipeClickCallBack;
import cn.belvazo.chat.observer.ChatMsgObserver;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.DeleteUserObserver;
import cn.belvazo.chat.observer.MsgDraftObserver;
import cn.belvazo.chat.observer.UserRemarkObserver;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.ChatListSwipeUtil;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenu;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuCreator;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuListView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuView;
import cn.belvazo.imStatus.IMStatusActivity;
import cn.belvazo.invite.manager.InviteCustomerManager;
import cn.belvazo.tim.TIMUtil;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MessageCenterSearchActivity;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.activity.SearchAgentsActivity;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.observer.InviteUserObserver;
import com.brarinor.znzf.observer.InviteUserObserverManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LastMsgCenterObserver;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.ExceptionHttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

public class ChatListFragment extends BaseFragment<BaseViewModel>
        implements View.OnClickListener, GetPersonListListener, ChatMsgObserver, MsgDraftObserver, DeleteUserObserver, UserRemarkObserver, LastMsgCenterObserver, InviteUserObserver {
    /**
     * Title bar view. isTouchView receives its height as a vertical offset when deciding whether a
     * touch on the pop-up overlay landed inside the menu.
     */
    private View rel_title;

    private ChatSwipeMenuListView chatListView;
    private MessageReceiver mMessageReceiver;
    /**
     * Single list instance that the adapter, the swipe menu creator and all click handlers index
     * by position. onResult clears and refills it in place, so positions reported by the list view
     * stay aligned with it.
     */
    private List<ChatListBean> chatList = new ArrayList<>();
    private ImageView moreView;
    private LinearLayout ll_content;
    private View rel_moreview;
    private ChatListAdapter myAdapter;
    /**
     * Passed as the filter argument to getChatList. Nothing in this class assigns it, so
     * refreshList always sends null.
     */
    private String searchKey;
    private SearchLayout sl_home;
    /**
     * Bound to the Looper of the thread that constructs the fragment. onResult posts updateData
     * through it so adapter notifications run on that thread rather than on the database
     * callback's thread.
     */
    private Handler handler = new Handler();
    /**
     * showMore looks for children of ll_content with this id and sizes them to the widest item
     * width at 0.8dp tall.
     */
    private final int lineId = 100;
    private LinearLayout ll_list_root;
    private View emptyView;

    /**
     * Orders pinned rows (isTop == 1) ahead of all others, and within each group puts the larger
     * modifyDate first. modifyDate is parsed with Long.valueOf, so it must be a decimal number
     * string. Example: A pinned 100, B unpinned 200, C pinned 300 sorts to C, A, B.
     */
    private Comparator<ChatListBean> labComparatorByCount = new Comparator<ChatListBean>() {
        @Override
        public int compare(ChatListBean arg0, ChatListBean arg1) {
            if (arg0.getIsTop() == 1 && arg1.getIsTop() == 1) {
                return Long.compare(Long.valueOf(arg1.getModifyDate()), Long.valueOf(arg0.getModifyDate()));
            } else if (arg0.getIsTop() == 1 && arg1.getIsTop() != 1) {
                return -1;
            } else if (arg0.getIsTop() != 1 && arg1.getIsTop() == 1) {
                return 1;
            } else
                return Long.compare(Long.valueOf(arg1.getModifyDate()), Long.valueOf(arg0.getModifyDate()));
        }
    };
    /**
     * Default true. When true, initView switches the status bar to light mode and pads rl_chat for
     * it.
     */
    private boolean fullScreen = true;
    /**
     * When true, the back arrow in the title bar is hidden; when false, it is shown and finishes
     * the activity.
     */
    private boolean showTitle = false;
    /**
     * Controls sl_home, but checkEmptyUI also hides it whenever the list is empty.
     */
    private boolean showSearchTitle = false;

    /**
     * Default form: full screen with the title shown, so the back arrow is hidden and the search
     * bar stays off.
     */
    public ChatListFragment() {
        this.fullScreen = true;
        this.showTitle = true;
    }

    /**
     * @param fullScreen      是否全屏
     * @param showTitle       是否显示标题栏
     * @param showSearchTitle 是否显示searchTitle
     */
    public ChatListFragment(boolean fullScreen, boolean showTitle, boolean showSearchTitle) {
        this.fullScreen = fullScreen;
        this.showTitle = showTitle;
        this.showSearchTitle = showSearchTitle;
    }

    /**
     * Registers the broadcast receiver on every resume. registerMessageReceiver drops the earlier
     * instance first, so only one stays registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerMessageReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void initView(View view) {
        sl_home = view.findViewById(R.id.sl_home);
        // Provisional visibility; checkEmptyUI below recomputes it together with the list state.
        sl_home.setVisibility(showSearchTitle ? View.VISIBLE : View.GONE);
        sl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MessageCenterSearchActivity.class));
            }
        });

        View title = view.findViewById(R.id.rel_title_bar_title);
        title.setVisibility(View.VISIBLE);
        moreView = view.findViewById(R.id.iv_title_bar_chat_list_more);
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        // Forces the title bar to 40dp regardless of the layout's own height.
        layoutParams.height = DensityUtil.dip2px(40);
        title.setLayoutParams(layoutParams);
        TextView tv_title_bar_title = view.findViewById(R.id.tv_title_bar_title);
        moreView.setVisibility(View.VISIBLE);
        tv_title_bar_title.setTypeface(Typeface.DEFAULT_BOLD);//设置为粗体
        tv_title_bar_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tv_title_bar_title.setTextColor(getResources().getColor(R.color.title_black_bg));
        tv_title_bar_title.setText("消息");
        moreView.setImageDrawable(getResources().getDrawable(R.drawable.ihk_chat_top_menu));
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button toggles the overlay. rel_moreview is looked up a few lines
                // later, but the listener only reads it at click time.
                if (rel_moreview.getVisibility() == View.GONE) {
                    showMore();
                } else {
                    rel_moreview.setVisibility(View.GONE);
                }
            }
        });

        rel_moreview = view.findViewById(R.id.rel_moreview);
        rel_moreview.setVisibility(View.GONE);
        // Any touch on the dimmed overlay that falls outside the menu container closes the
        // overlay. Returning true consumes every touch so nothing beneath the overlay reacts while
        // it is open.
        rel_moreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // MotionEvent coordinates are relative to rel_moreview, so ll_content's window
                // position is shifted up by the title bar height before the comparison.
                boolean isTouchContainerLayer = isTouchView(ll_content, event, rel_title.getHeight());
                if (!isTouchContainerLayer) {
                    rel_moreview.setVisibility(View.GONE);
                }
                return true;
            }
        });
        View tv_back = view.findViewById(R.id.tv_title_bar_left_back);
        // Inverted on purpose: a host that shows the title (the default constructor) gets no back
        // arrow.
        tv_back.setVisibility(showTitle ? View.GONE : View.VISIBLE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        ll_content = view.findViewById(R.id.ll_content);
        rel_title = view.findViewById(R.id.rel_title_bar_title);
        rel_title.setOnClickListener(this);

        chatListView = view.findViewById(R.id.listView);
        ll_list_root = view.findViewById(R.id.ll_list_root);

        // The empty-state link opens the agent search screen directly.
        view.findViewById(R.id.ll_no_toagent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchAgentsActivity.class));
            }
        });

        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);

        // chatList is still empty at this point, so the empty view is shown until the first
        // onResult arrives.
        checkEmptyUI();

        // A substation context hides the more button. MessageReceiver repeats this check when a
        // city change or map refresh broadcast arrives.
        if (!AppUtils.isSubstation(getContext())) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        if (fullScreen) {
            StatusBarUtil.setLightMode(getActivity());
            StatusBarUtil.setPadding(getContext(), view.findViewById(R.id.rl_chat));
        }
    }

    /**
     * 检查空数据页面
     */
    private void checkEmptyUI() {
        boolean isEmptyChatList = chatList == null || chatList.size() == 0;
        emptyView.setVisibility(isEmptyChatList ? View.VISIBLE : View.GONE);
        sl_home.setVisibility(!isEmptyChatList && showSearchTitle ? View.VISIBLE : View.GONE);
        ll_list_root.setVisibility(isEmptyChatList ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLastCenterMsgChange() {
        refreshList();
    }

    @Override
    public void onInviteUserUpdate() {
        refreshList();
    }

    /**
     * True whenever IP.BASE_URL differs from the one fixed address string compared here. It gates
     * the extra "IM status query" menu item and its click.
     */
    private boolean isTest() {
        return !IP.BASE_URL.equals("https://app.example");
    }

    /**
     * Rebuilds the pop-up menu from scratch on each open. removeAllViews prevents items from
     * piling up across opens. Each item is measured to find the widest, which is then applied to
     * divider children.
     */
    private void showMore() {
        closeKeyBord();
        List<MoreInfo> list = new ArrayList<>();
        list.add(new MoreInfo("附近门店", R.drawable.icon_nearby_department));
        list.add(new MoreInfo("找经纪", R.drawable.icon_search_sales));
        list.add(new MoreInfo("扫一扫", R.drawable.icon_scan));
        // Only in the isTest case does the menu get a fourth item, giving three or four entries.
        if (isTest()) {
            list.add(new MoreInfo("IM状态查询", R.drawable.ic_second_msg_select_black));
        }
        ll_content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int maxWidth = 0;
        for (int i = 0; i < list.size(); i++) {
            final MoreInfo info = list.get(i);
            View view = inflater.inflate(R.layout.ihk_chat_item_wc_pop, null, false);
            ImageView img_icon = view.findViewById(R.id.img_icon);
            TextView tv_content = view.findViewById(R.id.tv_content);
            img_icon.setImageResource(info.resouceId);
            tv_content.setText(info.title);
            view.setTag(info);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreInfo tag = (MoreInfo) v.getTag();
                    // Clicks are dispatched by comparing the item's title string, so a title
                    // changed in the list above must also change here or its click falls through
                    // to just closing the menu.
                    if (tag.title.equals("自动回复")) {

                    } else if (tag.title.equals("找经纪")) {
                        startActivity(new Intent(getActivity(), SearchAgentsActivity.class));
                    } else if (tag.title.equals("扫一扫")) {
                        // Scanning first goes through PermissionHelper for the camera permission,
                        // and the capture screen opens only from the granted callback.
                        PermissionHelper.getPermission(getActivity(), new PermissionGrantedCallback() {
                            @Override
                            public void permissionGranted() {
                                JumpUtils.jumpToCaptureActivity(getActivity());
                            }
                        }, PermissionFunction.ChatListFragment_CAMERA.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
                                PermissionEnum.CAMERA);
                    } else if (tag.title.equals("附近门店")) {
                        JumpUtils.jumpToNearbyDepartmentList(getActivity());
                    } else if (tag.title.equals("IM状态查询")) {
                        // isTest is checked again so this branch does nothing if the base URL no
                        // longer qualifies.
                        if (isTest()) {
                            startActivity(new Intent(getActivity(), IMStatusActivity.class));
                        }
                    }
                    // Runs after every branch, so any item tap closes the menu even when the
                    // branch did nothing.
                    rel_moreview.setVisibility(View.GONE);
                }
            });
            // Measures with UNSPECIFIED in both directions to get each item's natural width before
            // it is attached.
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (view.getMeasuredWidth() > maxWidth) {
                maxWidth = view.getMeasuredWidth();
            }
            ll_content.addView(view);
        }
        // Second pass over the attached children, applying maxWidth to those carrying lineId.
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            View childAt = ll_content.getChildAt(i);
            if (childAt.getId() == lineId) {
                childAt.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, DensityUtil.dip2px(0.8f)));
            }
        }
        rel_moreview.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭键盘
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * rel_title and emptyView register this fragment as their click listener, and their clicks end
     * here with no action.
     */
    @Override
    public void onClick(final View v) {
    }

    /**
     * 置顶会话
     */
    private void toTop(ChatListBean chatListBean) {
        InsertOrUpdateCallBack insertOrUpdateCallBack = new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                refreshList();
            }

            @Override
            public void onError(String s) {

            }
        };
        if (chatListBean.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().setGroupToTop(chatListBean.getUserId(), chatListBean.getIsTop() != 1,
                    insertOrUpdateCallBack);
        } else {
            if (chatListBean.getIsTop() == 1) {
                InviteCustomerManager.getInstance().cancelTopStatus(chatListBean.getUserId());
            }
            ChatDBUtil.getInstance().getPersonTabManager().setUserToTop(chatListBean.getUserId(),
                    chatListBean.getIsTop() != 1, insertOrUpdateCallBack);
        }
    }


    /**
     * 删除聊天
     */
    private void SwipeMenuDialog(final ChatListBean chatListBean) {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "删除";
        normalDialogOption.cancelBtnText = "取消";
        normalDialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(getActivity(), "deletePerson", "确定删除该聊天记录？", normalDialogOption, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean isCancel) {
                if (tag.equals("deletePerson")) {
                    chatListView.setEnabled(true);
                    if (!isCancel) {
                        DelMenuItem(chatListBean);
                    }
                }
            }
        });
    }

    /**
     * 删除消息中心
     */
    private void showDelMsgCenterDialog(final ChatListBean chatListBean, int row) {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "删除";
        normalDialogOption.cancelBtnText = "取消";
        normalDialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(getActivity(), "deleteMsgCenter",
                row == 1 ? "是否确认删除消息中心的消息内容？" : "是否确认删除资讯的消息内容", normalDialogOption, new DialogUtils.NormalDialogCallBack() {
                    @Override
                    public void onResult(String tag, boolean isCancel) {
                        if (tag.equals("deleteMsgCenter")) {
                            chatListView.setEnabled(true);
                            if (!isCancel) {
                                delMsgCenter(chatListBean);
                            }
                        }
                    }
                });
    }


    /**
     * Removes the first row whose userType equals the given row's, then clears the backing store.
     * For the news type only delAllNews runs in the loop. Other matches refresh the adapter via
     * updateData. The message-center store is cleared after the loop even when no row matched.
     */
    private void delMsgCenter(ChatListBean chatListBean) {
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(chatListBean.getUserType())) {
                chatList.remove(i);
                if (chatListBean.getUserType().equals(SpecialChatUserType.type_information.getType())) {
                    LastMsgCenterUtil.getInstance().delAllNews();
                } else {
                    updateData();
                }
                break;
            }
        }
        if (chatListBean.getUserType().equals(SpecialChatUserType.type_msg_center.getType())) {
            LastMsgCenterUtil.getInstance().delAllData();
        }
    }

    /**
     * Deletes the conversation from the database first, then removes the matching row (same
     * userType and userId) locally for immediate feedback, then calls refreshList so the list is
     * rebuilt from the database. Group deletion passes no callback. Unpinning through
     * InviteCustomerManager happens only for pinned person rows.
     */
    private void DelMenuItem(final ChatListBean chatListBean) {
        if (chatListBean.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(chatListBean.getUserId(), null);
        } else {
            if (chatListBean.getIsTop() == 1) {
                InviteCustomerManager.getInstance().cancelTopStatus(chatListBean.getUserId());
            }
            ChatDBUtil.getInstance().getPersonTabManager().deleteUser(chatListBean.getUserId());
        }
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(chatListBean.getUserType())) {
                if (chatList.get(i).getUserId().equals(chatListBean.getUserId())) {
                    chatList.remove(i);
                    updateData();
                    break;
                }
            }
        }
        refreshList();
    }

    /**
     * 隐藏聊天会话
     */
    private void hideChat(final ChatListBean chatListBean) {
        InsertOrUpdateCallBack insertOrUpdateCallBack = new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                refreshList();
            }

            @Override
            public void onError(String s) {
                refreshList();
            }
        };
        if (chatListBean.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().hideGroup(chatListBean.getUserId(), insertOrUpdateCallBack);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().hideUser(chatListBean.getUserId(), insertOrUpdateCallBack);
        }
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(chatListBean.getUserType())) {
                if (chatList.get(i).getUserId().equals(chatListBean.getUserId())) {
                    chatList.remove(i);
                    updateData();
                    break;
                }
            }
        }
        refreshList();
    }


    /**
     * Must run before the adapter is attached in initData. It installs the menu creator,
     * dispatches swipe-menu actions by row type, and disables the list while a menu is open or a
     * swipe is in progress so row taps cannot fire.
     */
    private void InitSwipMenuListView() {
        ChatSwipeMenuCreator creator = CreateMenuCreator();
        chatListView.setMenuCreator(creator);
        chatListView.setOnMenuItemClickListener(new ChatSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(ChatSwipeMenuView menuView, final int position, ChatSwipeMenu menu, int index) {
                // position indexes chatList directly, which is valid only because the adapter was
                // built on this same list.
                final ChatListBean chatListBean = chatList.get(position);
                ChatListSwipeUtil.onMenuItemClick(getActivity(), menuView, position, menu, index, chatListBean, new SwipeClickCallBack() {
                    @Override
                    public void onUpdateSwipeItem(String userId) {

                    }

                    @Override
                    public void onSwipeClick(SwipeClickType itemType, ChatListBean chatListBean) {
                        // fromType yields non-null for the message-center and news rows, and the
                        // code below relies on null for ordinary chats and groups.
                        SpecialChatUserType specialChatUserType = SpecialChatUserType.fromType(chatListBean.getUserType());
                        switch (itemType) {
                            // Only aggregated categories found in LastMsgCenterUtil.TYPE react to
                            // no-disturb here. The requested value is the inverse of the current
                            // flag, e.g. noDisturb 0 sends "true".
                            case type_no_disturb:
                                for (int i = 0; i < LastMsgCenterUtil.TYPE.length; i++) {
                                    if (LastMsgCenterUtil.TYPE[i].equals(chatListBean.getUserType())) {
                                        setDynamicOptions(i, chatListBean, "disturb", chatListBean.getNoDisturb() != 1, LastMsgCenterUtil.TYPE[i]);
                                        break;
                                    }
                                }
                                break;
                            // Pinning first checks the aggregated categories, skipping that check
                            // for a null userType. Then the news and message-center rows toggle
                            // through LastMsgCenterUtil, and anything else falls to toTop.
                            case type_top:
                                boolean isOtherMsg = false;
                                if (chatListBean.getUserType() != null) {
                                    for (int i = 0; i < LastMsgCenterUtil.TYPE.length; i++) {
                                        if (LastMsgCenterUtil.TYPE[i].equals(chatListBean.getUserType())) {
                                            setDynamicOptions(i, chatListBean, "pinned", chatListBean.getIsTop() != 1, LastMsgCenterUtil.TYPE[i]);
                                            isOtherMsg = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isOtherMsg) {
                                    if (specialChatUserType != null) {
                                        switch (specialChatUserType) {
                                            case type_information:
                                                LastMsgCenterUtil.getInstance().toTopNews(chatListBean.getIsTop() != 1);
                                                break;
                                            case type_msg_center:
                                                LastMsgCenterUtil.getInstance().toTop(chatListBean.getIsTop() != 1);
                                                break;
                                        }
                                    } else {
                                        toTop(chatListBean);
                                    }
                                }
                                break;
                            // Deletion follows the same order: server call for aggregated
                            // categories, delMsgCenter for the two special centers, DelMenuItem
                            // for ordinary chats and groups.
                            case type_delete:
                                boolean isOther = false;
                                if (chatListBean.getUserType() != null) {
                                    for (int i = 0; i < LastMsgCenterUtil.TYPE.length; i++) {
                                        if (LastMsgCenterUtil.TYPE[i].equals(chatListBean.getUserType())) {
                                            setDynamicOptions(i, chatListBean, "delete", chatListBean.getNoDisturb() != 1, LastMsgCenterUtil.TYPE[i]);
                                            isOther = true;
                                        }
                                    }
                                }
                                if (!isOther) {
                                    if (specialChatUserType != null) {
                                        switch (specialChatUserType) {
                                            case type_information:
                                            case type_msg_center:
                                                delMsgCenter(chatListBean);
                                                break;
                                        }
                                    } else {
                                        DelMenuItem(chatListBean);
                                    }
                                }
                                break;
                            // Hiding follows the same order, ending in hideChat for ordinary chats
                            // and groups.
                            case type_hide:
                                boolean isOtherType = false;
                                if (chatListBean.getUserType() != null) {
                                    for (int i = 0; i < LastMsgCenterUtil.TYPE.length; i++) {
                                        if (LastMsgCenterUtil.TYPE[i].equals(chatListBean.getUserType())) {
                                            setDynamicOptions(i, chatListBean, "hidden", chatListBean.getNoDisturb() != 1, LastMsgCenterUtil.TYPE[i]);
                                            isOtherType = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isOtherType) {
                                    if (specialChatUserType != null) {
                                        switch (specialChatUserType) {
                                            case type_information:
                                                LastMsgCenterUtil.getInstance().hideNewsCenter();
                                                break;
                                            case type_msg_center:
                                                LastMsgCenterUtil.getInstance().hideMsgCenter();
                                                break;
                                        }
                                    } else {
                                        hideChat(chatListBean);
                                    }
                                }
                                break;
                        }
                    }
                });
                return true;
            }
        });
        // set MenuStateChangeListener
        chatListView.setOnMenuStateChangeListener(new ChatSwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                chatListView.setEnabled(false);
            }

            @Override
            public void onMenuClose(int position) {
                chatListView.setEnabled(true);
                myAdapter.notifyDataSetInvalidated();
            }
        });

        // set SwipeListener
        chatListView.setOnSwipeListener(new ChatSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                chatListView.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                chatListView.setEnabled(true);
            }
        });
    }

    /**
     * Sends the option change for an aggregated category to the server as a GET with type, value
     * ("true"/"false" from check) and category. Local state changes only when the result code
     * equals "10000". The type strings passed by the swipe handler ("disturb", "pinned", "hidden",
     * "delete") must match the switch below.
     */
    private void setDynamicOptions(int i, final ChatListBean bean, final String type, final boolean check, final String category) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("value", check + "");
        params.put("category", category);
        HttpHelper.obtain().get(IP.setDynamicOptions, params, new ExceptionHttpCallback<BaseResult>() {
            @Override
            protected void render(BaseResult baseResult) throws Exception {
                if ("10000".equals(baseResult.getResult())) {
                    switch (type) {
                        case "disturb":
                            // Flips the local flag rather than copying check. For example,
                            // noDisturb 0 becomes 1, and LastMsgCenterUtil is told the same new
                            // value.
                            bean.setNoDisturb(bean.getNoDisturb() != 1 ? 1 : 0);
                            LastMsgCenterUtil.getInstance().disturbOther(bean.getUserType(), check);
                            myAdapter.notifyDataSetChanged();
                            ToastUtils.showShort("设置成功");
                            break;
                        case "pinned":
                            LastMsgCenterUtil.getInstance().toTopOther(category, bean.getIsTop() != 1);
                            break;
                        case "hidden":
                            LastMsgCenterUtil.getInstance().hideOtherMsg(category);
                            break;
                        case "delete":
                            // Removes only the first row with this userType and then tells
                            // LastMsgCenterUtil to drop that category.
                            for (int i = 0; i < chatList.size(); i++) {
                                if (chatList.get(i).getUserType().equals(bean.getUserType())) {
                                    chatList.remove(i);
                                    updateData();
                                    LastMsgCenterUtil.getInstance().delOther(bean.getUserType());
                                    break;
                                }
                            }
                            break;
                    }
                } else {
                    // On a non-success code or a request error the row is redrawn without any
                    // local change, after showing the server message or error text.
                    ToastUtils.showShort(baseResult.getMsg());
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void renderError(String e) throws Exception {
                ToastUtils.showShort(e);
                myAdapter.notifyDataSetChanged();
            }
        }, true);
    }


    /**
     * create builds the swipe menu for a row and refresh rebuilds it for a reused row view. Both
     * look up the row by pos in chatList, and only the flag passed to updateSwipe differs.
     */
    public ChatSwipeMenuCreator CreateMenuCreator() {
        // create a MenuCreator
        ChatSwipeMenuCreator creator = new ChatSwipeMenuCreator() {
            @Override
            public void create(ChatSwipeMenu menu, int pos) {
                ChatListBean bean = chatList.get(pos);
                ChatListSwipeUtil.updateSwipe(getActivity(), menu, false, bean);
            }

            @Override
            public void refresh(ChatSwipeMenu menu, ChatSwipeMenuView menuView, int pos) {
                ChatListBean bean = chatList.get(pos);
                ChatListSwipeUtil.updateSwipe(getActivity(), menu, true, bean);
                menuView.notifyDataSetChanged();
            }
        };
        return creator;
    }

    /**
     * Asynchronous: this fragment is the GetPersonListListener, so the rows arrive later in
     * onResult. The total-unread-count query is also issued, but its callbacks ignore the result.
     */
    private void refreshList() {
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(true, searchKey, false, this);
        ChatDBUtil.getInstance().getChatMsgTabManager().getTotalMsgCount(null, true, false, new
                GetChatMsgListListener() {
                    @Override
                    public void onResult(List<ChatMsgEntity> list, long msgTime) {

                    }

                    @Override
                    public void getTotalMsg(int num) {

                    }
                });
    }

    @Override
    public void initData() {
        InitSwipMenuListView();
        myAdapter = new ChatListAdapter(chatList, getActivity());
        checkEmptyUI();
        chatListView.setAdapter(myAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                final ChatListBean chatListBean = chatList.get(position);
                // Aggregated category rows open the category screen with the category's index in
                // LastMsgCenterUtil.TYPE, but only when a real last message exists (not empty and
                // not the "no messages yet" placeholder). Either way, the handler returns without
                // reaching the chat branch.
                if (Arrays.asList(LastMsgCenterUtil.TYPE).contains(chatListBean.getUserType())) {
                    for (int i = 0; i < LastMsgCenterUtil.TYPE[i].length(); i++) {
                        if (LastMsgCenterUtil.TYPE[i].equals(chatListBean.getUserType())) {
                            if (!TextUtils.isEmpty(chatListBean.getLastMsg()) && !"暂无消息".equals(chatListBean.getLastMsg())) {
                                JumpUtils.jumpToHotSellingHouses(getContext(), i, chatListBean.getUserId());
                            }
                            return;
                        }
                    }
                }
                // The two special centers open their own list screens. Every other row opens the
                // chat screen with user type, photo, id, name, remark and group flag copied from
                // the row.
                if (chatListBean.getUserType().equals(SpecialChatUserType.type_msg_center.getType())) {
                    JumpUtils.jumpToMsgCenterList(getContext());
                } else if (chatListBean.getUserType().equals(SpecialChatUserType.type_information.getType())) {
                    JumpUtils.jumpToMINFO(getContext());
                } else {
                    ChatBaseParams chatBaseParams = new ChatBaseParams();
                    chatBaseParams.setUserType(chatListBean.getUserType());
                    chatBaseParams.setPhoto(chatListBean.getPhoto());
                    chatBaseParams.setUserId(chatListBean.getUserId());
                    chatBaseParams.setUserName(chatListBean.getUserName());
                    chatBaseParams.remark = chatListBean.getRemark();
                    chatBaseParams.setGroup(chatListBean.isGroup());
                    ChatJumpUtils.toWeiChat(getActivity(), chatBaseParams);
                }
            }
        });
        refreshList();
        LastMsgCenterUtil.getInstance().addObserver(this);
        ChatMsgObserverManager.getInstance().addObserver(this);
        ChatMsgObserverManager.getInstance().addDraftObserver(this);
        ChatMsgObserverManager.getInstance().addDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().addRemarkObserver(this);
        InviteUserObserverManager.getInstance().addObserver(this);

        // Asks TIMUtil to log in again if it needs to, each time the fragment's data is
        // initialised.
        TIMUtil.checkToReLogin();
    }

    @Override
    public void onDestroy() {
        LastMsgCenterUtil.getInstance().removeObserver(this);
        ChatMsgObserverManager.getInstance().removeObserver(this);
        ChatMsgObserverManager.getInstance().removeDraftObserver(this);
        ChatMsgObserverManager.getInstance().removeDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().removeRemarkObserver(this);
        InviteUserObserverManager.getInstance().removeObserver(this);
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Checks whether the event point lies strictly inside the view's window rectangle after
     * shifting its top by fixY; points on an edge count as outside. Example: a view at x 100 with
     * width 200 accepts 100 < X < 300. The measure call comes after the bounds are read, so it
     * does not affect the result. A null view always yields false.
     */
    public boolean isTouchView(View view, MotionEvent e, int fixY) {
        if (view != null) {
            int[] location = new int[2];
            location[0] = 0;
            location[1] = 0;
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1] - fixY;
            int bottom = y + view.getHeight();
            int right = x + view.getWidth();
            // 测量控件的宽高
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (e.getX() > x && e.getX() < right) {
                if (e.getY() > y && e.getY() < bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_msg_list;
    }

    /**
     * Receives rows from getChatList. A null list becomes empty. The aggregated rows from
     * LastMsgCenterUtil are appended to the received list itself, and sorting happens only when at
     * least one of those sources is non-null; otherwise the database order is kept. chatList is
     * refilled in place and the UI update is posted to the handler.
     */
    @Override
    public void onResult(List<ChatListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        ChatListBean chatMsgData = LastMsgCenterUtil.getInstance().getChatMsgData();
        ChatListBean zxChatMsgData = LastMsgCenterUtil.getInstance().getZXChatMsgData();
        final List<ChatListBean> otherMsgData = LastMsgCenterUtil.getInstance().getOtherMsgData();
        if (zxChatMsgData != null || chatMsgData != null || otherMsgData != null) {
            if (zxChatMsgData != null) {
                list.add(zxChatMsgData);
            }
            if (chatMsgData != null) {
                list.add(chatMsgData);
            }
            if (otherMsgData != null) {
                list.addAll(otherMsgData);
            }
            Collections.sort(list, labComparatorByCount);
        }
        if (chatList != null) {
            chatList.clear();
        } else {
            chatList = new ArrayList<>();
        }
        if (list != null) {
            chatList.addAll(list);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                updateData();
            }
        });
    }

    /**
     * Does nothing until initData has created the adapter. Otherwise it recomputes the empty
     * state, then notifies both changed and invalidated so rows and swipe menus are rebuilt.
     */
    private void updateData() {
        if (myAdapter != null) {
            checkEmptyUI();
            myAdapter.notifyDataSetChanged();
            myAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Each of the following change notifications ignores its arguments and reloads the whole list
     * through refreshList.
     */
    @Override
    public void onDeleteUser(String userId) {
        refreshList();
    }

    @Override
    public void onDeleteGroup(String groupId, String groupNum) {
        refreshList();
    }

    @Override
    public void onChatMsgChange(ChatMsgEntity chatMsgEntity) {
        refreshList();
    }

    @Override
    public void onAddNewMsg(ChatMsgEntity chatMsgEntity) {
        refreshList();
    }

    @Override
    public void onDraftChange(String draftUserId, String userType, boolean hasUserInfo) {
        refreshList();
    }

    @Override
    public void onChatUserInfoChange() {
        refreshList();
    }

    @Override
    public void onChatGroupInfoChange() {
        refreshList();
    }

    @Override
    public void onAddOfflineMsg() {
        refreshList();
    }

    @Override
    public void onRemarkChange(String remark, String userType, boolean isSelf) {
        refreshList();
    }

    /**
     * Group membership additions do not affect the list, so this callback does nothing.
     */
    @Override
    public void onAddGroupUser(String groupId, String account) {

    }

    /**
     * One pop-up menu entry. title is both the visible text and the key that showMore's click
     * handler dispatches on.
     */
    private class MoreInfo {
        public String title;
        public int resouceId;

        public MoreInfo(String title, int resouceId) {
            this.title = title;
            this.resouceId = resouceId;
        }
    }

    public void registerMessageReceiver() {
        // onResume runs repeatedly; drop the previous receiver before registering a new one
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        // Listens for the map refresh action and the city change action from Constant.
        // MessageReceiver treats both the same way.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_map_data");
        filter.addAction(Constant.CHANGECITY);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Holds a reference to this fragment's views. On either action it closes the pop-up menu and
     * re-evaluates whether the more button shows for a substation.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_map_data") || intent.getAction().equals(Constant.CHANGECITY)) {
                rel_moreview.setVisibility(View.GONE);
                if (!AppUtils.isSubstation(getContext())) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }
        }
    }
}
