/*
 * Drives a pull-to-refresh, paged RecyclerView for a subclass that supplies the request URL, row
 * layout, JSON parsing and row binding. getConvertView inflates the layout, caches its views in
 * fields and calls init, which wires the refresh and load-more listeners, installs a SuperAdapter
 * over mList and starts the first refresh. fetch either sends a GET through xUtils or asks
 * RandomBrokerUtil for brokers, then hands the body to the subclass's parseJson. updateStatus
 * merges a page into mList, moves the page counter and timeStamp, and sets the footer's paging
 * state; when the merged list is empty it also loads a broker strip and a recommendation list into
 * the empty-state area. Every view field is assigned only in getConvertView, so that call must
 * come before onRefresh, onLoadMore or updateStatus.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.KeyWordOrBrokerListAdapter;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListPara;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerUtil;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.RecommendPara;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.result.RecommendResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * The row type T is what mList holds and what onBind receives for each position.
 */
public abstract class RefreshListModule<T> {

	/***
	 *@function:获取URL的回调
	* @param page 当前页码
	* @param pageSize 每页展示数据的条数
	* @param timeStamp 到第二页的时候返回的时间戳
	 */
	public abstract String getUrl(int page, int pageSize, String timeStamp);

	/***
	 * 返回item的布局的id
	 */
	public abstract int getItemLayoutResourceId();

	/***
	 * 解析Json
	 * @param json:服务器返回的Json
	 */
	public abstract void parseJson(String json, WHAT what);

	/***
	 * 绑定函数
	 */
	public abstract void onBind(SuperViewHolder holder, int viewType,
								int layoutPosition, T t);

	/***
	 * 上下文对象
	 */
	private Context context;
	/**
	 * Returns the context given to whichever constructor ran; it is never reassigned.
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * One xUtils client per module, reused by every GET that fetch sends.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private SmartRefreshLayout refreshLayout;
	private ImageView srl_classics_progress;
	private LinearLayout layout_empty, ll_content;
	/**
	 * firstPage is the number a refresh requests and resets to; page is the last page merged, so
	 * load more asks for page + 1. Example: with firstPage 1, after a refresh and two successful
	 * load-mores page is 3 and the next request asks for 4.
	 */
	private int firstPage = 1, page = 1;
	/**
	 * Rows per request, passed to getUrl; stays 15 when the constructor does not set it.
	 */
	private int pageSize = 15;
	/**
	 * Cursor for the next page; onRefresh clears it and updateStatus replaces it with whatever
	 * value it receives.
	 */
	private String timeStamp = "";

	private RecyclerView refreshListView;

	/**
	 * Holds the empty-state content; shown only while mList is empty, the opposite of ll_content.
	 */
	private NestedScrollView nestedScrollView;
	private SuperAdapter<T> mAdapter;

	/**
	 * updateStatus clears and appends to this same list and then calls notifyDataSetChanged on
	 * mAdapter, which init builds over it.
	 */
	private List<T> mList = new ArrayList<T>();
	/**
	 * @function:初始化列表刷新控件
	 * @param context
	 * @param firstPage 第一页的页码
	 * @param pageSize  每页数据的条数
	 * */
	public RefreshListModule(Context context, int firstPage, int pageSize) {
		this.context = context;
		this.firstPage = firstPage;
		this.pageSize = pageSize;
	}

	/**
	 * Keeps firstPage 1, pageSize 15 and the default divider height and color from the field
	 * initialisers.
	 */
	public RefreshListModule(Context context) {
		this.context = context;
	}

	public RefreshListModule(Context context, int pageSize) {
		this.context = context;
		this.pageSize = pageSize;
	}

	/**
	 * The divider values are read only when getConvertView builds the RecycleViewDivider.
	 */
	public RefreshListModule(Context context, int pageSize, int dividerHeight, int dividerColor) {
		this.context = context;
		this.pageSize = pageSize;
		this.dividerHeight = dividerHeight;
		this.dividerColor = dividerColor;
	}

	public RefreshListModule(Context context, int firstPage, int pageSize, int dividerHeight, int dividerColor) {
		this.context = context;
		this.firstPage = firstPage;
		this.pageSize = pageSize;
		this.dividerHeight = dividerHeight;
		this.dividerColor = dividerColor;
	}

