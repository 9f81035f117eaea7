/*
 * Shows a group's members in a swipe-menu list, filtered by a search key, with an optional swipe
 * action on each row that removes or adds that member after a confirm dialog. Callers configure it
 * through chained setters. setData and setSearchKey both rebuild showMemberList from memberList,
 * and the adapter, the swipe menu and the dialogs all index that list by row position. setEnable
 * decides whether rows get a swipe menu and which action it carries, and initSwipeMenu runs both
 * there and in onCreateView, so setEnable may come before or after the view exists. The chosen
 * action is reported through OnDeleteUserListener or OnAddUserListener rather than applied here.
 */
package cn.belvazo.chat.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.MemberListBean;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenu;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuCreator;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuItem;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuListView;
import cn.belvazo.chat.view.SwipeMenuList.ChatSwipeMenuView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupUserFragment extends Fragment {
    /**
     * memberList holds the full data passed to setData and stays null until then; showMemberList
     * is the filtered subset the list displays, and it is cleared and refilled in place so the
     * adapter always reads the same list object.
     */
    private List<MemberListBean> memberList, showMemberList = new ArrayList<>();
    private GroupUserAdapter adapter;
    private OnDeleteUserListener deleteUserListener;
    private ChatBaseParams groupParams;
    private String createUserId, searchKey;
    private OnAddUserListener addUserListener;
    private ChatSwipeMenuListView lv_group_user;
    /**
     * Title of the swipe action in removal mode; the menu click handler compares item titles
     * against it to tell the two actions apart.
     */
    private final String deleteStr = "移除";
    /**
     * enable turns the swipe menu on; isDelete selects removal (true) or adding (false) as the
     * swipe action, and both are only changed by setEnable.
     */
    private boolean enable = false, isDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.ihk_chat_fg_group_user, container, false);

        lv_group_user = (ChatSwipeMenuListView) view.findViewById(R.id.lv_group_user);
        adapter = new GroupUserAdapter();
        lv_group_user.setAdapter(adapter);

        // Applies whatever setEnable stored before the view existed, since initSwipeMenu does
        // nothing while lv_group_user is null.
        initSwipeMenu();
        return view;
    }

    public GroupUserFragment setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
        return this;
    }

    public GroupUserFragment setGroupParams(ChatBaseParams groupParams) {
        this.groupParams = groupParams;
        return this;
    }

    public GroupUserFragment setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // Refiltering at once lets the key be set before or after setData; before onCreateView the
        // adapter is null and only the list is rebuilt.
        checkSearchAndRefresh();
        return this;
    }

    /**
     * 删除
     */
    private void showDeleteDialog(final int position, ChatSwipeMenu menu, int menuIndex) {
        // position indexes showMemberList; the member is captured now so the callback reports the
        // same member named in the prompt, even if the list is refiltered while the dialog is
        // open.
        final MemberListBean memberListBean = showMemberList.get(position);
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = deleteStr;
        normalDialogOption.cancelBtnText = "取消";
        normalDialogOption.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(getActivity(), "deletePerson", "确定移除" + memberListBean.getMemberName() + "？", normalDialogOption, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean isCancel) {
                if (tag.equals("deletePerson")) {
                    // Re-enables the list, which onMenuOpen and onSwipeStart disabled, whichever
                    // button closes the dialog; the listener runs only on confirm and only if one
                    // was set.
                    lv_group_user.setEnabled(true);
                    if (!isCancel) {
                        if (deleteUserListener != null) {
                            deleteUserListener.deleteUser(memberListBean);
                        }
                    }
                }
            }
        });
    }

    private void showAddDialog(final int position, ChatSwipeMenu menu, int menuIndex) {
        final MemberListBean memberListBean = showMemberList.get(position);
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "添加";
        normalDialogOption.cancelBtnText = "取消";
        normalDialogOption.canCancelOutSide = false;
        // Uses the same dialog tag as the removal dialog, so the tag check below accepts it; on
        // confirm only addUserListener is called.
        DialogUtils.getInstance().showDialog(getActivity(), "deletePerson", "确定添加" + memberListBean.getMemberName() + "？", normalDialogOption, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean isCancel) {
                if (tag.equals("deletePerson")) {
                    lv_group_user.setEnabled(true);
                    if (!isCancel) {
                        if (addUserListener != null) {
                            addUserListener.addUser(memberListBean);
                        }
                    }
                }
            }
        });
    }

    public interface OnDeleteUserListener {
        public void deleteUser(MemberListBean memberListBean);
    }

    public GroupUserFragment setDeleteUserListener(OnDeleteUserListener deleteUserListener) {
        this.deleteUserListener = deleteUserListener;
        return this;
    }


    /**
     * 添加联系人回调
     */
    public interface OnAddUserListener {
        public void addUser(MemberListBean memberListBean);
    }

    public GroupUserFragment setAddUserListener(OnAddUserListener addUserListener) {
        this.addUserListener = addUserListener;
        return this;
    }

    public GroupUserFragment setEnable(boolean enable, boolean isDelete) {
        // enable is forced false whenever ChatAppUtils.isHFZY() is true, and isDelete is stored
        // inverted: passing false gives removal mode, passing true gives adding mode. The menu is
        // rebuilt at once so the change shows on an existing list.
        this.enable = !ChatAppUtils.isHFZY() && enable;
        this.isDelete = !isDelete;
        initSwipeMenu();
        return this;
    }

    /**
     * 初始化swipemenu
     */
    private void initSwipeMenu() {
        if (lv_group_user == null) {
            return;
        }
        // Clearing the creator removes swipe menus; listeners attached by an earlier enabled call
        // stay set on the list.
        if (!enable) {
            lv_group_user.setMenuCreator(null);
            return;
        }
        ChatSwipeMenuCreator creator = CreateMenuCreator();
        lv_group_user.setMenuCreator(creator);
        lv_group_user.setOnMenuItemClickListener(new ChatSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(ChatSwipeMenuView view, final int position, ChatSwipeMenu menu, final int menuIndex) {
                ChatSwipeMenuItem menuItem = menu.getMenuItem(menuIndex);
                // Both the title and the current mode must match, so a menu built under the other
                // mode does nothing when tapped; true is returned either way.
                if (menuItem.getTitle().equals(deleteStr) && isDelete) {//移除群成员
                    showDeleteDialog(position, menu, menuIndex);
                } else if (menuItem.getTitle().equals("添加") && !isDelete) {//添加群成员
                    showAddDialog(position, menu, menuIndex);
                }
                return true;
            }
        });

        lv_group_user.setOnMenuStateChangeListener(new ChatSwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                // The list is disabled while a menu is open or a swipe is in progress, so row taps
                // do not fire mid-swipe; onMenuClose re-enables it and invalidates the adapter so
                // rows redraw.
                lv_group_user.setEnabled(false);
            }

            @Override
            public void onMenuClose(int position) {
                lv_group_user.setEnabled(true);
                adapter.notifyDataSetInvalidated();
            }
        });
        lv_group_user.setOnSwipeListener(new ChatSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                lv_group_user.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                lv_group_user.setEnabled(true);
            }
        });
        lv_group_user.setAutoCloseListener(new ChatSwipeMenuListView.AutoCloseListener() {
            @Override
            public boolean isEnable(int position) {
                // A negative position answers true without a lookup. For a real row in removal
                // mode, the group creator and the signed-in user answer false, which are the same
                // rows that updateSwipe gives no removal item.
                if (position < 0) {
                    return true;
                }
                MemberListBean memberListBean = showMemberList.get(position);
                //群主或自己不可移除
                if (isDelete && (memberListBean.getMemberId().equals(createUserId) || memberListBean.getMemberId().equals(ChatUserInfoUtils.getUserId()))) {
                    return false;
                }
                return true;
            }
        });

    }

    /**
     * create and refresh both rebuild the menu through updateSwipe; create passes the view type in
     * the position slot, while refresh passes the real row position and then tells the menu view
     * to redraw.
     */
    public ChatSwipeMenuCreator CreateMenuCreator() {
        ChatSwipeMenuCreator menuCreator = new ChatSwipeMenuCreator() {

            @Override
            public void create(ChatSwipeMenu menu, int viewType) {
                updateSwipe(menu, viewType, false);
            }

            @Override
            public void refresh(ChatSwipeMenu menu, ChatSwipeMenuView view, int position) {
                updateSwipe(menu, position, true);
                view.notifyDataSetChanged();
            }
        };
        return menuCreator;
    }

    /**
     * The action item is added only for a position inside showMemberList and, in removal mode, not
     * for the creator or the current user; adding mode shows it on every row. Example: in removal
     * mode with createUserId "7", the row whose memberId is "7" ends up with only the zero-width
     * item.
     */
    private void updateSwipe(ChatSwipeMenu menu, int position, boolean refresh) {
        List<ChatSwipeMenuItem> menuItems = menu.getMenuItems();
        if (menuItems != null) {
            // Walking from the end keeps the indexes not yet visited valid while items are removed
            // from the same list.
            for (int i = menuItems.size() - 1; i >= 0; i--) {
                if (menuItems.get(i) != null) {
                    menu.removeMenuItem(menuItems.get(i));
                }
            }
        }
        boolean visible = true;
        if (position >= 0 && position < showMemberList.size()) {
            MemberListBean memberListBean = showMemberList.get(position);
            //群主或自己不可移除
            if (isDelete && (memberListBean.getMemberId().equals(createUserId) || memberListBean.getMemberId().equals(ChatUserInfoUtils.getUserId()))) {
                visible = false;
            }
            ChatSwipeMenuItem deleteItem = new ChatSwipeMenuItem(getActivity());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFD, 0x70,
                    0x70)));
            // Fixed width of 60 dp, converted to pixels for the current screen.
            deleteItem.setWidth(ChatDensityUtil.dip2px(60));
            deleteItem.setTitle((isDelete) ? deleteStr : "添加");
            deleteItem.setTitleSize(14);
            deleteItem.setTitleColor(Color.WHITE);
            if (visible) {
                menu.addMenuItem(deleteItem);
            }
        }

        ChatSwipeMenuItem changeStateItem = new ChatSwipeMenuItem(getActivity());
        changeStateItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x99,
                0x00)));
        changeStateItem.setWidth(0);
        changeStateItem.setTitle("");
        changeStateItem.setTitleSize(14);
        changeStateItem.setTitleColor(Color.WHITE);
        // A zero-width, untitled item is appended on every call, so each menu holds at least one
        // item even when the action item is left out.
        menu.addMenuItem(changeStateItem);
    }

    public void setData(List<MemberListBean> data) {
        // Keeps the caller's list by reference; later changes the caller makes to it show only
        // after the next setData or setSearchKey call.
        memberList = data;
        checkSearchAndRefresh();

    }

    /**
     * 检查搜索并刷新
     */
    private void checkSearchAndRefresh() {
        showMemberList.clear();
        if (memberList != null && memberList.size() > 0) {
            // When ChatStringUtils.isNotTrimEmpty rejects the key, every member is shown.
            // Otherwise String.contains matches case-sensitively anywhere in the name, so key "an"
            // keeps "Dana" but not "Ann"; no match leaves the list empty.
            if (ChatStringUtils.isNotTrimEmpty(searchKey)) {
                List<MemberListBean> list = new ArrayList<>();
                for (int i = 0; i < memberList.size(); i++) {
                    if (memberList.get(i).getMemberName().contains(searchKey)) {
                        list.add(memberList.get(i));
                    }
                }
                if (list.size() > 0) {
                    showMemberList.addAll(list);
                }
            } else {
                showMemberList.addAll(memberList);
            }
        }

        // The adapter is null until onCreateView, so calls before then only rebuild
        // showMemberList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetInvalidated();
        }
    }


    private class GroupUserAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The count comes from the filtered list; getItem and getItemId return null and 0, so
            // rows are identified by position alone.
            return showMemberList == null ? 0 : showMemberList.size();
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // New rows are inflated without a parent and their child views cached in a
                // ViewHolder tag; recycled rows reuse the holder, so every view below must be set
                // on each call to overwrite values left by an earlier member.
                convertView = View.inflate(getContext(), R.layout.ihk_chat_item_group_user, null);
                holder.civ_avatar = (ChatCircleImageView) convertView.findViewById(R.id.civ_avatar);
                holder.line = convertView.findViewById(R.id.line);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
                holder.tv_user_title = (TextView) convertView.findViewById(R.id.tv_user_title);
                holder.ll_user_root = (LinearLayout) convertView.findViewById(R.id.ll_user_root);
                holder.ll_user_title = (LinearLayout) convertView.findViewById(R.id.ll_user_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MemberListBean member = showMemberList.get(position);
            holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);//第一个不显示顶部分隔线
            // The department is hidden for HFZY builds, for client-type members or for a blank
            // department; the HFZY branch below also moves the department text into the title
            // view.
            holder.tv_department.setVisibility(((ChatAppUtils.isHFZY() || ChatUserType.type_client.getValue().equals(member.getUserType())) || ChatStringUtils.isTrimEmpty(member.getMemberDepartment())) ? View.GONE : View.VISIBLE);
            ChatAppUtils.loadAvatar(getContext(), holder.civ_avatar, member.getMemberPhoto());
            holder.tv_name.setText(member.getMemberName());
            holder.tv_department.setText(member.getMemberDepartment());
            holder.tv_user_title.setText(member.getUserTitle());

            if (ChatAppUtils.isHFZY()) {
                holder.tv_department.setVisibility(View.GONE);
                holder.tv_user_title.setText(ChatStringUtils.replaceNull(member.getMemberDepartment()));
            }

            // Customers show no department or title and their title row is hidden; every other
            // member gets the title row back, which a recycled customer row would otherwise leave
            // hidden.
            if (ChatAppUtils.isCustomer(member.getUserType())) {
                holder.tv_department.setText("");
                holder.tv_user_title.setText("");
                holder.ll_user_title.setVisibility(View.GONE);
            } else {
                holder.ll_user_title.setVisibility(View.VISIBLE);
            }

            // A new listener on each bind ties the click to the member now shown in this recycled
            // row.
            holder.ll_user_root.setOnClickListener(new OnUserClickListener(member));
            return convertView;
        }
    }

    private class OnUserClickListener implements View.OnClickListener {

        private MemberListBean memberListBean;

        public OnUserClickListener(MemberListBean memberListBean) {
            this.memberListBean = memberListBean;
        }

        @Override
        public void onClick(View view) {
            // Builds chat params from the member's type, name, photo and id; HFZY builds make a
            // request with the id and type, others open the user detail page by id.
            if (memberListBean != null) {
                ChatBaseParams chatParams = getChatParams();
                if (ChatAppUtils.isHFZY()) {
                    ChatUtils.onRequestWStore(getActivity(), chatParams.getUserId(), chatParams.getUserType());
                } else {
                    ChatUtils.toUserDetailByUserId(getActivity(), chatParams.getUserId());
                }
            }
        }

        private ChatBaseParams getChatParams() {
            ChatBaseParams chatBaseParams = new ChatBaseParams(
                    memberListBean.getUserType(),
                    memberListBean.getMemberName(),
                    memberListBean.getMemberPhoto(),
                    memberListBean.getMemberId()
            );
            return chatBaseParams;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ChatCircleImageView civ_avatar;
        private View line;
        private TextView tv_name;
        private TextView tv_department;
        private TextView tv_user_title;
        private LinearLayout ll_user_root;
        private LinearLayout ll_user_title;
    }
}
