/*
 * Shows a dialog for claiming a discount, with the user's stored phone number masked and an
 * agreement checkbox that must be ticked. Every constructor builds and shows the dialog at once
 * through initView, so the id setters only affect the claim request, which is built when confirm
 * is pressed. Confirming hides the top section, dismisses the dialog and calls receive, which
 * posts the claim and, on success, re-shows the same dialog with its bottom section visible. The
 * optional CallBack receives true from onNext and false on error.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.ReceivePara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.widget.underlinetextview.CustomClickableSpan;
import com.brarinor.znzf.mvvm.view.widget.underlinetextview.UnderLineOptions;
import com.brarinor.znzf.mvvm.view.widget.underlinetextview.UnderlineTextView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.ProgressDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * 领取优惠信息弹框Model
 */
public class ReceiveDiscountModel {
    private AlertDialog dlg;
    private Context context;
    private LinearLayout llTop;
    private LinearLayout llBottom;
    private TextView tvTip;
    /**
     * Optional ids: when null or empty they are left out of the request, and when set they must
     * parse as a long.
     */
    private String newHouseCouponId;
    private String houseInfoId;
    private UnderlineTextView tvPrivacyNotice;
    private String specialAreaType;
    private CallBack callBack;

    public void setNewHouseCouponId(String newHouseCouponId) {
        this.newHouseCouponId = newHouseCouponId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public ReceiveDiscountModel(Context context) {
        this.context = context;
        initView();
    }

    public ReceiveDiscountModel(Context context,String specialAreaType) {
        this.context = context;
        this.specialAreaType = specialAreaType;
        initView();
    }


    public ReceiveDiscountModel(Context context,CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        initView();
    }

    public ReceiveDiscountModel(Context context,String specialAreaType,CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.specialAreaType = specialAreaType;
        initView();
    }

    public void setSpecialAreaType(String specialAreaType) {
        this.specialAreaType = specialAreaType;
    }

    private void initView() {
        // The dialog is shown before its window is sized and given content, so the layout and
        // views below apply to a dialog that is already visible.
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        //设置宽高
        window.setLayout(context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(60), WindowManager.LayoutParams.WRAP_CONTENT);
        String phone = SharedPreferencesUtil.getString(MyApplication.getActivity(), "PHONE");
        // Masks the middle four digits: 13812345678 becomes 138****5678. The stored value needs at
        // least 11 characters, or substring throws.
        String newPhone = phone.substring(0, 3) + "****" + phone.substring(7 ,11);
        window.setContentView(View.inflate(context, R.layout.dialog_receive_discount, null));
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        EditText edtPhone = window.findViewById(R.id.edt_phone);
        CheckBox cbDeal = window.findViewById(R.id.cb_deal);
        edtPhone.setText(newPhone);
        llTop = window.findViewById(R.id.ll_top);
        llBottom = window.findViewById(R.id.ll_bottom);
        tvTip = window.findViewById(R.id.tv_tip);
        tvPrivacyNotice = window.findViewById(R.id.tv_privacy_notice);
        initUnderlineTextView(tvPrivacyNotice);
        TextView tvIKnow = window.findViewById(R.id.tv_i_know);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claim is sent only when the agreement box is ticked; otherwise a toast asks
                // the user to tick it and the dialog stays open.
                if (cbDeal.isChecked()){
                    llTop.setVisibility(View.GONE);
                    // Dismissed rather than cancelled while the request runs, so receive can show
                    // the same dialog again as the success view.
                    dlg.dismiss();
                    receive();
                }else {
                    ToastUtils.showShort("请阅读并勾选协议政策后再领取优惠");
                }

            }
        });
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through this button cancels the dialog and sends nothing.
                dlg.cancel();
            }
        });
    }

    /**
     * Builds ReceivePara from whichever of houseInfoId, newHouseCouponId and specialAreaType are
     * set, adds the priority user id and the current page flag, and posts it as a map.
     */
    private void receive() {
        Dialog loadingDialog = new ProgressDialog().reateLoadingDialog(context);
        ReceivePara para = new ReceivePara();
        if (!TextUtils.isEmpty(houseInfoId)){
            // Long.valueOf throws NumberFormatException for a non-numeric id before any request
            // starts.
            para.setHouseInfoId(Long.valueOf(houseInfoId));
        }

        if (!TextUtils.isEmpty(newHouseCouponId)){
            para.setNewHouseCouponId(Long.valueOf(newHouseCouponId));
        }

        if (!TextUtils.isEmpty(specialAreaType)){
            para.setSpecialAreaType(specialAreaType);
        }
        para.setPriorityUserId(ShareCountTimeUtils.getPriorityUserId());
        para.setCurrentPageFlag(ShareCountTimeUtils.currentPageFlag(houseInfoId));
        RetrofitClient.getInstance();
        // The client is pointed at IP.BASE_URL before the service is created from it.
        ApiService apiService = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        apiService.receive(para.getMapParams())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog appears on subscription and is dismissed in every
                        // result branch below.
                        loadingDialog.show();
                    }
                })
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onNext(Object o) {
                        loadingDialog.dismiss();
                        // Left-aligning the tip and revealing the bottom section turn the reopened
                        // dialog into the success view; the top section was already hidden on
                        // confirm.
                        tvTip.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        llBottom.setVisibility(View.VISIBLE);
                        dlg.show();
                        if (callBack!=null){
                            callBack.OnSuccess(true);
                        }
                    }

                    @Override
                    public void onResponse(Object data, int id) {
                        loadingDialog.dismiss();
                        tvTip.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        llBottom.setVisibility(View.VISIBLE);
                        dlg.show();
                    }

                    @Override
                    public void onErr(String err, int id) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(err);
                        if (callBack!=null){
                            callBack.OnSuccess(false);
                        }
                    }
                });
    }

    /**
     * 初始化下划线文本
     */
    private void initUnderlineTextView(UnderlineTextView tv){
        // The span offsets below are character indices into this 33-character string: 7 to 19
        // covers the first bracketed title including both brackets, and 20 to 33 covers the second
        // bracketed title up to the end.
        String newText = "我已阅读并同意《示例家园平台用户协议》及《示例家园平台隐私权政策》";
        //创建一个 SpannableString对象
        SpannableString spannableText = new SpannableString(newText);
        //设置部分文字点击事件
        CustomClickableSpan clickableSpan = new CustomClickableSpan();
        clickableSpan.setLinkColor(context.getResources().getColor(R.color.grey_word));
        clickableSpan.setOnClickListener(new CustomClickableSpan.OnClickListener() {

            @Override
            public void onClick(View view, String text, int start,int end) {
                    MyCallBack.newInstance(context).jumpToActivity(MyCallBack.ToType.YHXY);

            }
        });


        CustomClickableSpan clickableSpan2 = new CustomClickableSpan();
        clickableSpan2.setLinkColor(context.getResources().getColor(R.color.grey_word));
        clickableSpan2.setOnClickListener(new CustomClickableSpan.OnClickListener() {

            @Override
            public void onClick(View view, String text, int start, int end) {
                    MyCallBack.newInstance(context).jumpToActivity(MyCallBack.ToType.YSZC);

            }
        });


        spannableText.setSpan(clickableSpan, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(clickableSpan2, 20, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableText);
        // LinkMovementMethod is what lets the clickable spans receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        List<UnderLineOptions> lineOptions = new ArrayList<>();
        // The underline options reuse the same offsets and span objects so the underline lines up
        // with the clickable text; the list holds the second span first.
        UnderLineOptions options = new UnderLineOptions(7, 19, clickableSpan);
        UnderLineOptions options1 = new UnderLineOptions(20, 33, clickableSpan2);
        lineOptions.add(options1);
        lineOptions.add(options);
        tv.setLines(lineOptions);
    }


    //请求领取后回调
    public interface CallBack {
        /**
         * Called with true after a successful claim through onNext and with false on error.
         */
        void OnSuccess(boolean isSuccess);
    }
}
