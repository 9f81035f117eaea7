package com.brarinor.znzf.mvvm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.ContrastDataBean;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

/**
 * Binds comparison house cards in a quick-adapter list, choosing which name and price fields to
 * show from a type string fixed at construction. Every card also gets an image, an "area-plate"
 * place line and a delete icon. A delete tap is passed to the DeleteCard callback only when at
 * least three cards are present, so two always remain.
 */
public class ContrastHouseCardAdapter extends BaseQuickAdapter<ContrastDataBean, BaseViewHolder> {
    /**
     * Selects the binding branch; a value matching none of the branches leaves name, price and
     * area text as they are in the layout.
     */
    private String type;

    public ContrastHouseCardAdapter(int layoutResId, @Nullable List<ContrastDataBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ContrastDataBean rankDetailShopListItem) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // Falls back to the default picture when the image cannot be loaded.
        Glide.with(mContext).load(rankDetailShopListItem.getImage()).error(R.drawable.defalut_pic).into(iv_pic);

        // New-house types show the lowest unit price as a starting price, e.g. "12000" becomes
        // "12000元/m²起"; an empty price shows the pending-price text.
        if ("allHouse".equals(type) ||
                "NEW_PROPERTY_TYPE".equals(type) ||
                "buyNewBusinessDo".equals(type)) {
            helper.setText(R.id.tv_name, rankDetailShopListItem.getPropertyName());
            if (TextUtils.isEmpty(rankDetailShopListItem.getLowPrice())) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, rankDetailShopListItem.getLowPrice() + "元/m²起");
            }
        } else if ("SECOND_PROPERTY_TYPE".equals(type) ||
                "buyBusinessDo".equals(type)) {
            helper.setText(R.id.tv_name, rankDetailShopListItem.getFtwStr());
            helper.setText(R.id.tv_area, rankDetailShopListItem.getMinSquare() + "m²");
            if (TextUtils.isEmpty(rankDetailShopListItem.getPrice())) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, rankDetailShopListItem.getPrice() + "万");
            }
        } else if ("AREA".equals(type)) {
            helper.setText(R.id.tv_name, rankDetailShopListItem.getPropertyName());
            String price="";
            if (!TextUtils.isEmpty(rankDetailShopListItem.getReferenceAveragePrice())){
                price="政府参考单价:"+rankDetailShopListItem.getReferenceAveragePrice();
            }else {
                if (!TextUtils.isEmpty(rankDetailShopListItem.getAveragePrice())){
                    price=rankDetailShopListItem.getAveragePrice();
                }
            }
            if (TextUtils.isEmpty(price)) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, price + "元/m²");
            }
        }
        // Set for every type.
        helper.setText(R.id.tv_place, rankDetailShopListItem.getAreaName() + "-" + rankDetailShopListItem.getPlateName());
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two cards a tap only shows the toast; with three or more the callback runs,
                // and the adapter removes nothing itself.
                if (getData().size() < 3) {
                    ToastUtils.showShort("对比详情至少需要两套房源");
                } else {
                    // The layout position is read at tap time, so it reflects shifts from earlier
                    // removals; setDeleteCard must have been called before such a tap.
                    deleteCard.DeleteCardCallBack(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setDeleteCard(DeleteCard deleteCard) {
        this.deleteCard = deleteCard;
    }

    private DeleteCard deleteCard;

    public interface DeleteCard {
        void DeleteCardCallBack(int position);
    }
}
