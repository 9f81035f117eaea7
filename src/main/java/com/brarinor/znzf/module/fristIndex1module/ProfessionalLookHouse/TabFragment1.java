/*
 * Shows the user's saved house-finding subscription cards in a swipeable ViewPager, or an
 * empty-state layout when the fragment arguments hold no list or an empty one. onCreateView reads
 * the list from the arguments into listBean and picks which view is visible. It then calls
 * initdata, which attaches MyPagerAdapter; the adapter reads listBean on each call. While the
 * pager scrolls, the current page index is passed to an optional GetPosition listener. The add
 * button opens the login screen when no user id is stored, or otherwise the screen for creating a
 * new find-house card.
 */
package com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.view.activity.FindHouseActivity;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.InitFindDataUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class TabFragment1 extends Fragment implements View.OnClickListener {
    ViewPager mViewPager;
    MyPagerAdapter myPagerAdapter;
    LinearLayout linear;
    TextView textView_add;
    GetPosition getPosition;
    /**
     * Shared with MyPagerAdapter, which sizes and fills its pages from this list, so it must be
     * assigned before the adapter is set.
     */
    private ArrayList<UserSubscribeBean> listBean;//订阅找房卡片的Bean
    /**
     * Taken from the "count_subcribe" argument only when a subscription list is present; otherwise
     * it stays 0.
     */
    private int count;

    /**
     * The listener may be set or replaced at any time; scroll callbacks check it for null each
     * time, so no listener means positions are simply dropped.
     */
    public void setGetPosition(GetPosition getPosition) {
        this.getPosition = getPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.professional_lookhouse_tab_fragment1, container, false);
        // Starts as an empty list so the adapter reports zero pages when the arguments carry no
        // list.
        listBean = new ArrayList<>();
        mViewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        linear = (LinearLayout) view.findViewById(R.id.linear);
        textView_add = (TextView) view.findViewById(R.id.textView_add);
        textView_add.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Pager is shown only for a present, non-empty list; a list of size 0 and a missing list
        // both show the empty-state layout instead.
        if (bundle.getSerializable("userSubscribeListBean") != null) {//防空，不然程序会直接报错
            count = bundle.getInt("count_subcribe");
            listBean = (ArrayList<UserSubscribeBean>) bundle.getSerializable("userSubscribeListBean");
            if (listBean.size() > 0) {//判断列表集合是否大于0
                linear.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
            } else {
                linear.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
            }
        } else {
            linear.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
        // Runs after listBean is assigned, because the adapter reads the field rather than a copy
        // passed in.
        initdata(view);
        return view;
    }

    /**
     * 适配器
     *
     * @param view
     */
    private void initdata(View view) {
        myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            // ViewPager calls this repeatedly during a drag with the index of the leftmost visible
            // page, so a swipe from page 1 to 2 keeps reporting 1 until page 2 settles.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (getPosition != null) {
                    getPosition.getPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;

        @Override
        public int getCount() {
            // Page count follows the current list size, e.g. three subscriptions give pages 0 to
            // 2.
            return listBean == null ? 0 : listBean.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the same view that instantiateItem returned, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added to the container by hand below, which is what
            // destroyItem later undoes.
            View view = View.inflate(getContext(), R.layout.item_professional_lookhouse, null);
            // Fills the card from the bean at this page index.
            InitFindDataUtils.initHousedata(getActivity(), view, listBean.get(position));
            // The check button on every card opens the same list screen with no extras, whatever
            // card it sits on.
            view.findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FindHouseListActivity.class);
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_add:
                // An empty stored USERID counts as logged out; the login screen gets a tag naming
                // this entry point so the login flow knows where it came from.
                if (SharedPreferencesUtil.getString(getContext(), "USERID").isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity_third.class);
                    intent.putExtra(JiGunagTools.JIGUANG_TAG, JiGuangLoginEnum.INDEX_GENERATE_AROOM_FIND_CARD.getKey());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FindHouseActivity.class);
                    // The "isNew" extra asks FindHouseActivity to start a new card rather than
                    // edit one.
                    intent.putExtra("isNew", true);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * 滑动viewpager时回调当前位置
     */
    public interface GetPosition {
        void getPosition(int position);
    }
}
