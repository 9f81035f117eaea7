/*
 * Shows browse history with one page per BUILDINGTYPE constant; each page is a
 * MyBrowseHistoryItemFragment created by the inner FragmentStatePagerAdapter and titled from its
 * constant. On start it reopens the tab named by the "lastBrowse" preference. The adapter tracks
 * the page the pager reports as primary, and after each pager update it reports whether that
 * page's list has rows, which onFragmentListFetchFinish uses to show or hide the delete bar.
 * Deleting asks for confirmation that names the selected tab, then tells the current fragment to
 * clear its history.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyCollectionActivity.BUILDINGTYPE;
import com.brarinor.znzf.fragment.MyBrowseHistoryItemFragment;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ViewPageSlide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@Deprecated
public class MyBrowseHistoryActivity extends AppCompatActivity implements MyBrowseHistoryItemFragment.OnFragmentInteractionListener {
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout title_bar;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.img_titlebar_delete)
    private ImageView img_titlebar_delete;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPageSlide viewPager;
    @ViewInject(R.id.iv_close)
    private ImageView iv_close;
    @ViewInject(R.id.rel_delete)
    private RelativeLayout rel_delete;
    @ViewInject(R.id.rl_tips)
    private RelativeLayout rl_tips;

    private HttpUtils httpUtils;
    private Gson gson;
    private DialogUtils dialogUtils;

    private MyFragmentPagerAdapter adapter;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browse_history);
        ViewUtils.inject(this);
        initializeView();
    }

    private void initializeView() {
        httpUtils = new HttpUtils();
        gson = new Gson();
        dialogUtils = new DialogUtils(this);


        title_bar.setBackgroundColor(Color.WHITE);
        title_bar_centre.setText("浏览历史");
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Keeps up to two pages on each side alive, so off-screen fragments can still finish
        // loading and call back; the type check in onFragmentListFetchFinish filters out those
        // callbacks.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs after the adapter and tabs are linked, so the tab for the stored type already
        // exists.
        setFirstIndex();
    }


    @OnClick({R.id.title_bar_leftback_black, R.id.rel_delete, R.id.iv_close})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.iv_close:
                // Hides the tips banner only for this instance of the screen; nothing here stores
                // that choice.
                rl_tips.setVisibility(View.GONE);
                break;
            case R.id.rel_delete:
                deleteBrowseHistory();
                break;
        }
    }


    /**
     * 设置第一个展示的index
     */
    private void setFirstIndex() {
        try {
            // An empty preference means no jump, so the first tab stays selected.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "lastBrowse"))) {
                // valueOf throws IllegalArgumentException when the stored text names no constant;
                // the catch below then leaves the first tab in place.
                BUILDINGTYPE buildingtype = BUILDINGTYPE.valueOf(SharedPreferencesUtil.getString(this, "lastBrowse"));
                // getItem and getPageTitle index BUILDINGTYPE.values() by position, so getIndex
                // must equal the constant's position for the selected tab to show that type.
                tabLayout.getTabAt(buildingtype.getIndex()).select();
                viewPager.setCurrentItem(buildingtype.getIndex());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private String[] title;
        /**
         * Set by setPrimaryItem; the delete dialog and onFragmentListFetchFinish both act on this
         * fragment.
         */
        private MyBrowseHistoryItemFragment currentFragment;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, String[] title) {
            super(fm);
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for the type at this position; the state adapter may destroy
            // and rebuild it as the page leaves and re-enters the kept range.
            return MyBrowseHistoryItemFragment.newInstance(BUILDINGTYPE.values()[position]);
        }

        @Override
        public int getCount() {
            return BUILDINGTYPE.values().length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast holds because every page object comes from getItem.
            currentFragment = (MyBrowseHistoryItemFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BUILDINGTYPE.values()[position].getTitle();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Reports again after every pager transaction so the delete bar follows page switches;
            // while the fragment's adapter is still null, the bar is left as it is.
            if (currentFragment.getmAdapter() != null) {
                onFragmentListFetchFinish(currentFragment.getBuildingtype(), currentFragment.getmAdapter().getCount() > 0);
            }
            super.finishUpdate(container);
        }
    }


    private void deleteBrowseHistory() {
        // The message names the selected tab's title, so the user sees which history type will be
        // cleared.
        dialog = DialogUtils.getCommonDialog(MyBrowseHistoryActivity.this, "确认清除[" + tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText() + "]浏览历史?", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is read when the button is clicked, by which point the
                // assignment above has finished.
                dialog.cancel();
                adapter.currentFragment.deleteBrowseHistory();
            }

        }, null);
        dialog.show();
    }

    @Override
    public void onFragmentInteraction() {

    }

    /**
     * @param buildingtype   回调类型
     * @param IsShowDeletBtn 是否显示删除按钮
     */
    @Override
    public void onFragmentListFetchFinish(String buildingtype, boolean IsShowDeletBtn) {
        // Callbacks from pages other than the current one are ignored, so a page loading off
        // screen cannot toggle the bar for the visible page.
        if (buildingtype.equals(adapter.currentFragment.getBuildingtype())) {
            rel_delete.setVisibility(IsShowDeletBtn ? View.VISIBLE : View.GONE);
        }
    }

}
