/*
 * Shows the signed-contract records for the stored phone number as a paged, pull-to-refresh list,
 * filtered by the isSign argument given to newInstance. A refresh resets page and timeStamp and
 * fetches, and fetch then writes the paging cursor back from the response, so refresh and
 * load-more share page, timeStamp and mList. The first load runs when the fragment becomes visible
 * to the user. If that signal arrives before an activity is attached, it is held and replayed in
 * onActivityCreated. Tapping a row opens a detail, signing, payment or document page chosen by the
 * row's status, and some of those pages trigger a refresh when they return.
 */
package com.brarinor.znzf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.PayInfoActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.MySignBean;
import com.brarinor.znzf.bean.PdfFileBean;
import com.brarinor.znzf.mvvm.view.activity.EleContractDocMessageActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CheckAesInfoUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.rxResult.AvoidOnResult;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 我的签约List
 **/
public class MySignFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the filter and onCreate reads it back.
     */
    private static final String ARG_PARAM = "isSign";
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    /**
     * Bound to mList, which is the same list fetch clears and appends to, so notifying the adapter
     * is enough to redraw.
     */
    private SuperAdapter<MySignBean.DataBean> adapter;
    private List<MySignBean.DataBean> mList = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 by refresh and advanced only after a page that
     * returned at least one row.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Cursor sent with each page request. It is empty on a refresh and replaced by the server's
     * value after each accepted page.
     */
    private String timeStamp = "";
    /**
     * Set when setUserVisibleHint runs before an activity is attached, so onActivityCreated knows
     * to replay the stored hint.
     */
    private boolean mNeedPendingUserVisibileHint;
    private boolean mLastUserVisibileHint;
    /**
     * Filter sent as the isSign request parameter. It stays "0" when no arguments were given, and
     * "1" makes every row tap open the contract message page.
     */
    private String isSign = "0";

    /**
     * Creates the fragment through arguments so the filter can be restored with it. onCreate
     * copies the value into isSign.
     */
    public static MySignFragment newInstance(String param) {
        MySignFragment fragment = new MySignFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public MySignFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSign = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_sign, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a visibility hint that arrived too early. The first load then runs only once
        // getActivity() can supply the stored phone number and a dialog host.
        if (mNeedPendingUserVisibileHint) {
            setUserVisibleCompat(mLastUserVisibileHint);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an activity there is no context for the preferences lookup or the loading
        // dialog, so only the hint is stored.
        if (getActivity() == null) {
            mNeedPendingUserVisibileHint = true;
            mLastUserVisibileHint = isVisibleToUser;
        } else {
            setUserVisibleCompat(isVisibleToUser);
        }
    }

    /**
     * Each time the fragment becomes visible, the list reloads from page 1 with the loading dialog
     * shown. Becoming hidden does nothing.
     */
    void setUserVisibleCompat(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            refresh(true);
        }
    }

    /**
     * refresh and more are passed to fetch, and pay and detail are passed to fetchAesInfo.
     */
    private enum WHAT {refresh, more, pay, detail}

    /**
     * The clear flag only decides whether the modal loading dialog is shown. Whether the list is
     * emptied depends on what being refresh.
     */
    private void fetch(final WHAT what, boolean clear) {
        if (clear)
            AppUtils.loadingDialog_show(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("phone", SharedPreferencesUtil.getString(getActivity(), "PHONE"));
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("timeStamp", timeStamp);
        params.put("isSign", isSign);
        // The request sends the current page and timeStamp. A refresh therefore has to reset both
        // before calling here, as refresh does.
        HttpHelper.obtain().get(IP.getEleContractDocList, params, new HttpCallback<MySignBean>() {
            @Override
            public void onSuccess(MySignBean data) {
                if (data != null) {
                    // Only a response whose result is "10000" changes the list or the cursor. Any
                    // other result leaves mList as it was.
                    if (data.getResult().equals("10000")) {
                        // The list is cleared only when the reply arrives, not when the request is
                        // sent, so the old rows stay on screen while loading.
                        if (what == WHAT.refresh) mList.clear();
                        // An empty page keeps page unchanged, so a later load-more asks for the
                        // same page again.
                        if (data.getData().size() > 0) {
                            page++;
                            mList.addAll(data.getData());
                        }
                        adapter.notifyDataSetHasChanged();
                        // A null timeStamp keeps the previous cursor instead of clearing it.
                        if (data.getTimeStamp() != null)
                            timeStamp = data.getTimeStamp();
                    }
                    //暂无数据
                    layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                    // Load-more stays enabled while fewer rows are held than the reported total.
                    // With a total of 20 and pages of 15, it is enabled after the first page (15 <
                    // 20) and turned off after the second (20).
                    refreshLayout.setEnableLoadMore(mList.size() < data.getTotal());
                }
                // This runs whether or not data was null, so the dialog and both refresh
                // indicators are always stopped.
                AppUtils.close_dialog(getActivity());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public String encodeResult(String result) {
                // Rewrites the raw response text so that a "data":"" field becomes an empty JSON
                // array, which lets data.getData() be read as a list.
                if (result.indexOf("\"data\":\"\"") > 0) {
                    result = result.replace("\"data\":\"\"", "\"data\":[]");
                }
                return result;
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure the list, page and cursor are left as they were, so retrying requests
                // the same page.
                ToastUtils.showLong(errorMsg);
                AppUtils.close_dialog(getActivity());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, false);
    }


    private void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false because the refresh header already shows progress,
                // so no loading dialog is shown.
                refresh(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the current page and timeStamp and appends to mList.
                fetch(WHAT.more, false);
            }
        });
        // Load-more is not offered when the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(getActivity()));
        refreshLayout.setHeaderHeight(60f);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshListView.setAdapter(adapter = new SuperAdapter<MySignBean.DataBean>(getActivity(), mList, R.layout.item_my_sign_list) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final MySignBean.DataBean item) {
                holder.setText(R.id.tv_address, item.getAdress());
                //隐藏缴费
                holder.setVisibility(R.id.ll_pay, View.GONE);
                //签约状态
                holder.setTextColor(R.id.tv_signStatus, ContextCompat.getColor(getContext(), R.color.title_black_bg));
                // Status "void" is coloured green252, and the pay block appears only if payStatus
                // is also "W". Status "effect" is greyed. Any other value keeps the default black.
                if (item.getSignStatusVal() != null) {
                    if (item.getSignStatusVal().equals("void")) {
                        if (item.getPayStatus() != null && item.getPayStatus().equals("W")) {//未交纳
                            holder.setVisibility(R.id.ll_pay, View.VISIBLE);
                        }
                        holder.setTextColor(R.id.tv_signStatus, ContextCompat.getColor(getContext(), R.color.green252));
                    } else if (item.getSignStatusVal().equals("effect")) {
                        holder.setTextColor(R.id.tv_signStatus, ContextCompat.getColor(getContext(), R.color.aaaaaa));
                    }
                }
                holder.setText(R.id.tv_signStatus, item.getSignStatus());
                //合同类型、公司标签
                holder.setVisibility(R.id.rl_typeName, !StringUtils.isEmpty(item.getFixedTypeName()) ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.iv_company_tag, item.isCompany() ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_typeName, "合同类型：" + item.getFixedTypeName());
                //名称
                holder.setVisibility(R.id.tv_kehuName, !StringUtils.isEmpty(item.getKehuName()) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_kehuName, "客户姓名：" + item.getKehuName());
                holder.setVisibility(R.id.tv_yezhuName, !StringUtils.isEmpty(item.getYezhuName()) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_yezhuName, "业主姓名：" + item.getYezhuName());
                holder.setVisibility(R.id.rl_signDate, !StringUtils.isEmpty(item.getSigningDate()) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_signDate, "签署日期：" + item.getSigningDate());
                //缴费
                holder.setOnClickListener(R.id.ll_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PayInfoActivity.class);
                        //合同Id
                        intent.putExtra("contractId", item.getId());
                        //合同总金额
                        intent.putExtra("amount", FormatUtil.ScientificToGeneralNumber(item.getAmount()));
                        //地址
                        intent.putExtra("address", item.getAdress());
                        intent.putExtra("where", "MySignFragment");
                        intent.putExtra("clientType", "sign");
                        //待交纳款
                        intent.putExtra("amountWait", FormatUtil.ScientificToGeneralNumber(item.getAmountWait()));
                        //已交纳款
                        intent.putExtra("amountPaid", FormatUtil.ScientificToGeneralNumber(item.getAmountPaid()));
                        //代理费
                        intent.putExtra("agentAmount", FormatUtil.ScientificToGeneralNumber(item.getAgentAmount()));
                        //代理费描述
                        intent.putExtra("agentAmountDesc", item.getAgentAmountDesc());
                        // The payment page's result comes back through this callback. Only
                        // RESULT_CANCELED triggers a refresh with the loading dialog.
                        new AvoidOnResult(getActivity()).startForResult(intent, new AvoidOnResult.Callback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_CANCELED) {
                                    refresh(true);
                                }
                            }
                        });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows with a null status ignore taps.
                        if (item.getSignStatusVal() != null) {
                            // With the "1" filter, every row opens the contract message page,
                            // whatever its status.
                            if ("1".equals(isSign)) {
                                //已签约
                                toEleContractDocMessage(item);
                            } else {
                                if (item.getSignStatusVal().equals("wait")) {
                                    //去签约
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    // The signing page receives the contract id and the stored
                                    // phone number as a query string, and the list reloads only if
                                    // it returns RESULT_OK.
                                    intent.putExtra("url", IP.toWelcomeDetails + "contractId=" + item.getId() + "&phone=" + SharedPreferencesUtil.getString(getActivity(), "PHONE"));
                                    intent.putExtra("title", "");
                                    intent.putExtra("type", "sign");
                                    new AvoidOnResult(getActivity()).startForResult(intent, new AvoidOnResult.Callback() {
                                        @Override
                                        public void onActivityResult(int resultCode, Intent data) {
                                            if (resultCode == Activity.RESULT_OK) {
                                                refresh(true);
                                            }
                                        }
                                    });
                                } else if (item.getSignStatusVal().equals("void") && item.getPayStatus() != null && item.getPayStatus().equals("W")) {
                                    fetchAesInfo(item, WHAT.pay);
                                } else if (item.getSignStatusVal().equals("void")) {
                                    fetchAesInfo(item, WHAT.detail);
                                } else {
                                    // Any other status asks fetchDetail for a document link,
                                    // sending only the phone number and the status value.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("phone", SharedPreferencesUtil.getString(getActivity(), "PHONE"));
                                    params.put("signStatusVal", item.getSignStatusVal());
                                    fetchDetail(params);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the whole row to the message page and reloads the list when that page returns
     * RESULT_OK.
     */
    private void toEleContractDocMessage(MySignBean.DataBean item) {
        Intent intent = new Intent(getActivity(), EleContractDocMessageActivity.class);
        intent.putExtra("dataBean", item);
        new AvoidOnResult(getActivity()).startForResult(intent, new AvoidOnResult.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    refresh(true);
                }
            }
        });
    }

    /**
     * Resets the paging cursor to the first page before fetching. A refresh always starts again
     * from page 1 and clears mList when the reply is accepted.
     */
    public void refresh(boolean clear) {
        page = 1;
        timeStamp = "";
        fetch(WHAT.refresh, clear);
    }

    /**
     * 获取合同文件地址并打开
     *
     * @param params 请求参数
     */
    private void fetchDetail(Map<String, String> params) {
        // No loading dialog is shown here, the list is not touched, and a reply that is null or
        // has a null data field does nothing.
        HttpHelper.obtain().get(IP.getDownLoadUrl, params, new HttpCallback<PdfFileBean>() {
            @Override
            public void onSuccess(PdfFileBean data) {
                if (data != null) {
                    if (data.getResult().equals("10000")) {
                        PdfFileBean.DataBean item = data.getData();
                        if (item != null) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("type", "");
                            intent.putExtra("title", "");
                            intent.putExtra("url", item.getShortUrl());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showLong(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        }, true);
    }

    /**
     * 查询AES
     *
     * @param item 数据Bean
     * @param what 标识符
     */
    private void fetchAesInfo(final MySignBean.DataBean item, final WHAT what) {
        //查询Aes
        new CheckAesInfoUtils() {
            // Runs with the key that CheckAesInfoUtils obtains for this contract id, and always
            // continues to startToPay.
            @Override
            public void encrypt(String aesKey) {
                startToPay(item, aesKey);
            }
        }.fetch(item.getId() + "");
    }

    /**
     * Builds the payment page address by joining the contract fields, the key and the stored phone
     * number as query parameters. Amounts are first converted with ScientificToGeneralNumber, and
     * the other values are appended as they are.
     */
    private void startToPay(MySignBean.DataBean item, String aesKey) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", "pay");
        intent.putExtra("title", "");
        intent.putExtra("contractId", item.getId());
        intent.putExtra("url", IP.toContractPay + "contractId=" + item.getId()
                + "&payStatus=" + item.getPayStatus() + "&amount=" + FormatUtil.ScientificToGeneralNumber(item.getAmount())
                + "&signStatusVal=" + item.getSignStatusVal() + "&fileUrl=" + item.getFileUrl()
                + "&billNo=" + item.getBillNo() + "&adress=" + item.getAdress()
                + "&contractAesKey=" + aesKey + "&phone=" + SharedPreferencesUtil.getString(getActivity(), "PHONE")
                + "&amountPaid=" + FormatUtil.ScientificToGeneralNumber(item.getAmountPaid()) + "&amountWait=" + FormatUtil.ScientificToGeneralNumber(item.getAmountWait())
                + "&agentAmount=" + FormatUtil.ScientificToGeneralNumber(item.getAgentAmount()) + "&agentAmountDesc=" + item.getAgentAmountDesc()
        );
        startActivity(intent);
    }
}
