/*
 * Shows a paged list of coupons for one search type, taken from the fragment arguments, and
 * requests pages of ten through CouponViewModel. Refresh, load-more and getData all set the page
 * number and call the same request, and a single observer handles every response. That observer
 * appends results to a list that the adapter also holds, decides whether more pages may exist,
 * switches between list and empty state, and sends per-status counts to the hosting CouponActivity
 * title. A use tap requests a QR code, whose observer opens a dialog; a rule tap opens a web page
 * or a fallback dialog.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.CouponAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.CouponBean;
import com.brarinor.znzf.mvvm.model.bean.result.CouponBeanResult;
import com.brarinor.znzf.mvvm.model.bean.result.CouponQRCodeResult;
import com.brarinor.znzf.mvvm.view.activity.CouponActivity;
import com.brarinor.znzf.mvvm.viewmodel.CouponViewModel;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 优惠券中心
 */
public class CouponFragment extends BaseFragment<CouponViewModel> implements View.OnClickListener {

    /**
     * Built in initData on the same list object as mCouponBean, so items appended to that list are
     * what the adapter displays.
     */
    private CouponAdapter mCouponAdapter;

    private RecyclerView rv_coupon;
    /**
     * Created in initData, cleared by refresh and getData, then filled page by page in the list
     * observer.
     */
    private List<CouponBean> mCouponBean;
    private SmartRefreshLayout sl_coupon;
    private LinearLayout ll_no_data;
    private TextView tv_empty_msg;
    /**
     * Default labels; the list observer replaces all three with counted labels before passing them
     * to resetTitle.
     */
    private String coupon_use="未使用";
    private String coupon_unuse="已使用";
    private String coupon_delay="已失效";
    /**
     * Prompt of the coupon whose use button was tapped last, kept because the QR code result
     * arrives later and the QR observer reads only the code from it.
     */
    private String couponPrompt;

    /**
     * Expected to be "0", "1" or "2", as matched in the empty-state switch; the "seachType"
     * argument replaces it when arguments are present.
     */
    private String seachType = "0";

    /**
     * Non-null while the dialog is showing; each dialog method returns early if its field is set,
     * so only one of each kind opens.
     */
    private AlertDialog zxingDialog;
    private AlertDialog ruleDialog;

