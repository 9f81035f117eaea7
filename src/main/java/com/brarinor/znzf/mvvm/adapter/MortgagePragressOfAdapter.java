/*
 * Lists mortgage rows in a RecyclerView, showing address, customer and owner names, and current
 * step, together with a pay button. The isPay flag decides whether the button is visible and
 * billStatus decides its label. A click branches on the label on screen: the paid label opens
 * PayDetailsActivity with the bill number, and any other label opens PayInfoActivity with
 * contract, amount, address and client type. currentType is only stored and returned here.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.PayDetailsActivity;
import com.brarinor.znzf.activity.PayInfoActivity;
import com.brarinor.znzf.bean.MortgageRow;

import java.util.List;

public class MortgagePragressOfAdapter extends RecyclerView.Adapter<MortgagePragressOfAdapter.ViewHolder> {
    /**
     * The list is kept as passed in; item count and binding read it directly, so whoever changes
     * it must notify the adapter.
     */
    private List<MortgageRow> rows;
    Context context;
    String currentType;

    public MortgagePragressOfAdapter(Context context, List<MortgageRow> rows) {
        this.rows = rows;
        this.context=context;
    }

    public void setCurrentType(String type){
        this.currentType = type;
    }
    public String getCurrentType(){
        return currentType;
    }

    @Override
    public MortgagePragressOfAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mortgage_progress_of, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MortgageRow bean = rows.get(position);
        holder.tv_address.setText(bean.address);

        holder.tv_contract_type.setText("客户姓名：" + bean.customer);
        holder.tv_owner_type.setText("业主姓名：" + bean.homeOwners);
        holder.tv_current_steps.setText("当前进度："+bean.steps);
        holder.tv_next_steps.setText("下一步骤：");
        // The next-step line gets its prefix but is always hidden.
        holder.tv_next_steps.setVisibility(View.GONE);

        // Only the exact value "YES" shows the pay button; any other value hides it.
        if(bean.isPay.equals("YES")){
            holder.tv_goPay.setVisibility(View.VISIBLE);

        }else{
            holder.tv_goPay.setVisibility(View.GONE);
        }

        // Status "P" labels the button as paid; every other status gives the "pay now" label.
        if (bean.billStatus.equals("P")) {
            holder.tv_goPay.setText("已支付");

        } else {
            holder.tv_goPay.setText("立即支付");
        }
            // The click handler reads the button's displayed text, not the bean, so the label set
            // above alone decides which screen opens.
            holder.tv_goPay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if( holder.tv_goPay.getText().equals("已支付")){
                        Intent intent=new Intent(context,PayDetailsActivity.class);
                        intent.putExtra("billNo",bean.billNo);
                        context.startActivity(intent);
                    } else {
                       Intent intent = new Intent(context, PayInfoActivity.class);
                        intent.putExtra("contractId", bean.dealId);
                        intent.putExtra("amount", bean.amount);
                        intent.putExtra("address", bean.address);
                        // The "where" extra names the calling screen for PayInfoActivity.
                        intent.putExtra("where", "MortgageProgressActivity");
                        intent.putExtra("clientType", bean.clientType);
                        context.startActivity(intent);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Looks up each row's text views once per inflated view so binding only sets their values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_address;
        public TextView tv_contract_type;
        public TextView tv_owner_type;
        public TextView tv_current_steps;
        public TextView tv_goPay;
        public TextView tv_next_steps;


        public ViewHolder(View view) {
            super(view);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_contract_type = (TextView) view.findViewById(R.id.tv_contract_type);
            tv_owner_type = (TextView) view.findViewById(R.id.tv_owner_type);
            tv_current_steps = (TextView) view.findViewById(R.id.tv_current_steps);
            tv_goPay = (TextView) view.findViewById(R.id.tv_goPay);
            tv_next_steps=(TextView) view.findViewById(R.id.tv_next_steps);
        }
    }
}
