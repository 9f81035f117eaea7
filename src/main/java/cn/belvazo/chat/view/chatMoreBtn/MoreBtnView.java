/*
 * Horizontal paged panel of chat buttons with a dot indicator. setData uses addItem to split the
 * button list into pages of up to eight. updateUI then builds one four-column EmojiGridView per
 * page into viewPagerItems, which the pager adapter created in init serves directly.
 * moreBtnShowList, the list of pages, drives both the grids and the dot count drawn by checkPos,
 * while the page-change listener slides the selected-dot marker as the user swipes. Clicks in any
 * grid reach the MoreBtnEventListener, if one is set.
 */
package cn.belvazo.chat.view.chatMoreBtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.view.emoji.EmojiGridView;
import cn.belvazo.utils.ChatDensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreBtnView extends RelativeLayout {

    private MoreBtnViewPager viewpager;
    private LinearLayout ll_point;
    private PagerAdapter adapter;
    private List<List<ChatBottomBtnInfo>> moreBtnShowList = new ArrayList<>();
    private List<ChatBottomBtnInfo> moreBtnList;
    private List<EmojiGridView> viewPagerItems = new ArrayList<>();
    private MoreBtnEventListener eventListener;
    /**
     * Buttons per page; with four columns a full page is two rows, so 10 buttons become pages of 8
     * and 2.
     */
    private final int pageSize = 8;
    private View rel_point;
    private View view_select_point;

    public MoreBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MoreBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreBtnView(Context context) {
        super(context);
        init();
    }

    public void setMoreBtnEventListener(MoreBtnEventListener listener){
        this.eventListener = listener;
    }

    /**
     * Buttons are appended after any pages already built, since moreBtnShowList is not cleared
     * here; a null list adds no buttons.
     */
    public void setData(List<ChatBottomBtnInfo> moreBtnList){
        this.moreBtnList = moreBtnList;
        updateData();
    }

    private void updateData(){
        if(moreBtnList == null){
            moreBtnList = new ArrayList<>();
        }
        for(int i=0;i<moreBtnList.size();i++){
            addItem(moreBtnList.get(i));
        }
        updateUI();
    }


    /**
     * Puts the button on the last page, or opens a new page when there is none yet or the last one
     * already holds pageSize. For example, the 9th button starts page two. Null buttons are
     * skipped and return false.
     */
    private boolean addItem(ChatBottomBtnInfo btnInfo) {
        if(btnInfo == null){
            return false;
        }

        if (moreBtnShowList == null) {
            moreBtnShowList = new ArrayList<>();
        }

        boolean isCreate = moreBtnShowList.size() == 0 || moreBtnShowList.get(moreBtnShowList.size() - 1).size() >= pageSize;
        List<ChatBottomBtnInfo> emojiInfo;
        if (isCreate) {
            emojiInfo = new ArrayList<>();
            moreBtnShowList.add(emojiInfo);
        } else {
            emojiInfo = moreBtnShowList.get(moreBtnShowList.size() - 1);
        }
        emojiInfo.add(btnInfo);
        return true;
    }

    /**
     * Rebuilds every page grid from moreBtnShowList; clearing viewPagerItems first keeps the pager
     * count equal to the page count.
     */
    private void updateUI() {
        if (moreBtnShowList == null) {
            moreBtnShowList = new ArrayList<>();
        }
        viewPagerItems.clear();

        for (int i = 0; i < moreBtnShowList.size(); i++) {
            List<ChatBottomBtnInfo> moreBtnList = moreBtnShowList.get(i);
            EmojiGridView gridView = new EmojiGridView(getContext());
            gridView.setNumColumns(4);
            gridView.setVerticalSpacing(ChatDensityUtil.dip2px(15));
            // eventListener is read at click time, so a listener set after setData still receives
            // clicks.
            MoreBtnGridAdapter adapter = new MoreBtnGridAdapter(getContext(),moreBtnList) {
                @Override
                public void onItemClick(ChatBottomBtnInfo chatBottomBtnInfo) {
                    if(eventListener != null){
                        eventListener.onBtnClick(chatBottomBtnInfo);
                    }
                }
            };
            // Matches the grid's four columns, so a page with fewer than five buttons is padded to
            // five cells.
            adapter.setNumColumns(4);
            gridView.setAdapter(adapter);
            viewPagerItems.add(gridView);
        }
        // This is the pager adapter field assigned in init; the loop's local adapter is out of
        // scope here.
        adapter.notifyDataSetChanged();
        checkPos(viewpager.getCurrentItem());

    }

    /**
     * Run by every constructor, so the layout, pager adapter and page listener exist before
     * setData. With no data yet, checkPos(0) draws no dots and hides the strip.
     */
    private void init() {
        inflate(getContext(), R.layout.view_ihk_chat_more_btn, this);
        viewpager = (MoreBtnViewPager) findViewById(R.id.viewpager);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        rel_point = findViewById(R.id.rel_point);
        view_select_point = findViewById(R.id.view_select_point);

        viewpager.setAdapter(adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewPagerItems == null ? 0 : viewPagerItems.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewPagerItems.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                List<ChatBottomBtnInfo> emojiInfo = moreBtnShowList.get(position);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) view_select_point.getLayoutParams();
                // The marker moves 15dp per page, the dot-plus-spacer pitch from checkPos, and is
                // clamped between 0 and the strip width minus the marker width. Halfway from page
                // 1 to page 2 it sits 1.5 × 15dp from the left, truncated to whole pixels.
                layoutParams.leftMargin = Math.min(rel_point.getWidth() - view_select_point.getWidth(), Math.max(0, (int) ((position + positionOffset) * ChatDensityUtil.dip2px(15))));
                view_select_point.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                List<ChatBottomBtnInfo> emojiInfo = moreBtnShowList.get(position);
                checkPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        checkPos(0);
    }

    /**
     * Redraws the dot row for the current pages and places the selected marker over the dot for
     * position.
     */
    private void checkPos(int position) {
        int point_size = moreBtnShowList.size();
        ll_point.removeAllViews();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(5), ChatDensityUtil.dip2px(5));
        // Each page gets a 5dp dot followed by a 10dp spacer, giving the 15dp pitch that the
        // marker offsets rely on.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(10), ChatDensityUtil.dip2px(3));
        for (int i = 0; i < point_size; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.ihk_chat_round_chat_emoji_point_gray_normal);
            ll_point.addView(view, params1);
            if (i != point_size) {
                view = new View(getContext());
                ll_point.addView(view, params2);
            }
        }
        // The indicator strip is shown only when there are two or more pages.
        rel_point.setVisibility(point_size <= 1 ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) view_select_point.getLayoutParams();
        // The marker snaps to the start on the first page and to the selected page's dot on any
        // other page, clamped to within the dot strip.
        if(position == 0){
            layoutParams.leftMargin = 0;
        }else {
            // For example, page 2 puts the marker 2 × 15dp in, over the third dot.
            layoutParams.leftMargin = Math.min(rel_point.getWidth() - view_select_point.getWidth(), Math.max(0, position * ChatDensityUtil.dip2px(15)));
        }
        view_select_point.setLayoutParams(layoutParams);
    }

}
