/*
 * Shows a paged list of sales agents for one house and lets the user call them, message them or
 * open their profile. initData copies the launch Intent's extras into the activity's fields, sets
 * the title bar, and then builds an anonymous RefreshListModule whose getUrl, parseJson and onBind
 * all read those fields, so the fields must be filled before the module is created. parseJson
 * reads one of two response shapes depending on whether houseType is "NEW-HOUSE". On a refresh, a
 * "gold" agent may be put at index 0, and onBind highlights it only when it sits at position 0 and
 * its id matches goldUser.
 */
package com.brarinor.znzf.category.saleComment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.TextColorUtil;
import cn.belvazo.utils.MD5Utils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.IBrokerListBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListPara;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.saleComment.bean.SaleAllCommentResult;
import com.brarinor.znzf.category.saleComment.bean.SaleCommentItem;
import com.brarinor.znzf.module.RefreshListModule;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperViewHolder;

public class SaleAllCommentActivity extends MyBaseLoadingActivity {

	/**
	 * Container that receives the list module's view as the last step of initData.
	 */
	@ViewInject(R.id.ll_refresh_list)
	private LinearLayout ll_refresh_list;

	/**
	 * 标题
	 */
	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre;

	@ViewInject(R.id.title_bar_leftback_black)
	private TextView title_bar_leftback;

	/**
	 * 所要使用的参数
	 */
	private String houseInfoId = "", houseName = "", propertyId = "",brokerSource="",houseType="",departmentId="";
	/**
	 * Passed on to the chat screen, and used as the source of the house type on a call when
	 * houseType is empty.
	 */
	private ChatHouseInfoParams params;
	/**
	 * When set, its id is sent to the server as goldUserId (and as goldDealUserId for new houses)
	 * and is matched in isGoldItem to style the first row.
	 */
	private IBrokerListBean goldUser;

