/*
 * Shows a user's saved house-finding cards in a swipeable ViewPager, or an empty card with a
 * suggested preference when there are none. setListBean is the entry point for data: it builds a
 * new FindHouseAdapter whose pages are filled by InitFindDataUtils.initHousedata, moves to the
 * remembered position and reattaches the page listener. remoreView edits that same list and runs
 * setListBean again. showGuessULike fills the empty card's suggestion text and stores the callback
 * that the empty card's click handler uses later. The flags from setToList, setFromList and
 * setOffset are read only when pages are built or clicked, so they take effect from the next
 * setListBean call.
 */
package com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.widget.slidecardview.BaseOverlayPageAdapter;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.List;

public class FindHouseLayout extends LinearLayout {

    private ViewPager vpMyhouse;
    private TextView tv1, tv2, tv3, tv_get_card, tv_find_card_title;
    /**
     * The list shared with every adapter page and changed in place by remoreView; it stays null
     * until setListBean is called.
     */
    private List<UserSubscribeBean> listBeans;
    private RelativeLayout cv_no_data;
    private LinearLayout llNoCard, llGuess;
    private View inflate;
    private OnGuessClickLister onClickListener;
    private String wdUserId;
    private ShowDelete showDelete;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The page index to return to; setListBean reuses it each time the pages are rebuilt.
     */
    private int position = 0;
    /**
     * isToList decides whether tapping a card opens the list screen; isOffset shrinks the pager
     * and is passed to the adapter.
     */
    private boolean isToList = false, isOffset = false;
    private boolean isFromList = false;


    public void setShowDelete(ShowDelete showDelete) {
        this.showDelete = showDelete;
    }

    public interface GetPosition {
        void getPosition(int position);
    }

    /**
     * Stores the index even when the list is empty, so a later setListBean still lands on it.
     */
    public void setPosition(int position) {
        this.position = position;
        if (listBeans.size() > 0) {
            // Starts near item 100 at a multiple of the list size, so the index mod size equals
            // position; for size 3 and position 1, 100 % 3 = 1, which gives 99 + 1 = 100, and 100
            // mod 3 = 1.
            vpMyhouse.setCurrentItem(100 - 100 % listBeans.size() + position);
        }
    }

    public List<UserSubscribeBean> getListBeans() {
        return listBeans;
    }

    public interface ShowDelete {
        void getId(int position, String id);
    }

    /**
     * Switches the empty card to its suggestion view and fills it from one preference; the
     * listener is kept for the empty card's click.
     */
    public void showGuessULike(UserSubscribeBean userSubscribeBean, boolean isRefresh, String wdUserId, OnGuessClickLister clickLister) {
        this.wdUserId = wdUserId;
        llGuess.setVisibility(VISIBLE);
        llNoCard.setVisibility(GONE);
        StringBuilder builder1 = new StringBuilder();
        if (!TextUtils.isEmpty(userSubscribeBean.getAreaName())) {
            builder1.append(userSubscribeBean.getAreaName());
        }
        if (!TextUtils.isEmpty(userSubscribeBean.getMetroNames())) {
            builder1.append(userSubscribeBean.getMetroNames());
        }
        // Null plate or station names become empty strings, so the joined text never contains the
        // word null.
        String plateNames = userSubscribeBean.getPlateNames() != null ? userSubscribeBean.getPlateNames() : "";
        String stationNames = userSubscribeBean.getStationNames() != null ? userSubscribeBean.getStationNames() : "";
        String temp = plateNames + stationNames;
        // The middle dot is added only when both the area/metro part and the plate/station part
        // are present.
        if (builder1.length() > 0 && temp.length() > 0) {
            builder1.append("·");
        }
        builder1.append(temp);
        if (builder1.length() <= 0) {
            builder1.append("不限");
        }
        // Commas become bars, so area "A" with plates "P1,P2" shows as "A·P1|P2"; with every part
        // empty the text is "不限".
        String str = builder1.toString().replaceAll(",", "|");
        tv1.setText(str);
        tv2.setText(userSubscribeBean.getPriceName());
        // An empty room-count string is shown as "不限".
        tv3.setText(!userSubscribeBean.getCountF().isEmpty() ? userSubscribeBean.getCountF() : "不限");
        // The button text depends only on isRefresh; the click itself is handled by the empty
        // card's listener.
        if (isRefresh) {
            tv_get_card.setText("查看房源");
        } else {
            tv_get_card.setText("一键生成");
        }
        onClickListener = clickLister;
    }

