/*
 * Shows a dialog where the user types a picture captcha, and loads that picture with a signed
 * request. getAuthCodeDialog builds or reuses the AlertDialog, lays it out, binds its views, wires
 * the buttons and then calls getCodePic. The other methods use the view fields it binds, so they
 * work only after it has run. getCodePic stamps the time, signs it and loads the image, and
 * tv_next acts as the refresh button.
 */
package com.brarinor.znzf.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;

public class AuthCodeDialog {
    private static final String key = "YOUR_SIGN_KEY";
    private Context context;
    EditText edittext_code;
    TextView tv_next;
    String nSign;
    String ntime;
    private ImageView iv_code_pic;
    private AlertDialog dialog;
    private TextView tv_code_error;
    public AuthCodeDialog(Context context) {
        this.context = context;
    }

    /**
     * Clears the typed code. A non-empty message is shown under the field, while an empty or null
     * message hides the error line.
     */
    public void isShowCodeError(String msg) {
        setPhoneCode("");
        tv_code_error.setText(!TextUtils.isEmpty(msg)?msg:"");
        tv_code_error.setVisibility(!TextUtils.isEmpty(msg)? View.VISIBLE:View.GONE);
    }


    public void setPhoneCode(String phone_code) {
        edittext_code.setText(phone_code);
    }

    public String getPhoneCode() {
        return edittext_code.getText().toString().trim();
    }

    /**
     * Clearing the field makes the next getAuthCodeDialog build a new dialog, which is the only
     * way a new isCancel value takes effect.
     */
    public void closeDialog() {
        dialog.cancel();
        dialog = null;
    }

    /**
     * Returns the timestamp from the latest getCodePic; it changes together with the sign on every
     * refresh.
     */
    public String getTimeStamp() {
        return ntime;
    }

    public void setTimeStamp(String time) {
        ntime = time;
    }


    public String getSign() {
        return nSign;
    }

    /**
     * Stores the MD5 signature of the given string, not the string itself.
     */
    public void setSign(String sourceSign) {
        nSign = MD5Utils.md5_sign(sourceSign);
    }

    public void getCodePic() {
        setTimeStamp(System.currentTimeMillis() + "");
        // The signed input is the key, the push id and the timestamp joined in that order, so each
        // sign belongs to exactly one timestamp.
        setSign(key+AppUtils.getJpushID(context)+ntime);
        String codeUrl = IP.getSmsCaptcha + MD5Utils.md5("YOUR_APP_ID")+"&userPushToken="+AppUtils.getJpushID(context) + "&sign=" + nSign + "&timeStamp="+ ntime;
        String url = WebViewActivity.urlparam(context,codeUrl);
        if (!TextUtils.isEmpty(url))
            Glide.with(context).load(url)
                    .placeholder(R.drawable.code_icon_error)
                    .error(R.drawable.code_icon_error)
                    .into(new ImageViewTarget<GlideDrawable>(iv_code_pic) {
                        @Override
                        protected void setResource(GlideDrawable resource) {}

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // tv_next is the refresh control, so its text tells the user either to
                            // retry or that a new picture can be requested.
                            tv_next.setText("加载失败请刷新");
                        }
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            tv_next.setText("看不清楚？换一个");
                        }
                    });
    }

    public AlertDialog getAuthCodeDialog(boolean isCancel, View.OnClickListener listener) {
        // An existing dialog is reused and keeps the cancelable setting it was built with.
        if (dialog == null) { dialog = new AlertDialog.Builder(context).setCancelable(isCancel).create();}
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier.
        dialog.setContentView(R.layout.layout_dialog_auth_code);
        // Clearing this flag lets the soft keyboard open for the code field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 80 percent of the screen width, for example 864 px on a 1080 px screen.
        params.width = (int)(ScreenUtil.getScreenWidth(context)*0.8);
        dialog.getWindow().setAttributes(params);
        edittext_code = dialog.findViewById(R.id.edittext_code);
        iv_code_pic = dialog.findViewById(R.id.iv_code_pic);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);//关闭窗体
        tv_next = dialog.findViewById(R.id.tv_next);
        tv_code_error = dialog.findViewById(R.id.tv_code_error);
        if (tv_next != null) tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodePic();
            }
        });
        if (iv_close != null) iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvConfirm = dialog.findViewById(R.id.btn_confirm);
        if (tvConfirm != null) tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only forwards the click to the caller's listener; reading the code and
                // closing the dialog are left to that listener.
                if (listener!=null) listener.onClick(v);
            }
        });
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        if (btn_cancel != null) btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Each opening fetches a fresh picture with a new timestamp and sign.
        getCodePic();
        return dialog;
    }

}
