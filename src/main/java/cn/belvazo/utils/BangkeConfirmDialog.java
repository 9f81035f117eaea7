/*
 * Shows, through DialogUtils, a confirm dialog that cannot be closed from outside and asks to bind
 * the named consultant. Its two actions go to the caller's listener: tapping the agreement link
 * calls OnShowAgreement, and confirming calls OnAgree. The singleton holds no state; each call
 * builds its own options and content.
 */
package cn.belvazo.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;

/**
 * Asks the customer to agree to be bound to a consultant (绑客), with a link to the agreement.
 */
public class BangkeConfirmDialog {

    private static volatile BangkeConfirmDialog instance;

    private BangkeConfirmDialog() {
    }

    public static BangkeConfirmDialog getInstance() {
        if (instance == null) {
            synchronized (BangkeConfirmDialog.class) {
                if (instance == null) {
                    instance = new BangkeConfirmDialog();
                }
            }
        }
        return instance;
    }

    public interface OnClickListener {
        void OnAgree();

        void OnShowAgreement();
    }

    /**
     * photo is the consultant's avatar url (the dialog shows the name).
     */
    public void showBangkeDialog(Activity activity, String name, String photo, final OnClickListener listener) {
        // A missing or finishing activity gets no dialog, and the listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NormalDialogOption option = new NormalDialogOption();
        option.affirmBtnText = "同意";
        option.cancelBtnText = "取消";
        // Tapping outside does not close the dialog, so the user must pick one of the two buttons.
        option.canCancelOutSide = false;
        option.affirmBtnColor = ChatAppUtils.getAppBaseColor();
        // The span handles the <a> link in the HTML content. Its href is not read, so a tap on the
        // content's one link opens the agreement.
        option.clickableSpan = new DialogUtils.DialogClickableSpan() {
            @Override
            public void onClick(View view, URLSpan span) {
                if (listener != null) {
                    listener.OnShowAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint, URLSpan urlSpan) {
                paint.setColor(ChatAppUtils.getAppBaseColor());
                // The link is drawn in the brand colour without the default underline.
                paint.setUnderlineText(false);
            }
        };
        // The content is HTML: <br/> breaks the line and the <a> tag becomes the clickable span
        // above.
        String content = "同意后，" + ChatStringUtils.replaceNull(name) + "将成为您的专属置业顾问，为您提供找房服务。"
                + "<br/>同意即表示您已阅读并同意<a href=\"agreement\">《绑客服务协议》</a>";
        DialogUtils.getInstance().showDialog(activity, "bangke", content, "绑定置业顾问", option, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String showType, boolean isCancel) {
                // A cancel calls nothing on the listener, and neither does a missing listener.
                if (!isCancel && listener != null) {
                    listener.OnAgree();
                }
            }
        });
    }
}
