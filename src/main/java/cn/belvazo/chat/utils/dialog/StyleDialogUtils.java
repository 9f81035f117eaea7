/*
 * Builds and shows styled one-button and two-button modal dialogs, and a centred custom toast, all
 * from layout resources. Each dialog method inflates its layout, fills in the text, and then
 * passes the views to setStyle. setStyle applies any overrides from a DialogConfig on top of the
 * layout's own look. The dialog is then wrapped, given click and key handlers, and shown through
 * DialogUtils. DialogConfig is a chainable settings holder in which zero colours and non-positive
 * sizes mean "keep the layout's value".
 */
package cn.belvazo.chat.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatAppUtils;

/**
 * 弹窗工具类
 */
public class StyleDialogUtils {


    /**
     * 展示无图标提示框
     *
     * @param context   上下文
     * @param styleBean 颜色等对话框属性参数
     * @param title     标题
     * @param content   内容
     * @param btnText   按钮文字
     * @param listener  点击监听
     */
    public static void showHint(Context context, DialogConfig styleBean, String title, String content, String btnText, View.OnClickListener... listener) {
        // The layout is inflated without a parent, so it has no layout params until the dialog
        // attaches it.
        @SuppressLint("InflateParams") final View view = View.inflate(context, R.layout.ihk_chat_dialogutils_hint, null);
        // The style resource supplies the dialog window theme.
        final Dialog dialog = new Dialog(context, R.style.ihk_chat_lode_dialog);
        TextView tvContent = view.findViewById(R.id.dialog_content);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView tvOk = view.findViewById(R.id.dialog_ok);
        // The button text set here is replaced later if the config carries a non-empty confirm
        // text, because setStyle runs afterwards.
        tvTitle.setText(title);
        tvContent.setText(content);
        tvOk.setText(btnText);
        // A null cancel view is passed because this layout has only one button, so setStyle skips
        // the cancel branch.
        setStyle(context, styleBean, view, tvTitle, tvContent, tvOk, null);
        // The view is attached with explicit match-parent params, so the dialog content fills the
        // window.
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a listener that opens
                // another dialog does not stack it over this one.
                DialogUtils.dismissingDialog(dialog);
                // Only the first listener of the varargs is used; any further ones are ignored,
                // and an empty array just closes the dialog.
                if (listener != null && listener.length > 0) {
                    listener[0].onClick(v);
                }
            }
        });
        // Touching outside does not close the dialog; only the button does.
        dialog.setCanceledOnTouchOutside(false);
        // Back-key events are consumed so the dialog cannot be dismissed with the system back
        // button.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent event) {
                // Returning true for both the down and the up event of BACK swallows the whole
                // press; every other key returns false and gets the default handling.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        // Showing goes through DialogUtils, which is paired with dismissingDialog in the click
        // handlers.
        DialogUtils.showingDialog(dialog);

    }

    /**
     * 展示普通对话框
     *
     * @param context  上下文
     * @param bean     对象
     * @param title    主标题
     * @param content  内容
     * @param listener 监听
     */
    public static void showNormalDialog(Context context, DialogConfig bean, String title, String content, View.OnClickListener... listener) {
        final View view = View.inflate(context, R.layout.ihk_chat_dialogutils_normal, null);
        final Dialog dialog = new Dialog(context, R.style.ihk_chat_lode_dialog);
        TextView tvContent = view.findViewById(R.id.dialog_content);
        TextView tvTitle = view.findViewById(R.id.dialog_title);
        TextView btnOk = view.findViewById(R.id.dialog_ok);
        TextView btnCancel = view.findViewById(R.id.dialog_cancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        // Empty or null title and content hide their views here. If a config is given, setStyle
        // then overwrites this visibility with the config's shown flags, so an empty title stays
        // visible when titleLayoutShown is true.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Both buttons are styled; the confirm button may take the cancel colour as a fallback
        // inside setStyle.
        setStyle(context, bean, view, tvTitle, tvContent, btnOk, btnCancel);


        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A single listener serves both buttons and tells them apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either button closes the dialog first.
                DialogUtils.dismissingDialog(dialog);
                // Only the OK button forwards to the caller's first listener; cancel just
                // dismisses and notifies nobody.
                if (v.getId() == R.id.dialog_ok) {

                    if (listener != null && listener.length > 0) {
                        listener[0].onClick(v);

                    }
                }

            }
        };
        btnOk.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        // As in showHint, the dialog can be closed only by its buttons, not by an outside touch or
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        DialogUtils.showingDialog(dialog);

    }

    /**
     * Shows a short toast whose view is a custom TextView inflated from a layout instead of the
     * default toast view.
     */
    public static void showToast(Context context, DialogConfig style, String content) {
        final Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.ihk_chat_dialogutils_toast, null);
        // When ChatAppUtils.isHFZY() is true, the layout's look is replaced with a rounded black
        // background and white text.
        if (ChatAppUtils.isHFZY()) {
            v.setBackground(context.getResources().getDrawable(R.drawable.round_black_bg_8dp));
            v.setTextColor(context.getResources().getColor(R.color.ihk_chat_white));
        }
        v.setText(content);
        // Tapping the toast text cancels the toast at once instead of waiting for its short
        // duration.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast.cancel();
            }
        });
        toast.setView(v);
        // Zero x and y offsets keep the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    private static void setStyle(Context context, final DialogConfig styleBean, View view, TextView titleView, TextView contentView,
                                 TextView confirmBtn, TextView cancelBtn) {
        // A null config leaves every view exactly as the layout defines it.
        if (styleBean != null) {
            if (view != null) {
                // The default of -1 is used as-is when no margin was set.
                int horizontalMargin = styleBean.getRootViewMarginHorizontal();

                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Layout params that are null or not LinearLayout params are replaced with
                // match-parent width and wrap-content height, and no margin is applied on this
                // path.
                if (!(params instanceof LinearLayout.LayoutParams)) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Only existing LinearLayout params receive the horizontal margin on both
                    // sides; for example, 32 gives a 32 px margin left and right.
                    LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) params;
                    llParams.rightMargin = horizontalMargin;
                    llParams.leftMargin = horizontalMargin;
                }
                view.setLayoutParams(params);
            }
            if (titleView != null) {
                int color = styleBean.getTitleColor();
                // Colours are colour resource ids; 0 means not set, so the layout's text colour
                // stays.
                if (color != 0) {
                    titleView.setTextColor(getColor(context, color));
                }
                int textSize = styleBean.getTitleTextSize();
                // Sizes are read as dip; 0 or negative keeps the layout's size.
                if (textSize > 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
                Typeface typeface = styleBean.getTitleTypeface();
                // The typeface is applied unconditionally, and its default is Typeface.DEFAULT, so
                // an unset config resets any typeface from the layout.
                titleView.setTypeface(typeface);
                // Visibility always follows the config flag, which defaults to shown.
                titleView.setVisibility(styleBean.isTitleLayoutShown() ? View.VISIBLE : View.GONE);
            }
            if (contentView != null) {
                int color = styleBean.getContentColor();
                if (color != 0) {
                    contentView.setTextColor(getColor(context, color));
                }
                int textSize = styleBean.getContentSize();
                if (textSize > 0) {
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
                Typeface typeface = styleBean.getContentTypeface();
                contentView.setTypeface(typeface);
                contentView.setVisibility(styleBean.isContentLayoutShown() ? View.VISIBLE : View.GONE);
                // The spacing is extra space added between lines with a multiplier of 1; the
                // default of 0 leaves the spacing unchanged.
                contentView.setLineSpacing(styleBean.getContentLineSpacing(), 1);
            }
            if (confirmBtn != null) {
                int confirmBtnColor = styleBean.getConfirmBtnColor();
                int cancelBtnColor = styleBean.getCancelBtnColor();
                // If no confirm colour is set but a cancel colour is, the confirm button borrows
                // it. For example, confirm 0 and cancel R.color.x colours both buttons with x.
                if (confirmBtnColor != 0) {
                    confirmBtn.setTextColor(getColor(context, confirmBtnColor));
                } else if (cancelBtnColor != 0) {
                    confirmBtn.setTextColor(getColor(context, cancelBtnColor));
                }

                // A non-empty config text replaces whatever text the caller set on the confirm
                // button.
                String text = styleBean.getConfirmBtnText();
                if (!TextUtils.isEmpty(text)) {
                    confirmBtn.setText(text);
                }
                int textSize = styleBean.getConfirmBtnTextSize();
                if (textSize > 0) {
                    confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }

                Typeface typeface = styleBean.getConfirmBtnTypeface();
                confirmBtn.setTypeface(typeface);
            }
            // The cancel button is styled only when the caller passes one, which is only true for
            // the two-button dialog.
            if (cancelBtn != null) {
                int color = styleBean.getCancelBtnColor();
                if (color != 0) {
                    cancelBtn.setTextColor(getColor(context, color));
                }
                int textSize = styleBean.getCancelBtnTextSize();
                if (textSize > 0) {
                    cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                }
                Typeface typeface = styleBean.getCancelBtnTypeface();
                cancelBtn.setTypeface(typeface);

            }

        }
    }

    /**
     * Turns a colour resource id into a colour value through the context's Resources.
     */
    private static int getColor(Context context, int color) {
        return context.getResources().getColor(color);
    }


    /**
     * Each call returns a new config holding the defaults, ready for chained setters.
     */
    public static DialogConfig config() {
        return new DialogConfig();
    }

    /**
     * Holds optional style overrides. Every setter returns this so calls can be chained, and
     * setStyle reads the values through the getters.
     */
    public static class DialogConfig {

        /**
         * The default is -1 until a margin is set.
         */
        private int rootViewMarginHorizontal = -1;


        /**
         * Colour fields hold colour resource ids, and 0 means unset.
         */
        private int titleColor;
        private boolean titleLayoutShown = true;
        private int titleTextSize;
        private Typeface titleTypeface = Typeface.DEFAULT;

        private int contentColor;
        private int confirmBtnColor;
        private int cancelBtnColor;
        private int contentSize;
        private int contentLineSpacing;
        private Typeface confirmBtnTypeface = Typeface.DEFAULT;
        private Typeface cancelBtnTypeface = Typeface.DEFAULT;
        private Typeface contentTypeface = Typeface.DEFAULT;
        private boolean contentLayoutShown = true;
        private int backgroundRes;
        /**
         * A null or empty text means the caller's button text is kept.
         */
        private String confirmBtnText;
        private int confirmBtnTextSize;
        private int cancelBtnTextSize;

        /**
         * Setters below only store the value; the checks for 0, non-positive and empty values
         * happen in setStyle.
         */
        public DialogConfig setRootViewMarginHorizontal(int rootViewMarginHorizontal) {
            this.rootViewMarginHorizontal = rootViewMarginHorizontal;
            return this;
        }

        public DialogConfig setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public DialogConfig setTitleLayoutShown(boolean titleLayoutShown) {
            this.titleLayoutShown = titleLayoutShown;
            return this;
        }

        public DialogConfig setTitleTypeface(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public DialogConfig setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public DialogConfig setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }


        public DialogConfig setConfirmBtnColor(int confirmBtnColor) {
            this.confirmBtnColor = confirmBtnColor;
            return this;
        }

        public DialogConfig setCancelBtnColor(int cancelBtnColor) {
            this.cancelBtnColor = cancelBtnColor;
            return this;
        }

        public DialogConfig setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public DialogConfig setContentLineSpacing(int contentLineSpacing) {
            this.contentLineSpacing = contentLineSpacing;
            return this;
        }

        public DialogConfig setContentTypeface(Typeface contentTypeface) {
            this.contentTypeface = contentTypeface;
            return this;
        }

        public DialogConfig setContentLayoutShown(boolean contentLayoutShown) {
            this.contentLayoutShown = contentLayoutShown;
            return this;
        }

        public DialogConfig setConfirmBtnTypeface(Typeface confirmBtnTypeface) {
            this.confirmBtnTypeface = confirmBtnTypeface;
            return this;
        }

        public DialogConfig setCancelBtnTypeface(Typeface cancelBtnTypeface) {
            this.cancelBtnTypeface = cancelBtnTypeface;
            return this;
        }


        public DialogConfig setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public DialogConfig setConfirmBtnText(String confirmBtnText) {
            this.confirmBtnText = confirmBtnText;
            return this;
        }

        public DialogConfig setConfirmBtnTextSize(int confirmBtnTextSize) {
            this.confirmBtnTextSize = confirmBtnTextSize;
            return this;
        }

        public DialogConfig setCancelBtnTextSize(int cancelBtnTextSize) {
            this.cancelBtnTextSize = cancelBtnTextSize;
            return this;
        }

        /**
         * Getters return the stored values unchanged, including the defaults.
         */
        public int getRootViewMarginHorizontal() {
            return rootViewMarginHorizontal;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public boolean isTitleLayoutShown() {
            return titleLayoutShown;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public Typeface getTitleTypeface() {
            return titleTypeface;
        }

        public int getContentColor() {
            return contentColor;
        }

        public int getConfirmBtnColor() {
            return confirmBtnColor;
        }

        public int getCancelBtnColor() {
            return cancelBtnColor;
        }

        public int getContentSize() {
            return contentSize;
        }

        public int getContentLineSpacing() {
            return contentLineSpacing;
        }

        public Typeface getContentTypeface() {
            return contentTypeface;
        }

        public boolean isContentLayoutShown() {
            return contentLayoutShown;
        }

        public Typeface getConfirmBtnTypeface() {
            return confirmBtnTypeface;
        }

        public Typeface getCancelBtnTypeface() {
            return cancelBtnTypeface;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public String getConfirmBtnText() {
            return confirmBtnText;
        }

        public int getConfirmBtnTextSize() {
            return confirmBtnTextSize;
        }

        public int getCancelBtnTextSize() {
            return cancelBtnTextSize;
        }
    }
}
