/*
 * Runs the privacy-consent flow that must succeed before the app is used. checkPrivacyPolicy reads
 * the stored consent flag and, when it is unset, shows the scrollable policy dialog built by the
 * nine-argument showPrivacyPolicy. Agreeing stores the flag, grants collection auth through
 * JCollectionAuth and calls the listener. Refusing opens a second dialog that offers to reread the
 * policy or to keep refusing. Keeping on refusing opens a final confirm dialog: confirming sends
 * the user to the home screen and ends the process, while cancelling loops back to the policy
 * dialog. The listener is handed along each hop so that a later agreement still reaches it.
 */
package com.brarinor.znzf.utils.permissionDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.BottomShadeView;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * Description：权限申请
 */

public class PermissionDialogUtil {

    /**
     * SharedPreferences key of the consent flag; it is written as true only on agreement, and
     * nothing here clears it.
     */
    public static final String privacyPolicyKey = "privacyPolicyKey";
    public static PermissionDialogUtil mPermissionDialogUtil;

    private PermissionDialogUtil() {
    }

    public static PermissionDialogUtil getInstance() {
        if (mPermissionDialogUtil == null) {
            mPermissionDialogUtil = new PermissionDialogUtil();
        }

        return mPermissionDialogUtil;
    }

    /**
     * The Context argument is not used; the result is just the stored consent flag.
     */
    public static boolean getPrivacyPolicy(Context cxt) {
        return SharedPreferencesUtil.getBoolean(privacyPolicyKey);
    }

    /**
     * Returns the stored flag at once; when it is false the dialog is shown and false is returned
     * without waiting. Callers that must go on after consent have to rely on the listener, not on
     * the return value.
     */
    public boolean checkPrivacyPolicy(Context cxt, AgreePrivacyPolicyListener listener) {
        boolean isPrivacyPolicy = SharedPreferencesUtil.getBoolean(privacyPolicyKey);
        if (!isPrivacyPolicy) {
            showPrivacyPolicy(cxt, listener);
            return isPrivacyPolicy;
        } else {
            return isPrivacyPolicy;
        }

    }




