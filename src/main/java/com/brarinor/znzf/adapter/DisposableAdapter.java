/*
 * Binds mortgage rows to item_mortgage_progress views for a list, showing date, address, owner,
 * customer, step label, credit amount and area. The status string given at construction decides
 * what is filled. Only SALES and NORMAL_USER fill the row, showing the single-amount block and
 * hiding the commercial block, the fund block and the bank label. For any other status getView
 * returns the inflated or recycled view without setting its content. setData swaps the list
 * without notifying, so the caller triggers the redraw.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MortgageRow;

import java.util.List;

public class DisposableAdapter extends BaseAdapter {
    private List<MortgageRow> rows;
    private Context context;

    /**
     * Role string compared in getView; it has to be non-null because equals is called on it.
     */
    private String status ="";

    public DisposableAdapter(List<MortgageRow> rows, Context context,String status) {
        this.rows = rows;
        this.context = context;
        this.status = status;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates item_mortgage_progress once per new row and caches its views in a ViewHolder
        // tag; recycled rows reuse the cached views.
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.item_mortgage_progress, null);
            viewHolder.tv_bank = (TextView) view.findViewById(R.id.tv_bank);
            viewHolder.tv_client = (TextView) view.findViewById(R.id.tv_client);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_owner = (TextView) view.findViewById(R.id.tv_owner);
            viewHolder.tv_commercial_money = (TextView) view.findViewById(R.id.tv_commercial_money);
            viewHolder.tv_funds_money = (TextView) view.findViewById(R.id.tv_funds_money);
            viewHolder.tv_takingmethod = (TextView) view.findViewById(R.id.tv_takingmethod);
            viewHolder.tv_location = (TextView) view.findViewById(R.id.tv_location);

            viewHolder.ll_commercial = (LinearLayout) view.findViewById(R.id.ll_commercial);
            viewHolder.ll_funds = (LinearLayout) view.findViewById(R.id.ll_funds);
            viewHolder.ll_disposable = (LinearLayout) view.findViewById(R.id.ll_disposable);

            viewHolder.tv_square = (TextView) view.findViewById(R.id.tv_square);
            viewHolder.tv_disposable_money = (TextView) view.findViewById(R.id.tv_disposable_money);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // 获取数据
        MortgageRow row = rows.get(position);
        if(status.equals("SALES") || status.equals("NORMAL_USER")){
            viewHolder.tv_bank.setVisibility(View.GONE);
            // 显示时间
            viewHolder.tv_time.setText(row.showDate);
            // 地址
            viewHolder.tv_location.setText(row.address);
            // 房东
            if (row.homeOwners != null && !row.homeOwners.equals("")) {
                viewHolder.tv_owner.setVisibility(View.VISIBLE);
                viewHolder.tv_owner.setText(row.homeOwners);
            } else {
                // Hiding the view rather than leaving it matters for recycled rows, which would
                // otherwise still show the previous row's owner; the customer view below follows
                // the same rule.
                viewHolder.tv_owner.setVisibility(View.GONE);
            }
            // 客户
            if (row.customer != null && !row.customer.equals("")) {
                viewHolder.tv_client.setVisibility(View.VISIBLE);
                viewHolder.tv_client.setText(row.customer);
            } else {
                viewHolder.tv_client.setVisibility(View.GONE);
            }

            // A finished case is recognized by this exact status text. It shows 完成 on the gray
            // badge, and every other row shows its step name, split by dealText, on the normal
            // badge.
            if(row.statusDesc != null && row.statusDesc.equals("F 已完案")){
                viewHolder.tv_takingmethod.setText("完成");
                viewHolder.tv_takingmethod.setBackgroundResource(R.drawable.mortgage_takingmethod_gray);
            } else {
                 viewHolder.tv_takingmethod.setText(dealText(row.steps));
                 viewHolder.tv_takingmethod.setBackgroundResource(R.drawable.mortgage_takingmethod);
            }

            viewHolder.ll_funds.setVisibility(View.GONE);
            viewHolder.ll_commercial.setVisibility(View.GONE);
            viewHolder.ll_disposable.setVisibility(View.VISIBLE);

            // Builds styled text with the credit amount in red followed by the 元 unit in black.
            viewHolder.tv_disposable_money.setText(Html.fromHtml("<font color=#e82837>" + row.AmountOfCredit + "</font>" + "<font color=#000000>" + "元" + "</font>"));

            // Area is shown with the m² unit unless it is null or exactly "0".
            if(row.square != null && !row.square.equals("0")){
                viewHolder.tv_square.setVisibility(View.VISIBLE);
                viewHolder.tv_square.setText(row.square + "m²");
            } else {
                viewHolder.tv_square.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Replaces the backing list only; getView reads the new list once the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<MortgageRow> rows){
        this.rows = rows;
    }

    /**
     * Breaks a step name over two lines to fit the badge. Four characters split 2+2 (ABCD becomes
     * AB and CD), and five split 3+2. Names shorter than 4 or longer than 5 characters are
     * returned unchanged.
     */
    public String dealText(String str) {
        if (str.length() < 3) {
            return str;
        } else if (str.length() == 4) {
            return str.substring(0, 2) + "\n" + str.substring(2, 4);
        } else if (str.length() == 5) {
            return str.substring(0, 3) + "\n" + str.substring(3, 5);
        }
        return str;
    }

    /**
     * Converts an amount string to whole units of ten thousand, truncating: "1250000" gives 125. A
     * non-numeric string throws NumberFormatException.
     */
    private int getFormatMoney(String money) {
        return (int) (Float.parseFloat(money) / 10000);
    }

    private class ViewHolder {
        public TextView tv_bank;
        public TextView tv_client;
        public TextView tv_time;
        public TextView tv_owner;
        public TextView tv_commercial_money;
        public TextView tv_funds_money;
        public TextView tv_takingmethod;
        public TextView tv_location;

        public LinearLayout ll_commercial;
        public LinearLayout ll_funds;
        public LinearLayout ll_disposable;

        public TextView tv_square;
        public TextView tv_disposable_money;
    }
}
