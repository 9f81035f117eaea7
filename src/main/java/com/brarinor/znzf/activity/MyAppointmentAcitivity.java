/*
 * Shows the user's viewing appointments on three swipeable pages (new homes, second-hand,
 * rentals), each backed by its own fragment, with one shared status filter drawn as a text label
 * plus an arrow icon. Tapping the label opens a DownPop list whose entries depend on the current
 * page. Picking an entry updates the label and sends the mapped server status to the visible
 * fragment through changeBookState. Swiping to another page runs viewHasChange, which keeps the
 * label valid for that page and sends the same filter to all three fragments. The label text is
 * the shared state that setStatus, getStatusIndex and checkIconState all read.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.AppointmentAdapter;
import com.brarinor.znzf.fragment.AppointmentNewsHouseFragment;
import com.brarinor.znzf.fragment.AppointmentSecondHouseFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.view.DownPop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DownPop.OnSelected so the popup reports the chosen label to onSeleted.
 */
public class MyAppointmentAcitivity extends StatusBarFragmentActivity implements DownPop.OnSelected{
	@ViewInject(R.id.iv_downpop)
	ImageView iv_downpop;
	@ViewInject(R.id.tv_downpop)
	TextView tv_downpop;
	@ViewInject(R.id.tab_layout)
    TabLayout tab_layout;
    /**
     * Page titles, kept in the same order as mFragmentList so each title lines up with its
     * fragment.
     */
    List<String> mTabs = new ArrayList<String>();
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private AppointmentAdapter appointmentAdapter;
    /**
     * Display labels; filter logic compares these against the current label text rather than
     * against indexes.
     */
    private String NEWS = "新房";
    private String SECOND = "二手房";
    private String RENT = "租房";
    private String TYPE_ALL = "全部";
    private String TYPE_YUYUEZHONG = "预约中";
    private String TYPE_YIWANCHENG = "已完成";
    private String TYPE_YIQUEREN = "已确定";
    private String TYPE_YIQUXIAO = "已取消";
	/**
	 * Page positions, valid only because the fragments are added in the order news, second-hand,
	 * rent.
	 */
	private static final int TYPE_VIEW_NEWS = 0;
	private static final int TYPE_VIEW_SECOND = 1;
	private static final int TYPE_VIEW_RENT = 2;


