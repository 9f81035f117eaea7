/*
 * Shows a filterable list of residential communities, with drop-down popups for area, average
 * price, property type, building age and sort order, each anchored at the menu bar. Each confirmed
 * choice stores a query fragment in one of the *Params fields and refreshes the ResidentialModule
 * list with the URL that getUrl rebuilds from all fragments. The "comeFrom" extra picks a mode:
 * "VS" lets the user tick communities and post them to a contrast list through Retrofit, and
 * "search" shows the search label plus a preset area. A login broadcast refreshes the list at
 * once, or at the next onResume if the activity is paused.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.module.AreaModule2;
import com.brarinor.znzf.module.HouseTypeModule2;
import com.brarinor.znzf.module.OrderModule2;
import com.brarinor.znzf.module.PriceModule;
import com.brarinor.znzf.module.ResidentialModule;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.moduleview.NewAreaSelectModule;
import com.brarinor.znzf.mvvm.moduleview.XiaoquHouseTypeWrapper;
import com.brarinor.znzf.mvvm.moduleview.XiaoquPriceYearWrapper;
import com.brarinor.znzf.mvvm.moduleview.XiaoquSortWrapper;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ClearTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lxj.xpopup.XPopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

/*
* 小区查价页面
* */
public class ResidentialPriceActivity extends StatusBarActivity {
	private final static String TAG="ResidentialPriceActivit";
	@ViewInject(R.id.tv_title_doc)
	private TextView tv_title_doc;
	@ViewInject(R.id.ll_bt_tips)
	LinearLayout ll_bt_tips;
	@ViewInject(R.id.ll_area1)
	LinearLayout ll_area1;
	@ViewInject(R.id.tv_area)
	TextView tv_area;
	@ViewInject(R.id.iv_area)
	ImageView iv_area;
	@ViewInject(R.id.ll_price)
	LinearLayout ll_price;
	@ViewInject(R.id.tv_price)
	TextView tv_price;
	@ViewInject(R.id.iv_price)
	ImageView iv_price;
	@ViewInject(R.id.rl_to_comp)
	RelativeLayout rl_to_comp;
	@ViewInject(R.id.rl_title_right)
	RelativeLayout rl_title_right;
	@ViewInject(R.id.ll_type)
	LinearLayout ll_type;
	@ViewInject(R.id.tv_type)
	TextView tv_type;
	@ViewInject(R.id.iv_type)
	ImageView iv_type;
	@ViewInject(R.id.iv_sort)
	ImageView iv_sort;
	@ViewInject(R.id.ll_year)
	LinearLayout ll_year;
	@ViewInject(R.id.tv_year)
	TextView tv_year;
	@ViewInject(R.id.iv_year)
	ImageView iv_year;
	@ViewInject(R.id.tv_sort)
	TextView tv_sort;
	@ViewInject(R.id.ll_sort)
	RelativeLayout ll_sort;
	@ViewInject(R.id.tv_choose_count)
	TextView tv_choose_count;
	@ViewInject(R.id.rl_hot_xiaoqu)
	RelativeLayout rl_hot_xiaoqu;
	@ViewInject(R.id.text_search)
	private ClearTextView text_search;
	private NewAreaSelectModule newAreaSelectModule;
	@ViewInject(R.id.ll_menu_content)
	LinearLayout ll_menu_content;
	@ViewInject(R.id.ll_list_contet)
	LinearLayout llListContent;
	@ViewInject(R.id.edt_search)
	TextView edt_search;