    /**
     * Fixes the look of the consent dialog: two buttons, 13dp dark body text and a 20dp title.
     * canCancelOutSide is false and is fed to setCancelable, so neither an outside touch nor the
     * back key closes it.
     */
    private void showPrivacyPolicy(Context cxt, AgreePrivacyPolicyListener listener) {
        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "我同意";
        normalDialogOption.cancelBtnText = "暂不使用";
        normalDialogOption.justAffirmBtn = false;
        normalDialogOption.contentTextSize = 13;
        normalDialogOption.contentTextColor = Color.parseColor("#222222");
        normalDialogOption.titleTextSize = 20;
        normalDialogOption.titleTextColor = Color.parseColor("#222222");
        normalDialogOption.canCancelOutSide = false;

        // The "PrivacyPolicy" showType is matched in the callback below. The 200dp width is
        // converted and passed, but the callee sizes the view from the screen width instead.
        showPrivacyPolicy(cxt, "PrivacyPolicy",
                "欢迎您使用邦邻找房APP，请充分阅读并理解《邦邻找房平台隐私权政策》：\n1 、在仅浏览时，为保障服务所需，我们会申请系统权限收集设备信息，日志信息，用于信息推送和安全风控；\n2 、为了根据您的所在位置向您推荐房源、显示您的位置信息，我们可能会申请位置权限；\n3 、为了帮助您在 App 中拨打经纪人电话或客服电话，我们可能会申请拨打电话权限，该权限不会收集隐私信息，且仅在您使用前述功能时使用；\n4 、为了让您与经纪人在线上更好的沟通，在您想要发送图片时，我们可能会申请您的相册权限；\n5 、 GPS 、摄像头、麦克风、相册等敏感权限均不会默认开启，只有经过明确授权才会为实现功能或服务时使用，您均可以拒绝且不影响使用。"
                , "用户隐私政策指引", normalDialogOption,
                DensityUtil.dip2px(200), "《邦邻找房平台隐私权政策》", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转到外部浏览器打开
                        Uri uri = Uri.parse(IP.privacyRight);
                        // ACTION_VIEW with the policy URL hands it to whichever app the system
                        // resolves, normally a browser; the consent dialog stays open underneath.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        cxt.startActivity(intent);
                    }
                }, new DialogUtils.NormalDialogCallBack() {
                    @Override
                    public void onResult(String showType, boolean reverse) {


                        // reverse is false when the affirm button was pressed and true when the
                        // cancel button was pressed.
                        if (showType.equals("PrivacyPolicy")) {
                            if (!reverse) {
                                //同意隐私协议后设置为true
                                SharedPreferencesUtil.saveBoolean(privacyPolicyKey, true);
                                //同意隐私协议后调用设置SDK参数
                                JCollectionAuth.setAuth(cxt, true);
                                //通知监听者已同意隐私协议
                                if (listener != null) {
                                    listener.onAgreePrivacyPolicy();
                                }
                            } else {
                                // Refusal opens the follow-up dialog instead of leaving the app
                                // directly.
                                Dialog(cxt, listener);

                            }
                        }

                    }
                });
    }


    /**
     * Second-step dialog after a refusal. It is shown first, and then its window is sized and its
     * content is replaced by the dialogutils_normal layout. Back press and outside touch are
     * disabled so that the user has to pick a button.
     */
    public void Dialog(Context context, AgreePrivacyPolicyListener listener) {
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(context).create();

        if (dlg != null) {
            dlg.setCanceledOnTouchOutside(false);//点击外部不消失

            dlg.setCancelable(false);//返回键失效

        }
        dlg.show();
        Window window = dlg.getWindow();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Width is the screen width minus 100dp; if 100dp converts to 300px, a 1080px-wide screen
        // gives a 780px dialog. Height wraps the content.
        window.setLayout(width - DensityUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);


        View dialogView = View.inflate(context, R.layout.dialogutils_normal, null);
        TextView tv_title = dialogView.findViewById(R.id.dialog_title);
        tv_title.setText("您需要同意本隐私政策才能继续使用邦邻找房");
        TextView tv_msg = dialogView.findViewById(R.id.dialog_content);
        tv_msg.setText("若您不同意本隐私政策，很遗憾我们将无法为您提供服务。");
        window.setContentView(dialogView);


        // Buttons are looked up through the window after setContentView, so they come from the
        // freshly inflated layout.
        TextView tv_ok = (TextView) window.findViewById(R.id.dialog_ok);
        tv_ok.setText("查看协议");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the full consent dialog with the same listener, then closes this one.
                showPrivacyPolicy(context, listener);
                dlg.dismiss();

            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
        tv_cancel.setText("仍不同意");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on to the exit confirmation, carrying the listener so that a later
                // "cancel" can still return to consent.
                DialogLogout(context, listener);
                dlg.dismiss();
            }
        });
    }


    /**
     * Builds and shows the scrollable consent dialog. Both buttons report through callBack with
     * showType and a flag (false for affirm, true for cancel), then dismiss the dialog. A null
     * option leaves the layout defaults and the dialog's default cancelability, and width is never
     * read.
     */
    private void showPrivacyPolicy(Context cxt, String showType, String content, String title, NormalDialogOption option, int width, String linkText, View.OnClickListener onClickListener, DialogUtils.NormalDialogCallBack callBack) {
        final View view = View.inflate(cxt, R.layout.dialogutils_permission, null);
        // The minimum width leaves a 25dp margin on each side of the screen.
        view.setMinimumWidth(ScreenUtil.getScreenWidth() - DensityUtil.dip2px(25) * 2);

        final Dialog dlg = new Dialog(cxt, R.style.lode_dialog);
        if (option != null) {
            dlg.setCancelable(option.canCancelOutSide);
        }

        BottomShadeView bottomShadeView = view.findViewById(R.id.bottomShadeView);
        View viewLine = view.findViewById(R.id.view_line);

        TextView tvCon = view.findViewById(R.id.dialog_content);
        TextView tvTitle = view.findViewById(R.id.dialog_title);

        TextView tvOk = view.findViewById(R.id.dialog_ok);
        TextView tvCancel = view.findViewById(R.id.dialog_cancel);
        TextView tvManual = view.findViewById(R.id.tv_link);
        // setFlags replaces the whole flag set, which also clears anti-aliasing, so anti-aliasing
        // is switched back on in the next step.
        tvManual.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvManual.getPaint().setAntiAlias(true);
        // The link row shows only when linkText is non-empty; with a null listener it is shown but
        // has no click handler.
        if (!(linkText == null || linkText.isEmpty())) {
            tvManual.setVisibility(View.VISIBLE);
            tvManual.setText(linkText);
            if (onClickListener != null) {
                tvManual.setOnClickListener(onClickListener);
            }
        } else {
            tvManual.setVisibility(View.GONE);
        }

        //滑到底部渐变色手动调整
        RelativeLayout rlCon = view.findViewById(R.id.rel_sv_root);
        BgScrollView sv = view.findViewById(R.id.sv_content);
        // The bottom shade hints that more text lies below: it is visible anywhere above the
        // bottom and hidden once the scroll reaches the bottom.
        sv.setScanScrollChangedListener(new BgScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToTop() {
                bottomShadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToOther() {
                bottomShadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToBottom() {
                bottomShadeView.setVisibility(View.INVISIBLE);
            }
        });


        if (option != null) {
            if (option.justAffirmBtn) {
                viewLine.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
            }

            // Empty strings and zero sizes or colors mean "keep the layout's value", so a fully
            // transparent color (0) cannot be applied through these fields.
            if (!StringUtils.isEmpty(option.cancelBtnText)) {
                tvCancel.setText(option.cancelBtnText);
            }
            if (option.cancelBtnSize != 0) {
                tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.cancelBtnSize);
            }

            if (option.cancelBtnColor != 0) {
                tvCancel.setTextColor(option.cancelBtnColor);
            }
            if (!StringUtils.isEmpty(option.affirmBtnText)) {
                tvOk.setText(option.affirmBtnText);
            }
            if (option.affirmBtnSize != 0) {
                tvOk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.affirmBtnSize);
            }
            if (option.affirmBtnColor != 0) {
                tvOk.setTextColor(option.affirmBtnColor);
            }

            if (option.contentTextSize != 0) {
                tvCon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.contentTextSize);
            }
            if (option.contentTextColor != 0) {
                tvCon.setTextColor(option.contentTextColor);
            }

            if (option.titleTextSize != 0) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.titleTextSize);
            }
            if (option.titleTextColor != 0) {
                tvTitle.setTextColor(option.titleTextColor);
            }

        }
        // An empty title hides the title view entirely instead of leaving a blank line.
        if (StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvCon.setText(content);

        dlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        // The callback runs before dismiss, so any dialog it opens is created while this one is
        // still on screen.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onResult(showType, false);
                }

                dlg.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onResult(showType, true);
                }
                dlg.dismiss();
            }
        });
        dlg.show();
    }


    /**
     * 二次弹窗
     *
     * @param context
     */
    public void DialogLogout(Context context, AgreePrivacyPolicyListener listener) {
        // Final confirmation before leaving. It is built and sized the same way as Dialog, but
        // uses the dialog_truefalse layout.
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(context).create();

        if (dlg != null) {
            dlg.setCanceledOnTouchOutside(false);//点击外部不消失

            dlg.setCancelable(false);//返回键失效

        }
        dlg.show();
        Window window = dlg.getWindow();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        window.setLayout(width - DensityUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);


        View dialogView = View.inflate(context, R.layout.dialog_truefalse, null);
        TextView tv_msg = dialogView.findViewById(R.id.textview_msg);
        tv_msg.setText("你确定要退出吗？");
        window.setContentView(dialogView);


        TextView tv_ok = (TextView) window.findViewById(R.id.textview_confirm);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出应用
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // The home screen is brought forward first so that the user lands on the launcher,
                // and then killProcess ends this process. NEW_TASK is needed when the Context is
                // not an Activity.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling loops back to the consent dialog; the cycle ends only by agreeing or
                // by exiting.
                showPrivacyPolicy(context, listener);
                dlg.dismiss();
            }
        });
    }



    /**
     * Called once consent is given in the dialog. checkPrivacyPolicy does not call it when consent
     * was already stored.
     */
    public interface AgreePrivacyPolicyListener {
        void onAgreePrivacyPolicy();
    }


}
