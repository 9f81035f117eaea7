/*
 * Shows the user's own listed properties as swipeable cards in a ViewPager, or an empty-state
 * layout when the fragment arguments carry no property list or an empty one. onCreateView copies
 * the list from the arguments into listBean and sets visibility, then initdata attaches
 * MyPagerAdapter, which reads listBean on every call. The add button sends a logged-out user to
 * login and a logged-in user to the add-property screen through the host activity. getmViewPager
 * lets the host reach the pager directly.
 */
package com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.PersonalBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.mvvm.view.widget.cardview.housecard.InitHouseDataUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class TabFragment2 extends Fragment implements View.OnClickListener {
    ViewPager mViewPager;
    private ArrayList<ImageView> imageList;
    MyPagerAdapter myPagerAdapter;
    PropertyTabBean tabBean;
    LinearLayout linear;
    TextView textView_add;
    /**
     * The adapter reads this field directly, so it must hold the property list before initdata
     * attaches the adapter.
     */
    private ArrayList<PersonalBean> listBean;
    /**
     * Read from the "count_personal" argument only when a property list is present; otherwise it
     * stays 0.
     */
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.professional_lookhouse_tab_fragment2, container, false);
        imageList = new ArrayList<>();
        // Starts empty so the pager has zero pages when no list arrives in the arguments.
        listBean = new ArrayList<>();
        mViewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        linear = (LinearLayout) view.findViewById(R.id.linear);
        textView_add = (TextView) view.findViewById(R.id.textView_add);
        textView_add.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Only a present, non-empty list shows the pager; an empty list and a missing list both
        // show the empty-state layout.
        if (bundle.getSerializable("personalPropertyListBean") != null) {//防空，不然程序会直接报错
            count = bundle.getInt("count_personal");
            listBean = (ArrayList<PersonalBean>) bundle.getSerializable("personalPropertyListBean");
            if (listBean.size() > 0) {//判断房源列表集合是否大于0，及房源是否大于0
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
        // Called after listBean is set, since the adapter holds no copy of the data.
        initdata();
        return view;
    }

    /**
     * 适配器
     *
     */
    private void initdata() {
        myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);
    }

    /**
     * 适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per property, so five properties give pages 0 to 4.
            return listBean == null ? 0 : listBean.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view object returned from instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and attached manually below, matching the removeView in
            // destroyItem.
            View view = View.inflate(getContext(), R.layout.item_persional_property_lookhouse, null);
            // Unlike the subscription tab, the helper receives the whole list plus the index and
            // picks the item itself.
            InitHouseDataUtils.initHousedata(getActivity(), view, position, listBean);
            container.addView(view);
            return view;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_add:
                // An empty stored USERID is treated as logged out; the login intent is tagged with
                // this entry point so login knows the origin.
                if (SharedPreferencesUtil.getString(getContext(), "USERID").isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity_third.class);
                    intent.putExtra(JiGunagTools.JIGUANG_TAG, JiGuangLoginEnum.INDEX_CAME_UP_HOUSE.getKey());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddPropertyActivity.class);
                    // Started from the host activity with request code 102, so the result arrives
                    // in that activity's onActivityResult, not in this fragment.
                    getActivity().startActivityForResult(intent, 102);
                }
                break;
        }
    }

    /**
     * Exposes the pager so the host can read or change the current page.
     */
    public ViewPager getmViewPager() {
        return mViewPager;
    }
}
