/*
 * Shows a fixed set of intro pages in a ViewPager with an "n/total" indicator, revealing the start
 * button only on the last page. The start button and the skip link both notify
 * AppOpenObserverManager of the launch parameter, then open MainActivity with it and close the
 * guide.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.openJump.AppOpenObserverManager;
import com.brarinor.znzf.utils.openJump.AppOpenParam;

/**
 * 首次安装或升级后的引导页：几页介绍，最后一页"立即体验"（或"跳过"）进入 MainActivity。
 * 新版本号已由 WelcomeActivity 存入 "version"；extra "appOpenParam" 原样交给 MainActivity。
 */
public class GuideActivity extends StatusBarActivity {

    /**
     * Indexed in step with PAGE_COLORS, so both arrays need the same length; getCount uses this
     * one only.
     */
    private static final String[] PAGE_TEXTS = {"找新房、二手房、租房\n一个应用全搞定", "地图找房\n附近房源一目了然", "在线咨询经纪人\n随时随地看房"};
    private static final String[] PAGE_COLORS = {"#e82837", "#f08a24", "#2f7fd8"};

    private ViewPager vp_guide;
    private Button btn_guide_start;
    private TextView tv_guide_indicator;
    private AppOpenParam appOpenParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        appOpenParam = (AppOpenParam) getIntent().getSerializableExtra("appOpenParam");
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        btn_guide_start = (Button) findViewById(R.id.btn_guide_start);
        tv_guide_indicator = (TextView) findViewById(R.id.tv_guide_indicator);
        View.OnClickListener enter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        };
        btn_guide_start.setOnClickListener(enter);
        findViewById(R.id.tv_guide_skip).setOnClickListener(enter);

        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, since instantiateItem returns the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The item layout's root must be a TextView for this cast to hold.
                TextView page = (TextView) View.inflate(GuideActivity.this, R.layout.item_guide_page, null);
                page.setText(PAGE_TEXTS[position]);
                page.setBackgroundColor(Color.parseColor(PAGE_COLORS[position]));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager no longer keeps, matching the addView above.
                container.removeView((View) object);
            }
        });
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // onPageSelected does not fire for the initial page, so its state is set by hand: button
        // hidden, indicator "1/3".
        showPage(0);
    }

    private void showPage(int position) {
        // With three pages only position 2 shows the start button.
        boolean last = position == PAGE_TEXTS.length - 1;
        btn_guide_start.setVisibility(last ? View.VISIBLE : View.GONE);
        tv_guide_indicator.setText((position + 1) + "/" + PAGE_TEXTS.length);
    }

    private void enterMain() {
        // Same hand-over as WelcomeActivity's path without the guide.
        AppOpenObserverManager.getInstance().notifyCheckAppOpenParam(appOpenParam);
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // appOpenParam is null when the extra was absent; it is passed on as received.
        intent.putExtra("appOpenParam", appOpenParam);
        startActivity(intent);
        // Finishing keeps Back from returning to the guide.
        finish();
    }
}
