/*
 * Hosts a booking screen whose pager holds a free-choice page followed by seven weekday pages,
 * starting from today's weekday. initData reads the house, broker, user and booking extras from
 * the launching intent and sets the title from the house type. It then registers two view-model
 * observers and builds the pager last, so every fragment receives the houseType already read.
 * submitSubscribe fills a caller's parameter map with the stored ids and hands it to the view
 * model. A result equal to RESULT_CODE opens a success dialog, whose button returns that code to
 * the caller and closes the screen.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils.HouseType;
import com.brarinor.znzf.mvvm.activity.MvvmhabitBaseActivity;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.fragment.GoHouseAppointmentOptionalFragment;
import com.brarinor.znzf.mvvm.view.fragment.GoHouseAppointmentWeekFragment;
import com.brarinor.znzf.mvvm.viewmodel.GoHouseAppointmentViewModel;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.WrapContentHeightViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class GoHouseAppointmentActivity extends MvvmhabitBaseActivity<GoHouseAppointmentViewModel> {

    /**
     * Fields marked with ViewInject stay null until ViewUtils.inject runs at the top of initData,
     * so none of them may be touched before that call.
     */
    @ViewInject(R.id.mPager)
    private WrapContentHeightViewPager mPager;
    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.magic_indicator)
    private MagicIndicator magic_indicator;

    /**
     * Tab titles shared by getWeekList, the navigator adapter and the tab click handler. After
     * getWeekList it always holds eight entries: index 0 is the free-choice tab and indexes 1 to 7
     * are weekdays.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Filled from intent extras in initData and later copied into the submit parameters. wdUserId
     * falls back to an empty string, but the others stay null when their extras are missing.
     */
    private String wdUserId, houseId,brokerId,userId,bookState,activity_registerId;
    /**
     * Extra keys shared by the launch helpers and initData; the wdUserId extra uses a literal key
     * instead of a constant.
     */
    private final static String HOUSE_TYPE_KEY = "houseType";
    private final static String HOUSE_ID_KEY = "houseId";
    private final static String BROKER_ID_KEY = "brokerId";
    private final static String USER_ID = "userId";
    private final static String BookState = "bookState";
    private final static String ACTIVITY_ID = "activity_registerId";
    /**
     * Request code passed by startActivityForResult so the caller can recognise this screen's
     * result.
     */
    public static final int SUBSCRIBE_REQUEST_CODE = 199;
    /**
     * Only this emitted value opens the success dialog, and the dialog's button then hands it to
     * setResult.
     */
    public static final int RESULT_CODE = 200;
    private HouseSubscribeDialogUtils.HouseType houseType;

    /**
     * The bundle is passed as intent extras, so initData reads the house keys from it.
     */
    public static void startActivity(Activity activity, Bundle bundle) {
        // putExtras copies every key of the bundle, so it must carry at least HOUSE_TYPE_KEY;
        // without it the houseType.equals call in initData throws.
        activity.startActivity(new Intent(activity, GoHouseAppointmentActivity.class).putExtras(bundle));
    }

    /**
     * Launches without expecting a result: activityId is stored under ACTIVITY_ID and wdUserId
     * under its literal key.
     */
    public static void startActivity(Activity activity, HouseType houseType, String houseId, String brokerId, String userId, String bookState,String activityId,String wdUserId) {
        Intent intent = new Intent(activity, GoHouseAppointmentActivity.class);
        intent.putExtra(HOUSE_TYPE_KEY, houseType);
        intent.putExtra(HOUSE_ID_KEY, houseId);
        intent.putExtra(BROKER_ID_KEY, brokerId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(BookState, bookState);
        intent.putExtra("wdUserId", wdUserId);
        intent.putExtra(ACTIVITY_ID, activityId);
        activity.startActivity(intent);
    }
    /**
     * Same extras as startActivity, but launched with SUBSCRIBE_REQUEST_CODE. After a successful
     * booking the caller's onActivityResult receives RESULT_CODE.
     */
    public static void startActivityForResult(Activity activity, HouseType houseType, String houseId, String brokerId, String userId, String bookState,String activityId,String wdUserId) {
        Intent intent = new Intent(activity, GoHouseAppointmentActivity.class);
        intent.putExtra(HOUSE_TYPE_KEY, houseType);
        intent.putExtra(HOUSE_ID_KEY, houseId);
        intent.putExtra(BROKER_ID_KEY, brokerId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(BookState, bookState);
        intent.putExtra("wdUserId", wdUserId);
        intent.putExtra(ACTIVITY_ID, activityId);
        activity.startActivityForResult(intent,SUBSCRIBE_REQUEST_CODE);
    }

    @Override
    public void initData() {
        super.initData();

        // Injection has to run before the two setVisibility calls below, because the injected
        // views are null until then.
        ViewUtils.inject(GoHouseAppointmentActivity.this);
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            // wdUserId is checked with hasExtra and defaults to an empty string; the other reads
            // simply return null when absent.
            wdUserId = intent.hasExtra("wdUserId") ? intent.getStringExtra("wdUserId") : "";
            // houseType must be present, because the equals call below dereferences it.
            houseType = (HouseType) intent.getSerializableExtra(HOUSE_TYPE_KEY);
            houseId = intent.getStringExtra(HOUSE_ID_KEY);
            brokerId = intent.getStringExtra(BROKER_ID_KEY);
            userId = intent.getStringExtra(USER_ID);
            bookState = intent.getStringExtra(BookState);
            activity_registerId = intent.getStringExtra(ACTIVITY_ID);
            String title="预约看房";
            // Only the new-house type switches to the second title; every other type keeps the
            // default title.
            if (houseType.equals(HouseType.TYPE_NEW_HOUSE)){
                title="预约专车";
            }
            title_bar_centre.setText(title);
            LogUtils.e("test","houseType : "+houseType+" || houseId : "+houseId+" || brokerId : "+brokerId + " || bookState :" + bookState);
        }

       // A null or any code other than RESULT_CODE is ignored; only RESULT_CODE opens the success
       // dialog.
       viewModel.observerFinishForResult(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null && integer == RESULT_CODE) {
                    showSuccessDialog(integer);
                }
            }
        });

       // Each emitted state opens a yes/no dialog whose confirm button runs the listener carried
       // in that state.
       viewModel.observerCheckStateResult(this, new Observer<GoHouseAppointmentViewModel.StateBean>() {
           @Override
           public void onChanged(GoHouseAppointmentViewModel.StateBean stateBean) {
               showHintDialog(stateBean.hint, stateBean.clickListener);
           }
       });


        // Built after the extras are read, because each fragment's arguments include houseType.
        initViewPager();
    }

    /**
     * Non-cancelable two-button dialog that uses its title as the message. The secondary text is
     * hidden, and the title is restyled with a plain typeface, centred, at 16sp, with 20dp of
     * bottom padding.
     */
    private void showHintDialog(String hint,View.OnClickListener clickListener){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        // The dialog is shown before setContentView so the custom layout replaces the default
        // AlertDialog content instead of being overwritten when the dialog is first created.
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_hint_2);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text =  dialog.findViewById(R.id.text);
        text.setVisibility(View.GONE);

        TextView title = dialog.findViewById(R.id.title);
        title.setText(hint);
        title.setTypeface(Typeface.DEFAULT);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(title.getPaddingStart(),title.getPaddingTop(),title.getPaddingEnd(), TCDensityUtil.dp2px(this,20));
        title.setTextSize(16);

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        // The cancel button is optional in the layout. When present, it closes this dialog and
        // also calls the activity's dismissDialog, but never runs the supplied listener.
        if(tv_cancel!=null){
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText("否");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    GoHouseAppointmentActivity.this.dismissDialog();
                }
            });
        }

        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        // Confirm closes the dialog first and then runs the supplied listener, if there is one.
        if(tv_confirm!=null){
            tv_confirm.setText("是");
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(clickListener!=null){
                        clickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * The single button sets the activity result to code and finishes the screen. This is how a
     * caller that used startActivityForResult learns the booking succeeded.
     */
    private void showSuccessDialog(int code){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_hint_2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text =  dialog.findViewById(R.id.text);
        text.setText("经纪人稍后将与您联系确认带看行程，您可在「个人中心-我的预约」管理您的预约记录。");
        TextView title = dialog.findViewById(R.id.title);
        title.setText("预约看房成功");
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确认");
        if(tv_confirm!=null){
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(code);
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }


    /**
     * Rebuilds titleList in place and returns that same list. It holds the free-choice entry
     * followed by seven weekday names, starting from the weekday of date, or of now when date is
     * null.
     */
    private List<String> getWeekList(Date date) {
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // Calendar.DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so w is 0 to 6 and indexes
        // weekdays directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        titleList.clear();
        titleList.add("自选");
        // Wraps past the end of the array. For a Thursday, w is 4 and i runs 0 to 6, giving
        // indexes 4,5,6,0,1,2,3, so the tabs go from Thursday through Wednesday.
        for (int i = 0; i < 7; i++) {
            if (w + i >= 7) {
                titleList.add(weekdays[(w + i) % 7]);
            } else {
                titleList.add(weekdays[w + i]);
            }
        }
        return titleList;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_go_house_appointment;
    }

    @Override
    public GoHouseAppointmentViewModel initViewModel() {
        // Obtained through the app-wide factory and scoped to this activity, so the same instance
        // survives configuration changes.
        return ViewModelProviders
                .of(this, AppViewModelFactory.getInstance(getApplication()))
                .get(GoHouseAppointmentViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }

    /**
     * Reassigned in the loop, so after initViewPager fragment1 is the free-choice page and
     * fragment2 holds only the last weekday page.
     */
    GoHouseAppointmentOptionalFragment fragment1;
    GoHouseAppointmentWeekFragment fragment2;

    private void initViewPager() {
        // Fills titleList, whose size of eight drives both the fragment count and the tab count,
        // keeping tab i aligned with page i.
        getWeekList(new Date());
        final List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < titleList.size(); i++) {
            // Page 0 gets the free-choice fragment. Pages 1 to 7 get weekday fragments that
            // receive their position as pageIndex, matching the title at the same index.
            if (i == 0) {
                fragment1 = new GoHouseAppointmentOptionalFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(HOUSE_TYPE_KEY, houseType);
                fragment1.setArguments(bundle);
                fragments.add(fragment1);
            } else {
                fragment2 = new GoHouseAppointmentWeekFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", i);
                bundle.putSerializable(HOUSE_TYPE_KEY, houseType);
                fragment2.setArguments(bundle);
                fragments.add(fragment2);
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(GoHouseAppointmentActivity.this);
        // With adjust mode off, the eight tabs keep their natural widths instead of being split
        // evenly across the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(GoHouseAppointmentActivity.this);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                final ImageView iv_line = (ImageView) commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView title = (TextView) commonPagerTitleView.findViewById(R.id.text);
                title.setText(titleList.get(index));
                // The selected tab is enlarged to 20sp dark text with an underline image; the
                // others drop to 14sp grey text with a white rounded image.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {

                        title.setTextColor(Color.parseColor("#222222"));
                        title.setTextSize(20);
                        iv_line.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(Color.parseColor("#AAAAAA"));
                        title.setTextSize(14);
                        iv_line.setImageResource(R.drawable.round_white_r2);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // A click moves the pager and broadcasts the tab's title. Tab 0 uses the
                // free-choice action and every other tab the week action, so any receiver
                // registered for those actions learns which day was picked.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                        Intent intent = new Intent();
                        intent.putExtra("selectTitleName", titleList.get(index));
                        if (index == 0) {
                            intent.setAction(GoHouseAppointmentOptionalFragment.optional_action);
                        } else {
                            intent.setAction(GoHouseAppointmentWeekFragment.week_action);
                        }
                        sendBroadcast(intent);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no sliding indicator; the selection is shown only by each
                // title view's own underline image.
                return null;
            }
        });

        // All eight fragments are created up front and handed out by position, so getItem never
        // builds a new one.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // A limit of 8 covers the seven other pages, so no page is dropped while switching tabs.
        mPager.setOffscreenPageLimit(8);
        magic_indicator.setNavigator(commonNavigator);
        mPager.setSlide(false);
        // bind keeps the indicator's selection in step with the pager, so the setCurrentItem below
        // also highlights tab 1.
        ViewPagerHelper.bind(magic_indicator, mPager);
        // Opens on index 1, today's weekday, rather than on the free-choice tab.
        mPager.setCurrentItem(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Bound by ViewUtils.inject in initData; the back arrow closes the screen without setting a
     * result.
     */
    @OnClick({R.id.title_bar_leftback})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }

    /**
     * Writes the stored booking fields into the caller's map in place, overwriting any keys with
     * the same names, then submits through the view model.
     */
    public void submitSubscribe(Map<String,String> params){
        params.put("objId", houseId);
        // A null or empty broker id is sent as "0"; the other ids are passed through unchanged,
        // even when null.
        params.put("brokerId", TextUtils.isEmpty(brokerId) ? "0" : brokerId);
        params.put("userId", userId);
        params.put("activity_registerId", activity_registerId);
        params.put("bookState", bookState);
        params.put("wdUserId",wdUserId);

        // The page flag for this house is turned into text by concatenation so it fits the String
        // map.
        params.put("currentPageFlag",""+ ShareCountTimeUtils.currentPageFlag(houseId));

        // wdUserId is passed on its own as well as inside the map, together with the house type.
        viewModel.requestSubmit(wdUserId,params,houseType);

    }

}
