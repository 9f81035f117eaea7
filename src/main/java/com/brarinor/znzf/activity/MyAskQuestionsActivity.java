/*
 * Shows the user's questions in two swipeable tabs, one per reply state, each backed by a
 * MyAskQuestionsFragment that receives the tab title and a replyState code. onCreate inflates the
 * layout and calls initData. initData injects the views, fills titleList in initView and only then
 * builds the pager in initViewPager, since the fragments and tab titles are created from
 * titleList. A CommonNavigator draws the titles, restyles them on selection and switches pages on
 * tap, while ViewPagerHelper keeps tab and page in step.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.MyAskQuestionsFragment;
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

/**
 * 页面名称：我的提问
 */
public class MyAskQuestionsActivity extends StatusBarFragmentActivity {
    private static String TAG = "MyAskQuestionsActivity";
    //标题前按钮
    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    //标题
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_right_add)
    private ImageView title_bar_right_add;
    @ViewInject(R.id.magic_indicator)
    private MagicIndicator magic_indicator;
    private List<String> titleList = new ArrayList<>();
    /**
     * Parallel to titleList by index: tab 0 ("未回复") gets "0", tab 1 ("已回复") gets "1"; a new title
     * needs a matching entry here, since initViewPager reads replyState[i] for every title.
     */
    private String[] replyState = {"0", "1"};
    @ViewInject(R.id.mPager)
    private WrapContentHeightViewPager mPager;
    /**
     * Holds only the last fragment created in initViewPager; the pager itself uses the fragments
     * list.
     */
    MyAskQuestionsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ask_questions);
        initData();
    }

    public void initData() {
        // Must run before initView, which touches the injected views.
        ViewUtils.inject(MyAskQuestionsActivity.this);
        initView();
        initViewPager();
    }


    private void initView() {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_right_add.setVisibility(View.VISIBLE);
        title_bar_centre.setText("我的提问");
        // getTitleList fills and returns this same list object, so the assignment leaves the field
        // pointing where it already did.
        titleList = getTitleList();
    }


    private List<String> getTitleList() {
        String titles[] = {"未回复", "已回复"};
        // Clearing first keeps repeated calls from duplicating the titles.
        titleList.clear();
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
        }
        return titleList;
    }


    private void initViewPager() {
        //viewpager 加载的布局
        final ArrayList<Fragment> fragments = new ArrayList<>();
        // One fragment per title, each told its title and reply state through its arguments.
        for (int i = 0; i < titleList.size(); i++) {
            fragment = new MyAskQuestionsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", titleList.get(i));
            bundle.putString("replyState", replyState[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode off: titles keep their own widths instead of splitting the bar evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MyAskQuestionsActivity.this);
                // Each title inflates item_home_tab_title, whose iv_line image and text view are
                // restyled on selection changes.
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                final ImageView titleImg = (ImageView) commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.text);
                titleText.setText(titleList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int i, int i1) {
                        // Selected tab: dark bold 18sp text with the identification image;
                        // deselection reverts to grey 15sp normal text and the round white
                        // drawable.
                        titleText.setTextColor(Color.parseColor("#222222"));
                        titleText.setTextSize(18);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleImg.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(Color.parseColor("#AAAAAA"));
                        titleText.setTextSize(15);
                        titleImg.setImageResource(R.drawable.round_white_r2);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; the binding below moves the title
                        // styling when the user swipes instead.
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the title views show the selection themselves.
                return null;
            }


        });

        // Pages are taken by position from the fixed fragments list, whose size equals
        // titleList's.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps one page on each side alive; with two tabs both fragments stay loaded.
        mPager.setOffscreenPageLimit(1);

        magic_indicator.setNavigator(commonNavigator);
        // Links pager scrolling and page changes to the navigator so the tab styling follows
        // swipes.
        ViewPagerHelper.bind(magic_indicator, mPager);

        mPager.setCurrentItem(0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.title_bar_leftback, R.id.title_bar_right_add})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.title_bar_right_add:
                // Opened without extras, so MyAddQuestionActivity runs with an empty mode and
                // takes the new-question path.
                startActivity(new Intent(this, MyAddQuestionActivity.class));
                break;
            default:
                break;
        }
    }


}
