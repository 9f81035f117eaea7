/*
 * Builds a confirm dialog from a fixed layout, styles it through an optional NormalDialogOption,
 * and shows it. Static helpers show, dismiss, hide and cancel a Dialog only while its Activity is
 * alive. The three shorter showDialog overloads forward to the six-argument one. That method
 * applies the option overrides and renders the content as HTML. It can replace the content's links
 * with ClickableSpans that call a DialogClickableSpan, wires both buttons to NormalDialogCallBack,
 * and ends with showingDialog. Every static helper catches and prints exceptions instead of
 * throwing them.
 */
package cn.belvazo.chat.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatStringUtils;

public class DialogUtils {
    /**
     * Created on the first getInstance call. The class keeps no other state, so each showDialog
     * call builds and owns its own Dialog.
     */
    private static DialogUtils mDialogUtils;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils();
        }
        return mDialogUtils;
    }


    /**
     * 展示询问框
     * @param mContext
     * @param content
     * @param callBack
     */
    public void showDialog(Context mContext, String showType, String content, NormalDialogCallBack callBack) {
        // Passes an empty title, so the title view is hidden, and a null option, so every layout
        // default stays in place.
        showDialog(mContext, showType, content, "", null, callBack);
    }

    /**
     * 展示询问框
     * @param mContext
     * @param content
     * @param callBack
     */
    public void showDialog(Context mContext, String showType, String content, String title, NormalDialogCallBack callBack) {
        // Null option: the Dialog keeps its default cancelability and both buttons appear as the
        // layout defines them.
        showDialog(mContext, showType, content, title, null, callBack);
    }

    /**
     * 展示询问框
     * @param mContext
     * @param content
     * @param callBack
     */
    public void showDialog(Context mContext, String showType, String content, NormalDialogOption option, NormalDialogCallBack callBack) {
        // Passes an empty title, so only the content and buttons show.
        showDialog(mContext, showType, content, "", option, callBack);
    }


    /**
     * Steps run in order: option overrides, then the title, then content text and movement method,
     * and only then setContentView and show. showType is not read here. It is handed back
     * unchanged to callBack, so one callback can tell several dialogs apart.
     */
    public void showDialog(Context mContext, String showType, String content, String title, NormalDialogOption option, NormalDialogCallBack callBack) {
        View dialogView = View.inflate(mContext, R.layout.ihk_chat_dialogutils_normal, null);
        final Dialog dialog = new Dialog(mContext, R.style.ihk_chat_lode_dialog);
        // With canCancelOutSide false, neither the back key nor an outside touch closes the
        // dialog. Only the two buttons do.
        if (option != null) {
            dialog.setCancelable(option.canCancelOutSide);
        }
        View line = dialogView.findViewById(R.id.view_line);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_ok = dialogView.findViewById(R.id.dialog_ok);
        TextView dialog_cancel = dialogView.findViewById(R.id.dialog_cancel);
        // Stays null unless the option carries a clickableSpan. Null later selects the plain HTML
        // path.
        CharSequence charSequence = null;

        if (null != option) {
            // Hiding the divider along with the cancel button leaves a single full-width confirm
            // button.
            if (option.justAffirmBtn) {
                line.setVisibility(View.GONE);
                dialog_cancel.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                dialog_cancel.setVisibility(View.VISIBLE);
            }

            // Each override applies only when it is set. Empty text, size 0 and colour 0 all keep
            // the layout's value, so colour 0 cannot be distinguished from unset.
            if (!ChatStringUtils.isEmpty(option.cancelBtnText)) {
                dialog_cancel.setText(option.cancelBtnText);
            }
            // Sizes are read as dip, so a value of 16 gives 16dp text whatever the screen density.
            if (option.cancelBtnSize != 0) {
                dialog_cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.cancelBtnSize);
            }
            if (option.cancelBtnColor != 0) {
                dialog_cancel.setTextColor(option.cancelBtnColor);
            }
            if (!ChatStringUtils.isEmpty(option.affirmBtnText)) {
                dialog_ok.setText(option.affirmBtnText);
            }
            if (option.affirmBtnSize != 0) {
                dialog_ok.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.affirmBtnSize);
            }
            if (option.affirmBtnColor != 0) {
                dialog_ok.setTextColor(option.affirmBtnColor);
            }
            if (option.contentTextSize != 0) {
                dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.contentTextSize);
            }
            if (option.contentTextColor != 0) {
                dialog_content.setTextColor(option.contentTextColor);
            }
            // If any one side is set, all four values go to setPadding, and unset sides pass -1.
            // Set all four together, as setPadding(int) does.
            if (option.paddingLeft != -1 || option.paddingTop != -1 || option.paddingRight != -1 || option.paddingBottom != -1) {
                dialog_content.setPadding(option.paddingLeft, option.paddingTop, option.paddingRight, option.paddingBottom);
            }
            if (option.contentLineSpace != 0) {
                // contentLineSpace is extra spacing added between lines, and the multiplier of 1
                // keeps the normal line height.
                dialog_content.setLineSpacing(option.contentLineSpace, 1);
            }
            // -999 表示未设置对齐方式
            if (option.contentTextGravity != -999) {
                dialog_content.setGravity(option.contentTextGravity);
            }
            if (option.titleTextSize != 0) {
                dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option.titleTextSize);
            }
            if (option.titleTextColor != 0) {
                dialog_title.setTextColor(option.titleTextColor);
            }

            // The bold flags have three states: null keeps the layout typeface, true forces bold
            // and false forces the default typeface.
            if (option.contentTextBold != null) {
                dialog_content.setTypeface(option.contentTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            if (option.titleTextBold != null) {
                dialog_title.setTypeface(option.titleTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            if (option.cancelBtnBold != null) {
                dialog_cancel.setTypeface(option.cancelBtnBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            if (option.affirmBtnBold != null) {
                dialog_ok.setTypeface(option.affirmBtnBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }

            // A transparent highlight stops a tapped link from painting a selection background.
            if (option.clickableSpan != null) {
                charSequence = getClickableHtml(mContext, content, option.clickableSpan);
                dialog_content.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }

        // Covers both null and "" titles, which is how the overloads without a title hide the
        // view.
        if (ChatStringUtils.isEmpty(title)) {
            //没有传标题，自动隐藏标题控件
            dialog_title.setVisibility(View.GONE);
        } else {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(title);
        }

        // 这里是设置可点击的文本
        if (null != charSequence) {
            // Auto-link is off, so only the HTML links stay. LinkMovementMethod is what lets
            // ClickableSpan receive taps.
            dialog_content.setAutoLinkMask(0);
            dialog_content.setText(charSequence);
            dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Plain path: links from the HTML are drawn but receive no taps, because there is no
            // movement method.
            dialog_content.setAutoLinkMask(0);
            dialog_content.setText(Html.fromHtml(content));
            dialog_content.setMovementMethod(null);
        }
        // A positive maxScrollHeight caps the content height in pixels. The movement method also
        // scrolls text that exceeds the cap.
        if (null != option && option.maxScrollHeight > 0) {
            dialog_content.setMaxHeight(option.maxScrollHeight);
            // The clickable path keeps LinkMovementMethod, which both scrolls and delivers taps.
            // Swapping in ScrollingMovementMethod would stop links reacting.
            dialog_content.setMovementMethod(null == charSequence ? ScrollingMovementMethod.getInstance() : LinkMovementMethod.getInstance());
        }

        dialog_content.setText(null == charSequence ? Html.fromHtml(content) : charSequence);
        // MATCH_PARENT lets the layout, not the Dialog window, decide the visible size.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //确定按钮
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // Confirm reports isCancel false. The callback runs before dismiss, so it
                    // still sees the dialog open.
                    callBack.onResult(showType, false);
                }
                dismissingDialog(dialog);
            }
        });
        //取消按钮
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // Cancel reports isCancel true, then the dialog is dismissed the same way as
                    // for confirm.
                    callBack.onResult(showType, true);
                }
                dismissingDialog(dialog);
            }
        });
        //展示之前判断Activity是否销毁
        showingDialog(dialog);
    }


    /***
     * 将链接替换为自定义的可点击span
     *
     * @param mContext
     * @param clickableHtmlBuilder
     * @param urlSpan
     * @param clickSp
     */
    private void setLinkClickable(Context mContext, final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final DialogClickableSpan clickSp) {
        // The new span copies the URLSpan's exact range and flags, so it covers the same
        // characters and grows or shrinks the same way.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Passes the original URLSpan on, so the receiver can read the link target with getURL
            // and choose what to do.
            public void onClick(View view) {
                if (null != clickSp) {
                    clickSp.onClick(view, urlSpan);
                }
            }

            // Drawing is delegated too, so the receiver decides link colour and underline. With a
            // null clickSp the link keeps the paint unchanged.
            public void updateDrawState(TextPaint paint) {
                if (null != clickSp) {
                    clickSp.updateDrawState(paint, urlSpan);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /***
     * 解析html文本，并使其中的链接可点击
     * @param content
     * @return
     */
    private CharSequence getClickableHtml(Context mContext, String content, DialogClickableSpan clickSp) {
        // The content is parsed, copied into a mutable builder and searched for every URLSpan over
        // its whole length, and each one is wrapped. Example: "Read <a href='#'>terms</a>" gives
        // one URLSpan over "terms" at 5..10, so a ClickableSpan is added at 5..10. Content with no
        // links is returned with no spans added.
        Spanned spannedHtml = Html.fromHtml(content);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(mContext, clickableHtmlBuilder, span, clickSp);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 显示Dialog
     */
    public static void showingDialog(Dialog dialog) {
        //展示之前判断Activity是否销毁
        try {
            // Shows only if the dialog is not already showing and its context unwraps to an
            // Activity that is neither finishing nor destroyed. A context with no Activity means
            // the dialog is silently not shown.
            if (null != dialog && !dialog.isShowing()) {
                Activity activity = findActivity(dialog.getContext());
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers never learn that show did not happen.
            e.printStackTrace();
        }
    }

    /**
     * 关闭dialog
     */
    public static void dismissingDialog(Dialog dialog) {
        try {
            if (null != dialog && dialog.isShowing()) {
                // A Dialog's context normally wraps the context it was given, so one
                // getBaseContext step reaches it. Unlike showingDialog, a base that is not an
                // Activity still dismisses.
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏dialog
     */
    public static void hidingDialog(Dialog dialog) {
        try {
            if (null != dialog && dialog.isShowing()) {
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                        // hide keeps the window, so a later show brings back the same dialog.
                        // dismiss would release it.
                        dialog.hide();
                    }
                } else {
                    dialog.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消dialog
     */
    public static void cancelingDialog(Dialog dialog) {
        try {
            if (null != dialog && dialog.isShowing()) {
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                        // cancel also runs any cancel listener set on the Dialog before
                        // dismissing.
                        dialog.cancel();
                    }
                } else {
                    dialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取Activity
     */
    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers to any depth. It returns null when the chain ends without
        // an Activity, for example an application context.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    /**
     * Receives the original URLSpan with each tap and each draw of the link it replaced.
     */
    public interface DialogClickableSpan {
        void onClick(View view, URLSpan span);

        void updateDrawState(TextPaint paint, URLSpan urlSpan);
    }

    public interface NormalDialogCallBack {
        /**
         * isCancel is true only for the cancel button. Confirm passes false.
         */
        void onResult(String showType, boolean isCancel);
    }
}