	/**
	 * A non-null broker parameter switches fetch from the URL-based GET to RandomBrokerUtil, so
	 * getUrl is not called.
	 */
	public RefreshListModule(Context context, int firstPage, int pageSize, GetNewHouseBrokerListPara getNewHouseBrokerListPara) {
		this.context = context;
		this.firstPage = firstPage;
		this.pageSize = pageSize;
		this.getNewHouseBrokerListPara = getNewHouseBrokerListPara;
	}

	/**
	 * When true, reaching totalCount keeps load-more enabled and puts the footer into its
	 * no-more-data state; when false, load-more is switched off instead. It must be set before the
	 * page that reaches totalCount is handled.
	 */
	public RefreshListModule setShowEmptyText(boolean showEmptyText) {
		this.showEmptyText = showEmptyText;
		return this;
	}

	/***
	 * 返回需要展示的View
	 */
	public View getConvertView() {
		return  getConvertView("暂无数据");
	}
	/**
	 * Inflates a fresh tree on every call and rebinds every view field to it, so later refreshes
	 * update only the most recently returned view; it is inflated without a parent, so the caller
	 * attaches it. When StringUtils.isTrimEmpty reports the hint as empty, the default text is
	 * used.
	 */
	public View getConvertView(String emptyHint) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_refresh_list_module, null);
		refreshLayout = (SmartRefreshLayout) view
				.findViewById(R.id.refreshLayout);
		srl_classics_progress = (ImageView) view
				.findViewById(R.id.srl_classics_progress);
		ll_content = (LinearLayout) view
				.findViewById(R.id.ll_content);
		layout_empty = (LinearLayout) view
				.findViewById(R.id.layout_empty);
		nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
		TextView emptyTv = (TextView) view.findViewById(R.id.empty_tv);
		emptyTv.setText(StringUtils.isTrimEmpty(emptyHint) ?"暂无数据":emptyHint);

		refreshListView = (RecyclerView) view
				.findViewById(R.id.refreshListView);

		// The divider is built with HORIZONTAL, so onDraw takes drawHorizontal: a full-width bar
		// under each row, dividerHeight pixels tall, in dividerColor.
		refreshListView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, dividerHeight, dividerColor));
		// setDefaultRefreshFooterCreator is a static setting on SmartRefreshLayout, not on this
		// one layout.
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@Override
			public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
				return new ClassicsFooter(context).setDrawableSize(20);
			}
		});

		ll_no_ret_tip = (LinearLayout) view
				.findViewById(R.id.ll_no_ret_tip);
		rv_agents = (RecyclerView) view
				.findViewById(R.id.rv_agents);
		tv_tip2 = (TextView) view.findViewById(R.id.tv_tip2);
		tv_tip1 = (TextView) view.findViewById(R.id.tv_tip1);
		ll_no_data = (LinearLayout) view
				.findViewById(R.id.ll_no_data);
		// The broker tip block starts visible; getKeywordOrBrokerBeans later swaps it with
		// ll_no_data depending on whether any broker came back.
		ll_no_ret_tip.setVisibility(View.VISIBLE);

		//推荐的标准
		rvRecommend = (RecyclerView) view.findViewById(R.id.rv_recommend);
		llRecommend = (LinearLayout) view.findViewById(R.id.ll_recommend);

		//经纪人
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		// Brokers scroll in a single horizontal row.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_agents.setLayoutManager(linearLayoutManager);
		// The adapter is created once and keeps wrapping brokerList, while the RecyclerView it is
		// attached to is replaced on each inflate.
		if (mKeyWordOrBrokerListAdapter == null) {
			mKeyWordOrBrokerListAdapter = new KeyWordOrBrokerListAdapter(context, brokerList);
		}
		rv_agents.setAdapter(mKeyWordOrBrokerListAdapter);

		// init starts the first refresh, so a request is already under way when the view is
		// returned.
		init();
		return view;
	}

	private LinearLayout ll_no_data;
	private TextView tv_tip1;
	private TextView tv_tip2;
	private LinearLayout ll_no_ret_tip;
	private RecyclerView rv_agents;
	/**
	 * Reused across requests: each broker response clears and refills this list rather than
	 * replacing it.
	 */
	private List<KeywordOrBrokerBean.resultListBean> brokerList = new ArrayList<>();
	private KeyWordOrBrokerListAdapter mKeyWordOrBrokerListAdapter;

	/**
	 * @function:获取经纪人列表
	 * */
	private void getKeywordOrBrokerBeans() {
		// Called from updateStatus whenever the merged list is empty, so each empty result sends
		// this request again; the Disposable from subscribe is not kept.
		RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).getKeywordConsultantOrBroker("AIPC")
				.compose(RxUtils.schedulersTransformer()) //线程调度
				.compose(RxUtils.exceptionTransformer())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
						// Shown on subscribe; onResponse and onErr both close it.
						AppUtils.loadingDialog_show(context);
					}
				})
				//请求回调
				.subscribe(new HttpResultCallBack<KeywordOrBrokerBean>() {
					@Override
					public void onResponse(KeywordOrBrokerBean result , int code) {
						AppUtils.close_dialog(context);
						LogUtils.i("KeywordOrBrokerBean::" + new Gson().toJson(result.getResultList()));
						// Replaces the previous broker set and hands the same list object to the
						// adapter.
						brokerList.clear();
						brokerList.addAll(result.getResultList());
						mKeyWordOrBrokerListAdapter.setData(brokerList);

						tv_tip1.setVisibility(View.VISIBLE);
						// A missing or empty prompt clears tv_tip2 instead of leaving earlier
						// text.
						String promptStr = TextUtils.isEmpty(result.getPrompt()) ? "" : result.getPrompt();
						tv_tip2.setText(promptStr);

						// With no brokers the tip block holding the horizontal list is hidden and
						// the no-data block shown; otherwise the reverse.
						if (brokerList.size() == 0) {
							ll_no_ret_tip.setVisibility(View.GONE);
							ll_no_data.setVisibility(View.VISIBLE);
						} else {
							ll_no_ret_tip.setVisibility(View.VISIBLE);
							ll_no_data.setVisibility(View.GONE);
						}
					}

					@Override
					public void onErr(String msg , int code) {
						// On failure only a toast appears; the broker blocks keep whatever
						// visibility they had.
						ToastUtils.showShort("请求异常：" + msg);
						AppUtils.close_dialog(context);
					}
				});
	}

	private RecyclerView rvRecommend;
	private HouseListAdapter recommendAdapter;
	private LinearLayout llRecommend;

	/***
	 *@function:获取推荐列表信息
	 */
	private void getRecommendResultMutableLiveData() {
		RecommendPara para = new RecommendPara();
		// Always asks for the SECOND search type; setRecommendList still binds whichever list in
		// the result it finds non-empty first.
		para.setSeacrhType("SECOND");
		RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).getRecommendList(para.getMapParams())
				.compose(RxUtils.schedulersTransformer()) //线程调度
				.compose(RxUtils.exceptionTransformer())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
						AppUtils.loadingDialog_show(context);
					}
				})
				.subscribe(new HttpResultCallBack<RecommendResult>() {
					@Override
					public void onResponse(RecommendResult result, int code) {
						try {
							LogUtils.i("recommendResult::" + new Gson().toJson(result));
							AppUtils.close_dialog(context);

							// A null result leaves the recommendation list as it was.
							if (result!= null )
								setRecommendList(result,rvRecommend);
						} catch (Exception e) {

						}
					}

					@Override
					public void onErr(String msg , int code) {
						ToastUtils.showShort("请求异常：" + msg);
						AppUtils.close_dialog(context);
					}
				});

	}
	/**
	 * @param mResult:数据源
	 * @param recommendView
	 */
	private void setRecommendList(RecommendResult mResult, RecyclerView recommendView) {

		// Checks the lists in a fixed order and builds the adapter from the first that is non-null
		// and non-empty; later lists are ignored. Example: an empty new-house list followed by
		// three second-hand entries binds those three and makes llRecommend visible. If every list
		// is empty, recommendAdapter keeps its previous value, possibly null, and that is what
		// gets set.
		if (mResult != null) {
			// Vertical scrolling is turned off so the rows move only with the enclosing
			// NestedScrollView rather than scrolling inside the RecyclerView.
			LinearLayoutManager mLLManager = new LinearLayoutManager(context) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};

			mLLManager.setOrientation(LinearLayoutManager.VERTICAL);
			recommendView.setLayoutManager(mLLManager);
			recommendView.setNestedScrollingEnabled(true);
			recommendView.setHasFixedSize(true);
			recommendView.setFocusable(false);
			if (mResult.getNewHouseList() != null && mResult.getNewHouseList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getNewHouseList(), null);
			} else if (mResult.getSecondHouseList() != null && mResult.getSecondHouseList().size() != 0) {
				// Only this branch changes llRecommend; for the others its visibility stays as the
				// layout set it.
				llRecommend.setVisibility(View.VISIBLE);
				recommendAdapter = new HouseListAdapter(mResult.getSecondHouseList(), null);
			} else if (mResult.getRentHouseList() != null && mResult.getRentHouseList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getRentHouseList(), null);
			} else if (mResult.getShopList() != null && mResult.getShopList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getShopList(), null);
			} else if (mResult.getShopRentList() != null && mResult.getShopRentList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getShopRentList(), null);
			} else if (mResult.getOfficeList() != null && mResult.getOfficeList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getOfficeList(), null);
			} else if (mResult.getOfficeRentList() != null && mResult.getOfficeRentList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getOfficeRentList(), null);
			} else if (mResult.getApartmentList() != null && mResult.getApartmentList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getApartmentList(), null);
			} else if (mResult.getApartmentRentList() != null && mResult.getApartmentRentList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getApartmentRentList(), null);
			} else if (mResult.getNewHaoZhaiList() != null && mResult.getNewHaoZhaiList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getNewHaoZhaiList(), null);
			} else if (mResult.getSecondHaoZhaiList() != null && mResult.getSecondHaoZhaiList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getSecondHaoZhaiList(), null);
			} else if (mResult.getRentHaoZhaiList() != null && mResult.getRentHaoZhaiList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getRentHaoZhaiList(), null);
			} else if (mResult.getNewApartmentList() != null && mResult.getNewApartmentList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getNewApartmentList(), null);
			} else if (mResult.getNewApartmentRentList() != null && mResult.getNewApartmentRentList().size() != 0) {
				recommendAdapter = new HouseListAdapter(mResult.getNewApartmentRentList(), null);
			}
			recommendView.setAdapter(recommendAdapter);
		}

	}


	/**
	 * Passed from fetch to parseJson and on to updateStatus, telling whether a page replaces the
	 * list or is appended to it.
	 */
	public enum WHAT {
		refresh, more
	}

	/**
	 * Used when the constructor takes no divider arguments: a one-pixel bar in a color parsed from
	 * a hex string.
	 */
	private int dividerColor = Color.parseColor("#f1f2f6");
	private int dividerHeight = 1;
	private boolean showEmptyText = false;
	private GetNewHouseBrokerListPara getNewHouseBrokerListPara;


	/***
	 * 进行初始化工作
	 */
	private void init() {
		// The listeners forward to the public onRefresh and onLoadMore, so callers can start the
		// same paths directly.
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				RefreshListModule.this.onRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				RefreshListModule.this.onLoadMore();
			}
		});

		// Load-more can be pulled even when the rows do not fill the screen, but fires only on an
		// explicit pull.
		refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
		refreshLayout.setHeaderHeight(60);
		refreshLayout.setEnableAutoLoadMore(false);//关闭上拉自动加载
		refreshListView.setLayoutManager(new LinearLayoutManager(context));
		// getItemLayoutResourceId is read once per inflate, here; the adapter's onBind only
		// delegates to the abstract onBind.
		refreshListView.setAdapter(mAdapter = new SuperAdapter<T>(context, mList,
				getItemLayoutResourceId()) {

			@Override
			public void onBind(SuperViewHolder holder, int viewType,
							   int layoutPosition, T t) {
				RefreshListModule.this.onBind(holder, viewType, layoutPosition, t);
			}
		});

		// The first load starts immediately, before the caller has attached the returned view.
		onRefresh();
	}

	public void onRefresh() {
		// Resets page and cursor before fetching; page is set again by updateStatus once a
		// response is merged.
		page = firstPage;
		timeStamp = "";
		fetch(WHAT.refresh);
	}

	/***
	 * 更新UI
	 * @param timeStamp 更新下一页的时候timestamp
	 * @param totalCount 服务器返回的totalCount
	 * @param list 服务器返回的List
	 * @param what 本次更新的动作是刷新还是加载更多
	 */
	protected void updateStatus(final String timeStamp, final int totalCount,
								List<T> list, final WHAT what) {
		// A null list counts as an empty page, so a refresh with null empties the list.
		if (list == null) {
			list = new ArrayList<T>();
		}
		// Refresh replaces the rows and pins page to firstPage; load more appends and advances
		// page by one, even when the page was empty.
		if (what == WHAT.refresh) {
			mList.clear();
			mList.addAll(list);
			page = firstPage;
		} else {
			mList.addAll(list);
			page++;
		}
		// The next cursor is stored as given, even if null or empty.
		this.timeStamp = timeStamp;
		// Whenever the merged list is empty, both the broker and the recommendation request start;
		// each shows and closes the loading dialog.
		if (mList.size() == 0) {
			getKeywordOrBrokerBeans();
			getRecommendResultMutableLiveData();
		}
		// ll_content and nestedScrollView are toggled as opposites: rows shown and empty state
		// hidden, or the reverse.
		ll_content.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);

		nestedScrollView.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
		mAdapter.notifyDataSetChanged();
		// Only a refresh jumps back to the top; appended pages keep the scroll position.
		if (what == WHAT.refresh) {
			refreshListView.scrollToPosition(0);
		}

		// totalCount is compared with all rows merged so far, not with this page. Example:
		// pageSize 15, totalCount 40: a refresh gives 15 and one load-more gives 30, both below
		// 40, so load-more stays on; the next gives 40, not below 40, so this branch ends paging.
		if (mList.size() >= totalCount) {
			refreshLayout.resetNoMoreData();//恢复无加载更多的状态
			// Load-more stays enabled only with showEmptyText, where the footer then shows its
			// no-more-data state.
			refreshLayout.setEnableLoadMore(showEmptyText);
			if (what == WHAT.refresh) {
				refreshLayout.finishRefresh();
				if (showEmptyText) {
					refreshLayout.setNoMoreData(true);
					refreshLayout.finishRefreshWithNoMoreData();// 不显示加载过程，直接显示加载完成
					// The progress image is hidden with the no-more-data state; the else branch
					// shows it again while pages remain.
					srl_classics_progress.setVisibility(View.GONE);
				}
			} else {
				refreshLayout.finishLoadMore();
				if (showEmptyText) {
					refreshLayout.setNoMoreData(true);
					srl_classics_progress.setVisibility(View.GONE);
				}
			}
		} else {
			// More rows remain: clear any no-more-data flag left by an earlier end of list and
			// re-enable load-more before finishing the current animation.
			srl_classics_progress.setVisibility(View.VISIBLE);
			refreshLayout.setNoMoreData(false);
			refreshLayout.setEnableLoadMore(true);
			if (what == WHAT.refresh) {
				refreshLayout.finishRefresh();
			} else {
				refreshLayout.finishLoadMore();
			}
		}
	}

	public void onLoadMore() {
		// Does not check whether more data exists; updateStatus is what disables load-more or
		// marks it finished.
		fetch(WHAT.more);
	}

	private void fetch(final WHAT what) {
		// The path is fixed by the constructor: without broker parameters a URL is built from
		// getUrl, otherwise RandomBrokerUtil is asked.
		if (getNewHouseBrokerListPara == null) {
			//获取地址
			final String url = WebViewActivity.urlparam(getUrl(what == WHAT.refresh ? firstPage : page + 1,
					pageSize, timeStamp));
			// The page requested is firstPage for a refresh and page + 1 for more; page changes
			// only in updateStatus, so a failed load-more asks for the same page again. The URL
			// passes through WebViewActivity.urlparam before use.
			LogUtils.e(url);
			// Closed again in both the success and failure callbacks.
			AppUtils.loadingDialog_show(context);
			//调用Get
			httpUtils.send(HttpRequest.HttpMethod.GET,
					url, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							//请求成功
							parseJson(responseInfo.result, what);
							AppUtils.close_dialog(context);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							//请求失败
							AppUtils.close_dialog(context);
							// Stops whichever of the refresh or load-more animations is running;
							// rows, page and cursor stay as they were.
							refreshLayout.finishRefresh();
							refreshLayout.finishLoadMore();
							ToastUtils.showShort("数据请求失败");
						}
					});
		} else {
			try {
				// Only the stored parameter object is passed, not page, pageSize or timeStamp, so
				// fetch sends the same parameters for refresh and load more.
				RandomBrokerUtil.GetBroker(getNewHouseBrokerListPara, new RandomBrokerUtil.GetBrokerCallBack() {
					// Loading state from the helper is ignored; no dialog is shown on this path,
					// though onResult still closes one.
					@Override
					public void requestLoading(boolean isloading) {
					}

					@Override
					public void onResult(GetNewHouseBrokerListResult result, boolean success) {
						AppUtils.close_dialog(context);
						if (success) {
							// The result is turned back into JSON so the same parseJson used for
							// the URL path can read it.
							parseJson(new Gson().toJson(result), what);
						} else {
							refreshLayout.finishRefresh();
							refreshLayout.finishLoadMore();
							ToastUtils.showShort("数据请求失败");
						}
					}
				}, false);
			} catch (Exception e) {
				// Reached only by exceptions thrown while starting the request, not by failures
				// reported through onResult.
				ToastUtils.showShort("数据解析异常");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reserves mDividerHeight pixels below every child and paints a bar there, from the theme's
	 * listDivider drawable, a supplied drawable or a solid Paint color.
	 */
	public class RecycleViewDivider extends RecyclerView.ItemDecoration {
		private int mOrientation;
		private Drawable mDivider;
		private int mDividerHeight = 2;//分割线高度，默认为2px
		private final int[] ATTRS = new int[]{
				android.R.attr.listDivider
		};

		private Paint mPaint;


		public RecycleViewDivider(Context context, int orientation) {
			// Only the two LinearLayoutManager orientation constants are accepted.
			if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
				throw new IllegalArgumentException("请输入正确的参数！");
			}
			mOrientation = orientation;


			// Reads android:listDivider from the context's theme as the default drawable; the
			// TypedArray is recycled right after.
			final TypedArray a = context.obtainStyledAttributes(ATTRS);
			mDivider = a.getDrawable(0);
			a.recycle();
		}

		public RecycleViewDivider(Context context, int orientation, int drawableId) {
			this(context, orientation);
			// Replaces the theme drawable and takes the bar height from the drawable's intrinsic
			// height.
			mDivider = ContextCompat.getDrawable(context, drawableId);
			mDividerHeight = mDivider.getIntrinsicHeight();
		}

		/**
		 * @param context
		 * @param orientation
		 * @param dividerHeight 分割线高度
		 * @param dividerColor  分割线颜色
		 */
		public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
			// The theme drawable set by the base constructor stays, so when the theme defines one
			// both it and the Paint bar are drawn in the same rectangle, the Paint bar last.
			this(context, orientation);
			mDividerHeight = dividerHeight;
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(dividerColor);
			mPaint.setStyle(Paint.Style.FILL);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			// Every child, the last included, gets a bottom gap of mDividerHeight whatever the
			// orientation; no side gap is added.
			outRect.set(0, 0, 0, mDividerHeight);
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			super.onDraw(c, parent, state);
			// VERTICAL draws bars to the right of each child; any other value draws bars below it.
			if (mOrientation == LinearLayoutManager.VERTICAL) {
				drawVertical(c, parent);
			} else {

				drawHorizontal(c, parent);
			}
		}

		//绘制横向 item 分割线
		private void drawHorizontal(Canvas canvas, RecyclerView parent) {
			final int left = parent.getPaddingLeft();
			final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// The bar starts below the child's bottom margin and spans the list's width inside
				// its padding. Example: bottom 200, margin 0, height 1 gives the strip from 200 to
				// 201.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + mDividerHeight;
				if (mDivider != null) {
					mDivider.setBounds(left, top, right, bottom);
					mDivider.draw(canvas);
				}
				if (mPaint != null) {
					canvas.drawRect(left, top, right, bottom, mPaint);
				}
			}
		}

		//绘制纵向 item 分割线
		private void drawVertical(Canvas canvas, RecyclerView parent) {
			final int top = parent.getPaddingTop();
			final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// The bar starts right of the child's right margin, is mDividerHeight pixels wide
				// and spans the list's height inside its padding.
				final int left = child.getRight() + params.rightMargin;
				final int right = left + mDividerHeight;
				if (mDivider != null) {
					mDivider.setBounds(left, top, right, bottom);
					mDivider.draw(canvas);
				}
				if (mPaint != null) {
					canvas.drawRect(left, top, right, bottom, mPaint);
				}
			}
		}
	}
}
