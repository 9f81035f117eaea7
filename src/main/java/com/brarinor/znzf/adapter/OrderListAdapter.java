/*
 * Binds order rows. Each row shows the address, the deal price and the client and owner names,
 * each after a prefix from string resources. A pay button appears when the order's isPay value is
 * "YES". A progress line appears only when the adapter's dealType is "S". Tapping the card opens
 * OrderDetailsActivity with the case id and deal type, and adds the payment extras when the order
 * is payable. Tapping the pay button opens PayInfoActivity with those payment extras directly.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.OrderDetailsActivity;
import com.brarinor.znzf.activity.PayInfoActivity;
import com.brarinor.znzf.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime. It controls whether the progress line is shown and is
     * passed on to the details screen.
     */
    private String dealType;

    public OrderListAdapter(int layoutResId, List<OrderListBean.DataBean.ListBean> data, Context context, String dealType) {
        super(layoutResId, data);
        this.context = context;
        this.dealType = dealType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_deal_price, context.getText(R.string.cjjg)+item.getDealPrice());
        helper.setText(R.id.tv_customer_name, context.getString(R.string.khxm)+item.getClients());
        helper.setText(R.id.tv_owner_name, context.getString(R.string.yzxm)+item.getOwners());

        TextView tv_goPay = helper.getView(R.id.tv_goPay);
        // Only the exact value "YES" shows the button. Any other value hides it with GONE, so it
        // takes no space.
        tv_goPay.setVisibility(item.getIsPay().equals("YES") ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_goPay,"立即支付");

        TextView tv_current_steps = helper.getView(R.id.tv_current_steps);
        tv_current_steps.setVisibility(dealType.equals("S") ? View.VISIBLE : View.GONE);
        // The text is parsed as HTML, so the progress name, wrapped in a font tag, is drawn in
        // #e82837 after the plain prefix.
        tv_current_steps.setText(Html.fromHtml(context.getString(R.string.dqjd)+"<font color='#e82837'>"+item.getCaseProgressName()+"</font>"));

        // Listeners are set anew on every bind, replacing the recycled row's old ones, so each
        // click uses the item bound last.
        helper.getView(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("ID", item.getCaseId());
                intent.putExtra("dealType", dealType);

                // A payable order also carries the same contract, amount, address, client type and
                // origin extras that the pay button sends.
                if (item.getIsPay().equals("YES")) {

                    intent.putExtra("contractId", item.getDealId());
                    intent.putExtra("amount", item.getAmount());
                    intent.putExtra("address", item.getAddress());
                    intent.putExtra("clientType", item.getClientType());
                    intent.putExtra("where", "OrderListActivity");
                }

                context.startActivity(intent);
            }
        });

        // Starts payment directly with the deal id as the contractId extra, marking the origin as
        // "OrderListActivity".
        tv_goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayInfoActivity.class);
                intent.putExtra("contractId", item.getDealId());
                intent.putExtra("amount", item.getAmount());
                intent.putExtra("address", item.getAddress());
                intent.putExtra("where", "OrderListActivity");
                intent.putExtra("clientType", item.getClientType());
                context.startActivity(intent);
            }
        });

    }
}