    public FindHouseLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates item_find_card into the layout and binds the views, which is
     * why it is the one used from XML.
     */
    public FindHouseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate = inflate(getContext(), R.layout.item_find_card, this);
        vpMyhouse = inflate.findViewById(R.id.example_vp);
        cv_no_data = inflate.findViewById(R.id.cv_no_data);
        llNoCard = inflate.findViewById(R.id.ll_no_card);
        llGuess = inflate.findViewById(R.id.ll_guess);
        tv1 = inflate.findViewById(R.id.tv1);
        tv2 = inflate.findViewById(R.id.tv2);
        tv3 = inflate.findViewById(R.id.tv3);
        tv_get_card = inflate.findViewById(R.id.tv_get_card);
        tv_find_card_title = inflate.findViewById(R.id.tv_find_card_title);
        // With no stored USERID a login dialog opens instead; once logged in, a guess listener
        // takes the current list, and without one the user goes to the professional find-house
        // screen.
        cv_no_data.setOnClickListener(v -> {
            String userId = SharedPreferencesUtil.getString(getContext(), "USERID");
            if (userId.isEmpty()) {
                JiGunagTools jiGunagTools = new JiGunagTools(getContext());
                jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INDEX_GENERATE_AROOM_FIND_CARD);
            } else {
                if (onClickListener != null) {
                    onClickListener.onClickLister(listBeans);
                } else {
                    JumpUtils.jumpToProfessionalFindHouse(getContext(), isFromList, wdUserId);
                }
            }
        });
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setToList(Boolean toList) {
        isToList = toList;
    }

    public void setFromList(boolean fromList) {
        isFromList = fromList;
    }

    /**
     * Only a true value changes anything: the pager becomes 130dp tall, converted to pixels, and a
     * later false does not restore it.
     */
    public void setOffset(boolean offset) {
        isOffset = offset;
        if (isOffset) {
            // The cast requires the pager's parent in item_find_card to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vpMyhouse.getLayoutParams();
            params.height = DensityUtil.dip2px(getContext(), 130);
            vpMyhouse.setLayoutParams(params);
        }
    }

    public void setListBean(List<UserSubscribeBean> list1) {
        // Drops the old pages before the new adapter adds its own.
        vpMyhouse.removeAllViews();
        listBeans = list1;
        if (listBeans != null && listBeans.size() > 0) {
            vpMyhouse.setVisibility(VISIBLE);
            cv_no_data.setVisibility(GONE);
            // A fresh adapter is built on every call, so the page count and counters always match
            // the current list.
            FindHouseAdapter adapter = new FindHouseAdapter(getContext());
            vpMyhouse.setAdapter(null);
            adapter.setImgUrlsAndBindViewPager(vpMyhouse, listBeans, listBeans.size() > 1 ? 2 : 1, isOffset);
            vpMyhouse.setAdapter(adapter);
            vpMyhouse.setCurrentItem(100 - 100 % listBeans.size() + position);
            // Removing first keeps repeated setListBean calls from registering the same listener
            // more than once.
            if (pageChangeListener != null) {
                vpMyhouse.removeOnPageChangeListener(pageChangeListener);
                vpMyhouse.addOnPageChangeListener(pageChangeListener);
            }
        } else {
            // A null or empty list shows the no-card message; showGuessULike can later swap in the
            // suggestion view.
            cv_no_data.setVisibility(VISIBLE);
            llGuess.setVisibility(GONE);
            llNoCard.setVisibility(VISIBLE);
            vpMyhouse.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        if (tv_find_card_title != null) {
            tv_find_card_title.setText(title);
        }
    }

    /**
     * Removes the entry from the shared list itself, so the caller's list shrinks too, then
     * rebuilds every page; the index must be within the list.
     */
    public void remoreView(int position) {
        listBeans.remove(position);
        setListBean(listBeans);
    }

    private class FindHouseAdapter extends BaseOverlayPageAdapter<UserSubscribeBean> {

        public FindHouseAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected View itemView(List<UserSubscribeBean> list, int position) {
            // Each page is inflated afresh and filled from the bean at its index.
            View inflate = LayoutInflater.from(FindHouseLayout.this.getContext()).inflate(R.layout.item_card, null);
            inflate.findViewById(R.id.cb_select_all).setVisibility(GONE);
            InitFindDataUtils.initHousedata(FindHouseLayout.this.getContext(), inflate, list.get(position));
            TextView tv_amount = inflate.findViewById(R.id.tv_amount);
            ImageView iv_delete_card = inflate.findViewById(R.id.iv_delete_card);
            // Index 1 of a five-card list shows "(2/5)".
            tv_amount.setText("(" + (position + 1) + "/" + list.size() + ")");
            if (showDelete != null) {
                iv_delete_card.setVisibility(VISIBLE);
            } else {
                iv_delete_card.setVisibility(GONE);
            }
            // The lambda captures this page's index, so the delete callback receives the position
            // and id of the card shown.
            iv_delete_card.setOnClickListener(v -> showDelete.getId(position, list.get(position).getId()));
            inflate.findViewById(R.id.iv_edit).setOnClickListener(v -> JumpUtils.jumpToFindHouseCard(FindHouseLayout.this.getContext(), list.get(position), isFromList, wdUserId));
            // A tap does nothing unless setToList(true) was called; otherwise it opens
            // FindHouseListActivity with the card id and wdUserId.
            inflate.findViewById(R.id.ll_card).setOnClickListener(v -> {
                if (isToList) {
                    Intent intent = new Intent(FindHouseLayout.this.getContext(), FindHouseListActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("wdUserId", wdUserId);
                    FindHouseLayout.this.getContext().startActivity(intent);
                }
            });
            return inflate;
        }
    }

    public interface OnGuessClickLister {
        void onClickLister(List<UserSubscribeBean> beans);
    }

}
