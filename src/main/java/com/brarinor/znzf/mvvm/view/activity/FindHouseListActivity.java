/*
 * Shows the user's house-search cards in a FindHouseLayout carousel. Below it, a ViewPager holds
 * one ProfessionalFragment per property type of the focused card. Each onResume calls myCardInfo,
 * and the resulting LiveData refreshes the carousel, the empty state and the lower pager. Deleting
 * goes through a confirm dialog and deleteCard. The getDeleteId observer then removes the card at
 * the position recorded when the dialog opened. The add buttons open the card form, and the "more
 * cards" button opens the manage screen.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.fragment.ProfessionalFragment;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.FindHouseLayout;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalListViewModel;
import com.brarinor.znzf.utils.CommonNavigatorUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class FindHouseListActivity extends BaseActivity<ProfessionalListViewModel> implements View.OnClickListener {

    private TextView tvTitleBarTitle;
    private ImageView ivTitleBarBack;
    private TextView tvTitleBarRecord;
    private FindHouseLayout findHouseLayout;
    private ViewPager viewPagerList;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter adapter;
    private MagicIndicator magicIndicator;
    private TextView tvForYou;
    /**
     * Last page index reported by the carousel. It is read when a swipe settles to pick which
     * card's fragments to load.
     */
    private int vPager = 0;
    private LinearLayout noData;
    private List<UserSubscribeBean> subscribeBeans = new ArrayList<>();
    private String wdUserId;
    private TextView tvMoreCard;
    private AlertDialog deleteDialog;
    /**
     * Set when a delete dialog opens and read when the deletion result arrives, so it assumes one
     * deletion in flight at a time.
     */
    private int removePosition;
    /**
     * ViewPagerHelper.bind is called only once per activity, even though initViewPger runs for
     * every card shown; later calls only replace the navigator.
     */
    private boolean indicatorBound;

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getUserSubscribeBean().observe(this, new Observer<List<UserSubscribeBean>>() {
            @Override
            public void onChanged(List<UserSubscribeBean> userSubscribeBeans) {
                // The field is replaced, not copied into, and the page listener below reads it, so
                // a settled swipe always indexes the latest list.
                FindHouseListActivity.this.subscribeBeans = userSubscribeBeans;
                if (subscribeBeans.size()>0){
                    tvForYou.setVisibility(View.VISIBLE);
                    tvMoreCard.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                }else {
                    tvMoreCard.setVisibility(View.GONE);
                    tvForYou.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
                // Re-set on every refresh. The lower pager reloads only when a swipe settles and
                // there is more than one card to move between.
                findHouseLayout.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        vPager=i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        if (i ==ViewPager.SCROLL_STATE_IDLE && subscribeBeans.size()>1){
                            // The index is folded into the list's range. With 3 cards, vPager 4
                            // gives position 1.
                            int position = subscribeBeans.size()>0?vPager % subscribeBeans.size():0;
                            initViewPger(subscribeBeans.get(position));
                        }

                    }
                });
                findHouseLayout.setListBean(subscribeBeans);
                findHouseLayout.setFromList(true);
                // The card whose id matches the "id" extra is focused first. With no extra or no
                // match, the first card is focused.
                int resultPosition = 0;
                String id = getIntent().getStringExtra("id");
                if (id!=null){
                    for (int i = 0; i < subscribeBeans.size(); i++) {
                        if (id.equals(subscribeBeans.get(i).getId())){
                            resultPosition = i;
                            break;
                        }
                    }
                }
                findHouseLayout.setPosition(resultPosition);
                // The lower pager is built only when at least one card exists. With none, the
                // empty view stays visible instead.
                if (subscribeBeans.size()>0){
                    initViewPger(subscribeBeans.get(resultPosition));
                }

            }
        });
        viewModel.getDeleteId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // When the last card is being removed, the lower pager, indicator and heading are
                // cleared before the carousel drops it. The size is checked before removal, so 1
                // means the list is about to become empty.
                if (findHouseLayout.getListBeans().size()==1){
                    viewPagerList.removeAllViews();
                    magicIndicator.setVisibility(View.GONE);
                    tvForYou.setVisibility(View.GONE);
                }
                findHouseLayout.remoreView(removePosition);
                // Checked again after removal: 0 means the card just deleted was the last one.
                if (findHouseLayout.getListBeans().size()==0){
                    noData.setVisibility(View.VISIBLE);
                    tvMoreCard.setVisibility(View.GONE);
                }
                setTvMoreCardMargins();

            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_professional_list_new;
    }

    @Override
    public ProfessionalListViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ProfessionalListViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cards are reloaded on every resume, so cards added or edited in the form appear when the
        // user returns.
        viewModel.myCardInfo();
    }

    @Override
    public void initData() {
        super.initData();
        if(getIntent().hasExtra("wdUserId")){
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        tvTitleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        ivTitleBarBack = (ImageView) findViewById(R.id.iv_title_bar_back);
        tvTitleBarRecord = (TextView) findViewById(R.id.tv_title_bar_record);
        findHouseLayout = (FindHouseLayout) findViewById(R.id.findHouseLayout);
        findHouseLayout.setOffset(true);
        viewPagerList = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        tvForYou = (TextView) findViewById(R.id.tv_for_you);
        tvMoreCard = (TextView) findViewById(R.id.tv_more_card);
        noData = (LinearLayout) findViewById(R.id.no_data);
        findViewById(R.id.view_title_bar_line).setVisibility(View.GONE);
        findViewById(R.id.tv1_add).setOnClickListener(this);
        tvTitleBarTitle.setText("我的找房卡");
        tvTitleBarRecord.setText("添加");
        //将tvTitleBarRecord设置为加粗
        tvTitleBarRecord.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitleBarRecord.setVisibility(View.VISIBLE);
        tvTitleBarRecord.setTextColor(getResources().getColor(R.color.black_word));

        tvTitleBarRecord.setOnClickListener(this);
        ivTitleBarBack.setOnClickListener(this);

        tvMoreCard.setOnClickListener(this);

        // The callback's first argument is stored as the carousel position to remove later. The
        // certifyNum is what is sent to deleteCard, together with an empty second argument.
        findHouseLayout.setShowDelete(new FindHouseLayout.ShowDelete() {
            @Override
            public void getId(int id,String certifyNum) {
                removePosition = id;
                deleteDialog = DialogUtils.getCommonDialog(FindHouseListActivity.this,"确认删除找房卡?",true,new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        viewModel.deleteCard(certifyNum,"");
                        deleteDialog.cancel();
                    }
                },null);
                deleteDialog.show();
            }
        });
    }



    /**
     * Rebuilds the lower pager for one card. propertyType must be non-null and is treated as a
     * comma-separated list, with one fragment per entry and the entry as its queryType. Example:
     * "1,2" gives two fragments and shows the indicator; "1" gives one fragment and hides it.
     */
    private void initViewPger(UserSubscribeBean userSubscribeBean) {
        String propertyType = userSubscribeBean.getPropertyType();
        fragments.clear();
        viewPagerList.removeAllViews();
        // wdUserId is re-read from the intent here, so every fragment gets the current extra.
        if (getIntent().hasExtra("wdUserId")){
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        String[] split = propertyType.split(",");
        // When there is more than one entry, the indicator shows these two fixed labels in this
        // order, whatever the split values are.
        String[] typeList = new String[]{"新房","二手房"};
        for (int i = 0; i < split.length; i++) {
            ProfessionalFragment professionalFragment = new ProfessionalFragment();
            Bundle bundle = new Bundle();
            bundle.putString("queryType",split[i]);
            bundle.putString("wdUserId",wdUserId);
            bundle.putSerializable("subscribeBeans",userSubscribeBean);
            professionalFragment.setArguments(bundle);
            fragments.add(professionalFragment);
        }
        // A new adapter is created for every card. Returning POSITION_NONE makes the pager drop
        // its existing fragment pages instead of reusing them for the new list.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPagerList.setAdapter(adapter);
        if(split.length>1){
            magicIndicator.setVisibility(View.VISIBLE);
            magicIndicator.setNavigator(CommonNavigatorUtils.getCommon(this,typeList,viewPagerList));
            if (!indicatorBound) {
                ViewPagerHelper.bind(magicIndicator, viewPagerList);
                indicatorBound = true;
            }
        }else {
            magicIndicator.setVisibility(View.GONE);
        }

        // The "more cards" margin depends on the carousel's count, so it is updated after each
        // rebuild and after each deletion.
        setTvMoreCardMargins();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();

                break;
            case R.id.tv1_add:
            case R.id.tv_title_bar_record:
                // Both add buttons open the same form, passing the current wdUserId.
                JumpUtils.jumpToProfessionalFindHouse(this,true, wdUserId);
                break;
            case R.id.tv_more_card:
                Intent intent = new Intent(this,FindHouseListManageActivity.class);
                intent.putExtra("wdUserId",wdUserId);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * The top margin is 5dp when there are several cards and 0dp when there is one. With zero
     * cards the margins are left unchanged, and the button is hidden then anyway.
     */
    private void setTvMoreCardMargins(){
        if (findHouseLayout.getListBeans().size()>1){
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tvMoreCard.getLayoutParams();
            linearLayoutParams.setMargins(0, DensityUtil.dip2px(this,5), 0, DensityUtil.dip2px(this,10));
            tvMoreCard.setLayoutParams(linearLayoutParams);
        }else if (findHouseLayout.getListBeans().size()==1) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tvMoreCard.getLayoutParams();
            linearLayoutParams.setMargins(0, DensityUtil.dip2px(this,0), 0, DensityUtil.dip2px(this,10));
            tvMoreCard.setLayoutParams(linearLayoutParams);
        }
    }
}
