/*
 * Builds and shows three kinds of dialog from layout resources: a message dialog with confirm and
 * optional cancel buttons, a tip dialog closed by a close view, and a two-button sheet pinned to
 * the bottom of the screen. Every call inflates a new view and a new Dialog, so the single lazily
 * created instance keeps no state between calls. An optional NormalDialogOption restyles the
 * views, and a zero or empty field leaves the layout's own value in place. Button clicks report
 * through NormalDialogCallBack with the caller's showType echoed back and an isCancel flag, and
 * the dialog is then dismissed.
 */
package com.brarinor.znzf.category.entry.util;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 自定义弹框帮助类
 */
public class DialogUtils {
    private static DialogUtils mDialogUtils;

    private DialogUtils() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards; it has no fields, so
     * sharing it has no effect between dialogs.
     */
    public static DialogUtils getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils=new DialogUtils();
        }
        return mDialogUtils;
    }
    public interface NormalDialogCallBack {
        /**
         * @param showType 不同类型的弹框，showType用于区分
         * @param isCancel 是否为取消按钮，如果为取消按钮参数为true,确定按钮返回false
         */
        public  void onResult(String showType,boolean isCancel);
    }

    /**
     * 无title的
     * @param context
     * @param showType
     * @param content
     * @param callBack
     */
    public  void showDialog(Context context,String showType,String content,NormalDialogCallBack callBack){
        // The empty title makes the full overload hide the title view, and the null option skips
        // all styling and leaves the Dialog's default cancelable setting.
        showDialog(context,showType,content,"",null,callBack);
    }

    /**
     * 有title的
     * @param context
     * @param showType
     * @param content
     * @param title
     * @param callBack
     */
    public void showDialog(Context context,String showType,String content,String title, NormalDialogCallBack callBack){
        // Delegates to the full overload with a null option, so a non-empty title is shown with
        // the layout's default styling.
        showDialog(context,showType,content,title,null,callBack);
    }


    /**
     * 无title的,可设置弹框样式
     * @param context
     * @param showType
     * @param content
     * @param option
     * @param callBack
     */
    public void showDialog(Context context,String showType,String content,NormalDialogOption option, NormalDialogCallBack callBack){
        // Delegates with an empty title, so the title view is hidden while the option still styles
        // the buttons and the content.
        showDialog(context,showType,content,"",option,callBack);
    }

    /**
     * 有title的，也可设置弹框样式
     * @param context
     * @param showType 显示弹框类型,用在callback中区分是什么弹框
     * @param content 正文内容
     * @param title 标题
     * @param option 弹框样式设置
     * @param callBack
     */
    public void showDialog(final Context context,final String showType,String content,String title,NormalDialogOption option,final NormalDialogCallBack callBack){
        // Full overload that the three shorter showDialog overloads call. It applies the option,
        // then the title and content, then wires both buttons, and shows the dialog last.
        View contentView = View.inflate(context, R.layout.dialogutils_normal, null);
        final Dialog dialog = new Dialog(context,R.style.lode_dialog_30);
        if (option!=null) {
            // setCancelable(false) blocks both a touch outside the dialog and the back key, so the
            // dialog can then only be left through its buttons.
            dialog.setCancelable(option.canCancelOutSide);
        }
        View view_line=contentView.findViewById(R.id.view_line);
        TextView tv_content= (TextView) contentView.findViewById(R.id.dialog_content);
        TextView tv_title= (TextView) contentView.findViewById(R.id.dialog_title);
        TextView tv_affirm= (TextView) contentView.findViewById(R.id.dialog_ok);
        TextView tv_cancel= (TextView) contentView.findViewById(R.id.dialog_cancel);
        if (option!=null) {
            //是否只显示“确定”按钮
            if (option.justAffirmBtn) {
                // The divider is hidden together with the cancel button, so the confirm button
                // stands alone without a stray separator.
                view_line.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
            }else{
                view_line.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            }
            //取消按钮
            if (!StringUtils.isEmpty(option.cancelBtnText)) {
                tv_cancel.setText(option.cancelBtnText);
            }
            // A size of 0 means unset, and other values are in dp; for example, cancelBtnSize 16
            // gives 16dp text, while 0 keeps the layout's size.
            if (option.cancelBtnSize!=0) {
                tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,option.cancelBtnSize);
            }
            // A color of 0 counts as unset, so the int 0 itself can never be applied as a color
            // through the option.
            if (option.cancelBtnColor!=0) {
                tv_cancel.setTextColor(option.cancelBtnColor);
            }
            //确定按钮
            if (!StringUtils.isEmpty(option.affirmBtnText)) {
                tv_affirm.setText(option.affirmBtnText);
            }
            if (option.affirmBtnSize!=0) {
                tv_affirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP,option.affirmBtnSize);
            }
            if (option.affirmBtnColor!=0) {
                tv_affirm.setTextColor(option.affirmBtnColor);
            }
            //正文内容
            if (option.contentTextSize!=0) {
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP,option.contentTextSize);
            }
            if (option.contentTextColor!=0) {
                tv_content.setTextColor(option.contentTextColor);
            }
            //标题
            if (option.titleTextSize!=0) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,option.titleTextSize);
            }
            if (option.titleTextColor!=0) {
                tv_title.setTextColor(option.titleTextColor);
            }
        }

        //判断是否需要显示标题
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        tv_content.setText(content);

        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // On confirm the callback runs first with isCancel false, while the dialog is still
        // showing, and the dialog is dismissed afterwards.
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null) {
                    //是确定按钮，所以isCancel为false
                    callBack.onResult(showType,false);

                }
                dialog.dismiss();
            }
        });

        // The cancel listener is wired even when justAffirmBtn hid the button; a hidden view
        // receives no clicks, so that dialog only ever reports isCancel false.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null) {
                    //是取消按钮，所以isCancel为true
                    callBack.onResult(showType,true);

                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }



    /**
     * 带关闭按钮的提示弹框
     *
     * @param context
     * @param showType 不同类型的弹框，showType用于区分
     * @param content
     */
    public void showEntryTips(final Context context,final String showType,String content,String title){
        // Passes a null option, so only the default cancelable setting and the layout's styles
        // apply.
        showEntryTips(context,showType,content,title,null);
    }

    public void showEntryTips(final Context context,final String showType, String content){
        // An empty title hides the title row and a null option keeps the layout's styles.
        showEntryTips(context,showType, content, "",null);
    }

    public void showEntryTips(final Context context,final String showType, String content,String title, NormalDialogOption option){
        // Uses its own layout and the lode_dialog style. Only the content and title fields of the
        // option are read, and the button fields have no effect here. No callback exists, so the
        // caller is never told when the tip closes.
        View contentView = View.inflate(context, R.layout.dialogutils_entry_tips, null);
        final Dialog dialog = new Dialog(context,R.style.lode_dialog);
        if (option!=null) {
            dialog.setCancelable(option.canCancelOutSide);
        }
        TextView tv_content= (TextView) contentView.findViewById(R.id.dialog_content);
        TextView tv_title= (TextView) contentView.findViewById(R.id.dialog_title);
        View iv_close =contentView.findViewById(R.id.iv_close);
        if (option!=null) {

            //正文内容
            if (option.contentTextSize!=0) {
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP,option.contentTextSize);
            }
            if (option.contentTextColor!=0) {
                tv_content.setTextColor(option.contentTextColor);
            }
            //标题
            if (option.titleTextSize!=0) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,option.titleTextSize);
            }
            if (option.titleTextColor!=0) {
                tv_title.setTextColor(option.titleTextColor);
            }
        }

        //判断是否需要显示标题
        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        tv_content.setText(content);



        // The close view only dismisses the dialog; nothing else reacts to it.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        dialog.show();
    }

    /**
     * 底部显示的扫描框
     * @param context
     * @param showType
     * @param callBack
     */
    public void  showScan(final Context context,final String showType,final NormalDialogCallBack callBack) {
        // The sheet can always be cancelled by the back key or an outside touch, and such a cancel
        // fires no callback.
        View contentView = View.inflate(context, R.layout.dialogutils_scan, null);
        final Dialog dialog = new Dialog(context,R.style.lode_dialog);
        dialog.setCancelable(true);
        TextView tv_scan = (TextView)contentView.findViewById(R.id.tv_scan);
        // Only when showType equals "YHQ" is the first button relabelled to save an image; every
        // other showType keeps the layout's label.
        if("YHQ".equals(showType)){
            tv_scan.setText("保存图片");
        }
        TextView tv_cancel = (TextView)contentView.findViewById(R.id.tv_cancel);
        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before the callback, the reverse of the order used
                // by the cancel button below.
                dialog.dismiss();
                if (callBack!=null) {
                    //是确定按钮，所以isCancel为false
                    callBack.onResult(showType,false);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null) {
                    //是取消按钮，所以isCancel为true
                    callBack.onResult(showType,true);

                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The window attributes are changed after show(): gravity BOTTOM, full width and wrapped
        // height put the sheet at the foot of the screen. Zero decor padding lets the sheet reach
        // both side edges.
        dialog.show();
        //弹框贴底显示，宽度占满屏幕
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity =  Gravity.BOTTOM;
        layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(layoutParams);
    }

}
