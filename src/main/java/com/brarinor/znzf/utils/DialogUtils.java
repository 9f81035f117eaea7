/*
 * Wraps one Dialog so callers can show and hide it, and offers static factories that build
 * AlertDialogs with two clickable text buttons. An instance gets its dialog once, from a
 * constructor, either as given or from ProgressDialog. show() and dismiss() then act only on that
 * stored dialog. Each factory creates the AlertDialog and shows it at once. Only then does it set
 * the layout, a transparent background and, in most variants, a width taken from ScreenUtil. It
 * fills the message and wires the buttons with tv_confirm and tv_cancel, and returns the dialog
 * already visible.
 */
package com.brarinor.znzf.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.ProgressDialog;

/**
 * 对话框工具类
 * */
public class DialogUtils {

    private Context context;
    /**
     * Set only by a constructor and never replaced, so every show and dismiss call on an instance
     * targets the same dialog.
     */
    private Dialog dialog;

    // 使用指定的弹框
    public DialogUtils(Context context,Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    // 加载弹框
    public DialogUtils(Context context) {
        this.context = context;
        // The loading dialog is built by ProgressDialog; if the stored value ends up null, show()
        // throws instead of failing later.
        ProgressDialog progress = new ProgressDialog();
        dialog = progress.reateLoadingDialog(context);
    }

    // 加载弹框
    public DialogUtils(Context context, String msg) {
        this.context = context;
        ProgressDialog progress = new ProgressDialog();
        dialog = progress.reateLoadingDialogs(context, msg);
    }

    /**
     * Throws IllegalArgumentException when no dialog is stored; otherwise shows it only if it is
     * not already visible, so repeated calls do not stack.
     */
    public void show() {
        if (dialog == null) {
            throw new IllegalArgumentException("Please construct DialogUtils first and " +
                    "confirm the param of dialog is not null");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing when there is no dialog or it is hidden; it closes with cancel(), so any
        // cancel listener on the dialog also runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * 通用对话框，“是”和“否”按钮
     *
     * @param isCanceledOnTouchOutside 是否可以点击外部使对话框消失
     * @param confirm                  “是”按钮点击回调
     */
    public static AlertDialog getCommonDialog(Context context, SpannableString msg, boolean isCanceledOnTouchOutside, final View.OnClickListener confirm) {
        // The isCanceledOnTouchOutside flag goes to setCancelable; the buttons get the fixed "是"
        // and "否" labels, and only the confirm button reports back to the caller.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(isCanceledOnTouchOutside).create();
        // The dialog is shown before its content and window attributes are set, so callers receive
        // it already on screen.
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80% of the screen width truncated to int, e.g. a 1080-pixel screen gives 864.
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);    //宽度为屏幕80%
        dialog.getWindow().setAttributes(p);     //设置生效

        TextView tipBody = (TextView) dialog.findViewById(R.id.text);
        // A null msg leaves whatever text the layout defines in R.id.text.
        if (tipBody != null && msg != null) {
            tipBody.setText(msg);
        }
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        confirmTV.setText("是");
        if (confirmTV != null) {
            // Confirm first closes the dialog and then calls the caller's listener, if any, with
            // the clicked view.
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (confirm != null) {
                        confirm.onClick(v);
                    }
                }
            });
        }
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancelTV.setText("否");
        if (cancelTV != null) {
            // The cancel button only closes the dialog; this variant has no callback for it.
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }

    /**
     * 通用对话框，“是”和“否”按钮
     *
     * @param isCanceledOnTouchOutside 是否可以点击外部使对话框消失
     * @param confirm                  “是”按钮点击回调
     */
    public static AlertDialog getCommonDialog(Context context, SpannableString msg,String mmsg,String smsg,
                                              boolean isCanceledOnTouchOutside, final View.OnClickListener confirm) {
        // Same as the first variant, but the caller supplies both button labels in mmsg and smsg,
        // and the width is 75%.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(isCanceledOnTouchOutside).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // E.g. a 1080-pixel screen gives 810.
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.75);    //宽度为屏幕75%
        dialog.getWindow().setAttributes(p);     //设置生效