    /**
     * Page numbers start at 1; isCanLoadMore records whether the last response filled a whole
     * page.
     */
    private int page = 1;
    private final static int pageSize = 10;
    private boolean isCanLoadMore = false;
    @Override
    public void initParam() {
        super.initParam();
        if (getArguments()!=null){
            seachType=getArguments().getString("seachType");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_empty_msg://去优惠购房
                MyCallBack.newInstance(getActivity()).set("HTML",IP.toNewHouseCouponIndex,"优惠购房");//优惠购房页面
                break;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_coupon;
    }

    @Override
    public CouponViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(CouponViewModel.class);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rv_coupon = (RecyclerView) view.findViewById(R.id.rv_coupon);
        sl_coupon = (SmartRefreshLayout) view.findViewById(R.id.sl_coupon);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        // Pull-to-refresh stays off until the first response arrives, because the list observer
        // turns it on.
        sl_coupon.setEnableRefresh(false);
        NewRefreshHeader newRefreshHeader = new NewRefreshHeader(getActivity());
        sl_coupon.setRefreshHeader(newRefreshHeader);
        sl_coupon.setHeaderHeight(60);
        sl_coupon.setEnableAutoLoadMore(true);

        sl_coupon.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Clears the list before asking for page 1 so the refreshed data replaces the old
                // items instead of being appended to them.
                if (mCouponBean != null) {
                    mCouponBean.clear();
                    mCouponAdapter.notifyDataSetChanged();
                }
                page = 1;
                viewModel.getCouponResult(seachType, String.valueOf(page), String.valueOf(pageSize));

            }
        });

        tv_empty_msg = (TextView) view.findViewById(R.id.tv_empty_msg);
        tv_empty_msg.setOnClickListener(this);


    }

    @Override
    public void initData() {
        super.initData();
        mCouponBean = new ArrayList<>();
        // The adapter gets the same list instance, so later addAll calls on mCouponBean change the
        // adapter's data.
        mCouponAdapter = new CouponAdapter((ArrayList) mCouponBean);
        rv_coupon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        rv_coupon.setAdapter(mCouponAdapter);
        mCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks that arrive while the adapter holds no items, so get(position) is
                // never called on an empty list.
                if (adapter.getData().size()==0){
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_use://去使用
                        // Saves the prompt before the request because the QR observer needs it
                        // once the result arrives.
                        couponPrompt = ((CouponBean) adapter.getData().get(position)).getCouponPrompt();
                        viewModel.getCouponQRCode(((CouponBean) adapter.getData().get(position)).getCouponId());
                        break;
                    case R.id.tv_rule_use:
                        CouponBean couponBean = (CouponBean) adapter.getData().get(position);
                        // If the coupon has no rule, a local rule dialog is shown; otherwise the
                        // rule string is opened through JumpUtils.jumpWeb under the title 使用规则.
                        if (TextUtils.isEmpty(couponBean.getCouponRule())) {
                            ruleDialog();
                            return;
                        }
                        JumpUtils.jumpWeb(getActivity(), "使用规则", couponBean.getCouponRule());
                        break;
                }
            }
        });


        sl_coupon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: page 1 returned 10 items, so isCanLoadMore is true and page 2 is
                // requested; if it had returned 7 items, the footer is set to no more data and
                // nothing is requested.
                if (isCanLoadMore == true) {
                    page++;

                    viewModel.getCouponResult(seachType, String.valueOf(page), String.valueOf(pageSize));
                } else {
                    sl_coupon.setNoMoreData(true);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //获取优惠券列表的返回
        viewModel.getCouponList().observe(this, new Observer<CouponBeanResult>() {
            @Override
            public void onChanged(CouponBeanResult couponBeanResult) {
                // Both indicators are stopped because this one observer answers the initial load,
                // refreshes and load-more requests alike.
                sl_coupon.finishRefresh();
                sl_coupon.finishLoadMore();
                sl_coupon.setEnableRefresh(true);

                // A full page suggests more may follow: 10 items sets isCanLoadMore to true, while
                // 9 items or a null result sets it to false.
                if (couponBeanResult == null || couponBeanResult.getList() == null || couponBeanResult.getList().size() < pageSize) {//没有新数据
                    isCanLoadMore = false;
                } else {
                    isCanLoadMore = true;
                }


                // Tags each new coupon with the current search type before appending it, so every
                // item carries this list's type.
                if (couponBeanResult != null && couponBeanResult.getCouponBeanList() != null) {
                    for (CouponBean couponBean : couponBeanResult.getCouponBeanList()) {
                        couponBean.setType(seachType);
                    }
                    mCouponBean.addAll(couponBeanResult.getCouponBeanList());
                }

                // With no items at all, load-more is turned off and the empty view replaces the
                // list.
                if (mCouponBean == null || mCouponBean.size() == 0) { //列表为空
                    sl_coupon.setEnableLoadMore(false);
                    ll_no_data.setVisibility(View.VISIBLE);
                    rv_coupon.setVisibility(View.GONE);

                    // Only type "0" leaves the empty message enabled, so only that state reaches
                    // onClick and its 优惠购房 page.
                    switch (seachType) {
                        case "0":
                            tv_empty_msg.setText(Html.fromHtml("<font color=\"#AAAAAA\"> 您还没有优惠券，</font>" +
                                    "<font color='#e82837'>现在去领取~</font>"));
                            tv_empty_msg.setEnabled(true);
                            break;
                        case "1":
                            tv_empty_msg.setText("您还未使用优惠券~");
                            tv_empty_msg.setEnabled(false);
                            break;
                        case "2":
                            tv_empty_msg.setText("您还没有失效的优惠券~");
                            tv_empty_msg.setEnabled(false);
                            break;
                        default:
                            break;
                    }
                } else {
                        // Load-more is enabled again once the list has items, undoing the
                        // empty-state setting.
                        sl_coupon.setEnableLoadMore(true);
                        ll_no_data.setVisibility(View.GONE);
                        rv_coupon.setVisibility(View.VISIBLE);
                    Log.i("!!!!!!!!!!!!!",new Gson().toJson(mCouponBean));
                    // Passes the same list the adapter already holds, so the adapter redraws with
                    // every page appended so far.
                    mCouponAdapter.setNewData(mCouponBean);
                }

                // The counts below are read only from non-null results, and the title is not
                // updated otherwise.
                if (couponBeanResult == null) {
                    return;
                }
                // Example: a used count of "3" gives 已激活(3), while "0" gives plain 已激活; the other
                // two labels follow the same rule.
                if (couponBeanResult.getUsedNum().equals("0")){
                    coupon_use="已激活";
                }else {
                    coupon_use="已激活"+"("+couponBeanResult.getUsedNum()+")";
                }
                if (couponBeanResult.getExpiredNum().equals("0")){
                    coupon_delay="已失效";
                }else {
                    coupon_delay="已失效"+"("+couponBeanResult.getExpiredNum()+")";
                }
                if (couponBeanResult.getNotUsedNum().equals("0")){
                    coupon_unuse="未激活";
                }else {
                    coupon_unuse="未激活"+"("+couponBeanResult.getNotUsedNum()+")";
                }

                ((CouponActivity) getActivity()).resetTitle(coupon_unuse,coupon_use,coupon_delay,true);
            }
        });
        viewModel.getCouponQRCode().observe(this, new Observer<CouponQRCodeResult>() {
            @Override
            public void onChanged(CouponQRCodeResult couponQRCodeResult) {
                // Opens the QR dialog with the returned code image and the prompt saved when use
                // was tapped.
                zxingDialog(couponQRCodeResult.getQRCode(), couponPrompt);
            }
        });

    }
    @Override
    public void initLoadData() {
        super.initLoadData();
        // Only type "0" loads on its own; for other types the first request comes only from a call
        // to getData.
        if ("0".equals(seachType)) {
            getData();
        }
    }
    public void zxingDialog(String couponZxing, String couponMsg) {

        // Skips the dialog while the activity is finishing or while a QR dialog is already
        // showing.
        if (getActivity().isFinishing()) {
            return;
        }
        if (zxingDialog != null) {
            return;
        }

        // Not cancelable, so it closes only through the confirm and close buttons below.
        zxingDialog = new AlertDialog.Builder(getActivity(), R.style.dialog)
                .setCancelable(false)
                .create();
        zxingDialog.show();

        View view = View.inflate(getActivity(), R.layout.dialog_coupon_zxing, null);
        // The dialog window's content is replaced with the custom layout after show().
        zxingDialog.getWindow().setContentView(view);

        Window window = zxingDialog.getWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Width is the screen width less DensityUtil.dip2px(70), and height wraps the content.
        window.setLayout(width - DensityUtil.dip2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        ImageView iv_coupon_qr = (ImageView) view.findViewById(R.id.iv_coupon_qr);
        TextView tv_msg=(TextView) view.findViewById(R.id.tv_msg);
        // Keeps the layout's own text when the coupon has no prompt.
        if (!TextUtils.isEmpty(couponMsg)){
            tv_msg.setText(couponMsg);
        }

        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling also clears the field, so the next use tap can open a new dialog.
                zxingDialog.cancel();
                zxingDialog = null;
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zxingDialog.cancel();
                zxingDialog = null;
            }
        });
        // Glide loads the QR code from couponZxing into the image view after the dialog is already
        // visible.
        Glide.with(getActivity()).load(couponZxing).into(iv_coupon_qr);
    }

    /**
     * Fallback dialog for coupons without a rule string, built like the QR dialog but with a wider
     * margin and only a confirm button.
     */
    public void ruleDialog() {

        if (getActivity().isFinishing()) {
            return;
        }
        if (ruleDialog != null) {
            return;
        }

        ruleDialog = new AlertDialog.Builder(getActivity(), R.style.dialog)
                .setCancelable(false)
                .create();
        ruleDialog.show();

        View view = View.inflate(getActivity(), R.layout.dialog_coupon_rule, null);
        ruleDialog.getWindow().setContentView(view);

        Window window = ruleDialog.getWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        window.setLayout(width - DensityUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_comfirm);

        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field lets the next rule tap without a rule string show the dialog
                // again.
                ruleDialog.cancel();
                ruleDialog = null;

            }
        });

    }
    /**
     * Resets to page 1 and clears the list without notifying the adapter; the list observer
     * redraws the list when the new page arrives.
     */
    public void getData() {
        if (mCouponBean != null) {
            mCouponBean.clear();
        }
        page = 1;
        viewModel.getCouponResult(seachType, String.valueOf(page), String.valueOf(pageSize));

    }
}
