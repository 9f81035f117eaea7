/*
 * Hosts a three-page swipeable screen: a NewsChannelsListFragment and two MyNewsFragment pages sit
 * in a ViewPagerSlide, with a MagicIndicator tab strip built from tabTitle and bound to that
 * pager. The intent's "pos" extra picks the page shown first. The first page's callbacks and the
 * indicator's selection callback share the showBg flag, which decides whether the top bar llTop
 * uses the alternate or the default background.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.fragment.MyNewsFragment;
import com.brarinor.znzf.mvvm.view.fragment.NewsChannelsListFragment;
import com.brarinor.znzf.mvvm.view.widget.ViewPagerSlide;
import com.brarinor.znzf.utils.CommonNavigatorUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class MyNewsActivity extends BaseActivity<BaseViewModel> {
    FragmentPagerAdapter fragmentPagerAdapter;
    String[] tabTitle = {"关注", "点赞", "足迹"};
    private MagicIndicator magicIndicator;
    private ViewPagerSlide mPager;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page to open on, taken from the intent's "pos" extra with 0 when absent, and
     * applied by setCurrentItem at the end of pager setup.
     */
    int pos = 0;
    private ImageView image_back;
    private LinearLayout llTop;
    /**
     * Set by the first page's change-background callback and cleared by its success listener; read
     * only when tab 0 is selected.
     */
    private boolean showBg = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移界面，不调整布局
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//只允许竖屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        return R.layout.activity_mynews;
    }

    @Override
    public void initParam() {
        pos = getIntent().getIntExtra("pos", 0);
    }

    @Override
    public void initData() {
        setSetSateBar(false);
        magicIndicator = findViewById(R.id.indicator_zx);
        mPager = findViewById(R.id.vp_zx);
        image_back = findViewById(R.id.image_back);
        llTop = findViewById(R.id.ll_top);

        // Every page gets a "fragmentType" string argument; the two MyNewsFragment pages below
        // differ only in that value.
        NewsChannelsListFragment newsChannelsListFragment = new NewsChannelsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentType", "2");
        newsChannelsListFragment.setArguments(bundle);

        newsChannelsListFragment.setListener(new NewsChannelsListFragment.OnSuccessListener() {
            @Override
            public void isSuccess(boolean isSuccess) {
                // Only the flag is cleared here; llTop keeps its current background until the next
                // tab selection repaints it.
                showBg = false;
            }
        });

        // The callback's argument is ignored; the alternate background is applied at once,
        // whatever tab is current.
        newsChannelsListFragment.setChangeBackground(s -> {
            showBg = true;
            llTop.setBackgroundResource(R.mipmap.zx_search_top_v);
        });

        MyNewsFragment myNewsAdapter = new MyNewsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("fragmentType", "4");
        myNewsAdapter.setArguments(bundle1);

        MyNewsFragment myNewsAdapter1 = new MyNewsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("fragmentType", "5");
        myNewsAdapter1.setArguments(bundle2);

        // Insertion order is page order and must match tabTitle, since the indicator labels tabs
        // by index and the adapter serves pages from this list.
        fragments.add(newsChannelsListFragment);
        fragments.add(myNewsAdapter);
        fragments.add(myNewsAdapter1);


        magicIndicator.setNavigator(CommonNavigatorUtils.getCommon(this, tabTitle, mPager, false, new CommonNavigatorUtils.ClickListion() {
            @Override
            public void onSelected(int index) {
                // Only tab 0 with showBg set gets the alternate image; every other case falls back
                // to the default one.
                if (index == 0 && showBg) {
                    llTop.setBackgroundResource(R.mipmap.zx_search_top_v);
                } else {
                    llTop.setBackgroundResource(R.mipmap.zx_search_top);
                }
            }

            @Override
            public void onDeselected(int index) {

            }
        }));

        // Serves the prebuilt instances in fragments; the FragmentManager calls getItem only for a
        // page it does not already hold.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mPager.setAdapter(fragmentPagerAdapter);
        // With three pages and a limit of 3, every page stays alive once created while the user
        // swipes between tabs.
        mPager.setOffscreenPageLimit(3);
        // ViewPager联动Indicator
        ViewPagerHelper.bind(magicIndicator, mPager);

        // Done after the adapter is set and the indicator is bound, so the chosen page exists and
        // the tab strip follows it.
        mPager.setCurrentItem(pos);

        fragmentPagerAdapter.notifyDataSetChanged();

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusNavUtils.setStatusBarColor(this, 0);
        StatusBarUtil.setPadding(this, findViewById(R.id.ll_news_channels));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }
}
