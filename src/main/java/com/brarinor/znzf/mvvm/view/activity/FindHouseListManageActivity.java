/*
 * Shows the user's house-finding cards in a vertical list and lets them be deleted one at a time
 * or in a batch. Each onResume asks the view model to load the cards and rebuilds the views and
 * adapter. The loaded list arrives through an observer, which replaces subscribeBeans and hands it
 * to the adapter. The title-bar text toggles manage mode, where each row shows a check box whose
 * state is stored on its bean and which enables the delete button. A confirmed delete sends ids to
 * the view model, and the deleteId observer removes the matching beans locally and, after a batch
 * delete, leaves manage mode.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.InitFindDataUtils;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalListViewModel;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class FindHouseListManageActivity extends BaseActivity<ProfessionalListViewModel> implements View.OnClickListener {
    private RecyclerView rvList;
    private TextView rightText;
    /**
     * Row handlers look up beans in subscribeBeans by layout position, so that list must hold the
     * same items, in the same order, as the adapter shows.
     */
    private BaseQuickAdapter listAdapter;
    private List<UserSubscribeBean> subscribeBeans = new ArrayList<>();
    /**
     * True while manage mode is on; convert reads it to choose between the check box and the
     * per-row delete and edit icons.
     */
    private boolean showManage = false;
    private Button btnDelete;
    private String wdUserId;

    @Override
    public ProfessionalListViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(ProfessionalListViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each load replaces the list reference, and the adapter is given that same list so rows
        // and subscribeBeans stay aligned.
        viewModel.getUserSubscribeBean().observe(this, new Observer<List<UserSubscribeBean>>() {
            @Override
            public void onChanged(List<UserSubscribeBean> subscribeBean) {
                subscribeBeans = subscribeBean;
                listAdapter.setNewData(subscribeBeans);
            }
        });
        // The value is a comma-joined list of deleted ids; for example "12,15" splits into two
        // ids, and every bean whose id is among them is dropped.
        viewModel.getDeleteId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String[] ids = s.split(",");
                List<String> delId = Arrays.asList(ids);
                for (int i = 0; i < subscribeBeans.size(); i++) {
                    if (delId.contains(subscribeBeans.get(i).getId())) {
                        subscribeBeans.remove(i);
                        // Step back after a removal so the bean that shifted into slot i is also
                        // checked; with a single id the loop stops at the first match.
                        i--;
                        if (ids.length <= 1) break;
                    }
                }
                listAdapter.notifyDataSetChanged();
                // Only a confirmed batch delete sets isbatch, so a single delete leaves manage
                // mode as it is; showManage() turns the mode off and clears all selections.
                if (isbatch) {
                    showManage();
                    isbatch = false;
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made in the card editor appear on
        // return.
        viewModel.myCardInfo();
        // Because this runs on every resume, it rebinds the listeners, resets the title-bar text
        // to the edit label and builds a new adapter over the current subscribeBeans.
        initView();
    }

    private void initView() {
        // The optional wdUserId extra stays null without it; it is only passed on to the card
        // editor.
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title_bar_title);
        rightText = findViewById(R.id.tv_title_bar_record);
        rightText.setTextColor(Color.BLACK);
        rightText.setOnClickListener(this);
        rightText.setText("编辑");
        rightText.setVisibility(View.VISIBLE);
        rvList = findViewById(R.id.rv_find_house);
        btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        // The delete button starts unclickable; only check-box changes in the rows make it
        // clickable.
        btnDelete.setClickable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        listAdapter = new HouseCardAdapter(subscribeBeans);
        rvList.setAdapter(listAdapter);
        title.setText("全部找房卡");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_find_house_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_record:
                showManage();
                break;
            case R.id.btn_delete:
                // i1 counts the selected cards for the confirmation text, and ids joins their ids
                // with commas and no leading comma, so selections with ids 3 and 7 give "3,7" and
                // a count of 2.
                int i1 = 0;
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < subscribeBeans.size(); i++) {
                    if (subscribeBeans.get(i).isSelect()) {
                        if (ids.length() > 0) ids.append(",");
                        ids.append(subscribeBeans.get(i).getId());
                        i1++;
                    }
                }
                deleteDialog = DialogUtils.getCommonDialog(FindHouseListManageActivity.this,
                        "是否确认删除"+ i1 + "张找房卡？", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty single id plus an id list marks a batch delete; isbatch tells
                        // the deleteId observer to leave manage mode once the result arrives.
                        viewModel.deleteCard("", ids.toString());
                        isbatch = true;
                        deleteDialog.cancel();
                    }
                }, null);
                deleteDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Both the batch and per-row dialogs are stored here, and their confirm handlers cancel
     * whichever dialog was created last through this field.
     */
    AlertDialog deleteDialog;

    /**
     * Leaving manage mode restores the edit label, hides the delete button and clears every
     * selection flag and isbatch. Entering it shows the button grey and unclickable until a row is
     * checked. The final notifyDataSetChanged reruns convert so every row switches controls.
     */
    private void showManage() {
        if (showManage) {
            rightText.setText("编辑");
            btnDelete.setVisibility(View.GONE);
            isbatch = false;
            for (int i = 0; i < subscribeBeans.size(); i++) {
                subscribeBeans.get(i).setSelect(false);
            }
        } else {
            rightText.setText("取消");
            btnDelete.setClickable(false);
            btnDelete.setBackgroundResource(R.drawable.shape_solid_gray5);
            btnDelete.setVisibility(View.VISIBLE);
        }
        showManage = !showManage;
        listAdapter.notifyDataSetChanged();
    }

    private boolean isbatch = false;

    /**
     * Inflates item_card for each bean. InitFindDataUtils fills in the card content, and convert
     * then sets the mode-dependent controls and their click handlers.
     */
    private class HouseCardAdapter extends BaseQuickAdapter<UserSubscribeBean, BaseViewHolder> {


        public HouseCardAdapter(@Nullable List<UserSubscribeBean> data) {
            super(R.layout.item_card, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserSubscribeBean item) {
            LogUtils.i("");
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // The negative 12dp top margin pulls each card up over the one above it; it is applied
            // only when the row has LinearLayout params.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = TCDensityUtil.dp2px(helper.itemView.getContext(), -12);
                helper.itemView.setLayoutParams(params);
            }
            InitFindDataUtils.initHousedata(FindHouseListManageActivity.this, helper.itemView, item);
            CheckBox cbSelect = helper.itemView.findViewById(R.id.cb_select_all);
            ImageView imgDelete = helper.itemView.findViewById(R.id.iv_delete_card);
            ImageView ivEdit = helper.itemView.findViewById(R.id.iv_edit);
            if (showManage) {
                cbSelect.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.GONE);
                ivEdit.setVisibility(View.GONE);
                // Rows are recycled, so the check state is restored from the bean at this
                // position; outside manage mode the box is hidden and left unchanged.
                cbSelect.setChecked(subscribeBeans.get(helper.getLayoutPosition()).isSelect());
            } else {
                cbSelect.setVisibility(View.GONE);
                imgDelete.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.VISIBLE);
            }
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The selection is written to the bean at the row's current layout position,
                    // which is what the batch delete loop in onClick reads.
                    subscribeBeans.get(helper.getLayoutPosition()).setSelect(isChecked);
                    // Unchecking scans all beans, and the button stays red and clickable only if
                    // another bean is still selected. Checking a box enables it at once.
                    if (!isChecked) {
                        boolean selected = false;
                        for (int i = 0; i < subscribeBeans.size(); i++) {
                            if (subscribeBeans.get(i).isSelect()) {
                                selected = true;
                                break;
                            }
                        }
                        if (selected) {
                            btnDelete.setBackgroundResource(R.drawable.round_red_5);
                        } else {
                            btnDelete.setBackgroundResource(R.drawable.shape_solid_gray5);
                        }
                        btnDelete.setClickable(selected);
                    } else {
                        btnDelete.setClickable(true);
                        btnDelete.setBackgroundResource(R.drawable.round_red_5);

                    }
                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog = DialogUtils.getCommonDialog(FindHouseListManageActivity.this, "确认删除找房卡?", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A single delete passes the id with an empty list and leaves isbatch
                            // unset, so manage mode is unchanged after the observer removes the
                            // bean.
                            viewModel.deleteCard(subscribeBeans.get(helper.getLayoutPosition()).getId(), "");
                            deleteDialog.cancel();
                        }
                    }, null);
                    deleteDialog.show();
                }
            });
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the card editor with this row's bean, the true flag and wdUserId,
                    // which may be null.
                    JumpUtils.jumpToFindHouseCard(FindHouseListManageActivity.this,
                            subscribeBeans.get(helper.getLayoutPosition()), true, wdUserId);
                }
            });

        }
    }
}
