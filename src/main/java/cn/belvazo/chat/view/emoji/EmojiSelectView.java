/*
 * Builds an emoji picker: each EmojiInfo entry from EmojiUtils becomes one grid page in an
 * EmojiViewPager, and a bottom strip gets a tab for each new type it meets. A dot row shows the
 * pages of the current type. Clicks, long clicks and touch cancels from every grid go to the
 * listener set with setEmojiEventListener, which is read only when the event happens, so it can be
 * set after construction. Changing page or tapping a tab goes through checkEmoji, which rebuilds
 * the dots, highlights the tab and records selectType. onPageScrolled then uses selectType to
 * slide the highlight dot. checkLayout sizes every grid from the height the caller has available.
 */
package cn.belvazo.chat.view.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatDensityUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EmojiSelectView extends RelativeLayout {

    /**
     * Type of the currently highlighted group; onPageSelected compares against it so that swiping
     * within one type does not rebuild the dot row.
     */
    private String selectType = "";

    private List<EmojiInfo> emojiList;
    /**
     * Holds one prebuilt grid per emojiList entry at the same index, so a pager position maps
     * straight to its grid.
     */
    private List<EmojiGridView> viewPagerItems = new ArrayList<EmojiGridView>();
    private View rel_point;
    private View view_select_point;//指示器
    private EmojiViewPager viewpager;
    private LinearLayout ll_bottom_emoji_tag;
    private LinearLayout ll_point;
    private EmojiEventListener emojiEventListener;

    public EmojiSelectView(Context context) {
        super(context);
        init();
    }

    public EmojiSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setEmojiEventListener(EmojiEventListener emojiEventListener) {
        this.emojiEventListener = emojiEventListener;
    }

    private void init() {
        inflate(getContext(), R.layout.view_ihk_chat_emoji_select, this);
        viewpager = findViewById(R.id.viewpager);
        ll_bottom_emoji_tag = findViewById(R.id.ll_bottom_emoji_tag);
        ll_point = findViewById(R.id.ll_point);
        rel_point = findViewById(R.id.rel_point);
        view_select_point = findViewById(R.id.view_select_point);
        // The list must not be empty, because the initial checkEmoji call at the end of init reads
        // index 0.
        emojiList = EmojiUtils.getInstance().getEmojiList();
        ViewGroup.LayoutParams gripviewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same icon and tab LayoutParams objects are passed to every tab view.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ChatDensityUtil.dip2px(35), ChatDensityUtil.dip2px(35));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout.LayoutParams tagViewParams = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(70), ChatDensityUtil.dip2px(50));
        iconParams.leftMargin = ChatDensityUtil.dip2px(10);

        ll_bottom_emoji_tag.removeAllViews();
        String lastType = "";
        for (int position = 0; position < emojiList.size(); position++) {
            EmojiInfo emojiInfo = emojiList.get(position);
            EmojiGridView gridview = new EmojiGridView(getContext());
            gridview.setPadding(ChatDensityUtil.dip2px(10), ChatDensityUtil.dip2px(5), ChatDensityUtil.dip2px(10), ChatDensityUtil.dip2px(5));
            // Image emoji use 4 columns; unicode emoji switch to 8.
            gridview.setNumColumns(4);
            if (emojiInfo.isUnicode) {
                gridview.setNumColumns(8);
            }
            EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), emojiInfo.emojiItems, emojiInfo.isUnicode);

            // Forwards each grid event to the outer listener and drops it while none is set.
            adapter.setListener(new EmojiEventListener() {
                @Override
                public void onEmojiClick(EmojiItem emojiItem, boolean canInsert) {
                    if (emojiEventListener != null) {
                        emojiEventListener.onEmojiClick(emojiItem, canInsert);
                    }
                }

                @Override
                public void onEmojiLongClick(View view, EmojiItem emojiItem, boolean canInsert) {
                    if (emojiEventListener != null) {
                        emojiEventListener.onEmojiLongClick(view, emojiItem, canInsert);
                    }
                }

                @Override
                public void onEmojiTouchCancel() {
                    if (emojiEventListener != null) {
                        emojiEventListener.onEmojiTouchCancel();
                    }
                }
            });

            gridview.setAdapter(adapter);
            gridview.setLayoutParams(gripviewParams);
            viewPagerItems.add(gridview);

            // A tab is added only when the type differs from the last tabbed type and the entry
            // has items. lastType changes only when a tab is made, so an empty entry does not
            // break a run. Types A, A, B, B give two tabs; A, B, A gives three, with A twice.
            if (!emojiInfo.type.equals(lastType) && emojiInfo.emojiItems != null && emojiInfo.emojiItems.size() > 0) {
                RelativeLayout tagView = new RelativeLayout(getContext());
                if (emojiInfo.isUnicode) {
                    TextView emojiTv = new TextView(getContext());
                    emojiTv.setTextColor(Color.parseColor("#222222"));
                    emojiTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                    emojiTv.setGravity(Gravity.CENTER);
                    tagView.addView(emojiTv, iconParams);
                    // The type string is stored as the tab's tag; checkEmoji casts it back to
                    // String to decide the highlight.
                    tagView.setTag(emojiInfo.type);
                    lastType = emojiInfo.type;
                    // The tab shows the group's icon, taken from the first item of the entry.
                    emojiTv.setText(UnicodeEmojiUtils.getEmojiStringByUnicode(EmojiUtils.getInstance().getEmojiGroupResourceId(emojiInfo.emojiItems.get(0))));
                } else {
                    ImageView iv = new ImageView(getContext());

                    tagView.addView(iv, iconParams);
                    tagView.setTag(emojiInfo.type);
                    lastType = emojiInfo.type;
                    Glide.with(getContext()).load(EmojiUtils.getInstance().getEmojiGroupResourceId(emojiInfo.emojiItems.get(0))).asBitmap().into(iv);
                }
                ll_bottom_emoji_tag.addView(tagView, tagViewParams);
                // Tapping a tab jumps to the first page of that type.
                tagView.setOnClickListener(new OnTagViewClickListener(emojiInfo.type));
            }
        }
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Matches viewPagerItems, which has exactly one grid per emojiList entry.
                return emojiList == null ? 0 : emojiList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are never recreated: destroyItem only detaches the view, and the same grid
                // is re-added here.
                EmojiGridView item = viewPagerItems.get(position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }


            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Calls checkEmoji only when the new page belongs to a different type.
                EmojiInfo emojiInfo = emojiList.get(position);
                if (!selectType.equals(emojiInfo.type)) {
                    checkEmoji(emojiInfo);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                EmojiInfo emojiInfo = emojiList.get(position);
                // Moves the dot only while the left-hand page belongs to the selected type. The
                // margin is 15dp × (page − 1 + offset), clamped to 0…(rel_point width − dot
                // width). The 15dp step equals a 5dp dot plus a 10dp spacer. Halfway from page 2
                // gives 15 × 1.5 = 22.5dp.
                if (emojiInfo.type.equals(selectType)) {
                    RelativeLayout.LayoutParams svpParams = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
                    svpParams.leftMargin = Math.min(rel_point.getWidth() - view_select_point.getWidth(), Math.max(0, (int) (ChatDensityUtil.dip2px(15) * (emojiInfo.page - 1 + positionOffset))));
                    view_select_point.setLayoutParams(svpParams);
                }
            }
        });
        // Selects the first entry's type at startup, before any page change.
        checkEmoji(emojiList.get(0));
    }

    /**
     * Grid height is bottomHeight minus 67dp and minus the grids' 5dp top and bottom padding. At
     * density 1, bottomHeight 300 gives 300 − 67 − 10 = 223px. Each adapter gets the height, each
     * grid redraws, and the pager is notified.
     */
    public void checkLayout(int bottomHeight) {
        int emojiGridHeigth = bottomHeight - ChatDensityUtil.dip2px(67) - ChatDensityUtil.dip2px(5) * 2;
        for (int i = 0; i < viewPagerItems.size(); i++) {
            EmojiGridView gridView = viewPagerItems.get(i);
            EmojiGridAdapter adapter = (EmojiGridAdapter) gridView.getAdapter();
            adapter.setHeight(emojiGridHeigth);
            gridView.invalidateViews();
        }
        viewpager.getAdapter().notifyDataSetChanged();
    }

    //根据传入的EmojiInfo来选中对应的表情，根据EmojiInfo中的page指定需要显示的第几页
    private void checkEmoji(EmojiInfo info) {
        // Counts every entry of this type in the list, one dot per page.
        int totalPage = 0;
        for (int i = 0; i < emojiList.size(); i++) {
            EmojiInfo cEmojiInfo = emojiList.get(i);
            if (cEmojiInfo.type.equals(info.type)) {
                totalPage++;
            }
        }
        //初始化指示器
        ll_point.removeAllViews();
        // A 5dp dot plus a 10dp spacer gives the 15dp pitch that onPageScrolled assumes.
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(5), ChatDensityUtil.dip2px(5));
        LinearLayout.LayoutParams pointSpaceParams = new LinearLayout.LayoutParams(ChatDensityUtil.dip2px(10), ChatDensityUtil.dip2px(3));
        for (int i = 0; i < totalPage; i++) {
            //指示点
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.ihk_chat_round_chat_emoji_point_gray_normal);
            ll_point.addView(v, pointParams);
            // Spacers go only between dots, so n dots have n − 1 spacers.
            if (i != totalPage - 1) {
                //分割点
                View viewSpace = new View(getContext());
                ll_point.addView(viewSpace, pointSpaceParams);
            }
        }
        RelativeLayout.LayoutParams svpParams = (RelativeLayout.LayoutParams) view_select_point.getLayoutParams();
        // Page 1 puts the highlight dot at the left end; any other page puts it at the far right
        // of rel_point.
        if (info.page == 1) {//如果在第一页
            svpParams.leftMargin = 0;
        } else {
            svpParams.leftMargin = rel_point.getWidth() - view_select_point.getWidth();
        }
        view_select_point.setLayoutParams(svpParams);

        // Set before the tab loop and read later by onPageScrolled for the dot position.
        selectType = info.type;
        for (int i = 0; i < ll_bottom_emoji_tag.getChildCount(); i++) {
            if (((String) ll_bottom_emoji_tag.getChildAt(i).getTag()).equals(selectType)) {
                ll_bottom_emoji_tag.getChildAt(i).setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                ll_bottom_emoji_tag.getChildAt(i).setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Remembers the type of the tab it was attached to.
     */
    private class OnTagViewClickListener implements View.OnClickListener {
        public String type;

        public OnTagViewClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Scans from the start and stops at the first entry of the type, landing on that
            // type's earliest page.
            for (int i = 0; i < emojiList.size(); i++) {
                if (emojiList.get(i).type.equals(type)) {
                    viewpager.setCurrentItem(i);
                    break;
                }
            }
        }
    }
}
