/*
 * Shows a contract's payment details taken from Intent extras and passes them on to PayActivity.
 * When the extra "where" is "WebViewActivity" or "MySignFragment", the screen switches to a
 * partial-payment mode. In that mode it shows the paid and outstanding rows and an editable amount
 * field prefilled with amountWait, and the value entered is sent as totalAmount. A TextWatcher
 * limits what can be typed, while checkInfo requires the amount to be above zero and no more than
 * amountWait; it runs when the keyboard hides and before paying. edt_amount holds the current
 * amount and is shared by the watcher, the keyboard listener, checkInfo and the pay click.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.KeyboardStateObserver;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lihang.ShadowLayout;

import java.math.BigDecimal;

public class PayInfoActivity extends StatusBarActivity {

    /**
     * Both constants are read only in onActivityResult; 0 is the same value as
     * Activity.RESULT_CANCELED, which is also what arrives when PayActivity closes without setting
     * a result.
     */
    private static final int FINISH_REQUEST = 0;
    private static final int FINISH_100 = 100;

    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.tv_hj)
    private TextView tv_hj;
    @ViewInject(R.id.tv_toPay)
    private TextView tv_toPay;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_money_yes)
    private TextView tv_money_yes;
    @ViewInject(R.id.tv_money_no)
    private TextView tv_money_no;
    @ViewInject(R.id.tv_all_money)
    private TextView tv_all_money;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.tv_must_pay)
    private TextView tv_must_pay;
    @ViewInject(R.id.tv_must_pay_tip)
    private TextView tv_must_pay_tip;
    @ViewInject(R.id.ly_money_no)
    private LinearLayout ly_money_no;
    @ViewInject(R.id.ly_money_yes)
    private LinearLayout ly_money_yes;

    @ViewInject(R.id.sl_amount_wait)
    private ShadowLayout sl_amount_wait;
    @ViewInject(R.id.et_money)
    private EditText et_money;

    /**
     * Each extra defaults to an empty string, so the equals calls and text concatenation below
     * never meet null; an empty amount shows a bare "¥".
     */
    private String amount = "", address = "", contractId = "", clientType = "", where = "";
    /**
     * Holds the last amount taken from the edit field; the watcher, checkInfo and the keyboard
     * listener write it, and the pay click sends it as totalAmount.
     */
    private String edt_amount = "";

    /**
     * amountWait is the outstanding sum: it is both the prefill and the upper bound in checkInfo,
     * so in partial-payment mode it must parse as a BigDecimal.
     */
    private String amountWait = "", amountPaid = "";
    private String agentAmount = "", agentAmountDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_bar_centre.setText("支付信息");
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback.setVisibility(View.VISIBLE);

        // Every extra is copied only when present, so an absent extra keeps its empty default.
        if (getIntent().getStringExtra("contractId") != null) {
            contractId = getIntent().getStringExtra("contractId");
        }

        if (getIntent().getStringExtra("amount") != null) {
            amount = getIntent().getStringExtra("amount");
        }

        if (getIntent().getStringExtra("address") != null) {
            address = getIntent().getStringExtra("address");
        }

        if (getIntent().getStringExtra("where") != null) {
            where = getIntent().getStringExtra("where");
        }

        if (getIntent().getStringExtra("clientType") != null) {
            clientType = getIntent().getStringExtra("clientType");
        }
        if (getIntent().getStringExtra("amountWait") != null) {
            amountWait = getIntent().getStringExtra("amountWait");
        }
        if (getIntent().getStringExtra("amountPaid") != null) {
            amountPaid = getIntent().getStringExtra("amountPaid");
        }

        if (getIntent().getStringExtra("agentAmount") != null) {
            agentAmount = getIntent().getStringExtra("agentAmount");
        }
        if (getIntent().getStringExtra("agentAmountDesc") != null) {
            agentAmountDesc = getIntent().getStringExtra("agentAmountDesc");
        }


        tv_money.setText("¥" + amount);
        tv_all_money.setText("¥" + amount);
        tv_address.setText(address);
        // The pay button is hidden only when amount is exactly "0"; a value such as "0.00" still
        // shows it.
        tv_toPay.setVisibility(amount.equals("0") ? View.GONE : View.VISIBLE);

        // Partial-payment mode: the total line shows the editable amount instead of the full
        // contract amount.
        if (where.equals("WebViewActivity") || where.equals("MySignFragment")) {
            tv_hj.setText("付款金额:");
            tv_must_pay.setText("应付总金额");

            tv_money.setGravity(Gravity.RIGHT);

            ly_money_yes.setVisibility(View.VISIBLE);
            ly_money_no.setVisibility(View.VISIBLE);
            sl_amount_wait.setVisibility(View.VISIBLE);

            tv_money_no.setText("¥" + amountWait);
            tv_money_yes.setText("¥" + amountPaid);
            // The assignment inside the call keeps edt_amount equal to the prefill, so paying
            // without editing sends amountWait.
            et_money.setText(edt_amount = amountWait);
            tv_all_money.setText("¥" + amountWait);

            // The tip appears only for a non-empty value other than "0"; otherwise its layout
            // visibility is left unchanged.
            if (!StringUtils.isEmpty(agentAmountDesc) && !agentAmountDesc.equals("0")) {
                tv_must_pay_tip.setVisibility(View.VISIBLE);
                tv_must_pay_tip.setText(agentAmountDesc);
            }
        }

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each deletion below edits s again, which re-enters this method with the shorter
                // text, so only accepted text reaches the assignment to edt_amount. For example,
                // with "123.456" and the cursor at the end there are three decimals, so the "6" is
                // removed, and the rerun with "123.45" stores that value.
                String temp = s.toString();
                //判断有无"."
                int posDot = temp.indexOf(".");
                //获取光标位置
                int selectionStart = et_money.getSelectionStart();
                // A leading dot clears the whole field instead of removing one character.
                if (temp.startsWith(".")) {
                    et_money.getText().clear();
                    return;
                }
                //没有小数点的时候整数部分不能超过19位
                if (posDot < 0) {
                    if (temp.length() <= 19) {
                        return;
                    } else {
                        s.delete(selectionStart - 1, selectionStart);
                        return;
                    }
                }
                // A dot at an index above 19 means the integer part has more than 19 digits, so
                // the character before the cursor is dropped.
                if (posDot > 19) {
                    s.delete(selectionStart - 1, selectionStart);
                    return;
                }
                // Counts the characters after the dot; a third decimal is rejected.
                if ((temp.length() - posDot - 1) > 2) {
                    s.delete(selectionStart - 1, selectionStart);
                    return;
                }

                edt_amount = s.toString();
            }
        });

        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                    }

                    @Override
                    public void onKeyboardHide() {
                        // In partial-payment mode, a valid amount is written back trimmed and
                        // copied to the total. An invalid one, after checkInfo's toast, resets
                        // both the field and the total to amountWait.
                        if (where.equals("WebViewActivity") || where.equals("MySignFragment")) {
                            if (checkInfo()) {
                                et_money.setText(edt_amount);
                                tv_all_money.setText("¥" + edt_amount);
                            } else {
                                et_money.setText(edt_amount = amountWait);
                                tv_all_money.setText("¥" + amountWait);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.title_bar_leftback, R.id.tv_toPay, R.id.ly_edit_money})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_edit_money:
                et_money.requestFocus();
                et_money.setFocusableInTouchMode(true);

                // Puts the cursor after any existing text; both branches give the text length.
                int position = et_money.getText().toString().isEmpty() ? 0 :
                        et_money.getText().length();
                et_money.setSelection(position);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(et_money, InputMethodManager.SHOW_FORCED);
                break;

            case R.id.title_bar_leftback:

                // In partial-payment mode the caller receives RESULT_OK when the title-bar back is
                // used, the same as in onBackPressed.
                if (where.equals("WebViewActivity") || where.equals("MySignFragment")) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_toPay:

                Intent intent = new Intent(PayInfoActivity.this, PayActivity.class);

                if (where.equals("WebViewActivity") || where.equals("MySignFragment")) {
                    // An invalid amount stops here after checkInfo's toast, so PayActivity never
                    // starts with an amount outside the range above zero and up to amountWait.
                    if (!checkInfo()) return;
                    intent.putExtra("totalAmount", edt_amount);
                }

                intent.putExtra("contractId", contractId);
                intent.putExtra("amount", amount);
                intent.putExtra("address", address);
                intent.putExtra("clientType", clientType);
                intent.putExtra("where", where);
                // The literal 100 is the request code that onActivityResult compares with
                // FINISH_100.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (where.equals("WebViewActivity") || where.equals("MySignFragment")) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Stores the trimmed field text in edt_amount, even when it is invalid, and returns true only
     * for a value above zero and no more than amountWait. BigDecimal compareTo ignores scale, so
     * "0.00" counts as zero and is rejected. With amountWait "500.00", the input "500" passes and
     * "500.01" fails with the upper-limit toast.
     */
    public boolean checkInfo() {
        edt_amount = et_money.getText().toString().trim();

        // A lone dot cannot be parsed as a BigDecimal, so it is rejected here together with empty
        // input.
        if (edt_amount.isEmpty() || edt_amount.equals(".")) {
            ToastUtils.showShort("付款金额要大于0哦！请您重新输入！");
            return false;
        }

        BigDecimal b1 = new BigDecimal(edt_amount);
        BigDecimal b2 = new BigDecimal("0");
        if (b1.compareTo(b2) != 1) {
            ToastUtils.showShort("付款金额要大于0哦！请您重新输入！");
            return false;
        }

        BigDecimal b3 = new BigDecimal(edt_amount);
        BigDecimal b4 = new BigDecimal(amountWait);
        if (b3.compareTo(b4) == 1) {
            ToastUtils.showShort("您的付款金额超上限啦！您最大可还款额为¥" + amountWait + "，请您重新输入！");
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden on every pause, for example when PayActivity opens on top.
        closeKeyBord();
    }

    //关闭输入键盘
    protected void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes when request 100 comes back with result code 0.
        if (requestCode == FINISH_100 && resultCode == FINISH_REQUEST)
            finish();
    }
}
