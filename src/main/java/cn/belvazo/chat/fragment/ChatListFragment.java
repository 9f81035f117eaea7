/*
 * Shows the conversation list of the chat module and keeps it in step with the local chat
 * database. The fragment builds its own view tree, and initData then wires the swipe menu, the
 * adapter, item clicks and a set of observer registrations. Search edits, swipe actions and
 * observer callbacks all lead to refreshList, which asks the database layer for the list and gets
 * it back through onResult. onResult swaps chatList in through the handler, and the click, swipe
 * and menu-creator code index that same list by position. A title-bar popup built by showMore
 * opens other screens, logs out or opens log viewers, and onDestroy undoes the observer
 * registrations made in initData.
 */
package cn.belvazo.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AutoReplyActivity;
import cn.belvazo.chat.activity.BatchChooseUserActivity;
import cn.belvazo.chat.activity.CreateGroupActivity;
import cn.belvazo.chat.activity.SearchAllChatInfoActivity;
import cn.belvazo.chat.adapter.ChatListAdapter;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatNewMsgType;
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
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.view.ChatListView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenu;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuCreator;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuListView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuView;
import cn.belvazo.chat.view.SwipeMenuList.RootViewLayoutListener;
import cn.belvazo.imStatus.ChatIMStatusObserver;
import cn.belvazo.imStatus.ChatIMStatusObserverManager;
import cn.belvazo.imStatus.ChatStatusInfo;
import cn.belvazo.imStatus.IMStatusActivity;
import cn.belvazo.invite.manager.InviteCustomerManager;
import cn.belvazo.invite.observer.InviteUserObserver;
import cn.belvazo.invite.observer.InviteUserObserverManager;
import cn.belvazo.sdk.ChatSDKManagerImpl;
import cn.belvazo.test.LoginActivity;
import cn.belvazo.test.TestUtil;
import cn.belvazo.tim.AppType;
import cn.belvazo.tim.TIMUtil;
import cn.belvazo.tim.offlineMsg.IMOfflineMsgUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.TestDialogUtils;
import cn.belvazo.utils.log.LocationLogActivity;
import cn.belvazo.utils.log.LogDebugManager;
import cn.belvazo.utils.log.advancedLog.AdvLocationLogActivity;
import cn.belvazo.utils.log.advancedLog.AdvLogDebugManager;

import com.google.gson.Gson;
import com.brarinor.callyunhu.category.mailList.bean.LaunchGroupChatBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Several observer interfaces let the chat, invite and IM-status managers push change events here.
 * Most callbacks simply reload the list. onAddGroupUser does nothing, and onDeleteGroup and
 * onAddNewStatusMsg act only when their condition holds.
 */
public class ChatListFragment extends Fragment implements View.OnClickListener, GetPersonListListener, ChatMsgObserver, MsgDraftObserver, DeleteUserObserver, UserRemarkObserver, InviteUserObserver, ChatIMStatusObserver {