	private String defaultType="XQJJ_PROPERTY_TYPE";
	/**
	 * Passed as the second argument to both the price and the building-age popups.
	 */
	private final String type="SECOND_PROPERTY_TYPE";
	/**
	 * Default menu labels by index: 0 area, 1 price, 2 type, 3 age, 4 sort; a label is reset to
	 * its entry when "不限" or "默认排序" is chosen, and a label equal to its entry is drawn black
	 * instead of red.
	 */
	private String[] headers={"区域", "均价","类型", "楼龄", "排序"};
	private List<View> popupViews = new ArrayList<>();
	/**
	 * Index 0 configures the price popup and index 1 the building-age popup.
	 */
	private final String[] property={"XQJJ_PRICE_TYPE","XQJJ_AGE"};
	private AreaModule2 areaModule;
	private PriceModule ageModule;
	private HouseTypeModule2 houseTypeModule2;
	private PriceModule priceModule;
	/**
	 * Query fragments appended verbatim by getUrl; an empty string adds nothing, and each popup
	 * stores its selected bean's id here unchanged.
	 */
	private String areaParams = "";
	private String priceParams = "";
	private String ageParams = "";
	private String sortParams = "";
	private String houseTypeParams = "";
	private String contentParams = "";
	private Activity context=this;
	private OrderModule2 orderModule;
	private  ChatNumUtils chatNumUtils;
	private String comeFrom = "";
	MenuBaseBean menuBaseBean;
	private MessageReceiver mMessageReceiver;
	private String searchText = "";
	@ViewInject(R.id.search_layout)
	SearchLayout search_layout;
	/**
	 * Forwarded to the contrast activity; stays null unless the "search" intent carried it.
	 */
	private String wdUserId;
	/**
	 * Maps list position to house id for the current contrast selection; rebuilt on every
	 * selection callback and joined into a comma list on upload.
	 */
	Map<Integer, String> idStatus = new HashMap<>();
	/**
	 * True between onPause and onResume; login broadcasts received then are deferred through
	 * refreshData.
	 */
	private boolean leave = false;
	private boolean refreshData = false;
	private ResidentialModule residentialPriceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house);
		ViewUtils.inject(this);

		// May be null, so every comparison below checks isEmpty before calling equals.
		comeFrom = getIntent().getStringExtra("comeFrom");
		registerMessageReceiver();
		if(!TextUtils.isEmpty(comeFrom) && comeFrom.equals("VS")){
			// Only this branch creates para, the request body that the tv_upload handler fills
			// with the chosen community ids.
			para = new SaveInventoryContrastPara();
			para.setPropertyType("COMMUNITY");
			edt_search.setVisibility(View.VISIBLE);
			rl_title_right.setVisibility(View.GONE);
			ll_bt_tips.setVisibility(View.VISIBLE);
		}else if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("search")) {
			search_layout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(getIntent().getStringExtra("searchText"))) {
				searchText = getIntent().getStringExtra("searchText");
				search_layout.setLabel(true, getIntent().getStringExtra("searchText"));
			}
			if (getIntent().hasExtra("menuBaseBean")) {
				menuBaseBean = (MenuBaseBean) getIntent().getSerializableExtra("menuBaseBean");
				// A non-empty "areaId" extra sends the preset code as areaIds; otherwise the same
				// code is sent as stationIds.
				if (getIntent().hasExtra("areaId") && !TextUtils.isEmpty(getIntent().getStringExtra("areaId"))) {
					areaParams = "&areaIds=" + menuBaseBean.getMaxIdCode();
				} else {
					areaParams = "&stationIds=" + menuBaseBean.getMaxIdCode();
				}
			}
			if (getIntent().hasExtra("wdUserId")) {
				wdUserId = getIntent().getStringExtra("wdUserId");
			}
			text_search.setVisibility(View.GONE);
			rl_to_comp.setVisibility(View.VISIBLE);
		}
		// Runs after the mode branches because the first list URL is built from areaParams and
		// searchText, and the list's "VS" flag comes from comeFrom.
		initView();

		if (menuBaseBean != null) {
			setAreaTitle(menuBaseBean);
		}
	}

	/**
	 * Labels the area menu from the preset bean: maxId wins when present, minId is used only when
	 * maxId is empty, and if both are empty the label keeps its text while the sort icon is still
	 * reset.
	 */
	private void setAreaTitle(MenuBaseBean menuBaseBean) {
		if (menuBaseBean != null) {
			if (!TextUtils.isEmpty(menuBaseBean.getMinId()) && TextUtils.isEmpty(menuBaseBean.getMaxId())) {
				tv_area.setText(menuBaseBean.getMinId());
				tv_area.setTextColor(getResources().getColor(R.color.red_main));
			} else if (!TextUtils.isEmpty(menuBaseBean.getMaxId())) {
				tv_area.setText(menuBaseBean.getMaxId());
				tv_area.setTextColor(getResources().getColor(R.color.red_main));
			}
			iv_sort.setImageResource(R.mipmap.icon_drop_down002);
		}
	}


	private void initView() {
		chatNumUtils = new ChatNumUtils(this, tv_title_doc);
		// The module receives "VS" only in contrast mode and an empty string otherwise, which
		// switches on the per-row add-to-contrast display.
		residentialPriceView = new ResidentialModule(this, TextUtils.isEmpty(comeFrom) || !comeFrom.equals("VS") ? "" : "VS");//添加对比页面显示小区的标识
		residentialPriceView.setAddContrastClick(new ResidentialModule.AddContrastClick() {//添加对比监听
			@Override
			public void dataCallBack(List<HouseBean> houseBeans) {
				// Replaces the selection with the list passed in, so houses no longer in it drop
				// out; e.g. two houses with ids 12 and 34 give {0:"12",1:"34"} and the label
				// "已选择2套房".
				idStatus.clear();
				for (int i = 0; i < houseBeans.size(); i++) {
					idStatus.put(i, String.valueOf(houseBeans.get(i).getId()));
				}
				tv_choose_count.setText("已选择" + houseBeans.size() + "套房");
			}
		});
		residentialPriceView.setOnRycleview(new ResidentialModule.OnRycleview() {//下拉刷新、上拉加载
			@Override
			public void onRefresh() {
				// Pull-to-refresh rebuilds the URL, so the current filters and search text are
				// kept.
				residentialPriceView.refresh(getUrl());
			}

			@Override
			public void onLoadMore() {

				residentialPriceView.onLoadMore();
			}
		});
		llListContent.removeAllViews();
		// Clears the container before adding the list view, so the list appears once; the view
		// loads from the first URL.
		llListContent.addView(residentialPriceView.getConvertView(getUrl()));
		if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("VS")) {
			residentialPriceView.hideTip();
		}

		search_layout.setOnDeleteLabelListener(new SearchLayout.onDeleteLabelListener() {
			@Override
			public void onDeleteLabel(String label) {
				// Removing the search label closes the page, dropping the search context along
				// with it.
				finish();
			}
		});
	}

    SaveInventoryContrastPara para;

	@OnClick({R.id.iv_to_comp,R.id.ll_area1,R.id.ll_price,R.id.iv_title_chat,R.id.ll_type,R.id.image_back,R.id.ll_sort,R.id.ll_year,R.id.text_search,R.id.tv_upload,R.id.rl_hot_xiaoqu})
	public void onClick(View v){
		// Hides the soft keyboard before any click is handled, so an open keyboard does not
		// overlap a popup.
		KeyBoardUtils.hintKeyBoard(context);
		switch(v.getId()){
		    case R.id.ll_year:
			   initYearModule(property[1]);
		    	break;
			case R.id.iv_to_comp:
				//进入对比列表
				if (SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
					startActivity(new Intent(this, LoginActivity_third.class));
				} else {
					JumpUtils.jumpToHouseContrastActivity(this, "AREA", null, wdUserId);
				}
				break;
			case R.id.image_back:
				finish();
				break;
			case R.id.ll_area1:
				initArea();
				break;
			case R.id.ll_price:
				initNewPriceModule(property[0]);
				break;
			case R.id.ll_type:
				initHouseTypeModule();
				break;
			case R.id.ll_sort:
				initSortModule();
				break;
			case R.id.iv_title_chat:
				JumpUtils.jumpToMsgList(this);
				
				break;
				//搜索
			case R.id.text_search:
				JumpUtils.jumpToHouseResourcesSearch(this, "residentialQuarters",true);
				break;
			case R.id.tv_upload:
				// With nothing ticked, the handler only shows a toast and sends no request.
				if (idStatus.size() == 0) {
					ToastUtils.showShort("请选择小区");
					return;
				}
				// Joins the selected ids with commas, e.g. values "12" and "34" become "12,34";
				// the order follows the HashMap's iteration.
				String s = "";
				for (Map.Entry<Integer, String> entry : idStatus.entrySet()) {
					if (TextUtils.isEmpty(s)) {
						s = entry.getValue();
					} else {
						s = s + "," + entry.getValue();
					}
				}

				para.setPropertyIds(s);
				// The loading dialog opens on subscribe, and every response and error branch below
				// closes it.
				RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class)
						.saveInventoryContrast(para.getMapParams())
						.compose(RxUtils.schedulersTransformer())
						.compose(RxUtils.exceptionTransformer()).compose(RxUtils.schedulersTransformer()
						)
						.compose(RxUtils.exceptionTransformer())
						.doOnSubscribe(new Consumer<Disposable>() {
							@Override
							public void accept(Disposable disposable) throws Exception {
								AppUtils.loadingDialog_show(ResidentialPriceActivity.this);
							}
						})
						.subscribe(new HttpResultCallBack() {
							@Override
							public void onResponse(Object result, int requestCode) {
								// Only result code 10000 is treated as success: it opens the
								// contrast list and finishes this page; any other code just
								// reports failure.
								if (requestCode == 10000) {
									AppUtils.close_dialog(ResidentialPriceActivity.this);
									ToastUtils.showShort("添加成功");
									JumpUtils.jumpToHouseContrastActivity(ResidentialPriceActivity.this, null, null, wdUserId);
									finish();
								} else {
									AppUtils.close_dialog(ResidentialPriceActivity.this);
									ToastUtils.showShort("添加失败");
								}
							}

							@Override
							public void onErr(String message, int requestCode) {
								AppUtils.close_dialog(ResidentialPriceActivity.this);
								ToastUtils.showShort("添加失败" + requestCode + message);
							}
						});

				break;
				
		}
	}

	
	/*新价格*/
	private void initNewPriceModule(String property2) {
		// The popup is built once and reused, so its selection persists between openings; toggle
		// shows it when hidden and hides it when shown.
		if (newPriceModule==null) {
			// Unlike the age popup, the price popup also gets the "findXQ" argument.
			newPriceModule = (XiaoquPriceYearWrapper) new XPopup.Builder(ResidentialPriceActivity.this)
					.autoOpenSoftInput(false)
					.autoFocusEditText(false)
					.atView(ll_menu_content)
					.asCustom(new XiaoquPriceYearWrapper(this, type, property2,"findXQ"));
		}
		newPriceModule.toggle();
		// While the popup is open, the arrow and label are highlighted; when it closes, the label
		// stays red if the selection changed or if the label no longer reads the default header.
		newPriceModule.onViewStateSelect(new XiaoquPriceYearWrapper.OnViewStateSelectListener() {
			@Override
			public void onViewIsShow(boolean isShow, boolean isChanged) {
				if (isShow){
					iv_price.setImageResource(R.mipmap.icon_drop_down003);
					tv_price.setTextColor(getResources().getColor(R.color.e82837));
				} else {
					iv_price.setImageResource(R.mipmap.icon_drop_down002);
					if (isChanged){
						tv_price.setTextColor(getResources().getColor(R.color.e82837));
					} else {
						tv_price.setTextColor(getResources().getColor(R.color.black22));
						tv_price.setTextColor(tv_price.getText().equals(headers[1])?getResources().getColor(R.color.black22):getResources().getColor(R.color.e82837));
					}
				}
			}
		});
		newPriceModule.setOnDetermineListener(new XiaoquPriceYearWrapper.OnDetermineListener() {
			@Override
			public void onItemClick(MenuBaseBean selectBean) {
				KeyBoardUtils.hintKeyBoard(context);
				// "不限" (no limit) restores the default header in black; any other choice shows its
				// name in red.
				tv_price.setText(selectBean.getName().equals("不限")? headers[1] :selectBean.getName());
				tv_price.setTextColor(selectBean.getName().equals("不限")? getResources().getColor(R.color.black22) : getResources().getColor(R.color.e82837));
				priceParams = selectBean.getId(); //价格
				// Closes the popup before reloading, so the list refreshes with the new
				// priceParams.
				newPriceModule.toggle();
				residentialPriceView.refresh(getUrl());
			}
		});

	}

	/*类型*/
	private void initHouseTypeModule() {
		if (houseTypeWrapper == null) {
			houseTypeWrapper = (XiaoquHouseTypeWrapper) new XPopup.Builder(ResidentialPriceActivity.this)
					.autoOpenSoftInput(false)
					.autoFocusEditText(false)
					.atView(ll_menu_content)
					.asCustom(new XiaoquHouseTypeWrapper(this));
		}
		houseTypeWrapper.toggle();
		houseTypeWrapper.onViewStateSelect(new XiaoquHouseTypeWrapper.OnViewStateSelectListener() {
			@Override
			public void onViewIsShow(boolean isShow, boolean isChecked) {
				if (isShow){
					iv_type.setImageResource(R.mipmap.icon_drop_down003);
					tv_type.setTextColor(getResources().getColor(R.color.e82837));
				} else {
					iv_type.setImageResource(R.mipmap.icon_drop_down002);
					if (isChecked){
						tv_type.setTextColor(getResources().getColor(R.color.e82837));
					} else {
						tv_type.setTextColor(tv_type.getText().equals(headers[2])?getResources().getColor(R.color.black22):getResources().getColor(R.color.e82837));
					}
				}
			}
		});
		houseTypeWrapper.setOnDetermineListener(new XiaoquHouseTypeWrapper.OnDetermineListener() {
			@Override
			public void onItemClick(MenuBaseBean selectBean) {
				KeyBoardUtils.hintKeyBoard(context);
				// Only the label text changes here; its color is set by the open/close state
				// callback.
				tv_type.setText(selectBean.getName().equals("不限")? headers[2] :selectBean.getName());
				houseTypeParams = selectBean.getId();// 类型
				houseTypeWrapper.toggle();
				residentialPriceView.refresh(getUrl());
			}
		});
	}
	/*排序*/
	private void initSortModule() {
		if (sortWrapper == null) {
			sortWrapper = (XiaoquSortWrapper) new XPopup.Builder(ResidentialPriceActivity.this)
					.autoOpenSoftInput(false)
					.autoFocusEditText(false)
					.atView(ll_menu_content)
					.asCustom(new XiaoquSortWrapper(this));
		}
		sortWrapper.toggle();
		sortWrapper.onViewStateSelect(new XiaoquSortWrapper.OnViewStateSelectListener() {
			@Override
			public void onViewIsShow(boolean isShow, boolean isChecked) {
				if (isShow){
					iv_sort.setImageResource(R.mipmap.icon_drop_down003);
					tv_sort.setTextColor(getResources().getColor(R.color.e82837));
				} else {
					iv_sort.setImageResource(R.mipmap.icon_drop_down002);
					if (isChecked){
						tv_sort.setTextColor(getResources().getColor(R.color.e82837));
					} else {
						tv_sort.setTextColor(tv_sort.getText().equals(headers[4])?getResources().getColor(R.color.black22):getResources().getColor(R.color.e82837));
					}
				}
			}
		});
		sortWrapper.setOnDetermineListener(new XiaoquSortWrapper.OnDetermineListener() {
			@Override
			public void onItemClick(MenuBaseBean selectBean) {
				KeyBoardUtils.hintKeyBoard(context);
				// "默认排序" maps back to the default sort header instead of being shown as a chosen
				// value.
				tv_sort.setText( selectBean.getName().equals("默认排序")? headers[4] :selectBean.getName());
				sortParams = selectBean.getId();//排序
				sortWrapper.toggle();
				residentialPriceView.refresh(getUrl());
			}
		});
	}
	
	private void initArea(){
		if (newAreaSelectModule == null) {
			newAreaSelectModule = (NewAreaSelectModule) new XPopup.Builder(ResidentialPriceActivity.this)
					.autoOpenSoftInput(false)
					.autoFocusEditText(false)
					.atView(ll_menu_content)
					.asCustom(new NewAreaSelectModule(this,"","",menuBaseBean));
		}
		newAreaSelectModule.toggle();
		newAreaSelectModule.onViewStateSelect(new NewAreaSelectModule.OnViewStateSelectListener() {
			@Override
			public void onViewIsShow(boolean isShow, boolean isChecked) {
				if (isShow) {
					iv_area.setImageResource(R.mipmap.icon_drop_down003);
					tv_area.setTextColor(getResources().getColor(R.color.e82837));
				} else {
					iv_area.setImageResource(R.mipmap.icon_drop_down002);
					if (isChecked) {
						tv_area.setTextColor(getResources().getColor(R.color.e82837));
					} else {
						// Unlike the other menus, the area label turns black whenever the popup
						// closes with nothing checked, whatever its current text.
						tv_area.setTextColor(getResources().getColor(R.color.black22));
					}
				}

			}
		});
		newAreaSelectModule.setOnDetermineListener(new NewAreaSelectModule.OnDetermineListener() {
			@Override
			public void onItemClick(MenuBaseBean item, MenuSelectBean menuSelectBean) {
				KeyBoardUtils.hintKeyBoard(context);
				tv_area.setText(item.getName().equals("不限")?headers[0]:item.getName());
				tv_area.setTextColor(item.getName().equals("不限")?getResources().getColor(R.color.black22): getResources().getColor(R.color.e82837));

				// Replaces the whole area fragment, including any preset "&areaIds=" or
				// "&stationIds=" value from onCreate.
				areaParams = item.getId(); //地址（区域）
				newAreaSelectModule.toggle();
				residentialPriceView.refresh(getUrl());
			}
		});
	}

	/**
	 * These popups stay null until their menu is first opened, then live as long as the activity.
	 */
	public XiaoquPriceYearWrapper yearModule;
	public XiaoquPriceYearWrapper newPriceModule;
	public XiaoquHouseTypeWrapper houseTypeWrapper;
	public XiaoquSortWrapper sortWrapper;
	private void initYearModule(String property1) {
		if(yearModule == null){
			yearModule = (XiaoquPriceYearWrapper) new XPopup.Builder(ResidentialPriceActivity.this)
					.autoOpenSoftInput(false)
					.autoFocusEditText(false)
					.atView(ll_menu_content)
					.asCustom(new XiaoquPriceYearWrapper(this, type, property1));
		}
		yearModule.toggle();
		yearModule.onViewStateSelect(new XiaoquPriceYearWrapper.OnViewStateSelectListener() {
			@Override
			public void onViewIsShow(boolean isShow, boolean isChecked) {
				if (isShow){
					iv_year.setImageResource(R.mipmap.icon_drop_down003);
					tv_year.setTextColor(getResources().getColor(R.color.e82837));
				} else {
					iv_year.setImageResource(R.mipmap.icon_drop_down002);
					if (isChecked){
						tv_year.setTextColor(getResources().getColor(R.color.e82837));
					} else {
						tv_year.setTextColor(tv_year.getText().equals(headers[3])?getResources().getColor(R.color.black22):getResources().getColor(R.color.e82837));
					}
				}
			}
		});
		yearModule.setOnDetermineListener(new XiaoquPriceYearWrapper.OnDetermineListener() {
			@Override
			public void onItemClick(MenuBaseBean selectBean) {
			tv_year.setText(selectBean.getName().equals("不限")? headers[3] :selectBean.getName());
			ageParams= selectBean.getId();//楼龄
				yearModule.toggle();
				residentialPriceView.refresh(getUrl());
			}
		});

	}


	/**
	 * Builds the list URL: the neighborhood endpoint plus an MD5 of a fixed string, passed through
	 * WebViewActivity.urlparam, followed by the fragments in the order area, price, age, sort,
	 * type, and then the URI-encoded search text; e.g. searchText "a b" ends the URL with
	 * "&content=a%20b", and an empty one with "&content=".
	 */
	private String getUrl() {
		String url = WebViewActivity.urlparam(this, IP.getNeighborhoodList + MD5Utils.md5("ihkapp_web"));
		return url + areaParams + priceParams + ageParams + sortParams + houseTypeParams + "&content=" + Uri.encode(searchText);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in initView (chat counter) and onCreate (login receiver);
		// both must be registered by this point.
		chatNumUtils.unregister();
		unregisterReceiver(mMessageReceiver);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 200 makes the list refresh the collect state of the row that was
		// opened; the stored index is cleared afterwards, so later results cannot touch that row
		// again.
		if (resultCode == 200) {
			ResidentialModule xReyclerView = residentialPriceView;
			if (xReyclerView != null) {
				if (xReyclerView.getEnterIndex() >= 0) {
					xReyclerView.updateCollect(xReyclerView.getEnterIndex());
					xReyclerView.resetEnterIndex();
				}
				xReyclerView.resetEnterIndex();
			}
		}
	}

	/**
	 * Listens only for the app's login action, at the highest filter priority; registered in
	 * onCreate and unregistered in onDestroy.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.brarinor.znzf.Login");
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Declared as an inner class so it can reach getUrl, the list module and the leave/refreshData
	 * flags.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
				// While the page is visible, a login reloads the list at once with the current
				// filters.
				if (!leave) {
					if (residentialPriceView != null) {
						residentialPriceView.refresh(getUrl());
					}
				}
			}

			// While paused, any received broadcast only marks the list stale; onResume does the
			// reload.
			if (leave) {
				refreshData = true;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		leave = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		leave = false;
		// A deferred refresh runs once and its flag is cleared, so several broadcasts received
		// during a pause lead to a single reload.
		if (refreshData) {
			if (residentialPriceView != null) {
				residentialPriceView.refresh(getUrl());
			}
			refreshData = false;
		}
	}
}
