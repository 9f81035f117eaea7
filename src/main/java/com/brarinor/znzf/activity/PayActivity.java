/*
 * Checkout screen. It reads the amount and calling context from the intent, lists three payment
 * methods with a single selection, asks the server to create an order, and passes the returned pay
 * request to PayUtils for the chosen method. On success it opens a web result page. The where
 * extra drives choices that must stay in step: which amount is shown and sent (amount or
 * totalAmount), which endpoint and parameters fetch uses, and which result URL startToPayResult
 * builds. Success can arrive three ways: the PayUtils listener with code 0000, onActivityResult
 * with pay_result success, or onResume with a bill number while method Z is selected. isJump stops
 * these from opening the result page twice for one order.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.ParamsBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.PayUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.json.JSONObject;

public class PayActivity extends StatusBarActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;

    /**
     * Name of the calling screen; initView, fetch and startToPayResult all call equals on it, so
     * the where extra is required.
     */
    private String where;
    private String contractId;
    private String totalAmount;
    private String amount;
    private String clientType;
    private String address;
    /**
     * Null until a fetch succeeds; onResume treats a non-null value as proof that an order was
     * created.
     */
    private String billNo;
    /**
     * Reset to false just before payment starts and set to true once the result page is opened, so
     * only the first success signal navigates.
     */
    private boolean isJump;
    /**
     * resIDs, pays and payWays are parallel arrays: index i gives the icon, label and pay code of
     * one row. The loop in initView runs over resIDs.length, so the other two must be at least as
     * long.
     */
    private int[] resIDs = {R.drawable.icon_wechat, R.drawable.icon_alipay, R.drawable.icon_yun};
    private String[] pays = {"微信支付", "支付宝", "云闪付"};
    private String[] payWays = {"W", "Z", "Y"};
    private List<MenuBaseBean> list = new ArrayList<>();
    /**
     * Index of the selected row in list; it starts at 0, so the first method (code W) is
     * preselected.
     */
    private int position = 0;
    /**
     * Request code used when opening the result page.
     */
    private static final int FINISH_100 = 100;
    private SuperAdapter<MenuBaseBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        ViewUtils.inject(this);

        initView();
    }

    private void initView() {
        where = getIntent().getStringExtra("where");
        contractId = getIntent().getStringExtra("contractId");
        amount = getIntent().getStringExtra("amount");
        // clientType is read only for the case flows; for every other caller it stays null and is
        // not sent.
        if (where.equals("MortgageDetailActivity") || where.equals("MortgageProgressActivity")
                || where.equals("OrderListActivity") || where.equals("OrderDetailsActivity")) {
            clientType = getIntent().getStringExtra("clientType");
        }
        // amount is shown by default, and the next block replaces it with totalAmount for the sign
        // flows (MySignFragment and WebViewActivity).
        tv_money.setText(amount);
        if (where.equals("MySignFragment") || where.equals("WebViewActivity")) {
            totalAmount = getIntent().getStringExtra("totalAmount");
            tv_money.setText(totalAmount);
        }
        address = getIntent().getStringExtra("address");
        for (int i = 0; i < resIDs.length; i++) {
            MenuBaseBean menuBaseBean = new MenuBaseBean();
            menuBaseBean.setResID(resIDs[i]);
            menuBaseBean.setName(pays[i]);
            menuBaseBean.setValue(payWays[i]);
            list.add(menuBaseBean);
        }
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("合富收银台");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SuperAdapter<MenuBaseBean>(this, list, R.layout.layout_pay_item) {
            @Override
            public void onBind(final SuperViewHolder holder, int viewType, final int layoutPosition, final MenuBaseBean item) {
                holder.setText(R.id.tv_pay_way, item.getName());
                // The extra union badge appears only on row 2, the row with code Y.
                holder.setVisibility(R.id.iv_union, layoutPosition == 2 ? View.VISIBLE : View.GONE);
                holder.setImageResource(R.id.iv_icon, item.getResID());
                // The row whose index equals position gets the selected image. A tap stores the
                // new index and rebinds every row, so exactly one row shows as checked.
                holder.setImageResource(R.id.iv_pay_status, position == layoutPosition ? R.drawable.ic_big_pic_selected : R.drawable.ic_big_pic_unchecked);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        position = layoutPosition;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        // Callback for payment results reported through PayUtils. Code 0000 opens the result page
        // and closes checkout; any other code shows the plugin's message for that code in a
        // dialog.
        PayUtils.newInstance().setOnPayListener(new PayUtils.PayListener() {
            @Override
            public void onResult(String code, String message) {
                LogUtils.i("aaaaaaa::" + code);
                if (code.equals("0000")) {
                    startToPayResult();
                    finish();
                } else {
                    showDialog(UnifyPayPlugin.getUnifyErrMessage(code));
                }
            }
        });
    }

    public void showDialog(String content) {
        // The dialog is shown before its window is customised; setContentView on the window then
        // replaces the default dialog body with the custom layout.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        View dialogView = View.inflate(this, R.layout.layout_dialog_pay_app, null);
        TextView mMessage = (TextView) dialogView.findViewById(R.id.tv_content);
        mMessage.setText(content);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen, for example 1080 px gives 864 px; the transparent
        // background lets the layout's own shape show.
        params.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        window.setContentView(dialogView);
        window.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    @OnClick({R.id.btn_pay, R.id.title_bar_leftback_black})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Sends the pay code of the selected row; for example position 2 sends "Y".
                fetch(list.get(position).getValue());
                break;
            case R.id.title_bar_leftback_black:
                // Returns result code 101 to the caller when the user backs out without paying.
                setResult(101);
                finish();
                break;
        }


    }

    private void fetch(final String payWay) {
        String url = "";
        Map<String, String> map = new HashMap<>();
        // Two request shapes are built here. Sign flows post contractId, phone, payType and
        // totalAmount to placeAnOrder. Case flows append an MD5 hash and the push token to
        // placeCaseAnOrder and send userEncrypt, dealId (the contractId), amount, clientType,
        // phone and payType. Any other caller leaves url empty and map empty.
        if (where.equals("WebViewActivity") || where.equals("MySignFragment")) {
            url = IP.placeAnOrder;
            map.put("contractId", contractId);
            map.put("phone", SharedPreferencesUtil.getString(this, "PHONE"));
            map.put("payType", payWay);
            map.put("totalAmount", totalAmount);
        } else if (where.equals("MortgageDetailActivity") || where.equals("MortgageProgressActivity")
                || where.equals("OrderListActivity") || where.equals("OrderDetailsActivity")) {
            url = IP.placeCaseAnOrder + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(this);
            map.put("userEncrypt", SharedPreferencesUtil.getString(this, "userEncrypt"));
            map.put("dealId", contractId);
            map.put("amount", amount);
            map.put("clientType", clientType);
            map.put("phone", SharedPreferencesUtil.getString(this, "PHONE"));
            map.put("payType", payWay);

        }
        HttpHelper.obtain().get(url, map, new HttpCallback<String>() {
            @Override
            public void onFailed(String error) {
                ToastUtils.showLong(error);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject data_json = new JSONObject(data);
                    // An order counts as created only when the outer result is "10000" and
                    // data.errCode is "SUCCESS"; any other reply shows the server's msg, or a
                    // default parse-error text.
                    if (data_json.optString("result").equals("10000")) {
                        ParamsBean paramsBean = new Gson().fromJson(data, ParamsBean.class);
                        if (paramsBean.getData().getErrCode().equals("SUCCESS")) {
                            billNo = paramsBean.getData().getBillNo();
                            // The nested appPayRequest object is serialised back to JSON because
                            // the PayUtils methods take it as a string.
                            String data1 = new Gson().toJson(paramsBean.getData().getAppPayRequest());
                            // Cleared before launching payment, so whichever success signal comes
                            // first can open the result page.
                            isJump = false;
                            // Z, W and Y each go to their own PayUtils method; an unknown code
                            // starts nothing.
                            switch (payWay) {
                                case "Z":
                                    PayUtils.newInstance().payAliPay(data1);
                                    break;
                                case "W":
                                    PayUtils.newInstance().payWX(data1);
                                    break;
                                case "Y":
                                    PayUtils.newInstance().payCloudQuickPay(data1);
                                    break;
                            }
                        } else {
                            ToastUtils.showLong(data_json.optString("msg", "解析数据错误！"));
                        }
                    } else {
                        ToastUtils.showLong(data_json.optString("msg", "解析数据错误！"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLong("解析数据错误！");
                }
            }
        }, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored.
        if (data == null) {
            return;
        }
        String msg = "";
        // pay_result is matched case-insensitively as success, fail or cancel; any other value
        // leaves msg empty.
        String str = data.getExtras().getString("pay_result");

        if (str.equalsIgnoreCase("success")) {
            msg = "";
            startToPayResult();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "云闪付支付失败！";

        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了云闪付支付";
        }
        ToastUtils.showLong(msg);
    }

    private void startToPayResult() {
        // Only the first call after a payment starts navigates. The URL chooses totalAmount for
        // sign flows, or amount plus jumpType=case for case flows, and always carries address and
        // billNo.
        if (!isJump) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "");//支付结果页面
            intent.putExtra("url", !where.equals("MortgageDetailActivity") && !where.equals("MortgageProgressActivity")
                    && !where.equals("OrderListActivity") && !where.equals("OrderDetailsActivity") ? IP.toPayResult
                    + "&adress=" + address + "&amount=" + totalAmount
                    + "&billNo=" + billNo : IP.toPayResult
                    + "&adress=" + address + "&amount=" + amount
                    + "&billNo=" + billNo + "&jumpType=case");
            // Sets isJump right after launching, so later onResume or listener calls during
            // finishing do nothing.
            startActivityForResult(intent, FINISH_100);
            isJump = true;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For method Z, success is detected when the user comes back to this screen. The billNo
        // check skips the first onResume, before any order exists.
        if (billNo != null && list.get(position).getValue().equals("Z")) {
            startToPayResult();
        }
    }
}
