/*
 * Builds a paged, pull-to-refresh house list for either second-hand sale listings or rental
 * listings, fetched through Retrofit and shown in a RecyclerView. getConvertView inflates the
 * layout, injects the annotated views and creates apiService, then init calls setUrl, which stores
 * the BaseScreenPara and starts a refresh. fetch picks the sale or rent endpoint from the
 * parameter's runtime type. Both response handlers share mList and baseScreenPara: a refresh
 * clears the list, each non-empty page is appended and advances the page number, and load-more
 * stays enabled while the list holds fewer items than the server's count.
 */
package com.brarinor.znzf.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.SecondHouseBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.para.BaseScreenPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

public class HouseListsSaleAndRentModule2 {
    ApiService apiService;
    /**
     * refresh clears mList and scrolls back to the top when its response arrives; more appends to
     * mList and keeps the scroll position.
     */
    private enum WHAT{refresh,more}
    private HttpUtils httpUtils = new HttpUtils();
    private Context context;
    private Gson gson = new Gson();
    private String url = "";

    private int pageSize = 15;
    private String msg = "";
    private Dialog loadingDialog;
    private CommonAdapter adapter;
    private String type;



    //二手房
    private List<HouseSecondListBean> mList = new ArrayList<>();
    private List<SecondHouseBean.DataBean.ExtraListBean> mExtraList = new ArrayList<>();


    //二手房ListView相关
    private String phone;
    private String pushid;//用户ID
    private String company;
    private String status;//用户状态划分
    private String saleUserId;
    private String department;
    private String saleUserName;
    private String photo;
    private String typeValue = "SALE";
    private boolean isShowTip;

    HouseListAdapter houseListAdapter;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(R.id.lv_empty)
    private ListView lv_empty;

    BaseScreenPara baseScreenPara;
    @ViewInject(R.id.tv_estateName)private TextView tv_estateName;//楼盘名字
    @ViewInject(R.id.tv_avgPrice)private TextView tv_avgPrice;//楼盘均价
    @ViewInject(R.id.layout_extra)private LinearLayout layout_extra;//标签
    @ViewInject(R.id.layout_empty)private LinearLayout layout_empty;//空布局
    @ViewInject(R.id.tv_estateAddr)private TextView tv_estateAddr;//楼盘地址
    @ViewInject(R.id.layout_estateInfo)private View layout_estateInfo;//整个楼盘信息，点击跳转
    @ViewInject(R.id.sl_card) ShadowLayout slCard;
    @ViewInject(R.id.empty_tv)private TextView empty_tv;//空布局提示语

    private SecondHouseBean.DataBean.EstateInfo estateInfo;
    /**
     * Builds the module without creating views; getConvertView must run before setUrl, onRefresh
     * or onLoadMore, because those reach refreshLayout and apiService.
     */
    public HouseListsSaleAndRentModule2(Context context) {
        this.context = context;
    }
    /**
     * Same as the one-argument constructor, but also records isShowTip.
     */
    public HouseListsSaleAndRentModule2(Context context,boolean isShowTip) {
        this.context = context;
        this.isShowTip = isShowTip;
    }