	AppointmentNewsHouseFragment newsHouseFragment = new AppointmentNewsHouseFragment();
	AppointmentSecondHouseFragment secondHouseFragment = AppointmentSecondHouseFragment.newInstance(AppointmentSecondHouseFragment.FRAG_SECOND);
	AppointmentSecondHouseFragment rentHouseFragment = AppointmentSecondHouseFragment.newInstance(AppointmentSecondHouseFragment.FRAG_RENT);
    /**
     * Filter choices for the new-homes page; only this list holds 已确定, and its order defines the
     * indexes getStatusIndex returns.
     */
    private List<String> typeNewStrings = new ArrayList<>();
    private List<String> typeSecondRentStrings = new ArrayList<>();
	/**
	 * Index of the selected page, updated in onPageSelected; it picks the popup list and the
	 * fragment that receives a new filter.
	 */
	private int currentViewType;
	/**
	 * Null until the first popup is shown and again after the label closes it.
	 */
	private DownPop downPop;
    /**
     * Direction tokens accepted by checkIconState.
     */
    private String DIR_UP = "UP";
    private String DIR_DOWN = "DOWN";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts at page 0, which is the page the ViewPager shows first.
		currentViewType = 0;
		setContentView(R.layout.activity_appoinment);
		ViewUtils.inject(this);
		initView();
	}

	@ViewInject(R.id.title_bar_leftback)
	TextView title_bar_leftback;
	@ViewInject(R.id.viewpager)
	ViewPager viewpager;



	private void initView() {
		appointmentAdapter = new AppointmentAdapter(getSupportFragmentManager());
		viewpager.setAdapter(appointmentAdapter);
		tab_layout.setupWithViewPager(viewpager);
        // 三个tab对应的fragment,tabs
        mFragmentList.add(newsHouseFragment);
        mFragmentList.add(secondHouseFragment);
        mFragmentList.add(rentHouseFragment);

        mTabs.clear();
        mTabs.add(NEWS);
        mTabs.add(SECOND);
        mTabs.add(RENT);

		typeNewStrings.add(TYPE_ALL);
		typeNewStrings.add(TYPE_YUYUEZHONG);
		typeNewStrings.add(TYPE_YIQUEREN);
		typeNewStrings.add(TYPE_YIWANCHENG);
		typeNewStrings.add(TYPE_YIQUXIAO);

		typeSecondRentStrings.add(TYPE_ALL);
		typeSecondRentStrings.add(TYPE_YUYUEZHONG);
		typeSecondRentStrings.add(TYPE_YIWANCHENG);
		typeSecondRentStrings.add(TYPE_YIQUXIAO);

		tab_layout.setTabMode(TabLayout.MODE_FIXED);
		// Fragments and titles are handed to the adapter only after it is attached and the lists
		// are filled.
		appointmentAdapter.setFragmentList(mFragmentList, mTabs);
		title_bar_leftback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Stored before viewHasChange so that later popups and selections target the newly
				// shown page.
				currentViewType = position;
				viewHasChange(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	// 每次切换tab后处理逻辑
    private void viewHasChange(int position){
        String txt = tv_downpop.getText().toString();
        // 已确定 exists only in the new-homes list, so on another page it resets to 全部; for example,
        // choosing 已确定 on news and swiping to rent shows 全部.
        if(txt.equals(TYPE_YIQUEREN) && position!= 0){
             tv_downpop.setText(TYPE_ALL);
        }else{
            tv_downpop.setText(txt);
        }
        // Black marks 全部 (no filter) and red marks an active filter; onSeleted uses the same rule.
        tv_downpop.setTextColor(tv_downpop.getText().toString().equals(TYPE_ALL)?getResources().getColor(R.color.black):getResources().getColor(R.color.red_color));
        // Any tab switch resets the arrow to the closed state.
        checkIconState(DIR_DOWN);

        // Each case sends the current label's server status to all three fragments; other pages
        // get false, and the selected page gets true (on news, true unless its getBookState
        // already equals the label).
        switch (position) {
            case TYPE_VIEW_NEWS:
                Boolean isSameFlag = true;
                if (newsHouseFragment.getBookState().equals(tv_downpop.getText().toString())){
                    isSameFlag = false;
                }
                newsHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),isSameFlag);
                secondHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),false);
                rentHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),false);
                break;
            case TYPE_VIEW_SECOND:
                isSameFlag = true;
                if (secondHouseFragment.getBookState().equals(tv_downpop.getText().toString())){
                    isSameFlag = false;
                }
                secondHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),true);
                newsHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),false);
                rentHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),false);
                break;
            case TYPE_VIEW_RENT:
                isSameFlag = true;
                if (rentHouseFragment.getBookState().equals(tv_downpop.getText().toString())){
                    isSameFlag = false;
                }
                rentHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),true);
                secondHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),false);
                newsHouseFragment.changeBookState(setStatus(tv_downpop.getText().toString()),false);
                break;
        }

    }

    /**
     * The label works as a toggle: the first tap opens the popup and a second tap closes it.
     */
    @OnClick(R.id.tv_downpop)
	private void MonClick(View view){
		switch (view.getId()){
			case R.id.title_bar_leftback:
				finish();
				break;
			case R.id.tv_downpop:
				if (downPop != null && downPop.isShowing()) {
					downPop.dismiss();
					// The reference is dropped so the next tap builds a new popup instead of
					// reusing a dismissed one.
					downPop = null;
					checkIconState(DIR_DOWN);
				}else{
				    checkIconState(DIR_UP);
					showPop();
				}
			break;
		}
	}

	/**
	 * Builds a new popup on every open, filled with the current page's list and the entry that
	 * matches the label highlighted.
	 */
	private void showPop(){
		downPop = new DownPop(this);
		downPop.setOnSelected(this);
		downPop.setStrings(getPopStrings(), getStatusIndex());
		downPop.showAsDropDown(tv_downpop);
		// Also covers dismissal by touching outside the popup, so the arrow does not stay pointing
		// up.
		downPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
					checkIconState(DIR_DOWN);
			}
		});
	}
    // get the datas which current tabLayout should show
	private List<String> getPopStrings(){
		if(currentViewType == TYPE_VIEW_NEWS){
			return typeNewStrings;
		}else{
			return typeSecondRentStrings;
		}
	}

	@Override
	public void onSeleted(String string) {
		if(downPop != null){
			downPop.dismiss();
		}
		tv_downpop.setText(string);
		tv_downpop.setTextColor(string.equals(TYPE_ALL)?getResources().getColor(R.color.black):getResources().getColor(R.color.red_color));
        checkIconState(DIR_DOWN);
        checkIconState(DIR_DOWN);

		// 全部 is replaced by an empty string, so setStatus matches none of its labels and returns
		// its final fallback instead of AppUtils.TYPE_ALL_SERVER.
		if(string.equals(TYPE_ALL)){
			string = "";
		}

		// Only the visible page's fragment is refreshed here; the other pages pick up the filter
		// at the next tab switch.
		switch (currentViewType) {
			case TYPE_VIEW_NEWS:
				newsHouseFragment.changeBookState(setStatus(string),true);
				break;
			case TYPE_VIEW_SECOND:
				secondHouseFragment.changeBookState(setStatus(string),true);
				break;
			case TYPE_VIEW_RENT:
				rentHouseFragment.changeBookState(setStatus(string),true);
				break;
		}
	}

	/**
	 * Maps a display label to its AppUtils server code through chained comparisons; text that
	 * matches no label falls through to the final fallback.
	 */
	private String setStatus(String status){
		return status.equals(TYPE_ALL) ? AppUtils.TYPE_ALL_SERVER : status.equals(TYPE_YUYUEZHONG) ? AppUtils.TYPE_YUYUEZHONG_SERVER : status.equals(TYPE_YIWANCHENG) ? AppUtils.TYPE_YIWANCHENG_SERVER : status.equals(TYPE_YIQUEREN) ? AppUtils.TYPE_AGENT_CONFIRM : status.equals(TYPE_YIQUXIAO) ? AppUtils.TYPE_YIQUXIAO_SERVER : "";
	}

	/**
	 * Returns the label's position in the list the popup will show; for example, 已完成 gives 3 on
	 * the news page but 2 on the others, and an unknown label gives 0.
	 */
	private int getStatusIndex(){
		if(currentViewType == TYPE_VIEW_NEWS){
			if(tv_downpop.getText().equals(TYPE_ALL)){
				return 0;
			}else if(tv_downpop.getText().equals(TYPE_YUYUEZHONG)) {
				return 1;
			}else if(tv_downpop.getText().equals(TYPE_YIQUEREN)) {
				return 2;
			}else if(tv_downpop.getText().equals(TYPE_YIWANCHENG)) {
				return 3;
			}else if(tv_downpop.getText().equals(TYPE_YIQUXIAO)) {
				return 4;
			}
		}else {
			if (tv_downpop.getText().equals(TYPE_ALL)) {
				return 0;
			} else if (tv_downpop.getText().equals(TYPE_YUYUEZHONG)) {
				return 1;
			} else if (tv_downpop.getText().equals(TYPE_YIWANCHENG)) {
				return 2;
			} else if (tv_downpop.getText().equals(TYPE_YIQUXIAO)) {
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Opening shows a grey up arrow when the filter is 全部 and a yellow one otherwise; closing
	 * always shows the grey down arrow.
	 */
	private void checkIconState(String upOrDown){
		String txt = tv_downpop.getText().toString();
		if(upOrDown.equals(DIR_UP)){
			iv_downpop.setImageResource(txt.equals(TYPE_ALL) ? R.drawable.icon_triangel_grey_up : R.drawable.icon_triangel_yello_up);

		}else if(upOrDown.equals(DIR_DOWN)){
			iv_downpop.setImageResource(R.drawable.icon_triangel_grey_down);
		}
	}
}
