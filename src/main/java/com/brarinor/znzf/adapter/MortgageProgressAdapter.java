/*
 * Binds a list of MortgageRow records to list rows, reusing each inflated row through a ViewHolder
 * stored in the view's tag. The status string passed to the constructor picks one of two blocks
 * inside the same item view for every row: "SALES" and "NORMAL_USER" get the compact summary
 * block, and any other value gets the detailed block with a pay button. Loan amounts are shown in
 * units of ten thousand via getFormatMoney, and progress labels are wrapped by dealText. Tapping
 * the pay button starts either a payment-details screen or a payment screen, chosen by the
 * button's current label.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.PayDetailsActivity;
import com.brarinor.znzf.activity.PayInfoActivity;
import com.brarinor.znzf.bean.MortgageRow;

import java.util.List;

public class MortgageProgressAdapter extends BaseAdapter {

	/**
	 * Backing rows; getCount, getItem and getView all index into this list directly, so it must be
	 * non-null.
	 */
	private List<MortgageRow> rows;
	private Context context;
	/**
	 * Role string that selects the layout; the constructor always replaces the empty default, and
	 * getView calls equals on it, so it must be non-null by the first bind.
	 */
	private String status = "";

	public MortgageProgressAdapter(List<MortgageRow> rows, Context context,String status) {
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

	/**
	 * Only swaps the list reference; the caller has to call notifyDataSetChanged for the ListView
	 * to pick up the new rows.
	 */
	public void setData(List<MortgageRow> rows) {
		this.rows = rows;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the record when
		// the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the pay-button listener created below can read this holder's label at click
		// time.
		final ViewHolder holder;
		// A null convertView means a new row: inflate the item layout once and cache every child
		// view in a holder kept in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_mortgage_progress, null);
			holder.linear_item1 = (LinearLayout) convertView.findViewById(R.id.linear_item1);
			holder.linear_item2 = (LinearLayout) convertView.findViewById(R.id.linear_item2);
			holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tv_client = (TextView) convertView.findViewById(R.id.tv_client);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_owner = (TextView) convertView.findViewById(R.id.tv_owner);
			holder.tv_commercial_money = (TextView) convertView.findViewById(R.id.tv_commercial_money);
			holder.tv_funds_money = (TextView) convertView.findViewById(R.id.tv_funds_money);
			holder.tv_takingmethod = (TextView) convertView.findViewById(R.id.tv_takingmethod);
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			
			holder.ll_commercial = (LinearLayout) convertView.findViewById(R.id.ll_commercial);
			holder.ll_funds = (LinearLayout) convertView.findViewById(R.id.ll_funds);
			holder.ll_disposable = (LinearLayout) convertView.findViewById(R.id.ll_disposable);
			holder.tv_square = (TextView) convertView.findViewById(R.id.tv_square);
			holder.tv_disposable_money = (TextView)convertView.findViewById(R.id.tv_disposable_money);
			holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
			holder.tv_contract_type = (TextView)convertView.findViewById(R.id.tv_contract_type);
			holder.tv_owner_type = (TextView)convertView.findViewById(R.id.tv_owner_type);
			holder.tv_current_steps = (TextView)convertView.findViewById(R.id.tv_current_steps);
			holder.tv_goPay = (TextView)convertView.findViewById(R.id.tv_goPay);
			
			holder.tv_next_steps = (TextView)convertView.findViewById(R.id.tv_next_steps);
			holder.view_line = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MortgageRow bean = rows.get(position);
		// Both blocks live in the same inflated view; since status is fixed for the adapter, every
		// row takes the same branch, and each branch sets both blocks' visibility explicitly.
		if(status.equals("SALES") || status.equals("NORMAL_USER")){
			holder.linear_item1.setVisibility(View.VISIBLE);
			holder.linear_item2.setVisibility(View.GONE);
			holder.view_line.setVisibility(View.VISIBLE);
			// A "disposable" type shows a single amount and suppresses both the funds and
			// commercial rows through the !disposable guards below; type must be non-null.
			boolean disposable = bean.type.equals("disposable");// CREDIT
			holder.tv_bank.setVisibility(View.GONE);
			holder.ll_disposable.setVisibility(disposable ? View.VISIBLE : View.GONE);
			if (disposable) {
				holder.tv_disposable_money.setText(Html.fromHtml("<font color=#e82837>" + getFormatMoney(bean.AmountOfCredit) + "</font><font color=#000000>万</font>"));
			}
			holder.tv_time.setText(bean.showDate);
			holder.tv_location.setText(bean.address);

			// Empty or null owner and client names hide their views instead of leaving a blank
			// line; GONE is set on the else path because the holder may come from a recycled row
			// that showed a name.
			if (bean.homeOwners != null && !bean.homeOwners.equals("")) {
				holder.tv_owner.setVisibility(View.VISIBLE);
				holder.tv_owner.setText(bean.homeOwners);
			} else {
				holder.tv_owner.setVisibility(View.GONE);
			}
			
			if(bean.customer!=null && !bean.customer.equals("")){
				holder.tv_client.setVisibility(View.VISIBLE);
				holder.tv_client.setText(bean.customer);
			}else{
				holder.tv_client.setVisibility(View.GONE);
			}

			// 获取公积金
			if (!disposable && bean.AmountOfAccumulation != null && !bean.AmountOfAccumulation.equals("")&& !bean.AmountOfAccumulation.equals("0.00")) {
				// Amounts that are null, "" or exactly "0.00" count as absent; any other string
				// must parse as a float, so "0" or "0.0" still passes the check and displays as
				// 0万.
				holder.ll_funds.setVisibility(View.VISIBLE);
				holder.tv_funds_money.setText(Html.fromHtml("<font color=#e82837>" + getFormatMoney(bean.AmountOfAccumulation) + "</font><font color=#000000>万</font>"));
			} else {
				holder.ll_funds.setVisibility(View.GONE);
			}
			// >0 显示 不显示
			
			if (!disposable && bean.AmountOfCredit != null && !bean.AmountOfCredit.equals("")&& !bean.AmountOfCredit.equals("0.00")) {
				holder.ll_commercial.setVisibility(View.VISIBLE);
				holder.tv_commercial_money.setText(Html.fromHtml("<font color=#e82837>" + getFormatMoney(bean.AmountOfCredit) + "</font><font color=#000000>万</font>"));
			} else {
				holder.ll_commercial.setVisibility(View.GONE);
			}
			
			// 处理进度
			if (bean.statusDesc != null && bean.statusDesc.equals("F 已完案")) {
				// A finished case (statusDesc exactly "F 已完案") gets the fixed label on the gray
				// background; otherwise the raw step text is wrapped by dealText and shown on the
				// normal background.
				holder.tv_takingmethod.setText("完成");
				holder.tv_takingmethod.setBackgroundResource(R.drawable.mortgage_takingmethod_gray);
			} else {
				holder.tv_takingmethod.setText(dealText(bean.steps));
				holder.tv_takingmethod.setBackgroundResource(R.drawable.mortgage_takingmethod);
			}
		}else{
			// Detailed block: the labels are built by plain concatenation, so a null customer,
			// owner or step prints as "null".
			holder.tv_address.setText(bean.address);
			holder.tv_contract_type.setText("客户姓名：" + bean.customer);
			holder.tv_owner_type.setText("业主姓名："+bean.homeOwners);
			holder.tv_current_steps.setText("当前进度："+bean.steps);
			holder.tv_next_steps.setText("下一步骤：");
			// The next-step label is filled but always hidden in this branch.
			holder.tv_next_steps.setVisibility(View.GONE);
			holder.linear_item1.setVisibility(View.GONE);
			holder.linear_item2.setVisibility(View.VISIBLE);
			//立即支付
			holder.tv_goPay.setVisibility(bean.isPay.equals("YES")?View.VISIBLE:View.GONE);
			// isPay must equal "YES" for the button to appear, and billStatus "P" switches its
			// label to the paid text; both fields are dereferenced, so they must be non-null.
			holder.tv_goPay.setText(bean.billStatus.equals("P") ? "已支付" : "立即支付");
			holder.view_line.setVisibility(View.GONE);
			// A new listener is attached on every bind so the captured bean and holder match the
			// row now shown, not the row the recycled view displayed before.
			holder.tv_goPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The choice is made from the button's label, which follows billStatus as set
					// above: paid opens the details screen keyed by billNo, unpaid opens the
					// payment screen with the contract id, amount, address, client type and a
					// marker naming the calling screen.
					if (holder.tv_goPay.getText().equals("已支付")) {
						Intent intent = new Intent(context, PayDetailsActivity.class);
						intent.putExtra("billNo", bean.billNo);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, PayInfoActivity.class);
						intent.putExtra("contractId", bean.dealId);
						intent.putExtra("amount", bean.amount);
						intent.putExtra("address", bean.address);
						intent.putExtra("where", "MortgageProgressActivity");
						intent.putExtra("clientType", bean.clientType);
						context.startActivity(intent);
					}
				}
			});
			
			// Client and owner views from the summary block are hidden because this block prints
			// those names in its own labels.
			holder.tv_client.setVisibility(View.GONE);
			holder.tv_owner.setVisibility(View.GONE);
			// Unlike the summary branch, the non-disposable case here also shows the bank name,
			// and the disposable case clears it.
			if (bean.type.equals("disposable")) {// CREDIT
				holder.tv_bank.setVisibility(View.GONE);
				holder.tv_bank.setText("");
				holder.ll_funds.setVisibility(View.GONE);
				holder.ll_commercial.setVisibility(View.GONE);
				holder.ll_disposable.setVisibility(View.VISIBLE);
				holder.tv_disposable_money.setText(Html.fromHtml("<font color=#e82837>" + getFormatMoney(bean.AmountOfCredit) + "</font><font color=#000000>万</font>"));
			} else {
				holder.ll_disposable.setVisibility(View.GONE);
				holder.tv_bank.setVisibility(View.VISIBLE);
				holder.tv_bank.setText(bean.bank);

				// 获取公积金
				if (bean.AmountOfAccumulation != null && !bean.AmountOfAccumulation.equals("")&& !bean.AmountOfAccumulation.equals("0.00")) {
					holder.ll_funds.setVisibility(View.VISIBLE);
					holder.tv_funds_money.setText(Html.fromHtml("<font color=#e82837>" + getFormatMoney(bean.AmountOfAccumulation) + "</font><font color=#000000>万</font>"));
				} else {
					holder.ll_funds.setVisibility(View.GONE);
				}
				// >0 显示 不显示
				if (bean.AmountOfCredit != null && !bean.AmountOfCredit.equals("")&& !bean.AmountOfCredit.equals("0.00")) {
					holder.ll_commercial.setVisibility(View.VISIBLE);
					holder.tv_commercial_money.setText(Html.fromHtml("<font color=#e82837>" + getFormatMoney(bean.AmountOfCredit) + "</font><font color=#000000>万</font>"));
				} else {
					holder.ll_commercial.setVisibility(View.GONE);
				}
			}
			// A null square or exactly "0" hides the area; "85" shows as "85m²".
			if (bean.square != null && !bean.square.equals("0")) {
				holder.tv_square.setVisibility(View.VISIBLE);
				holder.tv_square.setText(bean.square + "m²");
			} else {
				holder.tv_square.setVisibility(View.GONE);
			}
			holder.tv_time.setText(bean.showDate);
			holder.tv_location.setText(bean.address);
			// 处理进度
			if (bean.statusDesc != null && bean.statusDesc.equals("F 已完案")) {
				holder.tv_takingmethod.setText("完成");
				holder.tv_takingmethod.setBackgroundResource(R.drawable.mortgage_takingmethod_gray);
			} else {
				holder.tv_takingmethod.setText(dealText(bean.steps));
				holder.tv_takingmethod.setBackgroundResource(R.drawable.mortgage_takingmethod);
			}
		}
		
		return convertView;
	}

	/**
	 * Splits a progress label onto two lines to fit the badge: four characters break 2+2 ("ABCD"
	 * becomes "AB\nCD") and five break 3+2 ("ABCDE" becomes "ABC\nDE"); any other length comes
	 * back unchanged. text must be non-null.
	 */
	public String dealText(String text) {
		if (text.length() < 3) {
			return text;
		}
		if (text.length() == 4) {
			return text.substring(0, 2) + "\n" + text.substring(2, 4);
		} else if (text.length() == 5) {
			return text.substring(0, 3) + "\n" + text.substring(3, 5);
		}
		return text;
	}

	/**
	 * Holds the child views found once per inflated row; linear_item1 and linear_item2 are the two
	 * alternative blocks chosen by status.
	 */
	private class ViewHolder {
		public TextView tv_bank;//银行
		
		public TextView tv_address;
		public TextView tv_contract_type;
		public TextView tv_owner_type;
		public TextView tv_current_steps;
		public TextView tv_goPay;
		
		public TextView tv_client;//买方
		public TextView tv_time;//时间
		public TextView tv_owner;//卖方
		public TextView tv_funds_money;//获取公积金钱
		public TextView tv_commercial_money;//商贷金额
		public TextView tv_takingmethod; //处理进度
		public TextView tv_location;//地址
		public TextView tv_square;//面积
		public TextView tv_disposable_money;
		public View view_line;
		public TextView tv_next_steps;
		
		public LinearLayout ll_commercial; //商贷
		public LinearLayout ll_funds;	   //公积金
		public LinearLayout ll_disposable; //信贷一次性
		public LinearLayout linear_item1;
		public LinearLayout linear_item2;
	}

	/**
	 * Converts a currency string to whole units of ten thousand, truncating toward zero:
	 * "1250000.00" gives 125 and "9999" gives 0. A non-numeric string throws
	 * NumberFormatException, and null throws NullPointerException.
	 */
	private int getFormatMoney(String money) {
		return (int) (Float.parseFloat(money) / 10000f);
	}
}
