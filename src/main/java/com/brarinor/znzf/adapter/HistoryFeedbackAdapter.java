/*
 * Renders feedback history records in layouts chosen by two strings. status picks the role:
 * "SALES" or "NORMAL_USER" show the plain feedback text, and any other value shows the
 * owner/client detail rows. where picks the mode: "historyDetails" shows the full record, and any
 * other value gives a compact list entry with a time stamp and a short preview. A reply section
 * follows, showing either the reply and its date or, for the two named roles in detail mode, a
 * waiting message. Last, the feedback type string is split on a comma into up to two labels. Rows
 * are recycled, so views are shown or hidden explicitly in each branch.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HistoryFeedbackInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryFeedbackAdapter extends BaseAdapter{
	private Context context;
	
	/**
	 * Compared with "historyDetails" on every bind. Any other value means list mode. It must be
	 * non-null because equals is called on it.
	 */
	String where;
	/**
	 * Role string compared with "SALES" and "NORMAL_USER". It must be non-null for the same reason
	 * as where.
	 */
	private String status;
    private LayoutInflater inflater;
    
	/**
	 * The constructor replaces this with the caller's list itself, so later changes to that list
	 * appear after the next refresh.
	 */
	List<HistoryFeedbackInfo.HistoryFeedbackData> mList=new ArrayList<HistoryFeedbackInfo.HistoryFeedbackData>();
	public HistoryFeedbackAdapter(Context context,List<HistoryFeedbackInfo.HistoryFeedbackData> mList,String where,String status){
		this.context=context;
		this.mList=mList;
		this.where=where;
		this.inflater=LayoutInflater.from(context);
		this.status=status;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds every child view the two role layouts and two modes may touch, so the branches below
	 * only toggle and fill them.
	 */
	public class ViewHolder {
		TextView  tv_title1,
		tv_title2,
		textView_conditions1,
		textView_conditions2,
		textView_revert,
		textView_details,
		textView_revert_date,
		textView_hf,
		tv_list_details,
		tv_list_time,
		textView_reverted,
		textView_conditions_date,
		textView_contract_statust,
		textView_conditions_content,
		textView_property_certificate_address,
		textView_name,
		textView_phone,
		textView_Idcard_number,
		textView_branch,
		textView_follow_up_people,
		textView_feedback_problems;
		LinearLayout linear_conditions,linear_owner_client;
		View line1;
		RelativeLayout relative_revert,
		relative_contract_statust,
		relative_property_certificate_address,
		relative_name,
		relative_phone,
		relative_Idcard_number,
		relative_branch,
		relative_follow_up_people;
	}
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the views only for a new row. A recycled row reuses its holder
		// from the tag.
		if (contentView == null) {
            contentView = inflater.inflate(R.layout.listview_item_historyfeedback, null);
			holder = new ViewHolder();
			holder.tv_title1=contentView.findViewById(R.id.tv_title1); 
			holder.tv_title2=contentView.findViewById(R.id.tv_title2);
			holder.line1=contentView.findViewById(R.id.line1);
			holder.linear_conditions=contentView.findViewById(R.id.linear_conditions);
			holder.linear_owner_client = contentView.findViewById(R.id.linear_owner_client);
			holder.relative_revert=contentView.findViewById(R.id.relative_revert);
			holder.textView_conditions1=contentView.findViewById(R.id.textView_conditions1);
			holder.textView_conditions2=contentView.findViewById(R.id.textView_conditions2);
			holder.textView_revert=contentView.findViewById(R.id.textView_revert);
			holder.textView_revert_date=contentView.findViewById(R.id.textView_revert_date);
			holder.textView_reverted=contentView.findViewById(R.id.textView_reverted);
			holder.textView_hf=contentView.findViewById(R.id.textView_hf);
			holder.textView_conditions_date=contentView.findViewById(R.id.textView_conditions_date);
			holder.textView_conditions_content = contentView.findViewById(R.id.textView_conditions_content);
			holder.relative_contract_statust=contentView.findViewById(R.id.relative_contract_statust);
			holder.textView_contract_statust=contentView.findViewById(R.id.textView_contract_statust);
			holder.relative_property_certificate_address=contentView.findViewById(R.id.relative_property_certificate_address);
			holder.textView_property_certificate_address=contentView.findViewById(R.id.textView_property_certificate_address);
			holder.relative_name=contentView.findViewById(R.id.relative_name);
			holder.textView_name=contentView.findViewById(R.id.textView_name);
			holder.relative_phone=contentView.findViewById(R.id.relative_phone);
			holder.textView_phone=contentView.findViewById(R.id.textView_phone);
			holder.relative_Idcard_number=contentView.findViewById(R.id.relative_Idcard_number);
			holder.textView_Idcard_number=contentView.findViewById(R.id.textView_Idcard_number);
			holder.relative_branch=contentView.findViewById(R.id.relative_branch);
			holder.textView_branch=contentView.findViewById(R.id.textView_branch);
			holder.relative_follow_up_people=contentView.findViewById(R.id.relative_follow_up_people);
			holder.textView_follow_up_people=contentView.findViewById(R.id.textView_follow_up_people);
			holder.textView_feedback_problems=contentView.findViewById(R.id.textView_feedback_problems);
			holder.textView_details=contentView.findViewById(R.id.textView_details);
			holder.tv_list_details=contentView.findViewById(R.id.tv_list_details);
			holder.tv_list_time=contentView.findViewById(R.id.tv_list_time);

			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		LogUtils.i("反馈记录getView");
		// Role branch: the two named roles get the plain feedback text and lose the owner/client
		// block, and every other role gets the reverse.
		if(status.equals("SALES") || status.equals("NORMAL_USER") ){
			holder.textView_details.setVisibility(View.GONE);
			holder.linear_owner_client.setVisibility(View.GONE);
			holder.textView_conditions_content.setVisibility(View.VISIBLE);

			holder.textView_conditions_content.setText(mList.get(position).feedback);
			// Detail mode shows the whole feedback and hides the views used only in list mode.
			if(where.equals("historyDetails")) {
				holder.textView_conditions_content.setText(mList.get(position).feedback);
				holder.tv_list_details.setVisibility(View.GONE);
				holder.textView_details.setVisibility(View.GONE);
				holder.tv_list_time.setVisibility(View.GONE);
			}else{
				holder.line1.setVisibility(View.GONE);
				holder.tv_title1.setVisibility(View.GONE);
				holder.tv_title2.setVisibility(View.GONE);
				holder.textView_conditions_content.setText(mList.get(position).feedback);
				holder.textView_conditions_content.setMaxLines(2);
				holder.textView_conditions_content.setEllipsize(TextUtils.TruncateAt.END);
				holder.tv_list_time.setVisibility(View.VISIBLE);
				holder.tv_list_time.setText(mList.get(position).feedbackTimeStr);
				holder.textView_details.setVisibility(View.VISIBLE);
				holder.tv_list_details.setVisibility(mList.get(position).feedback.isEmpty()?View.GONE:View.VISIBLE);
				holder.tv_list_details.setText(mList.get(position).feedback);
			}
		}else {
			holder.textView_conditions_content.setVisibility(View.GONE);
			holder.linear_owner_client.setVisibility(View.VISIBLE);
			if(where.equals("historyDetails")) {
				holder.relative_contract_statust.setVisibility(View.VISIBLE);
				// The boolean picks between two fixed labels for signed and not signed.
				holder.textView_contract_statust.setText(mList.get(position).signedOrNot?"已签约":"未签约");

				// Each detail row is hidden when its string is empty, so a record with an empty
				// phone shows no phone row. Every one of these fields must be non-null.
				holder.relative_property_certificate_address.setVisibility(mList.get(position).propertyCertAddress.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_property_certificate_address.setText(mList.get(position).propertyCertAddress);
				holder.relative_name.setVisibility(mList.get(position).name.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_name.setText(mList.get(position).name);
				holder.relative_phone.setVisibility(mList.get(position).phone.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_phone.setText(mList.get(position).phone);
				holder.relative_Idcard_number.setVisibility(mList.get(position).idCardNo.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_Idcard_number.setText(mList.get(position).idCardNo);
				holder.relative_branch.setVisibility(mList.get(position).company.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_branch.setText(mList.get(position).company);
				holder.relative_follow_up_people.setVisibility(mList.get(position).employee.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_follow_up_people.setText(mList.get(position).employee);
				holder.textView_feedback_problems.setVisibility(mList.get(position).feedback.isEmpty() ? View.GONE : View.VISIBLE);
				holder.textView_feedback_problems.setText(mList.get(position).feedback);
				holder.tv_list_details.setVisibility(View.GONE);
				holder.textView_details.setVisibility(View.GONE);
				holder.tv_list_time.setVisibility(View.GONE);
			}else{
				holder.line1.setVisibility(View.GONE);
				holder.tv_title1.setVisibility(View.GONE);
				holder.tv_title2.setVisibility(View.GONE);
				holder.relative_contract_statust.setVisibility(View.GONE);
				holder.relative_property_certificate_address.setVisibility(View.GONE);
				holder.relative_name.setVisibility(View.GONE);
				holder.relative_phone.setVisibility(View.GONE);
				holder.relative_Idcard_number.setVisibility(View.GONE);
				holder.relative_branch.setVisibility(View.GONE);
				holder.relative_branch.setVisibility(View.GONE);
				holder.relative_follow_up_people.setVisibility(View.GONE);
				holder.textView_feedback_problems.setVisibility(View.GONE);
				holder.textView_conditions_date.setVisibility(View.GONE);
				holder.tv_list_time.setVisibility(View.VISIBLE);
				holder.tv_list_time.setText(mList.get(position).feedbackTimeStr);
				holder.textView_details.setVisibility(View.VISIBLE);
				holder.tv_list_details.setVisibility(mList.get(position).feedback.isEmpty()?View.GONE:View.VISIBLE);
				holder.tv_list_details.setText(mList.get(position).feedback);
			}
		}

		// A record counts as unanswered only when both the reply text and the reply time are
		// empty. Either one being non-empty shows the reply branch.
		if(mList.get(position).followingTimeStr.isEmpty()&&mList.get(position).following.isEmpty()){
			holder.textView_reverted.setVisibility(View.GONE);
			// The waiting message appears only for the two named roles in detail mode: the date is
			// hidden, and the grey text is centred with a minimum height of 45 dp.
			if((status.equals("SALES") || status.equals("NORMAL_USER"))&&where.equals("historyDetails")){
				holder.relative_revert.setVisibility(View.VISIBLE);
				holder.textView_revert_date.setVisibility(View.GONE);
				holder.textView_hf.setText("未回复");
				holder.textView_revert.setTextColor(context.getResources().getColor(R.color.black8));
				holder.textView_revert.setText("请耐心等待跟进部门的答复，谢谢！");
				holder.textView_revert.setGravity(Gravity.CENTER);
				holder.textView_revert.setMinHeight(DensityUtil.dip2px(context,45));
			}else {
				// Otherwise the reply section is hidden, and the divider shows only in detail
				// mode.
				holder.line1.setVisibility(where.equals("historyDetails") ? View.VISIBLE : View.GONE);
				holder.relative_revert.setVisibility(View.GONE);
			}
		}else{
			holder.textView_reverted.setVisibility(View.VISIBLE);
			// The reply box and the titles appear only in detail mode. In list mode only the
			// replied marker shows.
			holder.relative_revert.setVisibility(where.equals("historyDetails")?View.VISIBLE:View.GONE);
			holder.tv_title1.setVisibility(where.equals("historyDetails")?View.VISIBLE:View.GONE);
			holder.tv_title2.setVisibility(where.equals("historyDetails")?View.VISIBLE:View.GONE);
			// Puts back the layout's look that an unanswered row may have left on a recycled view.
			holder.textView_revert_date.setVisibility(View.VISIBLE);
			holder.textView_hf.setText("回复");
			holder.textView_revert.setTextColor(context.getResources().getColor(R.color.text_black));
			holder.textView_revert.setGravity(Gravity.TOP | Gravity.START);
			holder.textView_revert.setText(mList.get(position).following);
			holder.textView_revert.setMinHeight(DensityUtil.dip2px(context,45));
			holder.textView_revert_date.setText(mList.get(position).followingTimeStr);
		}
		// "A,B" sets label 1 to "A" and label 2 to "B". "A,B,C" still shows only "A" and "B". With
		// the -1 limit, "A," keeps its empty second part, so label 2 is set to "" instead of the
		// index failing. feedbackType must be non-null.
		String feedbackType=mList.get(position).feedbackType;
		if(!feedbackType.isEmpty()){
			if(feedbackType.indexOf(",")>=0){
				holder.textView_conditions1.setVisibility(View.VISIBLE);
				holder.textView_conditions2.setVisibility(View.VISIBLE);
				holder.textView_conditions1.setText(feedbackType.split(",")[0]);
				holder.textView_conditions2.setText(feedbackType.split(",", -1)[1]);
			}else{
				holder.textView_conditions1.setVisibility(View.VISIBLE);
				holder.textView_conditions2.setVisibility(View.GONE);
				// A single type for the two named roles is restyled as plain text: white
				// background, black1 colour, 15 sp and vertically centred. Other roles keep the
				// layout's tag style.
				if(status.equals("SALES") || status.equals("NORMAL_USER")) {
					holder.textView_conditions1.setText(mList.get(position).feedbackType);
					holder.textView_conditions1.setBackgroundColor(context.getResources().getColor(R.color.white));
					holder.textView_conditions1.setTextColor(context.getResources().getColor(R.color.black1));
					holder.textView_conditions1.setTextSize(15);
					holder.textView_conditions1.setGravity(Gravity.CENTER_VERTICAL);
				}else
					holder.textView_conditions1.setText(mList.get(position).feedbackType);
			}
		}else {
			holder.textView_conditions1.setVisibility(View.GONE);
			holder.textView_conditions2.setVisibility(View.GONE);
		}
		// The conditions row is shown on every bind, and its date is always set from
		// feedbackTimeStr, even in branches that hide the date view.
		holder.linear_conditions.setVisibility(View.VISIBLE);
		holder.textView_conditions_date.setText(mList.get(position).feedbackTimeStr);
		return contentView;
	}


}
