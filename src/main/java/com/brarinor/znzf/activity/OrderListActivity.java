/*
 * Shows a two-tab screen of order lists. onCreate injects the annotated views, initView sets up
 * the title bar and fills titleList, and initViewPager then builds one OrderListFragment per title
 * and connects a custom title strip to a ViewPager. initView must run before initViewPager,
 * because the fragment loop, the navigator count and the pager count all read titleList or
 * fragments. Intent extras are passed on: userIdNumber goes into every fragment's arguments, and
 * verifyName is kept for the switch button, which opens NewAuthenticationActivity in update mode.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.OrderListFragment;
import com.brarinor.znzf.view.WrapContentHeightViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class OrderListActivity extends StatusBarFragmentActivity {

    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.magic_indicator)
    private MagicIndicator magic_indicator;
    @ViewInject(R.id.mPager)
    private WrapContentHeightViewPager mPager;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;

    /**
     * Filled by getTitleList and read by both the navigator adapter and the fragment loop, so its
     * size sets the number of tabs and pages (two here).
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Kept in the same order as titleList, so title i and page i always refer to the same list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts empty and is forwarded to NewAuthenticationActivity even when the intent carried no
     * verifyName extra.
     */
    private String verifyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mortgage_progress_of);

        // Must come after setContentView so the @ViewInject fields resolve against this layout and
        // the @OnClick handler is attached; until then every view field is null.
        ViewUtils.inject(this);

        initView();
        initViewPager();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("交易进度");
        iv_search.setVisibility(View.VISIBLE);
        // The search icon is reused as a switch button, and its click is handled in onclick.
        iv_search.setImageResource(R.drawable.icon_switch);
        // Called only for its side effect of filling titleList; the returned list is ignored here.
        getTitleList();
    }

    private List<String> getTitleList() {
        String[] mTitles = new String[]{"二手买卖", "租约"};
        // Clearing first keeps a repeated call from duplicating titles, so the list always ends
        // with exactly the two entries.
        titleList.clear();

        for (int i = 0; i < mTitles.length; i++) {
            titleList.add(mTitles[i]);
        }

        return titleList;
    }

    /**
     * 设置适配器
     */
    private void initViewPager() {
        // verifyName is overwritten only when the extra is present; otherwise the empty default is
        // kept.
        if (getIntent().hasExtra("verifyName")) {
            verifyName = getIntent().getStringExtra("verifyName");
        }

        for (int i = 0; i < titleList.size(); i++) {
            // Each fragment gets its own Bundle, so arguments are not shared; for example the
            // fragment at i = 1 receives the second title as fragmentTitle.
            Bundle bundle=new Bundle();
            OrderListFragment OrderListFragment = new OrderListFragment();
            bundle.putString("fragmentTitle", titleList.get(i));
            // userIdNumber is copied only when the caller supplied it, so fragments may find no
            // such key in their arguments.
            if (getIntent().hasExtra("userIdNumber")){
                bundle.putString("userIdNumber",getIntent().getStringExtra("userIdNumber"));
            }
            OrderListFragment.setArguments(bundle);
            fragments.add(OrderListFragment);
        }

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths instead of being stretched to share
        // the bar evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Every title inflates its own copy of the tab layout; index is final so the click
                // listener below can capture it.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(OrderListActivity.this);
                // load custom layout
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.text);
                titleText.setText(titleList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected title is dark at 18sp and shows the marker image, while
                        // onDeselected switches it to grey at 15sp with the plain image, so only
                        // one tab looks active at a time.
                        titleText.setTextColor(Color.parseColor("#222222"));
                        titleText.setTextSize(18);
                        titleImg.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#AAAAAA"));
                        titleText.setTextSize(15);
                        titleImg.setImageResource(R.drawable.round_white_r2);
                    }

                    // onLeave and onEnter are left empty, so the style changes snap on selection
                    // instead of following the swipe progress.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // A tap only moves the pager; the title styling then follows through the
                // ViewPagerHelper binding.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn; the underline effect comes from swapping the
                // iv_line image in the selection callbacks.
                return null;
            }
        });

        // The adapter hands back the prebuilt fragment instances by position instead of creating
        // new ones.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps one neighbouring page alive; with only two pages, both fragments stay loaded.
        mPager.setOffscreenPageLimit(1);

        magic_indicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator, which drives the
        // onSelected/onDeselected callbacks when the user swipes.
        ViewPagerHelper.bind(magic_indicator, mPager);
        mPager.setCurrentItem(0);
    }

    /**
     * Both the back button and the switch icon are routed here: back closes the screen, and switch
     * opens authentication with verifyName and operationType set to operationUpdate.
     */
    @OnClick({R.id.title_bar_leftback, R.id.iv_search})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, NewAuthenticationActivity.class);
                intent.putExtra("verifyName", verifyName);
                intent.putExtra("operationType", "operationUpdate");
                startActivity(intent);
                break;
        }
    }
}
