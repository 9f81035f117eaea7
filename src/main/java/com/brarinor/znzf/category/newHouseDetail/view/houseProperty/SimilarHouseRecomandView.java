/*
 * Builds a tabbed block of similar-house lists. The constructor inflates a layout and injects the
 * pager and indicator. setConfig then stores the data and house type and calls reanderUI to build
 * the tabs. reanderUI creates one SimilarHouseFragment for each non-empty list in
 * SimilarHouseBean, tells it which list key to show, and records a matching title in tabTitle. A
 * CommonNavigator draws custom title views for the MagicIndicator, a FragmentPagerAdapter serves
 * the fragments, and ViewPagerHelper keeps the two in step. Nothing appears until setConfig is
 * called, because the constructor only inflates.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseProperty;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.SimilarHouseBean;
import com.brarinor.znzf.mvvm.view.fragment.SimilarHouseFragment;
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

public class SimilarHouseRecomandView{
    /**
     * Filled by ViewUtils.inject in the constructor from the inflated layout, as is
     * magicIndicator; both are null before injection.
     */
    @ViewInject(R.id.vp_zx1)
    ViewPager mPager;
    SimilarHouseBean dataBean;
    @ViewInject(R.id.indicator_zx1)
    MagicIndicator magicIndicator;
    /**
     * Shared between reanderUI, which appends titles, and the navigator adapter, which reads its
     * size as the tab count and its entries as labels.
     */
    List<String> tabTitle = new ArrayList<>();
    Context context;
    View rootview;
    private String wdUserId;
    /**
     * Passed to every fragment; it stays empty unless setConfig supplies a value.
     */
    private String houseType = "";
    FragmentManager fragmentManager;
    public SimilarHouseRecomandView(Context context,FragmentManager fragmentManager,String wdUserId){
        this.context = context;
        this.wdUserId = wdUserId;
        this.fragmentManager = fragmentManager;
        rootview = View.inflate(context,R.layout.layout_house_type_info,null);
        // Injection has to run after inflation so the annotated fields resolve against rootview,
        // because reanderUI dereferences both of them.
        ViewUtils.inject(this,rootview);
    }

    public View getView(){
        return rootview;
    }

    /**
     * Tabs are appended in a fixed order: nearby, similar price, similar area, each only when its
     * list is non-null and non-empty. For example, with an empty distance list and non-empty price
     * and area lists, index 0 is the price tab and index 1 is the area tab. With no data bean the
     * method returns and nothing is bound.
     */
    private void reanderUI(){
        if(dataBean == null) return;
        final List<Fragment> fragments = new ArrayList<>();
        if(dataBean.getDistanceLikeList() != null && dataBean.getDistanceLikeList().size() > 0){
            fragments.add(SimilarHouseFragment.newInstance(dataBean,"distanceLikeList",houseType,wdUserId));
            tabTitle.add("附近房源");
        }

        if(dataBean.getPriceLikeList() != null && dataBean.getPriceLikeList().size() > 0){
            fragments.add(SimilarHouseFragment.newInstance(dataBean,"priceLikeList",houseType,wdUserId));
            tabTitle.add("价格相近");
        }

        if(dataBean.getSquareLikeList() != null && dataBean.getSquareLikeList().size() > 0){
            tabTitle.add("面积相似");
            fragments.add(SimilarHouseFragment.newInstance(dataBean,"squareLikeList",houseType,wdUserId));
        }

        CommonNavigator navigator = new CommonNavigator(context);
        // Each title view shows a dark 15dp label with its line image when selected, and a grey
        // 13dp label without the image otherwise; tapping it moves the pager to the captured
        // index.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView view=new CommonPagerTitleView(context);
                view.setContentView(R.layout.item_home_tab_title);
                final ImageView titleImg=view.findViewById(R.id.iv_line);
                final TextView  titleText=view.findViewById(R.id.text);
                titleText.setText(tabTitle.get(index));
                view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(Color.parseColor("#222222"));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                        titleImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(Color.parseColor("#AAAAAA"));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                        titleImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the iv_line image in the selected title serves as the
                // marker.
                return null;
            }
        });

        magicIndicator.setNavigator(navigator);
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
        // At most three tabs exist, so a limit of three keeps every fragment alive when switching
        // tabs. The bind that follows forwards pager scrolling and selection to the indicator,
        // which is what fires onSelected and onDeselected on the titles.
        mPager.setOffscreenPageLimit(3);
        //如果不⽤写xml，直接把ViewPager和MagicIndicator关联即可
        ViewPagerHelper.bind(magicIndicator, mPager);

    }

    /**
     * Both values are stored before rendering because reanderUI reads them; a null bean produces
     * no tabs.
     */
    public void setConfig(SimilarHouseBean dataBean,String houseType){
        this.dataBean = dataBean;
        this.houseType = houseType;
        reanderUI();
    }
}
