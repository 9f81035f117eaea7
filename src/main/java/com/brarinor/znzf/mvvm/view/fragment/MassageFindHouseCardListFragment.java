/*
 * Lists the user's find-house subscription cards from ProfessionalListViewModel on an mvvmhabit
 * BaseFragment. initView reads the "type" argument and sets up the RecyclerView, initData asks the
 * view model to load cards for that type, and the LiveData observer swaps in a new adapter for
 * each emitted list. Tapping a card flips the select flag on its bean, and getBeans returns the
 * same list, so the host can read the selections. The edit icon opens the card editor and then
 * notifies the host through ClickEdit.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.InitFindDataUtils;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalListViewModel;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * [找房消息]
 */
public class MassageFindHouseCardListFragment extends BaseFragment<ProfessionalListViewModel> {
    RecyclerView rl_list;
    /**
     * Replaced in initView by the "type" argument, which is null if that key is missing.
     */
    String type = "";
    private ClickEdit clickEdit;
    /**
     * Starts empty and is replaced by reference on each emission; the select flags toggled in the
     * adapter live on these same beans.
     */
    private List<UserSubscribeBean> beans = new ArrayList<>();

    public void setClickEdit(ClickEdit clickEdit) {
        this.clickEdit = clickEdit;
    }

    public List<UserSubscribeBean> getBeans() {
        return beans;
    }

    @Override
    public ProfessionalListViewModel initViewModel() {
        // getActivity() must be non-null here, because the factory is built from the Activity's
        // Application.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(ProfessionalListViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getUserSubscribeBean().observe(this, new Observer<List<UserSubscribeBean>>() {
            @Override
            public void onChanged(List<UserSubscribeBean> userSubscribeBeans) {
                // Relies on rl_list, which initView assigns; every emission builds a fresh adapter
                // instead of updating the old one.
                beans = userSubscribeBeans;
                HouseListAdapter houseListAdapter = new HouseListAdapter(beans);
                rl_list.setAdapter(houseListAdapter);
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Requires arguments to be set, since getArguments() is dereferenced directly.
        type = getArguments().getString("type");
        rl_list = (RecyclerView) view.findViewById(R.id.rl_list);
        rl_list.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public void initData() {
        super.initData();
        // Sends the request with the type read in initView, and the results arrive through the
        // observer in initViewObservable.
        viewModel.sendLookHouseCardList(type);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_list;
    }

    private class HouseListAdapter extends BaseQuickAdapter<UserSubscribeBean, BaseViewHolder> {

        public HouseListAdapter(@Nullable List<UserSubscribeBean> data) {
            super(R.layout.item_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final UserSubscribeBean item) {

            // House cards are titled by property type: rent, new, second, or the combined
            // "new,second"; any other property type sets no title here.
            if ("house".equals(item.getType())) {
                if ("rent".equals(item.getPropertyType())) {
                    helper.setText(R.id.tv_title, "租房");
                } else if ("new".equals(item.getPropertyType())) {
                    helper.setText(R.id.tv_title, "新房");
                } else if ("second".equals(item.getPropertyType())) {
                    helper.setText(R.id.tv_title, "二手房");
                } else if ("new,second".equals(item.getPropertyType())) {
                    helper.setText(R.id.tv_title, "新房 | 二手房");
                }
            } else {
                // Other cards combine "租" for rent or "买" otherwise with the business type, so a
                // rent office reads "租写字楼" and an unknown business type falls back to "商办";
                // getBusinessType() must be non-null for the switch.
                StringBuilder stringBuilder = new StringBuilder();
                if ("rent".equals(item.getPropertyType())) {
                    stringBuilder.append("租");
                } else {
                    stringBuilder.append("买");
                }
                switch (item.getBusinessType()) {
                    case "shop":
                        stringBuilder.append("商铺");
                        break;
                    case "office":
                        stringBuilder.append("写字楼");
                        break;
                    default:
                        stringBuilder.append("商办");
                        break;
                }

                helper.setText(R.id.tv_title, stringBuilder.toString());
            }
            // This list hides the delete icon and the amount view on every card.
            helper.setVisible(R.id.iv_delete_card, false);
            helper.setVisible(R.id.tv_amount, false);
            InitFindDataUtils.initHousedata(MassageFindHouseCardListFragment.this.getContext(), helper.itemView, item);
            final LinearLayout ll = helper.getView(R.id.ll_card);
            // The background is set from the bean's flag on each bind, so a recycled row shows the
            // state of the item it now holds.
            if (item.isSelect()) {
                ll.setBackgroundResource(R.drawable.shape_red_r8);
            } else {
                ll.setBackgroundResource(R.drawable.bg_white_round_r5);
            }
            helper.setOnClickListener(R.id.ll_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the bean itself, so getBeans() reflects the selection
                    // without any adapter refresh.
                    item.setSelect(!item.isSelect());
                    if (item.isSelect()) {
                        ll.setBackgroundResource(R.drawable.shape_red_r8);

                    } else {
                        ll.setBackgroundResource(R.color.translucence_all);
                    }

                }
            });
            helper.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation starts before the host callback runs, and the callback is skipped
                    // when no ClickEdit is set.
                    JumpUtils.jumpToFindHouseCard(MassageFindHouseCardListFragment.this.getContext(), item);
                    if (clickEdit != null)
                        clickEdit.clickEdit();

                }
            });

        }
    }

    /**
     * Implemented by the host to learn that a card's edit icon was tapped.
     */
    public interface ClickEdit {
        void clickEdit();
    }
}
