/*
 * Quick-adapter for the list of frequently asked questions. Each row shows the entry's code and
 * registers ll_item for child clicks. It also forces the row's layout params to full width,
 * wrapped height and 10 dp right and bottom margins.
 */
package com.brarinor.znzf.category.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDict;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.List;

/**
 * @Package: com.brarinor.znzf.category.adapter
 * @ClassName: MoreAskAdapter
 * @Description:更多常问
 */
public class MoreAskAdapter extends BaseQuickAdapter<ClientIssueTreeDict, BaseViewHolder> {
    public MoreAskAdapter(int layoutResId, @Nullable List<ClientIssueTreeDict> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientIssueTreeDict item) {
        helper.setText(R.id.tv_content, item.getCode());
        helper.addOnClickListener(R.id.ll_item);
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
        //设置宽高
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) llItem.getLayoutParams();
        linearParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        // The margins go through TCDensityUtil.dp2px with the adapter's context, so the gap scales
        // with screen density.
        linearParams.rightMargin=TCDensityUtil.dp2px(mContext,10);
        linearParams.bottomMargin=TCDensityUtil.dp2px(mContext,10);
        llItem.setLayoutParams(linearParams);
    }
}
