/*
 * Builds the project-information section of a new-house detail screen as up to three tabs, each
 * backed by a HouseProjectInfoFragment. The constructor inflates layout_project_info and injects
 * the indicator, the pager and the click handler. setNewHouseForDetail creates three fragments,
 * keeps only those whose source text is non-blank, and binds matching tab titles and pages. Each
 * fragment's text-height callback is forwarded to the OnTextH listener, and a tap on
 * ll_ask_more_plan is forwarded to OnAskMorePlan. Both listeners are read when they fire, so they
 * can be set before or after the data.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.mvvm.view.fragment.HouseProjectInfoFragment;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.StringUtils;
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

public class ProjectInfoModule {
    private NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail;

    @ViewInject(R.id.indicator_zx)
    MagicIndicator magicIndicator;
    @ViewInject(R.id.vp_zx)
    ViewPager mPager;

    View view;

    /**
     * All three fragments are created on each call, but only those that pass the blank checks are
     * added to fragments.
     */
    HouseProjectInfoFragment houseProjectInfoFragment;
    HouseProjectInfoFragment houseProjectInfoFragment2;
    HouseProjectInfoFragment houseProjectInfoFragment3;

    /**
     * Pages in display order, parallel to comTitle. Stays null until setNewHouseForDetail runs
     * with a non-null bean.
     */
    ArrayList<Fragment> fragments;

    OnTextH ontextH;
    private OnAskMorePlan onAskMorePlan;

    /**
     * Fixed titles; tabTitle[i] goes with the i-th fragment field, not with a pager position.
     */
    String[] tabTitle = new String[]{"项目规模", "产品优势", "配套设施"};

    FragmentManager fragmentManager;

    Context context;

    public ProjectInfoModule(Context context, FragmentManager fragmentManager) {
        init(context, fragmentManager);
    }

    public void setTextH(OnTextH ontextH) {
        this.ontextH = ontextH;
    }

    public void setOnAskMorePlan(OnAskMorePlan onAskMorePlan) {
        this.onAskMorePlan = onAskMorePlan;
    }

    public View getView() {
        return view;
    }

    /**
     * A null bean is stored, but the existing tabs and pager are left unchanged.
     */
    public void setNewHouseForDetail(NewHouseInfoBean.DataBean.NewHouseForDetailBean newHouseForDetail) {
        this.newHouseForDetail = newHouseForDetail;

        if (newHouseForDetail != null) {
            fragments = new ArrayList<>();
            // Each fragment gets the same bean; only the first argument differs between tabs.
            houseProjectInfoFragment = HouseProjectInfoFragment.newInstance("first", newHouseForDetail);
            houseProjectInfoFragment2 = HouseProjectInfoFragment.newInstance("second", newHouseForDetail);
            houseProjectInfoFragment3 = HouseProjectInfoFragment.newInstance("third", newHouseForDetail);

            // Each forwarder checks ontextH when the fragment reports, so setTextH may be called
            // later, and a null listener drops the report.
            houseProjectInfoFragment.setOnTextHeight(new HouseProjectInfoFragment.OnTextHeight() {
                @Override
                public void onTextHeight(int i, String charString) {
                    if (ontextH != null) {
                        ontextH.onTextH(i, charString);
                    }
                }
            });
            houseProjectInfoFragment2.setOnTextHeight(new HouseProjectInfoFragment.OnTextHeight() {
                @Override
                public void onTextHeight(int i, String charString) {
                    if (ontextH != null) {
                        ontextH.onTextH(i, charString);
                    }
                }
            });
            houseProjectInfoFragment3.setOnTextHeight(new HouseProjectInfoFragment.OnTextHeight() {
                @Override
                public void onTextHeight(int i, String charString) {
                    if (ontextH != null) {
                        ontextH.onTextH(i, charString);
                    }
                }
            });


            // only add tabs whose content is present
            final List<String> comTitle = new ArrayList<>();
            // Titles and fragments are appended together, so pager positions shift when a tab is
            // skipped. For example, with a blank product advantage, position 0 is the first
            // fragment and position 1 is the third.
            if (!StringUtils.isTrimEmpty(newHouseForDetail.getPropertyOverview())) {
                comTitle.add(tabTitle[0]);
                fragments.add(houseProjectInfoFragment);
            }
            if (!StringUtils.isTrimEmpty(newHouseForDetail.getProductAdvantage())) {
                comTitle.add(tabTitle[1]);
                fragments.add(houseProjectInfoFragment2);
            }
            // The third tab appears if any one of these seven fields is non-blank.
            if (!StringUtils.isTrimEmpty(newHouseForDetail.getStore())
                    || !StringUtils.isTrimEmpty(newHouseForDetail.getEducation())
                    || !StringUtils.isTrimEmpty(newHouseForDetail.getSupermarket())
                    || !StringUtils.isTrimEmpty(newHouseForDetail.getBank())
                    || !StringUtils.isTrimEmpty(newHouseForDetail.getPark())
                    || !StringUtils.isTrimEmpty(newHouseForDetail.getHospital())
                    || !StringUtils.isTrimEmpty(newHouseForDetail.getProjectSupportingImg())) {
                comTitle.add(tabTitle[2]);
                fragments.add(houseProjectInfoFragment3);
            }

            final CommonNavigator commonNavigator = new CommonNavigator(context);
            // Adjust mode lays the titles out across the navigator's width instead of making them
            // scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return comTitle.size();
                }

                @Override
                public IPagerTitleView getTitleView(final Context context, final int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    // load custom layout
                    commonPagerTitleView.setContentView(R.layout.item_home_tab_title1);
                    final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_line);
                    final TextView text = commonPagerTitleView.findViewById(R.id.text);
                    text.setText(comTitle.get(index));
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
                            mPager.setCurrentItem(index);
                        }
                    });
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            });
            // With a single tab, the indicator gets wrap-content width and a 50dp height. This
            // replaces any layout params, including RelativeLayout rules and margins, that the XML
            // gave it.
            if (comTitle.size() == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(50));
                magicIndicator.setLayoutParams(layoutParams);
            }
            // The navigator is attached even when comTitle is empty, which leaves zero tabs and
            // zero pages.
            magicIndicator.setNavigator(commonNavigator);

            // getItemId is not overridden here, so the item ID is the position.
            mPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {

                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });

            // With at most three tabs, this keeps all pages alive after the first layout.
            mPager.setOffscreenPageLimit(3);

            ViewPagerHelper.bind(magicIndicator, mPager);
        }

    }

    /**
     * Returns the index string of the fragment on the current page, or "first" before any data is
     * set or when no tab passed the checks. The cast holds because only HouseProjectInfoFragment
     * instances are added to fragments.
     */
    public String getCurrent() {
        if (fragments != null && !fragments.isEmpty()) {
            return ((HouseProjectInfoFragment) fragments.get(mPager.getCurrentItem())).getIndex();
        }
        return "first";
    }

    private void init(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        view = View.inflate(context, R.layout.layout_project_info, null);
        // Binds the @ViewInject fields and also registers the @OnClick method below for
        // ll_ask_more_plan.
        ViewUtils.inject(ProjectInfoModule.this, view);
    }

    public interface OnTextH {
        void onTextH(int i, String charString);
    }

    public interface OnAskMorePlan {
        void onClick();
    }

    @OnClick(R.id.ll_ask_more_plan)
    public void onClick(View view) {
        // Only ll_ask_more_plan is handled; the call is dropped if no OnAskMorePlan listener is
        // set.
        switch (view.getId()) {
            case R.id.ll_ask_more_plan:
                if (onAskMorePlan != null) {
                    onAskMorePlan.onClick();
                }
                break;
        }
    }
}
