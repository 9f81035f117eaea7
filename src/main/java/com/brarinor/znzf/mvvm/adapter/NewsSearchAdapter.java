/*
 * Shows news search results as picture rows (item type 1) or video rows (type 2), each bound by
 * its own helper with the same layout logic. The isNoCarBg flag chooses between flush rows divided
 * by a line and inset cards with 15 dp side margins and 8 dp gaps; it is read at bind time, so
 * rows already on screen change only after a rebind. Tapping a row's ll_root reaches the base
 * adapter's child click listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.result.SearchNewsResult;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

public class NewsSearchAdapter extends BaseMultiItemQuickAdapter<SearchNewsResult, BaseViewHolder> {
    public NewsSearchAdapter(List<SearchNewsResult> data) {
        super(data);
        addItemType(1, R.layout.item_news_pic);
        addItemType(2, R.layout.item_news_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchNewsResult item) {
        switch (helper.getItemViewType()) {
            case 1:
                setPicItem(helper, item);
                break;
            case 2:
                setVideoItem(helper, item);
                break;
        }
    }

    private boolean isNoCarBg;

    public void setNoCarBg(boolean noCarBg) {
        isNoCarBg = noCarBg;
    }

    private void setPicItem(BaseViewHolder holder, SearchNewsResult bean) {
        LinearLayout ll_root = holder.getView(R.id.ll_root);
        // The root's params are cast to RecyclerView.LayoutParams, so ll_root has to be the item
        // layout's root view.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
        if (isNoCarBg) {
            // In flush mode all three margins are set to 0, so a view recycled from an inset row
            // does not keep its 15 dp sides or 8 dp top.
            ll_root.setPadding(0, 0, 0, 0);
            params.leftMargin = DensityUtil.dip2px(mContext, 0);
            params.rightMargin = DensityUtil.dip2px(mContext, 0);
            params.topMargin = DensityUtil.dip2px(mContext, 0);
            // Every row but the last shows the divider; with 5 items, positions 0 to 3 show it and
            // position 4 hides it.
            if (holder.getLayoutPosition() != getItemCount() - 1) {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.line).setVisibility(View.GONE);
            }
        } else {
            params.leftMargin = DensityUtil.dip2px(mContext, 15);
            params.rightMargin = DensityUtil.dip2px(mContext, 15);
            // Only the first row has no top gap; later cards sit 8 dp below the previous one.
            if (holder.getLayoutPosition() == 0) {
                params.topMargin = DensityUtil.dip2px(0);
            } else {
                params.topMargin = DensityUtil.dip2px(8);
            }
            holder.getView(R.id.line).setVisibility(View.GONE);
        }
        ll_root.setLayoutParams(params);
        // setGone shows a view when passed true. With no remarks, tv_title shows, tv_title_top
        // hides and the remarks are cleared so a recycled row shows none; with remarks,
        // tv_title_top shows, tv_title hides and the remarks are parsed as HTML.
        if (TextUtils.isEmpty(bean.getRemarks())) {
            holder.setGone(R.id.tv_title_top, false);
            holder.setGone(R.id.tv_title, true);
            holder.setText(R.id.tv_remarks, "");
        } else {
            holder.setGone(R.id.tv_title_top, true);
            holder.setGone(R.id.tv_title, false);
            holder.setText(R.id.tv_remarks, Html.fromHtml(bean.getRemarks()));
        }
        // Both title views get the same HTML text, since only one of them is visible.
        holder.setText(R.id.tv_title_top, Html.fromHtml(bean.getTitle()));
        holder.setText(R.id.tv_title, Html.fromHtml(bean.getTitle()));
        holder.setText(R.id.tv_author, bean.getAuthor());
        holder.setText(R.id.tv_time, DateUtils.setPTime(bean.getPublishTime()));
        Glide.with(mContext).load(bean.getForwardImg()).placeholder(R.drawable.defalut_pic).into((RoundImageView) holder.getView(R.id.ri_single_pic));
        holder.addOnClickListener(R.id.ll_root);
        holder.setText(R.id.tv_single_count, bean.getBrowserNum());
    }

    /**
     * Mirrors setPicItem, except that iv_video_bg is hidden in flush mode and shown in inset mode,
     * the image goes to iv_pic, and the video duration replaces the view count.
     */
    private void setVideoItem(BaseViewHolder holder, SearchNewsResult bean) {
        LinearLayout ll_root = holder.getView(R.id.ll_root);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
        if (isNoCarBg) {
            ll_root.setPadding(0, 0, 0, 0);
            params.leftMargin = DensityUtil.dip2px(mContext, 0);
            params.rightMargin = DensityUtil.dip2px(mContext, 0);
            params.topMargin = DensityUtil.dip2px(mContext, 0);
            if (holder.getLayoutPosition() != getItemCount() - 1) {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.line).setVisibility(View.GONE);
            }
            holder.setGone(R.id.iv_video_bg, false);
        } else {
            params.leftMargin = DensityUtil.dip2px(mContext, 15);
            params.rightMargin = DensityUtil.dip2px(mContext, 15);
            if (holder.getLayoutPosition() == 0) {
                params.topMargin = DensityUtil.dip2px(0);
            } else {
                params.topMargin = DensityUtil.dip2px(8);
            }
            holder.getView(R.id.line).setVisibility(View.GONE);
            holder.setGone(R.id.iv_video_bg, true);
        }
        ll_root.setLayoutParams(params);
        if (TextUtils.isEmpty(bean.getRemarks())) {
            holder.setGone(R.id.tv_title_top, false);
            holder.setGone(R.id.tv_title, true);
            holder.setText(R.id.tv_remarks, "");
        } else {
            holder.setGone(R.id.tv_title_top, true);
            holder.setGone(R.id.tv_title, false);
            holder.setText(R.id.tv_remarks, Html.fromHtml(bean.getRemarks()));
        }
        holder.setText(R.id.tv_title_top, Html.fromHtml(bean.getTitle()));
        holder.setText(R.id.tv_title, Html.fromHtml(bean.getTitle()));
        holder.setText(R.id.tv_author, bean.getAuthor());
        holder.setText(R.id.tv_time, DateUtils.setPTime(bean.getPublishTime()));
        Glide.with(mContext).load(bean.getForwardImg()).placeholder(R.drawable.defalut_pic).into((ImageView) holder.getView(R.id.iv_pic));
        holder.addOnClickListener(R.id.ll_root);
        holder.setText(R.id.tv_video_time, bean.getVideoTime());
    }
}
