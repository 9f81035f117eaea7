/*
 * Builds a tabbed pager of "hu xing" entries for a new-house detail screen. The constructor
 * inflates the layout and injects the indicator and pager fields. setConfig then takes a list
 * bean, collects one tab title per entry from getPropertyUsageStr, and calls reanderUI, which
 * creates one HuXingInfoFragment per title and binds the MagicIndicator tabs to the ViewPager.
 * Down-payment requests raised inside any fragment are passed on to the AskDownPayments listener
 * held by this view. setFirstTabNoMarginLeft is only read while tab title views are built, so set
 * it before setConfig.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.mvvm.view.fragment.HuXingInfoFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HuXingInfoView {
    @ViewInject(R.id.indicator_zx2)
    MagicIndicator magicIndicator;
    @ViewInject(R.id.vp_zx2)
    ViewPager mPager;


    /**
     * One title per list entry, refilled by setConfig. reanderUI pairs title i with
     * huXingListBean.getList().get(i), so this list and the bean list must stay the same length.
     */
    List<String> tabTitle = new ArrayList<>();

    View rootview;
    Context context;

    /**
     * When true, the first tab's content view has its left, top and bottom padding set to zero and
     * keeps its right padding.
     */
    private boolean firstTabNotMarginLeft = false;
    private boolean isHide = false;
    private String wdUserId;
    FragmentManager fragmentManager;
    NewHouseInfoBean.DataBean.HuXingListBean huXingListBean;
    private String lookPointId;
    private AskDownPayments askDownPayments;
    /**
     * Running counter for pager item IDs. Each render reserves as many IDs as it has fragments, so
     * a later adapter never reuses an earlier adapter's IDs; for example, a first render of 3
     * entries uses 0..2 and leaves 3, and a second render of 2 uses 3..4.
     */
    private long nextPageId;

    public HuXingInfoView(Context context, FragmentManager fragmentManager, String wdUserId, String lookPointId, boolean isHide) {
        this.context = context;
        this.wdUserId = wdUserId;
        this.isHide = isHide;
        this.fragmentManager = fragmentManager;
        this.lookPointId = lookPointId;
        // Inflated with no parent, so the caller must add getView() to its own container.
        rootview = View.inflate(context, R.layout.layout_house_huxing_info, null);
        // Fills the @ViewInject fields from rootview; reanderUI depends on magicIndicator and
        // mPager being set here.
        ViewUtils.inject(this, rootview);
    }

    public void setAskDownPayments(AskDownPayments askDownPayments) {
        this.askDownPayments = askDownPayments;
    }

    public View getView() {
        return rootview;
    }


    public void setFirstTabNoMarginLeft(boolean firstTabNotMarginLeft) {
        this.firstTabNotMarginLeft = firstTabNotMarginLeft;
    }


    private void reanderUI() {

        // Returns early on an empty list, so no fragments, tabs or adapter are created and any
        // earlier pager content stays.
        if (huXingListBean.getList().size() == 0) {
            return;
        }

        final List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitle.size(); i++) {
            HuXingInfoFragment huXingInfoFragment = HuXingInfoFragment.newInstance(huXingListBean.getList().get(i), wdUserId, isHide);
            huXingInfoFragment.setLookPointId(lookPointId);
            // The wrapper reads the askDownPayments field when the fragment fires, so a listener
            // set after rendering is still reached, and a null listener just drops the call.
            huXingInfoFragment.setAskDownPayments(new HuXingInfoFragment.AskDownPayments() {
                @Override
                public void downPayments(String houseId, String salesModel) {
                    if (askDownPayments != null) {
                        askDownPayments.downPayments(houseId, salesModel);
                    }
                }
            });
            fragments.add(huXingInfoFragment);
        }


        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return tabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // The tab layout is inflated without a parent; CommonPagerTitleView takes it as
                // content with null layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_tab_title, null);
                if (firstTabNotMarginLeft && index == 0) {
                    view.setPadding(0, 0, view.getPaddingRight(), 0);
                }
                // load custom layout
                commonPagerTitleView.setContentView(view, null);
                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView text = commonPagerTitleView.findViewById(R.id.text);
                text.setText(tabTitle.get(index));
                // Selected tabs get dark 18sp text and a visible iv_line underline image;
                // deselected tabs get grey 14sp text with the image gone. The enter and leave
                // callbacks leave the view unchanged while a swipe is in progress.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        text.setTextColor(Color.parseColor("#222222"));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        titleImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        text.setTextColor(Color.parseColor("#AAAAAA"));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        titleImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position captured from getTitleView, so tapping a tab
                        // moves the pager to the fragment at the same position.
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator drawable is supplied; the selected tab is marked only by the
                // iv_line image toggled above.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Copied into a final local so the adapter keeps this render's base ID after nextPageId
        // moves on.
        final long firstPageId = nextPageId;
        nextPageId += fragments.size();
        mPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public long getItemId(int position) {
                return firstPageId + position;
            }

            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mPager.setOffscreenPageLimit(3);

        // Forwards pager scroll and selection events to the indicator, which drives the onSelected
        // and onDeselected callbacks above.
        ViewPagerHelper.bind(magicIndicator, mPager);
    }


    /**
     * A null bean is ignored and the previous state is kept. A bean with a null or empty list
     * replaces huXingListBean and clears the titles, but the existing pager is not rebuilt.
     */
    public void setConfig(NewHouseInfoBean.DataBean.HuXingListBean listBean) {

        if (listBean != null) {
            huXingListBean = listBean;
            tabTitle.clear();
            if (listBean.getList() != null && listBean.getList().size() > 0) {
                for (int i = 0; i < listBean.getList().size(); i++) {
                    tabTitle.add(listBean.getList().get(i).getPropertyUsageStr());
                }
                reanderUI();
            }
        }
    }

    public interface AskDownPayments {
        void downPayments(String houseId, String salesModel);
    }
}