    /**
     * Backing list for list-view positions. onResult replaces it outright, so handlers must read
     * the field when they run rather than keep an earlier reference.
     */
    private List<ChatListBean> chatList = new ArrayList<>();
    private LinearLayout layout_2;
    private ChatListAdapter myAdapter;
    private boolean isVisible = true;
    private Handler handler = new Handler();
    private View rel_moreview;
    private LinearLayout ll_content;
    private EditText et_search;
    private View rel_title;
    private ChatSwipeMenuListView chatListView;
    private View emptyView;
    private TextView tv_title;
    /**
     * Current search text. It is null until the user types, and every getChatList call passes it
     * unchanged, so a search stays applied when observer events trigger reloads.
     */
    private String searchKey;
    /**
     * Shared id given to every divider added to the popup, so the second pass in showMore can tell
     * dividers apart from item rows.
     */
    private final int lineId = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view tree itself and ignores the inflater passed in; initView also stores the
        // child views that initData later relies on.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs before super here and uses the views stored during onCreateView, which the
        // fragment lifecycle calls earlier.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    public View initView() {
        // Inflated with a null parent; the result is then wrapped by layout_2 below.
        View root = View.inflate(getActivity(), R.layout.ihk_chat_fragment_msg_list, null);
        ChatListView listRoot = root.findViewById(R.id.ll_list_root);
        listRoot.setLayoutListener(new RootViewLayoutListener() {
            @Override
            public void onLayout() {
            }
        });
        View rel_search = root.findViewById(R.id.rel_search);
        View iv_chat_list_more = root.findViewById(R.id.iv_title_bar_chat_list_more);
        tv_title = root.findViewById(R.id.tv_title_bar_title);
        if (IHKChatApplication.getAppType() == AppType.TYPE_HFR) {
            rel_search.setVisibility(View.VISIBLE);
            iv_chat_list_more.setVisibility(View.VISIBLE);
        } else {
            rel_search.setVisibility(View.VISIBLE);
            iv_chat_list_more.setVisibility(View.GONE);
        }
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        // The title is bold, at 20sp when ChatAppUtils.isHFZY() is true and 18sp otherwise.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ChatAppUtils.isHFZY() ? 20 : 18);
        tv_title.setTextColor(getResources().getColor(R.color.title_black_bg));
        tv_title.setText("消息");
        // Clicks on the title text go to onClick, which asks LogDebugManager to try opening the
        // log.
        tv_title.setOnClickListener(this);
        ImageView iv_more = root.findViewById(R.id.iv_title_bar_chat_list_more);
        iv_more.setImageDrawable(getResources().getDrawable(R.drawable.ihk_chat_top_menu));
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the popup: when hidden it is rebuilt and shown, and when
                // shown it is simply hidden.
                if (rel_moreview.getVisibility() == View.GONE) {
                    showMore();
                } else
                    rel_moreview.setVisibility(View.GONE);
            }
        });
        rel_moreview = root.findViewById(R.id.rel_moreview);
        rel_moreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // isTouchView subtracts the title-bar height from the content's window position
                // before comparing it with the touch point. Touches that fall outside that box
                // hide the popup.
                if (!isTouchView(ll_content, event, rel_title.getHeight())) {
                    rel_moreview.setVisibility(View.GONE);
                }
                // Returning true consumes every touch that reaches the overlay itself, so views
                // beneath it do not receive them while the popup is visible.
                return true;
            }
        });
        root.findViewById(R.id.tv_title_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control logs out through TestUtil and finishes the host activity
                // instead of popping a back stack.
                TestUtil.loginOut();
                getActivity().finish();
            }
        });
        et_search = root.findViewById(R.id.et_search);
        // Not focusable yet, so a tap fires the click listener below and opens the full search
        // screen; initData later makes the field focusable.
        et_search.setFocusable(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchAllChatInfoActivity.class));
            }
        });
        ll_content = root.findViewById(R.id.ll_content);
        rel_title = root.findViewById(R.id.rel_title_bar_title);
        rel_title.setOnClickListener(this);
        chatListView = root.findViewById(R.id.listView);
        emptyView = root.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);

        // layout_2 wraps the inflated root on a gray background and is the view actually returned
        // to the fragment.
        layout_2 = new LinearLayout(getActivity());
        layout_2.setOrientation(LinearLayout.VERTICAL);
        layout_2.setBackgroundColor(getResources().getColor(R.color.gray_background));
        layout_2.addView(root);

        //搜索消息
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change stores the new text and reloads the list, so filtering happens
                // through the getChatList query that receives searchKey.
                searchKey = s.toString();
                refreshList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard, for both its down and up events. Returning false
                // leaves the key event to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    closeKeyBord();
                }
                return false;
            }
        });
        et_search.clearFocus();
        return layout_2;
    }

    @Override
    public void onInviteUserUpdate() {
        // An invite change reloads the list, like the other change events here.
        refreshList();
    }

    @Override
    public void onAddNewStatusMsg(ChatStatusInfo chatStatusInfo) {
        // The status suffix is applied only when "test" occurs in the base URL after its first
        // character, because indexOf must return more than zero. Otherwise the title is left as it
        // is.
        if (IhkChatIpManager.getInstance().getBaseUrl().indexOf("test") > 0) {//仅在测试环境中有效
            if (tv_title != null) {
                String status = "消息";
                // Being logged out outranks connection state. When logged in but neither
                // connecting nor disconnected, the title goes back to the plain label with no
                // suffix.
                if (ChatAppUtils.imIsLogin()) {
                    if (TIMUtil.getInstance().isConnecting()) {
                        status += "(连接中)";
                    } else if (TIMUtil.getInstance().isUnConnect()) {
                        status += "(已断开)";
                    }
                } else {
                    status += "(未登录)";
                }
                tv_title.setText(status);
            }
        }
    }


    /**
     * A popup entry that holds the label, which is both displayed and matched on click, plus an
     * icon resource; each row view carries its MoreInfo as its tag.
     */
    private class MoreInfo {
        public String title;
        public int resouceId;

        public MoreInfo(String title, int resouceId) {
            this.title = title;
            this.resouceId = resouceId;
        }
    }

    private void showMore() {
        // The soft keyboard is hidden before the popup content is built.
        closeKeyBord();
        List<MoreInfo> list = new ArrayList<>();
        list.add(new MoreInfo("自动回复", R.drawable.ihk_chat_msg_list_reply));
        list.add(new MoreInfo("建群", R.drawable.ihk_chat_msg_list_reply));
        list.add(new MoreInfo("批量选择", R.drawable.ihk_chat_msg_list_reply));
        list.add(new MoreInfo("IM状态查询", R.drawable.ihk_chat_msg_list_reply));
        list.add(new MoreInfo("获取离线消息", R.drawable.ihk_chat_msg_list_reply));

        // Five fixed entries come first. The log viewer and new-chat entries follow only when
        // LogDebugManager is open, and the interface-log entry also needs AdvLogDebugManager open.
        // Logout is always last, so the popup has between six and nine rows.
        boolean isOpenLog = LogDebugManager.getInstance().isOpen();
        if (isOpenLog) {
            list.add(new MoreInfo("日志", R.drawable.ihk_chat_msg_list_reply));
        }
        if (isOpenLog && AdvLogDebugManager.getInstance().isOpen()) {
            list.add(new MoreInfo("接口日志", R.drawable.ihk_chat_msg_list_reply));
        }
        if (isOpenLog) {
            list.add(new MoreInfo("新建聊天", R.drawable.ihk_chat_msg_list_reply));
        }
        list.add(new MoreInfo("退出登录", R.drawable.ihk_chat_msg_list_reply));


        // The content is cleared and rebuilt on every opening, so rows and dividers never pile up
        // across openings.
        ll_content.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int maxWidth = 0;
        for (int i = 0; i < list.size(); i++) {
            MoreInfo moreInfo = list.get(i);
            View view = layoutInflater.inflate(R.layout.ihk_chat_item_wc_pop, null, false);
            ImageView imageView = view.findViewById(R.id.img_icon);
            TextView textView = view.findViewById(R.id.tv_content);
            imageView.setImageResource(moreInfo.resouceId);
            textView.setText(moreInfo.title);
            view.setTag(moreInfo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch is by exact title text. If a label in the list above changes
                    // without the matching comparison here, that row will only close the popup.
                    MoreInfo info = (MoreInfo) v.getTag();
                    if (info.title.equals("自动回复")) {
                        startActivity(new Intent(getActivity(), AutoReplyActivity.class));
                    } else if (info.title.equals("新建聊天")) {
                        TestDialogUtils.getInstance().showNewChatDialog(getActivity());
                    } else if (info.title.equals("建群")) {
                        Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                        List<LaunchGroupChatBean> launchGroupChatBeans = new ArrayList<>();
                        // The group-creation screen receives a list of two fixed user ids under
                        // the "data" extra. The cast works because ArrayList is Serializable.
                        launchGroupChatBeans.add(getTestPerson("30"));
                        launchGroupChatBeans.add(getTestPerson("31533"));
                        intent.putExtra("data", (Serializable) launchGroupChatBeans);
                        startActivity(intent);
                    } else if (info.title.equals("IM状态查询")) {
                        Intent statusIntent = new Intent(getActivity(), IMStatusActivity.class);
                        startActivity(statusIntent);
                    } else if (info.title.equals("批量选择")) {
                        // The batch-choose screen gets a text-type TransmitMsg serialized with
                        // Gson under "transmitMsgJson", a JSON string rather than the object
                        // itself.
                        TransmitMsg msg = new TransmitMsg(0, "分享的内容", "", ChatNewMsgType.TEXT.getValue());
                        Intent intent = new Intent(getActivity(), BatchChooseUserActivity.class);
                        Gson gson = new Gson();
                        String json = gson.toJson(msg);
                        intent.putExtra("transmitMsgJson", json);
                        startActivity(intent);
                    } else if (info.title.equals("退出登录")) {
                        // Logout goes through the SDK manager before the login screen opens and
                        // the host activity finishes.
                        ChatSDKManagerImpl.getInstance().onLoginOut();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else if (info.title.equals("获取离线消息")) {
                        IMOfflineMsgUtil.getInstance().syncOfflineMsg();
                    } else if (info.title.equals("日志")) {
                        startActivity(new Intent(getActivity(), LocationLogActivity.class));
                    } else if (info.title.equals("接口日志")) {
                        startActivity(new Intent(getActivity(), AdvLocationLogActivity.class));
                    }
                    // Every row, including one whose title matches no branch, closes the popup
                    // after its action.
                    rel_moreview.setVisibility(View.GONE);
                }
            });
            // Unspecified measure specs give each row its natural width, which is used to size the
            // dividers.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
            }
            ll_content.addView(view);
            // A divider follows every row except the last. Its width when created is the widest
            // row seen so far, so earlier dividers can be too short: for rows of 120, 200 and 150
            // px, the two dividers start at 120 and 200.
            if (i != list.size() - 1) {
                View line = new View(getContext());
                line.setId(lineId);
                line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, ChatDensityUtil.dip2px(0.8f));
                line.setLayoutParams(layoutParams);
                ll_content.addView(line);
            }
        }
        //设置所有分割线的长度
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            View childView = ll_content.getChildAt(i);
            // This second pass gives every divider the final maximum width, so both dividers in
            // the example become 200 px.
            if (childView.getId() == lineId) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, ChatDensityUtil.dip2px(0.8f));
                childView.setLayoutParams(layoutParams);
            }
        }
        // The overlay becomes visible only after all rows and dividers are in place.
        rel_moreview.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a group-creation member that carries only a user id.
     */
    private LaunchGroupChatBean getTestPerson(String userId) {
        LaunchGroupChatBean bean = new LaunchGroupChatBean();
        bean.setUserId(userId);
        return bean;
    }

    private void closeKeyBord() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus; the null check covers a missing input service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Flips the pinned state: getIsTop() == 1 means pinned, so a value of 1 sends false and any
     * other value sends true. When a person is unpinned, the invite manager's pinned status is
     * cleared before the database write. The list reloads only on success, because onError does
     * nothing, so a failed write leaves the list unchanged.
     */
    private void toTop(ChatListBean chatListBean) {
        InsertOrUpdateCallBack callBack = new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                refreshList();
            }

            @Override
            public void onError(String msg) {

            }
        };
        if (chatListBean.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().setGroupToTop(chatListBean.getUserId(), chatListBean.getIsTop() == 1 ? false : true, callBack);
        } else {
            if (chatListBean.getIsTop() == 1) {
                InviteCustomerManager.getInstance().cancelTopStatus(chatListBean.getUserId());
            }
            ChatDBUtil.getInstance().getPersonTabManager().setUserToTop(chatListBean.getUserId(), chatListBean.getIsTop() == 1 ? false : true, callBack);

        }
        return;
    }

    private void SwipMenuDialog(final ChatListBean chatListBean) {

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
     * Deletes the group or person from the database, then removes the matching entry from chatList
     * before asking for a reload. For a person, the invite manager's pinned status is cleared
     * first, whether or not the entry was pinned.
     */
    private void DelMenuItem(ChatListBean chatListBean) {
        if (chatListBean.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(chatListBean.getUserId(), null);
        } else {
            InviteCustomerManager.getInstance().cancelTopStatus(chatListBean.getUserId());
            ChatDBUtil.getInstance().getPersonTabManager().deleteUser(chatListBean.getUserId());
        }
        //删除前端缓存的Person已经GroupPerson
        for (int i = 0; i < chatList.size(); i++) {
            // An entry matches only when both user type and user id are equal, and only the first
            // match is removed.
            if (chatList.get(i).getUserType().equals(chatListBean.getUserType()) && chatList.get(i).getUserId().equals(chatListBean.getUserId())) {
                chatList.remove(i);
                break;
            }
        }
        refreshList();
    }

    /**
     * Installs the swipe menu creator and the listeners for menu clicks, menu open and close, and
     * swipe start and end.
     */
    private void InitSwipMenuListView() {
        ChatSwipeMenuCreator creator = CreateMenuCreator();
        chatListView.setMenuCreator(creator);
        //设置点击侧滑菜单事件
        chatListView.setOnMenuItemClickListener(new ChatSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final ChatSwipeMenuView chatSwipeMenuView, final int position, final ChatSwipeMenu chatSwipeMenu, final int index) {
                // The position indexes the current chatList, which has to match what the adapter
                // shows when the menu is tapped.
                final ChatListBean chatListBean = chatList.get(position);
                ChatListSwipeUtil.onMenuItemClick(getActivity(), chatSwipeMenuView, position, chatSwipeMenu, index, chatListBean, new SwipeClickCallBack() {
                    @Override
                    public void onSwipeClick(SwipeClickType type, ChatListBean chatListBean) {
                        // A non-null special type marks a built-in entry. Such entries are never
                        // pinned or hidden, and only the message-center and information types can
                        // be deleted, through delMsgCenter; other special types ignore delete.
                        SpecialChatUserType userType = SpecialChatUserType.fromType(chatListBean.getUserType());

                        switch (type) {
                            case type_top://置顶
                                if (userType != null) {
                                    break;
                                }
                                toTop(chatListBean);
                                break;
                            case type_delete:
                                if (userType != null) {
                                    switch (userType) {
                                        case type_msg_center:
                                        case type_information:
                                            delMsgCenter(chatListBean);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                DelMenuItem(chatListBean);
                                break;
                            case type_hide:
                                if (userType != null) {
                                    break;
                                }
                                hideChat(chatListBean);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onUpdateSwipeItem(String message) {

                    }
                });
                // Returning true reports the menu click as handled, whichever branch ran.
                return true;
            }
        });
        //侧滑菜单打开时禁用列表，关闭时恢复
        chatListView.setOnMenuStateChangeListener(new ChatSwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                // The list is disabled while a row's menu is open and re-enabled when the menu
                // closes.
                chatListView.setEnabled(false);
            }

            @Override
            public void onMenuClose(int position) {
                chatListView.setEnabled(true);
            }
        });

        //侧滑过程中禁用列表
        chatListView.setOnSwipeListener(new ChatSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // The same applies during the swipe gesture itself: disabled at its start, enabled
                // at its end.
                chatListView.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                chatListView.setEnabled(true);
            }
        });
    }

    /**
     * Unlike toTop, this callback reloads on error as well as on success.
     */
    private void hideChat(ChatListBean chatListBean) {
        InsertOrUpdateCallBack callBack = new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                refreshList();
            }

            @Override
            public void onError(String msg) {
                refreshList();
            }
        };
        if (chatListBean.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().hideGroup(chatListBean.getUserId(), callBack);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().hideUser(chatListBean.getUserId(), callBack);
        }
        //这里为了及时反映修改的数据库操作，继续直接在前端删除消息
        for (int i = 0; i < chatList.size(); i++) {
            // Uses the same type-and-id match as DelMenuItem, removing only the first matching
            // entry.
            if (chatList.get(i).getUserType().equals(chatListBean.getUserType()) && chatList.get(i).getUserId().equals(chatListBean.getUserId())) {
                chatList.remove(i);
                break;
            }
        }
        refreshList();
    }

    private void showDelMsgCenterDialog(final ChatListBean chatListBean) {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "删除";
        normalDialogOption.cancelBtnText = "取消";
        normalDialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(getActivity(), "deleteMsgCenter", "是否确认删除消息中心的消息内容？", normalDialogOption, new DialogUtils.NormalDialogCallBack() {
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
     * Only the in-memory list changes here; no database call is made. The first entry of the
     * passed entry's type is removed.
     */
    private void delMsgCenter(ChatListBean chatListBean) {
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(chatListBean.getUserType())) {
                chatList.remove(i);
                break;
            }
        }
        refreshList();
    }

    /**
     * 封装侧滑的的属性
     *
     * @return ChatSwipeMenuCreator:侧滑菜单创建器
     */
    public ChatSwipeMenuCreator CreateMenuCreator() {
        ChatSwipeMenuCreator creator = new ChatSwipeMenuCreator() {
            @Override
            public void create(ChatSwipeMenu menu, int position) {
                ChatListSwipeUtil.updateSwipe(getActivity(), menu, false, chatList.get(position));
            }

            @Override
            public void refresh(ChatSwipeMenu menu, ChatSwipeMenuView view, int position) {
                ChatListSwipeUtil.updateSwipe(getActivity(), menu, true, chatList.get(position));
                view.notifyDataSetChanged();
            }
        };
        return creator;
    }

    /**
     * getChatList sends its result to onResult below, because this fragment is passed as the
     * GetPersonListListener. searchKey may be null here, and each call asks for the full list
     * again.
     */
    private void refreshList() {
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(true, searchKey, false, this);
        ChatDBUtil.getInstance().getChatMsgTabManager().getTotalMsgCount(null, true, false, new GetChatMsgListListener() {
            @Override
            public void getTotalMsg(int total) {
            }

            @Override
            public void onResult(List<ChatMsgEntity> list, long totalCount) {


            }
        });
    }

    public void initData() {
        // Order here: swipe menu, adapter, item clicks, search focus, the first load, then
        // observer registrations, which onDestroy later removes.
        InitSwipMenuListView();
        FragmentActivity mActivity = getActivity();
        myAdapter = new ChatListAdapter(chatList, mActivity);
        // chatList is still empty at this point, so the empty view stays visible until onResult
        // reports a non-empty list.
        if (chatList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        chatListView.setAdapter(myAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                ChatListBean chatListBean = chatList.get(position);
                // Entries with a nonzero photo resource, such as those built by getChatMsgData and
                // getChatImMsgData, are not opened on tap.
                if (chatListBean.getPhotoResource() != 0) {
                    return;
                }
                // The chat screen receives the entry's type, photo, id, name, remark and group
                // flag.
                ChatBaseParams chatBaseParams = new ChatBaseParams();
                chatBaseParams.setUserType(chatListBean.getUserType());
                chatBaseParams.setPhoto(chatListBean.getPhoto());
                chatBaseParams.setUserId(chatListBean.getUserId());
                chatBaseParams.setUserName(chatListBean.getUserName());
                chatBaseParams.remark = chatListBean.getRemark();
                chatBaseParams.setGroup(chatListBean.isGroup());
                ChatJumpUtils.toWeiChat(getActivity(), chatBaseParams);
            }
        });
        // From here on the search field can take focus in touch mode; before this, a tap only
        // fired its click listener.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        refreshList();
        ChatMsgObserverManager.getInstance().addObserver(this);
        ChatMsgObserverManager.getInstance().addDraftObserver(this);
        ChatMsgObserverManager.getInstance().addDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().addRemarkObserver(this);
        InviteUserObserverManager.getInstance().addObserver(this);
        ChatIMStatusObserverManager.getInstance().addObserver(this);
        TIMUtil.checkToReLogin();
    }

    @Override
    public void onDestroy() {
        // Undoes each of the six registrations made in initData, so the managers stop calling back
        // into this fragment after it is destroyed.
        ChatMsgObserverManager.getInstance().removeObserver(this);
        ChatMsgObserverManager.getInstance().removeDraftObserver(this);
        ChatMsgObserverManager.getInstance().removeDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().removeRemarkObserver(this);
        InviteUserObserverManager.getInstance().removeObserver(this);
        ChatIMStatusObserverManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Checks the touch point against the view's window box, with its top moved up by titleHeight.
     * For a window location of (40, 300), titleHeight 100 and a 200x400 view, x must be strictly
     * between 40 and 240 and y strictly between 200 and 600. Points on an edge count as outside,
     * and a null view is never touched. The measure call comes after the box is read from the
     * laid-out size, so it does not change the result.
     */
    public boolean isTouchView(View view, MotionEvent event, int titleHeight) {
        if (view != null) {
            int location[] = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1] - titleHeight;
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the title text view's id triggers tryOpenLog. Clicks from the title bar container
        // and the empty view, which share this listener, do nothing.
        if (v.getId() == R.id.tv_title_bar_title) {
            LogDebugManager.getInstance().tryOpenLog();
        }
    }

    @Override
    public void onResult(final List<ChatListBean> list) {
        // The list swap and view updates run through the handler, on the looper of the thread that
        // created the fragment's Handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // chatList is replaced by the delivered list itself, keeping swipe and click
                // positions aligned with the list handed to setData.
                chatList = list;
                // If the adapter has not been created yet, only chatList is replaced and the views
                // stay as they are.
                if (myAdapter != null) {
                    if (list != null && list.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    myAdapter.setData(list);
                }
            }
        });
    }

    /**
     * Builds a message-center entry with zero unread messages and a local photo resource; the
     * nonzero photo resource keeps the click handler in initData from opening it.
     */
    public ChatListBean getChatMsgData() {
        long photo = System.currentTimeMillis();
        ChatListBean chatListBean = new ChatListBean(SpecialChatUserType.type_msg_center.getType(), SpecialChatUserType.type_msg_center.getName(), "", "", "测试", photo, 1, 0, 0, "", "");
        chatListBean.setPhotoResource(R.drawable.ihk_chat_photo);
        chatListBean.setUnReadCount(0);
        return chatListBean;
    }

    /**
     * Builds the same kind of entry for the information type, also with a photo resource set and
     * zero unread messages.
     */
    public ChatListBean getChatImMsgData() {
        long photo = System.currentTimeMillis();
        ChatListBean chatListBean = new ChatListBean(SpecialChatUserType.type_information.getType(), SpecialChatUserType.type_information.getName(), "", "", "测试", photo, 1, 0, 0, "", "");
        chatListBean.setPhotoResource(R.drawable.ihk_chat_photo);
        chatListBean.setUnReadCount(0);
        return chatListBean;
    }

    /**
     * User and group info changes reload the whole list, as do the deletion, message,
     * offline-message, draft and remark callbacks below.
     */
    @Override
    public void onChatUserInfoChange() {
        refreshList();
    }

    @Override
    public void onChatGroupInfoChange() {
        refreshList();
    }

    @Override
    public void onDeleteUser(String userId) {
        refreshList();
    }

    @Override
    public void onDeleteGroup(String groupId, String groupName) {
        if (ChatUserInfoUtils.getUserId().equals(groupId)) {
            refreshList();
        }
    }

    @Override
    public void onAddNewMsg(ChatMsgEntity chatMsgEntity) {
        // A new message reloads the list without a check on which conversation it belongs to.
        refreshList();
    }

    @Override
    public void onAddOfflineMsg() {
        refreshList();
    }

    @Override
    public void onChatMsgChange(ChatMsgEntity chatMsgEntity) {
        refreshList();
    }

    @Override
    public void onAddGroupUser(String groupId, String userId) {

    }

    @Override
    public void onDraftChange(String userId, String msg, boolean isGroup) {
        // A draft change reloads the list whether it concerns a group or a person.
        refreshList();
    }

    @Override
    public void onRemarkChange(String userId, String msg, boolean isGroup) {
        refreshList();
    }

}
