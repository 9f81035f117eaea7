package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.EleContractDocDetailBean;
import com.brarinor.znzf.bean.PdfFileBean;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the contract page that fits the contract's state, whether signing, paying or viewing the
 * document, always in WebViewActivity.
 */
public class JudgeUtil {

    private volatile static JudgeUtil instance;

    private JudgeUtil() {
    }

    /**
     * Double-checked locking, which relies on the volatile field so that no thread sees a
     * half-built instance.
     */
    public static JudgeUtil getInstance() {
        if (instance == null) {
            synchronized (JudgeUtil.class) {
                if (instance == null) {
                    instance = new JudgeUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Loads the contract detail and branches on signStatusVal: "wait" opens signing, "void" with
     * payStatus "W" opens payment, and any other status opens the document. A null bean or a null
     * status opens nothing.
     */
    public void judge(Context context, String contractId) {
        Map<String, String> x_req = new HashMap<>();
        x_req.put("contractId", contractId);
        x_req.put("phone", SharedPreferencesUtil.getString(context, "PHONE"));
        HttpHelper.obtain().get(IP.getEleContractDocDetail, x_req, new HttpCallback<EleContractDocDetailBean>() {
            @Override
            public void onFailed(String msg) {
                ToastUtils.showLong(msg);
            }

            @Override
            public void onSuccess(EleContractDocDetailBean bean) {
                if (null != bean) {
                    EleContractDocDetailBean.DataBean dataBean = bean.getData();
                    if (null != dataBean && null != dataBean.getSignStatusVal()) {
                        if (dataBean.getSignStatusVal().equals("wait")) {
                            Intent intent = new Intent(MyApplication.getActivity(), WebViewActivity.class);
                            // The phone is read again from preferences here rather than taken from
                            // the request map.
                            intent.putExtra("url", IP.toWelcomeDetails + "contractId=" + dataBean.getId() + "&phone=" + SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE"));
                            intent.putExtra("title", "");
                            intent.putExtra("type", "sign");
                            context.startActivity(intent);
                        } else {
                            //跳转到支付界面
                            if (dataBean.getSignStatusVal().equals("void") && null != dataBean.getPayStatus()
                                    && dataBean.getPayStatus().equals("W")) {
                                // Payment cannot open straight away, because the page needs an AES
                                // key that is fetched first.
                                fetchAesInfo(context, bean.getData());

                            } else {
                                // Any status other than "wait", and "void" without payStatus "W",
                                // goes to the document download flow.
                                judge(context, dataBean.getAccountId(), dataBean.getEleFlowId());
                            }
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Asks for the signed document's short URL and opens it. Only result "10000" counts as
     * success; otherwise the server message is shown.
     */
    public void judge(Context vContext, String vAccountId, String vEleFlowId) {
        Map<String, String> x_req = new HashMap<>();
        x_req.put("phone", SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE"));
        x_req.put("accountId", vAccountId);
        x_req.put("eleFlowId", vEleFlowId);
        HttpHelper.obtain().get(IP.getDownLoadUrl, x_req, new HttpCallback<PdfFileBean>() {
            @Override
            public void onFailed(String msg) {
                ToastUtils.showLong(msg);
            }

            @Override
            public void onSuccess(PdfFileBean bean) {
                if (null != bean) {
                    if (bean.getResult().equals("10000")) {
                        PdfFileBean.DataBean dataBean = bean.getData();
                        if (null != dataBean) {
                            Intent intent = new Intent(MyApplication.getActivity(), WebViewActivity.class);
                            intent.putExtra("type", "");
                            intent.putExtra("title", "");
                            intent.putExtra("url", dataBean.getShortUrl());
                            vContext.startActivity(intent);
                        }
                    } else {
                        ToastUtils.showLong(bean.getMsg());
                    }
                }
            }
        }, false);
    }

    /**
     * get aes info
     *
     * @param item
     */
    private void fetchAesInfo(Context vContext, EleContractDocDetailBean.DataBean item) {
        // startToPay runs only from the encrypt callback, so no payment page opens unless a key is
        // delivered.
        CheckAesInfoUtils checkAesInfo = new CheckAesInfoUtils() {
            @Override
            public void encrypt(String vAesKey) {
                startToPay(vContext, item, vAesKey);
            }
        };
        // String concatenation turns a null id into "null" instead of throwing.
        checkAesInfo.fetch(item.getId() + "");
    }

    /**
     * start to pay
     *
     * @param bean
     * @param vAesKey
     */
    private void startToPay(Context vContext, EleContractDocDetailBean.DataBean bean, String vAesKey) {
        Intent intent = new Intent(MyApplication.getActivity(), WebViewActivity.class);
        intent.putExtra("type", "pay");
        intent.putExtra("title", "");
        intent.putExtra("contractId", bean.getId());
        // Amounts go through ScientificToGeneralNumber before being put in the query string.
        intent.putExtra("url", IP.toContractPay + "contractId=" + bean.getId() + "&payStatus="
                + bean.getPayStatus() + "&amount=" + FormatUtil.ScientificToGeneralNumber(bean.getAmount())
                + "&signStatusVal=" + bean.getSignStatusVal() + "&fileUrl=" + bean.getFileUrl()
                + "&billNo=" + bean.getBillNo() + "&adress=" + bean.getAdress()
                + "&contractAesKey=" + vAesKey + "&phone=" + SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE")
                + "&amountPaid=" + FormatUtil.ScientificToGeneralNumber(bean.getAmountPaid())
                + "&amountWait=" + FormatUtil.ScientificToGeneralNumber(bean.getAmountWait())
                + "&agentAmount=" + FormatUtil.ScientificToGeneralNumber(bean.getAgentAmount())
                + "&agentAmountDesc=" + bean.getAgentAmountDesc());
        vContext.startActivity(intent);
    }

}
