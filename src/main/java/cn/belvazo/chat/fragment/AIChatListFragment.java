/*
 * Shows the signed-in user's conversation list, with a search entry, a small pop-up menu and swipe
 * actions (pin, hide, delete) on each row. onCreateView builds the views and onActivityCreated
 * then wires the list, adapter and observers, so the view fields must exist before initData runs.
 * Every reload goes through refreshList, which asks the database layer for the list with this
 * fragment as listener. onResult drops the user's own entry and then, on the handler, swaps
 * chatList and the adapter data together. Each observer event simply triggers another reload, and
 * onDestroy unregisters the same four observer kinds initData registers.
 */
package cn.belvazo.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AIChatSearchHomeActivity2;
import cn.belvazo.chat.activity.AutoReplyActivity;
import cn.belvazo.chat.activity.CreateGroupActivity;
import cn.belvazo.chat.adapter.ChatListAdapter;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatUserInfo;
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
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenu;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuCreator;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuListView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuView;
import cn.belvazo.test.TestUtil;
import cn.belvazo.tim.TIMUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.brarinor.callyunhu.category.mailList.bean.LaunchGroupChatBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AIChatListFragment extends Fragment implements View.OnClickListener , GetPersonListListener,
            ChatMsgObserver, MsgDraftObserver, DeleteUserObserver, UserRemarkObserver {

    /**
     * The divider id must be set here because lineId is final; showMore tags dividers with it and
     * later finds them by it.
     */
    public AIChatListFragment() {
        lineId = 100;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come after onCreateView, since initData dereferences chatListView and emptyView,
        // which initView assigns.
        initData();
        super.onActivityCreated(savedInstanceState);
    }
    public View initView() {

        // The inflated layout is not returned directly; it is wrapped in layout_2 below, and that
        // wrapper becomes the fragment's root view.
        View mView = View.inflate(getActivity(), R.layout.ihk_chat_fragment_msg_list_ai, null);
        View rel_search = mView.findViewById(R.id.rel_search);
        View iv_title_bar_chat_list_more = mView.findViewById(R.id.iv_title_bar_chat_list_more);
        TextView tv_title_bar_title = (TextView) mView.findViewById(R.id.tv_title_bar_title);
        rel_search.setVisibility(View.VISIBLE);
        iv_title_bar_chat_list_more.setVisibility(View.GONE);
        tv_title_bar_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title_bar_title.setTextSize(18);
        tv_title_bar_title.setTextColor(getResources().getColor(R.color.title_black_bg));
        tv_title_bar_title.setText("客户咨询");

        // Toggles the pop-up: it builds and shows it when hidden, and hides it otherwise.
        ImageView v = (ImageView) mView.findViewById(R.id.iv_title_bar_chat_list_more);
        v.setImageDrawable(this.getResources().getDrawable(R.drawable.ihk_chat_top_menu));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rel_moreview.getVisibility() == View.GONE) {
                    showMore();
                } else {
                    rel_moreview.setVisibility(View.GONE);
                }
            }
        });

        // Assigned after the listener above is created, which is fine because that listener reads
        // the field only when clicked.
        rel_moreview = mView.findViewById(R.id.rel_moreview);
        ImageView iv_title_bar_more = (ImageView) mView.findViewById(R.id.iv_title_bar_more);
        iv_title_bar_more.setVisibility(View.VISIBLE);
        iv_title_bar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatAppUtils.showReport(getActivity());
            }
        });
        // Tapping the overlay outside the pop-up content hides it; returning true consumes every
        // touch, so nothing under the overlay reacts while it is shown.
        rel_moreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The title bar height is passed so isTouchView can move the content bounds up
                // into the overlay's coordinate space.
                if (!isTouchView(ll_content, event, rel_title.getHeight())) {
                    rel_moreview.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mView.findViewById(R.id.tv_title_bar_left_back).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back logs the user out before closing the host activity.
                    TestUtil.loginOut();
                    getActivity().finish();
                }
            });

        // The search field acts as a button: tapping it opens a separate search screen instead of
        // filtering this list.
        et_search = (TextView) mView.findViewById(R.id.et_search);
        et_search.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      startActivity(new Intent(getActivity(), AIChatSearchHomeActivity2.class));
                  }
        });

        ll_content =  (LinearLayout)mView.findViewById(R.id.ll_content);
        rel_title = mView.findViewById(R.id.rel_title_bar_title);
        rel_title.setOnClickListener(this);

        chatListView = (ChatSwipeMenuListView) mView.findViewById(R.id.listView);
        emptyView = mView.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);
        // Vertical wrapper with a gray background that holds the whole inflated layout.
        layout_2 = new LinearLayout(getActivity());
        layout_2.setOrientation(LinearLayout.VERTICAL);
        layout_2.setBackgroundColor(getResources().getColor(R.color.gray_background));
        layout_2.addView(mView);
        return layout_2;

    }

    /**
     * Rebuilds the pop-up menu every time it opens, sizing each divider to the widest item so the
     * lines match the content width.
     */
    private void showMore() {
        closeKeyBord();
        List<MoreInfo> list = new ArrayList<>();
        list.add(new MoreInfo("自动回复", R.drawable.ihk_chat_msg_list_reply));
        list.add(new MoreInfo("建群", R.drawable.ihk_chat_msg_list_reply));
        // Clearing first stops repeated opens from stacking duplicate items.
        ll_content.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        int maxMeasureWidth = 0;
        for (int i = 0; i < list.size(); i++) {
            MoreInfo model = list.get(i);
            View wc_pop_item = mInflater.inflate(R.layout.ihk_chat_item_wc_pop, null, false);
            ImageView iv_mine_more = (ImageView) wc_pop_item.findViewById(R.id.img_icon);
            TextView tv_mine_more = (TextView) wc_pop_item.findViewById(R.id.tv_content);
            iv_mine_more.setImageResource(model.resouceId);
            tv_mine_more.setText(model.title);
            wc_pop_item.setTag(model);
            // The item's MoreInfo is stored as its tag and read back here, so dispatch depends on
            // the title string matching the literals used when the list is built.
            wc_pop_item.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           MoreInfo info = (MoreInfo) view.getTag();
                           if (info.title.equals("自动回复")) {
                               startActivity(new Intent(getActivity(), AutoReplyActivity.class));
                           } else if (info.title.equals("建群")) {
                               // Opens group creation with a fixed list of member beans passed as
                               // the "data" extra.
                               Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                               ArrayList<LaunchGroupChatBean> launchGroupChatBeans = new ArrayList();
                               launchGroupChatBeans.add(getTestPerson("199"));
                               launchGroupChatBeans.add(getTestPerson("54"));
                               launchGroupChatBeans.add(getTestPerson("3008"));
                               launchGroupChatBeans.add(getTestPerson("4271"));
                               launchGroupChatBeans.add(getTestPerson("40332"));
                               launchGroupChatBeans.add(getTestPerson("39558"));
                               intent.putExtra("data", launchGroupChatBeans);
                               startActivity(intent);
                           }
                           // Any item click also hides the pop-up.
                           rel_moreview.setVisibility(View.GONE);
                       }
            });

            // With UNSPECIFIED specs the item reports its natural width, which is what the
            // widest-item comparison needs.
            wc_pop_item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measureWidth = wc_pop_item.getMeasuredWidth();
            if (measureWidth > maxMeasureWidth) {
                maxMeasureWidth = measureWidth;
            }

            //添加分割线
            ll_content.addView(wc_pop_item);
            // A divider goes between items but not after the last, so two items produce one
            // divider.
            if (i != list.size() - 1) {
                View diver = new View(getContext());
                diver.setId(lineId);
                diver.setBackgroundColor(Color.parseColor("#e5e5e5"));
                // This width is only the widest item so far; for items 120 px and 180 px wide, the
                // divider after the first starts at 120.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxMeasureWidth, ChatDensityUtil.dip2px(0.8f));
                diver.setLayoutParams(params);
                ll_content.addView(diver);
            }
        }
        //最好设置一下分割线得宽度等于内容大小
        for (int i = 0; i < ll_content.getChildCount(); i++) {
            // Second pass: each child whose id equals lineId gets the final maximum width, so the
            // divider in the example above grows from 120 to 180.
            View child = ll_content.getChildAt(i);
            if (child.getId() == lineId) {
                child.setLayoutParams(new LinearLayout.LayoutParams(maxMeasureWidth, ChatDensityUtil.dip2px(0.8f)));
            }
        }
        // The overlay is shown only once the content is fully built.
        rel_moreview.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a group-member bean that carries only a user id.
     */
    private LaunchGroupChatBean getTestPerson(String userid) {
        LaunchGroupChatBean launchGroupChatBean = new LaunchGroupChatBean();
        launchGroupChatBean.setUserId(userid);
        return launchGroupChatBean;
    }

    /**
     * Hides the soft keyboard using the activity window's token, so it works whichever view holds
     * focus.
     */
    private void closeKeyBord() {
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Toggles pinning: a row with isTop 1 is unpinned (false is passed), and any other value pins
     * it (true is passed).
     */
    private void toTop(ChatListBean data) {
        InsertOrUpdateCallBack callBack = new InsertOrUpdateCallBack() {

            @Override
            public void onError(String errMsg) {
            }

            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> queries) {
                // Only a successful write reloads the list; onError does nothing, so the row keeps
                // its old pin state on screen.
                refreshList();
            }
        };
        if (data.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().setGroupToTop(data.getUserId(), (data.getIsTop() != 1), callBack);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().setUserToTop(data.getUserId(), (data.getIsTop() != 1), callBack);
        }
    }

    /**
     * Confirmation dialog before a normal delete; the "deletePerson" tag is how onResult tells
     * this dialog's answer apart from others.
     */
    private void SwipMenuDialog(ChatListBean data) {
        // 确认是否删除
        NormalDialogOption option = new NormalDialogOption();
        option.affirmBtnText = "删除";
        option.cancelBtnText = "取消";
        option.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(getActivity(), "deletePerson", "确定删除该聊天记录？", option, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean isCancel) {
                if (tag.equals("deletePerson")) {
                    // The list is re-enabled on both confirm and cancel, because an open swipe
                    // menu disables it.
                    chatListView.setEnabled(true);
                    if (!isCancel) {
                        DelMenuItem(data);
                    }
                }
            }
        });
    }

    /**
     * Deletes the conversation from the group or person table, then drops the first in-memory row
     * with the same type and id so the row disappears before the reload.
     */
    private void DelMenuItem(ChatListBean data){
        if (data.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(data.getUserId(), null);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().deleteUser(data.getUserId());
        }
        // The loop breaks after one removal, so the index shift caused by remove never skips an
        // element.
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(data.getUserType()) && chatList.get(i).getUserId().equals(data.getUserId())) {
                chatList.remove(i);
                break;
            }
        }
        refreshList();
    }

    /**
     * 初始化滑动菜单的控件
     */
    private void InitSwipMenuListView() {
        // The creator builds each row's swipe buttons from the matching chatList entry.
        ChatSwipeMenuCreator creator = CreateMenuCreator();
        chatListView.setMenuCreator(creator);
        chatListView.setOnMenuItemClickListener(new ChatSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(ChatSwipeMenuView swipeMenuView, int position, ChatSwipeMenu menu, int index) {
                // The position indexes chatList directly, so chatList must hold the same data the
                // adapter shows; onResult keeps them in step.
                ChatListBean data = chatList.get(position);
                ChatListSwipeUtil.onMenuItemClick(getActivity(), swipeMenuView, position, menu, index, data, new SwipeClickCallBack() {
                    @Override
                    public void onSwipeClick(SwipeClickType swipeClickType, ChatListBean clickData) {
                        // 特殊会话不允许置顶、隐藏或普通删除
                        SpecialChatUserType specialChatUserType = SpecialChatUserType.fromType(clickData.getUserType());
                        // Special conversations (fromType not null) cannot be pinned or hidden,
                        // and only two special types can be deleted.
                        switch (swipeClickType) {
                            case type_top:
                                if (specialChatUserType == null) {
                                    toTop(clickData);
                                }
                                break;
                            case type_hide:
                                if (specialChatUserType == null) {
                                    hideChat(clickData);
                                }
                                break;
                            case type_delete:
                                // Message-center and information rows clear through delMsgCenter
                                // with no dialog; other special types fall through the inner
                                // switch and nothing happens.
                                if (specialChatUserType != null) {
                                    switch (specialChatUserType) {
                                        case type_msg_center:
                                        case type_information:
                                            delMsgCenter(clickData);
                                            return;
                                    }
                                } else {
                                    // Ordinary conversations are deleted at once, without the
                                    // confirmation dialog.
                                    DelMenuItem(clickData);
                                }
                                break;
                        }
                    }
                    @Override
                    public void onUpdateSwipeItem(String tag) {

                    }
                });
                return true;
            }
        });

        // While a swipe menu is open the list is disabled, so row taps cannot open a chat; closing
        // it enables the list again.
        chatListView.setOnMenuStateChangeListener(new ChatSwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {
                chatListView.setEnabled(false);
            }

            @Override
            public void onMenuClose(int position) {
                chatListView.setEnabled(true);
            }
        });

        // The list is also disabled during the swipe gesture itself, so a drag is not taken as a
        // tap.
        chatListView.setOnSwipeListener(new ChatSwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
                chatListView.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                chatListView.setEnabled(true);

            }
        });
    }

    /**
     * Hides a conversation in the database and removes it locally right away, so the list updates
     * at once and again when the write finishes.
     */
    private void hideChat(ChatListBean data) {
        InsertOrUpdateCallBack callBack = new InsertOrUpdateCallBack() {

            @Override
            public void onError(String errMsg) {
                // Both error and success reload from the database, so a failed hide brings the row
                // back.
                refreshList();
            }

            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> queries) {
                refreshList();
            }
        };
        if (data.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().hideGroup(data.getUserId(), callBack);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().hideUser(data.getUserId(), callBack);
        }
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(data.getUserType()) && chatList.get(i).getUserId().equals(data.getUserId())) {
                chatList.remove(i);
                break;
            }
        }
        refreshList();
    }

    /**
     * Confirmation for clearing the message center, tagged "deleteMsgCenter" so onResult only
     * reacts to this dialog.
     */
    private void showDelMsgCenterDialog(ChatListBean data) {//删除消息中心
        // 确认是否删除
        NormalDialogOption option = new NormalDialogOption();
        option.affirmBtnText = "删除";
        option.cancelBtnText = "取消";
        option.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(getActivity(), "deleteMsgCenter", "是否确认删除消息中心的消息内容？", option, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean isCancel) {
                if (tag.equals("deleteMsgCenter")) {
                    chatListView.setEnabled(true);
                    if (!isCancel) {
                        delMsgCenter(data);
                    }
                }
            }
        });
    }

    /**
     * Removes only the first entry of the chosen entry's type from the in-memory list. The reload
     * that follows rebuilds it from the database.
     */
    private void delMsgCenter(ChatListBean data) {
        // Rows match on user type only; the id is not compared.
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getUserType().equals(data.getUserType())) {
                chatList.remove(i);
                break;
            }
        }
        refreshList();
    }

    /**
     * 初始化滑动菜单
     */
    public ChatSwipeMenuCreator CreateMenuCreator() {
        // create builds a new menu and refresh updates an existing one; the boolean passed to
        // updateSwipe tells the two cases apart.
        return new ChatSwipeMenuCreator() {
            @Override
            public void create(ChatSwipeMenu menu, int position) {
                ChatListSwipeUtil.updateSwipe(getActivity(), menu, false, chatList.get(position));
            }

            @Override
            public void refresh(ChatSwipeMenu menu, ChatSwipeMenuView swipeMenuView, int position) {
                // The menu view is notified after the update so its buttons redraw with the new
                // labels.
                ChatListSwipeUtil.updateSwipe(getActivity(), menu, true, chatList.get(position));
                swipeMenuView.notifyDataSetChanged();
            }
        };
    }

    private void refreshList(){
        // The loaded list comes back through this fragment's onResult, and searchKey is passed
        // as-is as the filter.
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(true, searchKey, false, this);
        // Also requests the total unread count, but both callbacks are empty here, so nothing on
        // this screen uses the result.
        ChatDBUtil.getInstance().getChatMsgTabManager().getTotalMsgCount(null, true,
                false, new GetChatMsgListListener() {
                    @Override
                    public void onResult(List<ChatMsgEntity> queries, long count) {
                    }

                    @Override
                    public void getTotalMsg(int size) {
                    }
                });
    }
    /**
     * Filter key handed to the chat-list query on every reload.
     */
    private String searchKey;//搜索关键字
    /**
     * Rows on screen; onResult replaces the whole list rather than editing it, so code must not
     * keep its own reference to the old list.
     */
    private List<ChatListBean> chatList = new ArrayList<>();
    private ChatSwipeMenuListView chatListView;
    private View emptyView;
    private TextView et_search;
    private LinearLayout layout_2;
    private ChatListAdapter myAdapter;
    private boolean isVisible = true;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * creates the fragment; onResult uses it to update views.
     */
    private Handler handler = new Handler();

    /**
     * Needs the views from initView; builds the adapter, starts the first load and registers the
     * fragment with the observer manager.
     */
    public void initData() {
        InitSwipMenuListView();//初始化滑动菜单控件
        myAdapter = new ChatListAdapter(chatList, getActivity());
        // chatList is still empty at this point, so the empty view shows until the first onResult.
        if (chatList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        chatListView.setAdapter(myAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ChatListBean bean = chatList.get(arg2);
                // A non-zero local photo resource marks a built-in row that is not a chat and does
                // not open one.
                if (bean.getPhotoResource() != 0) {// 表明是特殊的item 不跳转
                    return;
                }
                // Copies the row's identity, photo, remark and group flag into the parameters used
                // to open the chat screen.
                ChatBaseParams params = new ChatBaseParams();
                params.setUserType(bean.getUserType());
                params.setPhoto(bean.getPhoto());
                params.setUserId(bean.getUserId());
                params.setUserName(bean.getUserName());
                params.remark = bean.getRemark();
                params.setGroup(bean.isGroup());
                ChatJumpUtils.toWeiChat(getActivity(), params);
            }


        });

        refreshList();
        // Each add here has a matching remove in onDestroy; keep the two lists paired when adding
        // an observer kind.
        ChatMsgObserverManager.getInstance().addObserver(this);
        ChatMsgObserverManager.getInstance().addDraftObserver(this);
        ChatMsgObserverManager.getInstance().addDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().addRemarkObserver(this);
        // The messaging login is checked each time the screen initializes.
        TIMUtil.checkToReLogin();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed fragment.
        ChatMsgObserverManager.getInstance().removeObserver(this);
        ChatMsgObserverManager.getInstance().removeDraftObserver(this);
        ChatMsgObserverManager.getInstance().removeDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().removeRemarkObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

    //判断点击了view范围外的区域
    public boolean isTouchView(View rel_moreview, MotionEvent event, int relTitleHeight){
        // The parameter named rel_moreview shadows the field; the overlay passes ll_content, the
        // pop-up content.
        if(rel_moreview != null){
            int[] l = { 0, 0 };
            rel_moreview.getLocationInWindow(l);
            // The box is the view's window position shifted up by relTitleHeight; at (500, 300)
            // with height 100 and size 200 by 150, it spans x 500 to 700 and y 200 to 350.
            int left = l[0],
                    top = l[1]-relTitleHeight,
                    bottom = top + rel_moreview.getHeight(),
                    right = left + rel_moreview.getWidth();
            rel_moreview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Edges are exclusive, so in that example a touch at (600, 250) returns true and keeps
            // the pop-up, while one at x exactly 500 returns false.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Called by the database layer with the loaded rows; filtering runs on the calling thread, and
     * view updates are posted to the handler.
     */
    @Override
    public void onResult(final List<ChatListBean> list) {
        // With no list or no signed-in user the rows are used unfiltered, and a null list still
        // replaces chatList below.
        if (list!=null) {
            ChatUserInfo userInfo = ChatUserInfoUtils.getUserInfo();
            if (userInfo!=null) {
                final String userId = userInfo.getUserId();
                // Removes the current user's own conversation, comparing ids case-insensitively.
                for (ChatListBean chatListBean : list) {
                    if (userId.equalsIgnoreCase(chatListBean.getUserId())) {
                        // Removing inside the for-each is only safe because the loop breaks at
                        // once; going on to iterate would throw ConcurrentModificationException.
                        list.remove(chatListBean);
                        break;
                    }
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // chatList is replaced even if the adapter does not exist yet, so click and swipe
                // lookups use the new rows.
                chatList = list;
                // Visibility and adapter data change only after initData has created the adapter.
                if (myAdapter != null) {
                    if (list!=null && list.size()>0) {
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
     * Every change callback below simply reloads the whole list from the database.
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
    public void onDeleteGroup(String isMsgCenter, String userId) {
        String usexId = ChatUserInfoUtils.getUserId();
        // Reloads only when the first argument equals the signed-in user's id; other calls are
        // ignored.
        if(usexId.equals(isMsgCenter)){
            refreshList();
        }
    }

    @Override
    public void onAddNewMsg(ChatMsgEntity chatMsgEntity) {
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
    public void onDraftChange(String userId, String draft, boolean isGroup) {
        refreshList();
    }

    @Override
    public void onRemarkChange(String userId, String remark, boolean isGroup) {
        refreshList();
    }



    /**
     * Adding a group member triggers no reload.
     */
    @Override
    public void onAddGroupUser(String groupId, String groupName) {

    }

    /**
     * One pop-up entry; the title is both the shown label and the key the click handler compares
     * against.
     */
    private class MoreInfo{

        public String title;

        public int resouceId;

        public MoreInfo(String title, int resouceId){
            this.title = title;
            this.resouceId = resouceId;
        }
    }

    /**
     * Pop-up content container; showMore fills it and isTouchView tests touches against its
     * bounds.
     */
    private LinearLayout ll_content;
    /**
     * Id given to each divider so the second pass in showMore can find them, assigned 100 in the
     * constructor.
     */
    private final int lineId;
    private View rel_moreview;
    private View rel_title;
}