	/**
	 * The back arrow is the only view handled here; it closes the activity.
	 */
	@OnClick({ R.id.title_bar_leftback_black })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_leftback_black:
			finish();
			break;
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_all_sale_comment;
	}

	/**
	 * Extras are read first because the title setup and every method of the list module below
	 * depend on these fields.
	 */
	public void initData() {
		if (getIntent().hasExtra("params")
				&& getIntent().getSerializableExtra("params") != null) {
			params = (ChatHouseInfoParams) getIntent().getSerializableExtra(
					"params");
		}
		if (getIntent().hasExtra("houseInfoId")) {
			houseInfoId = getIntent().getStringExtra("houseInfoId");
		}
		if (getIntent().hasExtra("houseName")) {
			houseName = getIntent().getStringExtra("houseName");
		}
		if (getIntent().hasExtra("houseType")) {
			houseType = getIntent().getStringExtra("houseType");
		}
		if (getIntent().hasExtra("propertyId")) {
			propertyId = getIntent().getStringExtra("propertyId");
		}
		if (getIntent().hasExtra("brokerSource")) {
			brokerSource = getIntent().getStringExtra("brokerSource");
		}
		if (getIntent().hasExtra("departmentId")) {
			departmentId = getIntent().getStringExtra("departmentId");
		}
		// If the key is present but holds null, the screen shows a toast and closes, and returns
		// before the list module is built.
		if (getIntent().hasExtra("goldUser")) {
			Serializable serializableExtra = getIntent().getSerializableExtra("goldUser");
			if(serializableExtra==null){
				ToastUtils.showShort("数据异常");
				finish();
				return;
			}else{
				goldUser = (IBrokerListBean)serializableExtra;
			}
		}

		/**
		 * 设置标题的样式
		 */
		title_bar_centre.setText("金牌顾问");
		title_bar_leftback.setVisibility(View.VISIBLE);

		// A request parameter object is built only for "NEW-HOUSE"; for any other houseType the
		// module is created with null here.
		GetNewHouseBrokerListPara para = null;
		if("NEW-HOUSE".equals(houseType)){
			para = new GetNewHouseBrokerListPara();
			para.setHouseInfoId(houseInfoId);
			para.setBrokerSource(brokerSource);
			if(goldUser!=null){
				para.setGoldDealUserId(goldUser.getUsersId());
			}
			para.setDepartmentId(departmentId);
			para.setRequestEntry("NEW_HOUSE_MORE_BROKER");
		}
		// 刷新列表
		RefreshListModule<SaleCommentItem> refreshListModule = new RefreshListModule<SaleCommentItem>(
				SaleAllCommentActivity.this, 1, 10, para) {

			public void onBind(SuperViewHolder holder, int viewType,
					int layoutPosition, final SaleCommentItem item) {

				// Both conditions must hold: an item whose id matches goldUser but sits at any row
				// other than 0 is drawn as an ordinary agent.
				boolean isGoldDealUser = isGoldItem(item, layoutPosition);
				LinearLayout tag_my_tag = holder.findViewById(R.id.ll_tag_my_tag);

				CircleImageView circleImageView = holder
						.findViewById(R.id.circleImageView);
				Glide.with(SaleAllCommentActivity.this).load(item.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(circleImageView);

				// INVISIBLE rather than GONE keeps the medal's space, so rows stay aligned.
				holder.setVisibility(R.id.gold_medal,isGoldDealUser?View.VISIBLE:View.INVISIBLE);
				// The position label is hidden only when the row is not gold and has no title; a
				// gold row always shows its fixed label even with an empty title.
				if((!isGoldDealUser)&&TextUtils.isEmpty(item.getUserTitle())){
					holder.setVisibility(R.id.tv_position,View.INVISIBLE);
				}else{
					holder.setVisibility(R.id.tv_position, View.VISIBLE);
					holder.setText(R.id.tv_position, isGoldDealUser?"金牌房产经纪人":StringUtils.replaceNull(item.getUserTitle()));
				}
				holder.setTextColor(R.id.tv_position,SaleAllCommentActivity.this.getResources().getColor(isGoldDealUser?R.color.edb247:R.color.c345582));
				holder.setBackgroundResource(R.id.tv_position,
						isGoldDealUser ? R.drawable.round_light_5 : R.drawable.round_light_3);
				holder.setText(R.id.tv_name,
						StringUtils.replaceNull(item.getUserName()));
				String age = item.getYearOfService();
				// This flag also decides whether the score text below starts with a "|  "
				// separator after the years of service.
				boolean isNotTrimEmplty = StringUtils.isNotTrimEmpty(age);
				if(isNotTrimEmplty){
					TextView age_xs = holder.findViewById(R.id.tv_age);
					TextColorUtil.setText("服务年限 "+age+" 年", age, age_xs, R.color.colorRed);
					holder.setVisibility(R.id.tv_age, View.VISIBLE);
				}else{
					holder.setVisibility(R.id.tv_age, View.GONE);
				}
				// The score line is set only when reSer is non-empty; otherwise this row does not
				// change tv_name_scroe's visibility.
				if (item != null && item.getReSer() != null
						&& !item.getReSer().isEmpty()) {
					holder.setVisibility(R.id.tv_name_scroe, View.VISIBLE);
					// 设置文字局部变色
					String str1 = "评分 "
								+ StringUtils
										.replaceNull(item.getReSer());

					TextColorUtil.setText(
								(isNotTrimEmplty ? "|  " : "")+str1,
							item.getReSer(),
							(TextView) holder.findViewById(R.id.tv_name_scroe),
							R.color.colorRed);
				}
				// The motto is shown for HUIHUANG_USER agents (case-insensitive) or when houseType
				// does not contain "new" once lowercased; "NEW-HOUSE" becomes "new-house" and so
				// goes to the statistics branch.
				if(("HUIHUANG_USER".equalsIgnoreCase(item.getUserType()))||!houseType.toLowerCase().contains("new")){
					holder.setText(R.id.tv_comments, StringUtils.replaceNull(item.getMaxim()));
				}else{
					String reportCount = item.getReportCount();
					String tackLookCount = item.getTackLookCount();
					String turnoverCount = item.getTurnoverCount();
					// Both counts must be non-empty. A "0" is replaced for display: report "0",
					// tackLook "5", turnover "" gives "30次服务, 5次带看"; with turnover "2" the text
					// ends in ", 2套成交".
					if(!TextUtils.isEmpty(reportCount)&&!TextUtils.isEmpty(tackLookCount) ){
						boolean reportCountFlag = "0".equals(turnoverCount)||TextUtils.isEmpty(turnoverCount);
						if("0".equals(reportCount)){
							reportCount="30";
						}
						if("0".equals(tackLookCount)){
							tackLookCount="10";
						}
						holder.setText(R.id.tv_comments,reportCount+"次服务, "+tackLookCount+"次带看"+(reportCountFlag?"":(", "+turnoverCount+"套成交")));
					}else{
						holder.setText(R.id.tv_comments, StringUtils.replaceNull(item.getMaxim()));
					}
				}
				// Calling needs a phone number and a logged-in user (a non-empty USERID in
				// preferences); otherwise it shows a toast or the login dialog and stops.
				holder.setOnClickListener(R.id.iv_call, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(item.getPhone()==null||item.getPhone().isEmpty()){
							ToastUtils.showShort("暂无联系电话！");
							return;
						}
						String userId = SharedPreferencesUtil.getString(SaleAllCommentActivity.this, "USERID");
						if (userId.isEmpty()) {
							new JiGunagTools(SaleAllCommentActivity.this).loginAuthDialog(JiGuangLoginEnum.COLLECT);
							return;
						}
						StatisticsPara para = new StatisticsPara();
						para.setClientId(userId);

						// With no houseType, the type comes from params; if params or its
						// propertyType is null, the exception is caught and housesType stays
						// unset.
						if(TextUtils.isEmpty(houseType)){
							try {
								para.setHousesType(params.propertyType.getValue());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							para.setHousesType(houseType);
						}

						// A non-empty propertyId also records the door model id and selects
						// operate_pages[3]; otherwise operate_pages[2] is used. The message
						// handler below makes the same choice.
						if(!TextUtils.isEmpty(propertyId)){
							para.setDoorModelId(propertyId);
							para.setOperatePage(Constant.operate_pages[3]);
						}else{
							para.setOperatePage(Constant.operate_pages[2]);
						}
						para.setStaffId(item.getUsersId());

						// A company type is set only for the two sales user types; for any other
						// type it stays unset.
						if(ChatUserType.type_sales.getValue().equals(item.getUserType())){
							para.setCompanyType(Constant.company_type[1]);
						}else if(ChatUserType.type_hh_sales.getValue().equals(item.getUserType())){
							para.setCompanyType(Constant.company_type[0]);
						}
						para.setContent(houseName);
						para.setHousesId(houseInfoId);
						para.setOperateType(Constant.operate[0]);
						AppUtils.dialPhone(SaleAllCommentActivity.this, item.getPhone(),
								item.getUserName(),para);
					}
				});
				// Messaging has the same login gate as calling but no phone check, and it falls
				// back to "RESOLD-APARTMENT" when houseType is empty.
				holder.setOnClickListener(R.id.iv_msg, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String userId = SharedPreferencesUtil.getString(SaleAllCommentActivity.this, "USERID");
						if(userId.isEmpty()){
							new JiGunagTools(SaleAllCommentActivity.this).loginAuthDialog(JiGuangLoginEnum.COLLECT);
							return;
						}
						StatisticsPara para = new StatisticsPara();
						para.setClientId(userId);
						if(!TextUtils.isEmpty(propertyId)){
							para.setDoorModelId(propertyId);
							para.setOperatePage(Constant.operate_pages[3]);
						}else{
							para.setOperatePage(Constant.operate_pages[2]);
						}
						if(TextUtils.isEmpty(houseType)){
							para.setHousesType("RESOLD-APARTMENT");
						}else{
							para.setHousesType(houseType);
						}
						para.setContent(houseName);
						para.setHousesId(houseInfoId);
						para.setOperateType(Constant.operate[1]);
						ChatUtils.toChat(SaleAllCommentActivity.this, item.getUserName(),
								item.getPhoto(), item.getUsersId(), item.getDepartmentName(), item.getCompany(),
								params,null,para);
					}
				});

				// This check is case-sensitive, unlike the equalsIgnoreCase check used for the
				// comment text above.
				tag_my_tag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//环环用户进入单聊，其余进入网页
						if(!"HUIHUANG_USER".equals(item.getUserType())){
							Intent intent=new Intent(SaleAllCommentActivity.this,WebViewActivity.class);
							intent.putExtra("type","wd");
							intent.putExtra("title","");
							// The URL joins the store base address, the MD5 of a fixed string, the
							// broker's id and the current priority user id.
							intent.putExtra("url", IP.SELECT_WAP_SALESTORE + MD5Utils.md5("ihkapp_web") +
									"&brokerId=" + item.getUsersId() + "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId());
							SaleAllCommentActivity.this.startActivity(intent);
						}else {
							ChatUtils.toChat(SaleAllCommentActivity.this, item.getUserName(), item.getPhoto(), item.getUsersId(),
									item.getDepartmentName(), item.getCompany(), params,null);
						}
					}
				});
			}

			// 这个方法判断是否是金牌顾问
			private boolean isGoldItem(SaleCommentItem item, int layoutPosition) {
				// goldUser must be set, and the item must be non-null and hold goldUser's id at
				// layout position 0.
				return ((goldUser != null) && item != null && goldUser
						.getUsersId().equals(item.getUsersId())
						&& layoutPosition == 0);
			}

			// Builds the list query from the page values and the activity's fields; the page,
			// pageSize and timeStamp values come from the module's caller.
			public String getUrl(int page, int pageSize, String timeStamp) {
				Map<String, String> param = AppUtils.getParamMap();
				param.put("page", page + "");
				param.put("pageSize", pageSize + "");
				param.put("timeStamp", timeStamp + "");
				param.put("houseInfoId", houseInfoId);
				// goldUserId is sent only when a gold agent was passed in.
				if(goldUser!=null){
					param.put("goldUserId",goldUser.getUsersId());
				}

				// propertyId is sent only when houseType is empty.
				if(TextUtils.isEmpty(houseType)){
					param.put("propertyId", propertyId);
				}

				param.put("brokerSource", brokerSource);

				// The city id is read from preferences on every request, so a change of city there
				// affects the next page loaded.
				String cityId = SharedPreferencesUtil.getString(SaleAllCommentActivity.this, "CityID");
				param.put("cityId",cityId);
				return AppUtils.appendUrlParams(IP.getMoreDealUser, param);

			}

			public int getItemLayoutResourceId() {
				return R.layout.item_sale_all_comment_list;
			}

			// New-house responses use GetNewHouseBrokerListResult. Any other houseType expects
			// SaleAllCommentResult with the success code "10000".
			public void parseJson(String json, WHAT what) {
				if("NEW-HOUSE".equals(houseType)){
					GetNewHouseBrokerListResult newHouseBrokerListResult = new Gson().fromJson(json, GetNewHouseBrokerListResult.class);
					// Each bean is serialized to JSON and parsed back to turn it into
					// SaleCommentItem form; the gold list becomes a single item.
					String goldDealUserJson = new Gson().toJson(newHouseBrokerListResult.getGoldDealUserList());
					SaleCommentItem goldItem = new Gson().fromJson(goldDealUserJson, SaleCommentItem.class);
					String brokerListJson = new Gson().toJson(newHouseBrokerListResult.getBrokerList());
					List<SaleCommentItem> saleCommentItems = new Gson().fromJson(brokerListJson, new TypeToken<List<SaleCommentItem>>() {}.getType());
					List<SaleCommentItem> data = null;
					// A list is built only on refresh, so for any other WHAT value null is passed
					// to updateStatus. The gold item goes to index 0 only when both its name and
					// its id are non-empty.
					if(what== WHAT.refresh){
						data = new ArrayList<>();
						data.addAll(saleCommentItems);
						if (goldItem != null && !TextUtils.isEmpty(goldItem.getUserName()) && !TextUtils.isEmpty(goldItem.getUsersId())) {
							data.add(0,goldItem);
						}
					}
					updateStatus("",newHouseBrokerListResult.getTotal(),data,what);
				}else{
					List<SaleCommentItem> data;
					try {
						SaleAllCommentResult result = new Gson().fromJson(json,SaleAllCommentResult.class);
						// Any other result code shows the server's message and leaves the list
						// unchanged. A parse failure or a null field in the chain lands in the
						// catch and shows a toast.
						if (result.getResult().equals("10000")) {
							data = result.getData().getList();
							// 刷新时把金牌顾问放在列表首位
							if (goldUser != null && what == WHAT.refresh) {
								if (data == null)
									data = new ArrayList<>();
								List<SaleCommentItem> goldDealUserList = result.getData().getGoldDealUserList();
								if (goldDealUserList != null && !goldDealUserList.isEmpty()) {
									data.add(0, goldDealUserList.get(0));
								}
							}

							updateStatus("", result.getData().getTotal(), data,
									what);
						} else {
							ToastUtils.showShort(result.getMsg());
						}
					} catch (Exception e) {
						ToastUtils.showShort("数据解析异常");
						e.printStackTrace();
					}
				}


			}
		};

		// The module's view is added with full width and wrap-content height as the final step,
		// after all fields and handlers are ready.
		ll_refresh_list.addView(refreshListModule.getConvertView(),
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
	}

}
