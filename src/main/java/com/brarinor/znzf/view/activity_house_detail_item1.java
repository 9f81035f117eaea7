/*
 * A swipeable picture strip built in code: a ViewPager filled from the pictures list, a title bar
 * along the bottom and an "n/total" badge at the bottom right. The data setters replace pictures,
 * call notifyDataSetChanged and refresh the badge through updateIndex, while the page-change
 * listener keeps the badge in step with swiping. Whenever the list is empty the adapter shows one
 * placeholder page instead. HouseDetailItem1OnDestroy detaches the adapter when the page closes.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HouseDetailInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture slideshow at the top of the house-type detail page: the pictures can be swiped
 * through, with "n/total" and the recommendation title over them; without pictures a placeholder
 * shows.
 */
public class activity_house_detail_item1 extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView tvIndex;
    private final TextView tvTitle;
    /**
     * URLs currently shown; the adapter and updateIndex both read it, so each change here is
     * followed by notifyDataSetChanged.
     */
    private final List<String> pictures = new ArrayList<String>();
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // An empty list still reports one page so the placeholder picture has somewhere to
            // appear.
            return pictures.isEmpty() ? 1 : pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so no page built from an earlier list stays on screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (pictures.isEmpty()) {
                imageView.setImageResource(R.drawable.defalut_pic);
            } else {
                Glide.with(container.getContext()).load(pictures.get(position)).placeholder(R.drawable.defalut_pic)
                        .error(R.drawable.defalut_pic).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancelling the Glide load before removal keeps a late result from landing in a
            // discarded view.
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    };

    public activity_house_detail_item1(Context context) {
        this(context, null);
    }

    public activity_house_detail_item1(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        // Children go in pager first, then title, then badge, so the later ones draw over the
        // pictures.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setBackgroundColor(0x66000000);
        // The 60 dp right padding keeps long titles clear of the index badge on the same bottom
        // edge.
        tvTitle.setPadding((int) (12 * d), (int) (6 * d), (int) (60 * d), (int) (6 * d));
        tvTitle.setSingleLine(true);
        tvTitle.setVisibility(GONE);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        tvIndex = new TextView(context);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvIndex.setPadding((int) (8 * d), (int) (2 * d), (int) (8 * d), (int) (2 * d));
        tvIndex.setBackgroundColor(0x66000000);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.rightMargin = (int) (12 * d);
        lp.bottomMargin = (int) (6 * d);
        addView(tvIndex, lp);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        // Starts with the badge hidden, since the list is empty at construction.
        updateIndex(0);
    }

    private void updateIndex(int position) {
        if (pictures.isEmpty()) {
            tvIndex.setVisibility(GONE);
        } else {
            tvIndex.setVisibility(VISIBLE);
            // Positions are zero-based: page 2 of 5 pictures shows "3/5".
            tvIndex.setText((position + 1) + "/" + pictures.size());
        }
    }

    public void setActivityHouseDetailItem1Data(List<String> picList, HouseDetailInfo.DataBean.NewHxVoBean newHxVo) {
        pictures.clear();
        // A null list is treated like an empty one, leaving only the placeholder page.
        if (picList != null) {
            pictures.addAll(picList);
        }
        adapter.notifyDataSetChanged();
        // updateIndex is also called directly below, because staying on page 0 fires no
        // page-selected callback.
        viewPager.setCurrentItem(0, false);
        updateIndex(0);
        String title = newHxVo == null ? null : newHxVo.getHRecommendTitle();
        tvTitle.setText(title == null ? "" : title);
        // The title bar hides when there is no hRecommendTitle or it is empty.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /** Shows the placeholder picture when the house type has none. */
    public void setNoPictureData() {
        pictures.clear();
        adapter.notifyDataSetChanged();
        updateIndex(0);
        tvTitle.setVisibility(GONE);
    }

    /** Releases the pictures when the page closes. */
    public void HouseDetailItem1OnDestroy() {
        pictures.clear();
        // Removing the adapter makes the pager destroy its pages through destroyItem, which also
        // clears their Glide loads.
        viewPager.setAdapter(null);
    }
}
