/*
 * Lists the sales staff of a housing estate. Each row shows an avatar, name, department, title and
 * service rating, and has four click targets. The call and message buttons build a StatisticsPara
 * from the stored USERID and the adapter's houseId and houseName, then hand off to AppUtils or
 * ChatUtils. The avatar and the tag layout open the person's web page, or fall back to JumpUtils.
 * The listeners read houseId, houseName and params when clicked, so setters called after rendering
 * still reach rows already on screen.
 */
package com.brarinor.znzf.category.houseProperty.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.HousingEstateDetailInfo;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

/**
 * 营销人员列表adapter
 */
public class SalesmanListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private String houseId,houseName;
	private ChatHouseInfoParams params;
	private List<HousingEstateDetailInfo.DealUser> brokerList;


	public SalesmanListAdapter(Context context, List<HousingEstateDetailInfo.DealUser> brokerList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.brokerList = brokerList;
	}

	/**
	 * Read by the listeners at click time as the statistics content, not at render time.
	 */
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	@Override
	public int getCount() {
		return brokerList==null?0:brokerList.size();
	}

	@Override
	public Object getItem(int position) {
		return brokerList==null?null:brokerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// All rows go through getListView, so row changes belong there.
		return getListView(position,convertView,parent);
	}


	public View getListView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with the parent and false keeps the parent's layout parameters without
			// attaching the row, since the ListView attaches it.
			convertView = inflater.inflate(R.layout.item_housing_property_salesman_list,parent,false);
			holder.ll_my_tag_my_tag_my_tag_my_tag = (LinearLayout) convertView.findViewById(R.id.ll_my_tag_my_tag_my_tag_my_tag);
			holder.circleImageView = (ImageView) convertView.findViewById(R.id.circleImageView);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
			holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
			holder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
			holder.tv_grade= (TextView) convertView.findViewById(R.id.tv_grade);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every listener below closes over this position's record and is replaced on each bind, so
		// a recycled row never keeps the previous record's targets.
		final HousingEstateDetailInfo.DealUser brokerListBean = brokerList.get(position);

		if (!TextUtils.isEmpty(brokerListBean.photo)){
			Glide.with(context).load(brokerListBean.photo).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(holder.circleImageView);
		} else {
			// Clearing cancels any Glide load still pending for this recycled ImageView, so an
			// earlier person's photo cannot land over the default avatar.
			Glide.clear(holder.circleImageView);
			holder.circleImageView.setImageResource(AppUtils.getSaleDefaultHeaderRsId());
		}

		// Titles that are only whitespace show as empty text.
		holder.tv_position.setText(StringUtils.isTrimEmpty(brokerListBean.userTitle) ? "":brokerListBean.userTitle);
		holder.tv_name.setText(brokerListBean.userName == null ? "":brokerListBean.userName);
		holder.tv_department.setText(brokerListBean.departmentName != null ? brokerListBean.departmentName : "");
		holder.tv_grade.setText("服务评分："+brokerListBean.reSer);
		holder.iv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing or empty phone number shows a toast instead of dialling.
				if (brokerListBean.phone != null && !brokerListBean.phone.isEmpty()) {
					String userId = SharedPreferencesUtil.getString(context, "USERID");
					StatisticsPara statisticsPara = new StatisticsPara();
					statisticsPara.setClientId(userId);
					// The company type is set only for the two sales user types; for any other
					// userType it is left unset.
					if (ChatUserType.type_sales.getValue().equals(brokerListBean.userType)) {
						statisticsPara.setCompanyType(Constant.company_type[1]);
					} else if (ChatUserType.type_hh_sales.getValue().equals(brokerListBean.userType)) {
						statisticsPara.setCompanyType(Constant.company_type[0]);
					}
					statisticsPara.setHousesId(houseId);
					statisticsPara.setContent(houseName);
					// Call and message share operate_pages[12] but differ in the operate index, 0
					// here and 1 for messages, which keeps the two actions apart in the
					// statistics.
					statisticsPara.setOperatePage(Constant.operate_pages[12]);
					statisticsPara.setOperateType(Constant.operate[0]);
					statisticsPara.setStaffId(brokerListBean.usersId);
					AppUtils.dialPhone(context, brokerListBean.phone, brokerListBean.userName, statisticsPara);
				}else{
					ToastUtils.showShort("暂无联系电话！");
				}
			}
		});
		holder.iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message path has no phone check, and it sets neither a company type nor a
				// staff id on the statistics.
				String userId = SharedPreferencesUtil.getString(context, "USERID");
				StatisticsPara statisticsPara = new StatisticsPara();
				statisticsPara.setClientId(userId);
				statisticsPara.setHousesId(houseId);
				statisticsPara.setContent(houseName);
				statisticsPara.setOperatePage(Constant.operate_pages[12]);
				statisticsPara.setOperateType(Constant.operate[1]);
				// Passes the params from setParams as they stand at click time, which is null if
				// setParams was never called. A null company is replaced through
				// StringUtils.replaceNull.
				ChatUtils.toChat(context,brokerListBean.userName, brokerListBean.photo, brokerListBean.usersId, brokerListBean.departmentName,
						StringUtils.replaceNull(brokerListBean.company), params,null,statisticsPara);
			}
		});
		holder.circleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty departmenUrl opens WebViewActivity with type "wd" and that URL;
				// otherwise JumpUtils.jumpToWD gets the person's usersId.
				if(!TextUtils.isEmpty(brokerListBean.departmenUrl)){
					Intent intent = new Intent();
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("type", "wd");
					intent.putExtra("url", brokerListBean.departmenUrl);
					context.startActivity(intent);
				}else{
					JumpUtils.jumpToWD(context,brokerListBean.usersId);
				}
			}
		});
		// The tag layout repeats the avatar's behaviour, so both parts of the row lead to the same
		// place.
		holder.ll_my_tag_my_tag_my_tag_my_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(brokerListBean.departmenUrl)){
					Intent intent = new Intent();
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("type", "wd");
					intent.putExtra("url", brokerListBean.departmenUrl);
					context.startActivity(intent);
				}else{
					JumpUtils.jumpToWD(context,brokerListBean.usersId);
				}
			}
		});


		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_position,tv_name,tv_department,tv_grade;
		public ImageView circleImageView,iv_call,iv_msg;
		public LinearLayout ll_my_tag_my_tag_my_tag_my_tag;
	}


	/**
	 * @param params 聊天信息类
	 */
	public void setParams(ChatHouseInfoParams params){
		// Stored for the message button and read when the button is clicked.
		this.params = params;
	}

}
