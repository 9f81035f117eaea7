/*
 * Shows a dialog anchored to the bottom edge and stretched to screen width. The first constructor
 * inflates a fixed layout with three buttons. Its cancel button only dismisses, and the other two
 * call the supplied listener and then dismiss. The second constructor inflates any layout and
 * hands the dialog and view to a ViewCreatedListener, which wires its own clicks. Both
 * constructors then apply the same window setup.
 */
package cn.belvazo.chat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.belvazo.chat.R;

public class SelectImgWaysDialog extends Dialog implements View.OnClickListener {
    private View view;
    private View.OnClickListener listener;

    public SelectImgWaysDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        // Inflated without a parent, so its root layout params come from setContentView below.
        view = LayoutInflater.from(context).inflate(R.layout.ihk_chat_layout_select_img_dialog, null, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
        // A null background drops the default window frame, so the layout draws right to the
        // screen edges.
        getWindow().setBackgroundDrawable(null);
        setDialogMatchParent();
    }

    public SelectImgWaysDialog(Context context, int layoutId, ViewCreatedListener listener) {
        super(context);
        view = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Runs before setContentView, so the view is not attached yet. The callback should only
        // find and wire its child views.
        listener.onViewCreated(this, view);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(null);
        setDialogMatchParent();
    }

    /**
     * Reads the display metrics and sets only the window width, to widthPixels, for example 1080
     * on a 1080-pixel-wide screen. The height is left as it was.
     */
    public void setDialogMatchParent() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDPI = dm.densityDpi;

        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = screenWidth; // 设置宽度同手机一样长
        getWindow().setAttributes(layoutparams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel dismisses without calling the listener. Any other id forwards the click and then
        // dismisses, and with a null listener the dialog stays open.
        if (id == R.id.btn_cancel) {
            dismiss();
        } else {
            if (listener != null) {
                listener.onClick(v);
                dismiss();
            }
        }
    }

    /**
     * Replaces the listener that onClick forwards to. After the second constructor, onClick runs
     * only if the ViewCreatedListener registered this dialog as a click listener.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    /**
     * Called once from the second constructor with the dialog and the freshly inflated view.
     */
    public interface ViewCreatedListener {
        void onViewCreated(Dialog dialog, View view);
    }
}