        TextView tipBody = (TextView) dialog.findViewById(R.id.text);
        if (tipBody != null && msg != null) {
            tipBody.setText(msg);
        }
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        confirmTV.setText(mmsg);
        if (confirmTV != null) {
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (confirm != null) {
                        confirm.onClick(v);
                    }
                }
            });
        }
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancelTV.setText(smsg);
        if (cancelTV != null) {
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }

    /**
     * 通用对话框，“是”和“否”按钮
     *
     * @param isCanceledOnTouchOutside 是否可以点击外部使对话框消失
     * @param confirm                  “是”按钮点击回调
     * @param cancel                   ”否“按钮点击回调
     */
    public static AlertDialog getCommonDialog(Context context, SpannableString msg,String mmsg,String smsg, boolean isCanceledOnTouchOutside
            , final View.OnClickListener confirm, final View.OnClickListener cancel) {
        // Adds a cancel callback; both buttons close the dialog before calling their optional
        // listener.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(isCanceledOnTouchOutside).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.75);    //宽度为屏幕75%
        dialog.getWindow().setAttributes(p);     //设置生效

        TextView tipBody = (TextView) dialog.findViewById(R.id.text);
        if (tipBody != null && msg != null) {
            tipBody.setText(msg);
        }
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        confirmTV.setText(mmsg);
        if (confirmTV != null) {
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (confirm != null) {
                        confirm.onClick(v);
                    }
                }
            });
        }
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        if (cancelTV != null) {
            cancelTV.setText(smsg);
            // The dialog is cancelled before the cancel listener runs, so the listener sees it
            // already closed.
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * 通用对话框，“是”和“否”按钮
     *
     * @param isCanceledOnTouchOutside 是否可以点击外部使对话框消失
     * @param confirm                  “是”按钮点击回调
     * @param cancel                   ”否“按钮点击回调
     */
    public static AlertDialog getCommonDialog(Context context, String msg,
                                              boolean isCanceledOnTouchOutside
            , final View.OnClickListener confirm, final View.OnClickListener cancel) {
        // Takes the message as a plain String and keeps the layout's own button labels; width is
        // 80%.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(isCanceledOnTouchOutside).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);    //宽度为屏幕80%
        dialog.getWindow().setAttributes(p);     //设置生效

        TextView tipBody = (TextView) dialog.findViewById(R.id.text);
        if (tipBody != null && msg != null) {
            tipBody.setText(msg);
        }
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        if (confirmTV != null) {

            // A supplied confirm listener replaces the default handler, so the dialog stays open
            // unless that listener closes the returned dialog itself.
            if (confirm != null) {
                confirmTV.setOnClickListener(confirm);
            } else {
                confirmTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        if (cancelTV != null) {

            // Same rule for cancel: only a null listener gets the built-in close-on-click handler.
            if (cancel != null) {
                cancelTV.setOnClickListener(cancel);
            } else {
                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
        return dialog;
    }

    /**
     * 通用对话框，“是”和“否”按钮
     *
     * @param isCanceledOnTouchOutside 是否可以点击外部使对话框消失
     * @param confirm                  “是”按钮点击回调
     * @param cancel                   ”否“按钮点击回调
     */
    public static AlertDialog getCommonDialog(Context context, int layoutRes, boolean isCanceledOnTouchOutside
            , final View.OnClickListener confirm, final View.OnClickListener cancel) {
        // Uses the caller's layout resource with no width change and no message text; only the two
        // button IDs are looked up.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(isCanceledOnTouchOutside).create();
        dialog.show();
        dialog.setContentView(layoutRes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        // The null checks let a custom layout omit either button; a missing view is simply left
        // unwired.
        if (confirmTV != null) {

            if (confirm != null) {
                confirmTV.setOnClickListener(confirm);
            } else {
                confirmTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        if (cancelTV != null) {

            if (cancel != null) {
                cancelTV.setOnClickListener(cancel);
            } else {
                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
        return dialog;
    }

    /**
     * 查找对话框，“是”和“否”按钮
     *
     * @param isCanceledOnTouchOutside 是否可以点击外部使对话框消失
     * @param confirm                  “是”按钮点击回调
     * @param cancel                   ”否“按钮点击回调
     */
    public static AlertDialog getFindCardDialog(Context context, String card, boolean isCanceledOnTouchOutside
            , final View.OnClickListener confirm, final View.OnClickListener cancel) {
        // Uses the find-card layout, shows card as the message text, and relabels the buttons with
        // the fixed "是" and "否"; width is 80%.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(isCanceledOnTouchOutside).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_find_card);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);    //宽度为屏幕80%
        dialog.getWindow().setAttributes(p);     //设置生效
        TextView tipBody = (TextView) dialog.findViewById(R.id.text);
        if (tipBody != null && card != null) {
            tipBody.setText(card);
        }
        TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);
        confirmTV.setText("是");
        if (confirmTV != null) {
            confirmTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (confirm != null) {
                        confirm.onClick(v);
                    }
                }
            });
        }
        TextView cancelTV = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancelTV.setText("否");
        if (cancelTV != null) {
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other buttons, the cancel callback runs while the dialog is still
                    // open, and it is then closed with dismiss(), which skips any cancel listener
                    // set on the dialog.
                    if (cancel != null) {
                        cancel.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }
}