    /**
     * Each call inflates a new layout and re-injects the fields, so the module only drives the
     * most recently returned view. apiService is created before init because init immediately
     * starts the first request through setUrl.
     */
    public View getConvertView(BaseScreenPara para, String type) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_sale_rent, null);
        ViewUtils.inject(this, convertView);
        RetrofitClient.getInstance();
        apiService = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        init(para, type);
        return convertView;
    }
    /**
     * 初始化
     * @param para
     * @param type  出售 or  出租
     */
    private void init(BaseScreenPara para, String type) {
        // Starts the first request before the listeners and adapter below are set up; its response
        // handler calls notifyDataSetChanged on houseListAdapter, so it relies on the callback
        // arriving after init has finished.
        setUrl(para,true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HouseListsSaleAndRentModule2.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                HouseListsSaleAndRentModule2.this.onLoadMore();
            }
        });
        // With a short list that does not fill the screen, load-more is not offered, so the first
        // page alone does not trigger a second fetch.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(context));
        refreshLayout.setHeaderHeight(60);
        // Scrolling to the bottom fires onLoadMore on its own, without a pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        empty_tv.setText("找不到相关房源");
        LogUtils.i("init..."+type);
        this.type = type;
        // para is the object that setUrl just stored and onRefresh reset to page "1", so this
        // normally creates a fresh adapter over mList.
        if (para.getPage().equals("1")){
            houseListAdapter=new HouseListAdapter(mList,null);
        }else{
            houseListAdapter.addData(mList);
        }
        refreshListView.setAdapter(houseListAdapter);

    }

    /**
     * Resetting the page to "1" and clearing the timestamp makes the next request ask for the
     * first page; mList itself is only cleared when the response arrives, so the old items stay
     * visible until then.
     */
    public void onRefresh() {
        baseScreenPara.setPage("1");
        baseScreenPara.setTimeStamp("");
        fetch(WHAT.refresh);
    }
    /**
     * Requests whatever page the last successful response left in baseScreenPara; for example,
     * after one non-empty page the page is "2".
     */
    public void onLoadMore() {
        fetch(WHAT.more);
    }
    /**
     * 根据页面类型不同使用不同接口
     * @param what
     */
    private void fetch(WHAT what) {
        // Dispatches on the runtime type of baseScreenPara. For any other subtype no request is
        // sent, so nothing closes the loading dialog or finishes the refresh or load-more
        // animation.
        if(baseScreenPara instanceof SecondHouseListPara){
            saleRequest((SecondHouseListPara) baseScreenPara, what);//二手房
        }else if(baseScreenPara instanceof RentHouseListPara){
            rentRequest((RentHouseListPara) baseScreenPara, what);//租房
        }
    }

    /**
     * Rental list request; the query map comes from the parameter object, so the page and
     * timestamp it sends are the ones left by the previous response or by onRefresh.
     */
    private void rentRequest(RentHouseListPara rentHouseListPara, WHAT what) {

        //1.租房接口
        Map<String, String> params = rentHouseListPara.getMapParams();
        apiService.getRentHouseLists(params)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack<RentHouseListResult>() {

            @Override
            public void onResponse(RentHouseListResult response,int code) {
                // Either kind of fetch can end here, so the dialog and both the refresh and
                // load-more indicators are stopped whatever the result.
                closeLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only code 10000 is handled as data; any other code leaves mList and the page
                // unchanged and shows a failure toast.
                if (code == 10000) {
                    if(what == WHAT.refresh){
                        mList.clear();
                    }
                    List<HouseRentingListBean> itemLists = response.getList();
                    //2.相关参数赋值
                    if (itemLists != null && response.getList().size() > 0) {
                        mList.addAll(response.getList());
                        int page = Integer.valueOf(baseScreenPara.getPage()).intValue();
                        page++;
                        baseScreenPara.setPage(String.valueOf(page));
                    }
                    //3.刷新控制
                    refreshLayout.setEnableLoadMore(mList.size() < Integer.valueOf(response.getCount()).intValue());
                    // The server's timestamp is kept on the parameter object for later requests;
                    // onRefresh clears it again.
                    baseScreenPara.setTimeStamp(response.getTimestamp());

                    //4.重新赋值刷新
                    layout_empty.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
                    houseListAdapter.notifyDataSetChanged();
                    // Only a refresh jumps back to the first item, so a load-more keeps the user's
                    // place in the list.
                    if (what == WHAT.refresh) refreshListView.scrollToPosition(0);
                } else {
                    ToastUtils.showShort("获取数据失败");
                }

            }

            @Override
            public void onErr(String msg,int code) {
                closeLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ToastUtils.showShort(msg);
            }

        });

    }

    /**
     * Second-hand sale list request; it follows the same steps as rentRequest, and on a refresh it
     * also reports the total count.
     */
    private void saleRequest(SecondHouseListPara secondHouseListPara, WHAT what) {
        //1.二手房接口
        Map<String,String> params = secondHouseListPara.getMapParams();
        apiService.getSecondHouseLists(params)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new HttpResultCallBack<SecondHouseListResult>() {

            @Override
            public void onResponse(SecondHouseListResult response,int code) {
                closeLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (code == 10000) {
                    if(what == WHAT.refresh){
                        mList.clear();
                        // The count is parsed from a string; a count of 0 shows no toast, and the
                        // empty layout is shown further down instead.
                        int count = Integer.valueOf(response.getCount()).intValue();
                        if (count>0){
                            ToastUtils.showShort("共找到"+response.getCount()+"个房源");
                        }
                    }
                    List<HouseSecondListBean> itemLists = response.getList();
                    //2.相关参数赋值
                    if (itemLists != null && response.getList().size() > 0) {
                        mList.addAll(response.getList());
                        int page = Integer.valueOf(baseScreenPara.getPage()).intValue();
                        page++;
                        baseScreenPara.setPage(String.valueOf(page));
                    }
                    //3.刷新控制
                    refreshLayout.setEnableLoadMore(mList.size() < Integer.valueOf(response.getCount()).intValue());
                    baseScreenPara.setTimeStamp(response.getTimestamp());

                    //4.重新赋值刷新
                    layout_empty.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
                    houseListAdapter.notifyDataSetChanged();
                    if (what == WHAT.refresh) refreshListView.scrollToPosition(0);
                } else {
                    ToastUtils.showShort("获取数据失败");
                }

            }

            @Override
            public void onErr(String msg,int code) {
                closeLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ToastUtils.showShort(msg);
            }

        });


    }

    /**
     * 设置请求参数并刷新数据
     * @param baseScreenPara
     * @param isShow    是否显示弹窗
     */
    public void setUrl(BaseScreenPara baseScreenPara, boolean... isShow) {
        this.baseScreenPara = baseScreenPara;
        if (isShow[0]){
            showLoading();
        }
        onRefresh();
    }
    /**
     * "出租" maps to RENT and any other non-null text maps to SALE; a null type throws on equals.
     */
    public void setTypeStatus(String type) {
        if (type.equals("出租")) {
            typeValue = "RENT";
        } else {
            typeValue = "SALE";
        }
    }
    /**
     * Any dialog that is still showing is dismissed first, so the module holds at most one loading
     * dialog at a time.
     */
    public void showLoading() {
        closeLoading();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "加载中…");
        loadingDialog.show();

    }

    public void closeLoading() {
        // The reference is cleared only while the dialog is showing; a dialog that was created but
        // is no longer showing stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void goToChat() {
        // An empty stored USERID sends the user to the login screen. Chatting with one's own
        // saleUserId is refused with a toast. Otherwise an empty pushid falls back to saleUserId,
        // and company is passed on as the chat status.
        if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
            if (saleUserId.equals(SharedPreferencesUtil.getString(context, "USERID"))) {
                ToastUtils.showShort("不能跟自己建立微聊");
            } else {
                if (pushid.equals("")) pushid = saleUserId;
                status = company;
                ChatUtils.toChat(context,saleUserName,photo,saleUserId,department,status, null, null);
            }
        } else {
            Intent intent = new Intent(context, LoginActivity_third.class);
            intent.putExtra("from", "");
            context.startActivity(intent);
        }
    }

    @OnClick({R.id.layout_estateInfo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_estateInfo:
                // Does nothing while estateInfo is null; otherwise it opens the estate detail with
                // the estate's old-estate flag and its id as a string.
                if(estateInfo!=null) JumpUtils.jumpToSecondEstateDetail(context,estateInfo.getIsOldEstate(),estateInfo.getEstateId()+"");
                break;
        }
    }
    public void setImage(ImageView iv, String path, int drawable) {
        // The placeholder drawable is shown in iv while Glide loads the image at path.
        Glide.with(context).load(path).placeholder(drawable).into(iv);
    }

    //********************************************* 二手房  ***************************************************************************************/

    /**
     * 加载标签
     *
     * @param layout_house
     * @param mExtraList
     */
    private void setLabel(LinearLayout layout_house, List<String> mExtraList) {
        // Old tags are removed first, so calling this again for a recycled row replaces its labels
        // instead of adding to them.
        layout_house.removeAllViews();
        if (mExtraList != null && mExtraList.size() > 0) {
            for (int i = 0; i < mExtraList.size(); i++) {
                // Only the first three labels are drawn; for a list of five, three tag views are
                // added. The first two get a 5dp right margin and the third gets none, so there is
                // no gap at the row's end.
                if (i < 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 2)
                        params.rightMargin = DensityUtil.dip2px(context, 5);
                    params.gravity = Gravity.CENTER;
                    layout_house.addView(getTextView(mExtraList.get(i)), params);
                }
            }
        }
    }

    /**
     * Builds one single-line tag view: 10dp text that is ellipsized at the end, a minimum width of
     * 4 ems, and 5dp horizontal and 2dp vertical padding on a rounded background.
     */
    private TextView getTextView(String text) {
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.round_light_3);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#345582"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv.setMaxLines(1);
        tv.setMinEms(4);
        tv.setGravity(Gravity.CENTER);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2));
        return tv;
    }


}
