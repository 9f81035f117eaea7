/*
 * Binds message-feed entries, each holding its own nested RecyclerView of houses drawn by a new
 * HouseListAdapter. The type given at construction picks the data: 0 uses getPropertyList, 2 uses
 * getCommunityList, and any other value shows the single getProperty item. Lists longer than three
 * start cut to three, with a "more" control that expands them on click. Each entry also shows its
 * push time and, for the four known change types, a tip text and icon. Nested item clicks are
 * logged through the view model when the entry has a dynamic id.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.MsgHouseListBean;
import com.brarinor.znzf.mvvm.viewmodel.MsgHousesViewModel;

import java.util.ArrayList;
import java.util.List;

public class MsgHouseListAdapter extends BaseQuickAdapter<MsgHouseListBean, BaseViewHolder> {

    private MsgHousesViewModel viewModel;

    /**
     * Fixed for the adapter's life; it picks the data source and the log tag for every row.
     */
    private int type=0;

    public MsgHouseListAdapter(List<MsgHouseListBean> data, int type, MsgHousesViewModel viewModel) {
        super(R.layout.item_msg_house, data);
        this.type = type;
        this.viewModel=viewModel;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgHouseListBean item) {
        // The list is untyped because it holds either property or community items; it is rebuilt
        // on every bind.
        final List houseBeans = new ArrayList<>();
        if (type == 0) {
            // Longer lists are cut to their first three, e.g. seven properties show three plus the
            // more control; in this library setGone with true shows the view.
            if (item.getPropertyList().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    houseBeans.add(item.getPropertyList().get(i));
                }
                helper.setGone(R.id.ll_more, true);
            } else {
                houseBeans.addAll(item.getPropertyList());
                helper.setGone(R.id.ll_more, false);
            }
        } else if(type==2){
            if (item.getCommunityList().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    houseBeans.add(item.getCommunityList().get(i));
                }
                helper.setGone(R.id.ll_more, true);
            } else {
                houseBeans.addAll(item.getCommunityList());
                helper.setGone(R.id.ll_more, false);
            }
            // The community variant also shows its background strip and section title.
            helper.setGone(R.id.v_bg,true);
            helper.setGone(R.id.tv_com_title,true);
        }else {
            houseBeans.add(item.getProperty());
            helper.setGone(R.id.ll_more,false);
        }


        // A new nested adapter is made on each bind and set up for home-page display without
        // margins.
        final HouseListAdapter houseListAdapter = new HouseListAdapter(houseBeans, null);
        houseListAdapter.setHomePage(true);
        houseListAdapter.setMargin(false);
        RecyclerView rv_house_list = helper.getView(R.id.rv_house_list);
        rv_house_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_house_list.setAdapter(houseListAdapter);

        houseListAdapter.setOnBeforItemClick(new HouseListAdapter.OnBeforItemClick() {
            @Override
            public void onItemClick(int position) {
                //信息流程 房源动态日志
                if (!TextUtils.isEmpty(item.getDynamicId())){
                    // Type 0 logs the click as "HOT"; every other type logs it as "COMMUNITY".
                    viewModel.saveDynamicClickLog(item.getDynamicId(),type==0?"HOT":"COMMUNITY");
                }
            }
        });
        helper.setText(R.id.tv_time, item.getPushDate());
        if (item.getType()!=null&&!TextUtils.isEmpty(item.getType())) {
            helper.setGone(R.id.ll_type, true);
            // Each of the four known change types sets a matching tip text and icon.
            switch (item.getType()) {
                case "REDUCEPRICE":
                    helper.setText(R.id.tv_type_tip,"您关注的房源降价了");
                    helper.setImageResource(R.id.iv_pic,R.mipmap.icon_house_msg_reduceprice);
                    break;
                case "RISEPRICE":
                    helper.setText(R.id.tv_type_tip,"您关注的房源价格上涨了");
                    helper.setImageResource(R.id.iv_pic,R.mipmap.icon_house_msg_riseprice);
                    break;
                case "LOWER":
                    helper.setText(R.id.tv_type_tip,"您关注的房源下架了");
                    helper.setImageResource(R.id.iv_pic,R.mipmap.icon_house_msg_lower);
                    break;
                case "UPPER":
                    helper.setText(R.id.tv_type_tip,"您关注的房源上架了");
                    helper.setImageResource(R.id.iv_pic,R.mipmap.icon_house_msg_upper);
                    break;
            }
        }else {
            helper.setGone(R.id.ll_type, false);
        }


        // For type 0 the nested list is replaced by the full property list and the control is
        // hidden.
        helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    houseListAdapter.setNewData(item.getPropertyList());
                    helper.setGone(R.id.ll_more, false);
                } else {
                    // With more than ten community items the list grows to ten by appending items
                    // 3 through 9, and the control stays; e.g. 15 items show ten after the first
                    // click.
                    if (houseBeans.size() < 10&&item.getCommunityList().size()>10) {
                        for (int i = 3; i < 10; i++) {
                            houseListAdapter.addData(item.getCommunityList().get(i));
                        }
                        helper.setGone(R.id.ll_more, true);
                    } else {
                        // Otherwise the nested data is cleared and the whole community list is
                        // added, e.g. 8 items all show after one click, and the control is hidden.
                        houseListAdapter.setNewData(null);
                        houseListAdapter.addData(item.getCommunityList());
                        helper.setGone(R.id.ll_more, false);
                        helper.setGone(R.id.v_bg,true);
                    }
                }
            }
        });
    }
}
