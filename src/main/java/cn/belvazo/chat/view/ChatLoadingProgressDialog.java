package cn.belvazo.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brarinor.znzf.view.LoadingProgressDialog;

/**
 * The chat library's loading dialog: the app's LoadingProgressDialog, with the content view of
 * the last dialog created kept in rootView so callers can change its tip text (R.id.tipTextView).
 */
public class ChatLoadingProgressDialog {

    public static View rootView;

    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = LoadingProgressDialog.createLoadingDialog(context);
        rootView = loadingDialog.getWindow() != null ? loadingDialog.getWindow().getDecorView() : null;
        return loadingDialog;
    }
}
