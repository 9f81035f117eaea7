/*
 * A search bar that inflates its layout into itself and shows either an editable text field or a
 * read-only hint text, with an optional right-hand image, a clear button and a removable label.
 * The three-argument constructor, which the other constructors chain to, runs initView before
 * initTyped, because initTyped configures the child views that initView looks up. Styled
 * attributes set the starting hint, colours, icons and mode, and the public setters change them
 * later. Tapping clear or the label's delete icon reports to whichever listener is stored in the
 * matching field, if one has been set.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchLayout extends RelativeLayout {
    private EditText ed_search;
    private ImageView iv_search_left,iv_search_right,ivClear,ivDeleteLabel;
    private TextView tv_search,tvLabel;
    private LinearLayout ll_search,llLabel;
    private View.OnClickListener imageOnClick;
    private Context context;
    /**
     * Read once from the attributes in initTyped; it only decides whether the watcher that shows
     * and hides the clear button is installed.
     */
    boolean showClear;
    private onDeleteLabelListener onDeleteLabelListener;
    private onDeleteContentListener onDeleteContentListener;


    public SearchLayout(Context context) {
        this(context,null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children of this view, so
        // the lookups in initView search inside it.
        View view = View.inflate(context, R.layout.view_search,this);
        initView(view);
        initTyped(context ,attrs);
    }

    /**
     * The right image is visible only when the drawable attribute was set, so this listener can
     * only be tapped in that case.
     */
    public void setImageOnClick(View.OnClickListener l) {
        imageOnClick = l;
        iv_search_right.setOnClickListener(imageOnClick);
    }

    private void initTyped(Context context, AttributeSet attrs) {
        // With the one- or two-argument constructors attrs may be null; each read below then
        // returns the default given with it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySearch);
        // The numeric indices are positions inside the R.styleable.MySearch array, so changing the
        // attribute order in that styleable changes which value each read returns.
        String hint = typedArray.getString(2);
        int drawable = typedArray.getResourceId(5,0);
        boolean editable = typedArray.getBoolean(1,false);
        int textColor = typedArray.getColor(0,Color.BLACK);
        boolean imeSearch = typedArray.getBoolean(3,false);
        showClear = typedArray.getBoolean(4,false);
        int layoutBg = typedArray.getResourceId(6,0);
        int searchLeftImage = typedArray.getResourceId(7,0);
        // All reads happen before recycle; the TypedArray must not be touched after this.
        typedArray.recycle();

        // A resource id of 0 means the attribute was absent, so the background or icon from the
        // layout is kept.
        if (layoutBg != 0) ll_search.setBackgroundResource(layoutBg);
        if (searchLeftImage != 0) iv_search_left.setImageResource(searchLeftImage);

        // The same hint goes to both the edit field and the text view, because only one of them is
        // visible at a time.
        ed_search.setHint(hint);
        ed_search.setTextColor(textColor);
        if (imeSearch) ed_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        tv_search.setText(hint);
        if (drawable != 0) {
            iv_search_right.setVisibility(VISIBLE);
            iv_search_right.setImageResource(drawable);
        }else {
            iv_search_right.setVisibility(GONE);
        }

        // Exactly one of the two views is visible; setEditable applies the same switch at runtime.
        if (editable) {
            ed_search.setVisibility(VISIBLE);
            tv_search.setVisibility(GONE);
        } else {
            tv_search.setVisibility(VISIBLE);
            ed_search.setVisibility(GONE);
        }

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Clearing the text fires the text watcher, which hides the clear button when
               // showClear is true; the listener is called after that.
               ed_search.setText("");
                if (onDeleteContentListener!=null) onDeleteContentListener.onDeleteContent();
            }
        });

        ivDeleteLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // The label is hidden first, then the listener receives the text it showed; tvLabel
               // keeps that text.
               llLabel.setVisibility(GONE);
               if (onDeleteLabelListener!=null) onDeleteLabelListener.onDeleteLabel(tvLabel.getText().toString());
            }
        });

        // Without showClear no watcher is added, so the clear button changes only through
        // isShowClearButton.
        if (showClear) ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing "a" shows the clear button, and deleting back to an empty
                // field hides it again.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(GONE);
                } else {
                    ivClear.setVisibility(VISIBLE);
                }
            }
        });

    }

    private void initView(View view) {
        ed_search = view.findViewById(R.id.ed_search);
        iv_search_left = view.findViewById(R.id.iv_search_left);
        iv_search_right = view.findViewById(R.id.iv_search_right);
        tv_search = view.findViewById(R.id.tv_search);
        ivClear = view.findViewById(R.id.iv_clear);
        llLabel = view.findViewById(R.id.ll_label);
        tvLabel = view.findViewById(R.id.tv_label);
        ivDeleteLabel = view.findViewById(R.id.iv_delete);
        ll_search = view.findViewById(R.id.ll_search_layout);
    }

    /**
     * Watchers are added, not replaced, so each call stacks another watcher on the field.
     */
    public void setOnTextChanged(TextWatcher textWatcher) {
        ed_search.addTextChangedListener(textWatcher);
    }

    public void setSearchKey(String key) {
        if (ed_search != null) ed_search.setText(key);
    }

    /**
     * The cursor is moved to the end of the new text; for key "abc" the selection is set to 3.
     */
    public void setSearchKeyToEnd(String key) {
        if (ed_search != null) {
            ed_search.setText(key);
            ed_search.setSelection(key.length());
        }
    }

    /**
     * Returns the edit field's text even when the read-only text view is the one shown.
     */
    public String getSearchKey() { return ed_search.getText().toString(); }

    public void setEditable(boolean editable) {
        if (editable) {
            this.ed_search.setVisibility(VISIBLE);
            this.tv_search.setVisibility(GONE);
        } else {
            this.tv_search.setVisibility(VISIBLE);
            this.ed_search.setVisibility(GONE);
        }
    }

    /**
     * Hiding leaves the old label text in place; the text is only replaced when the label is made
     * visible.
     */
    public void setLabel(boolean isVisibility,String text){
        if (isVisibility){
            llLabel.setVisibility(VISIBLE);
            tvLabel.setText(text);
        }else {
            llLabel.setVisibility(GONE);
        }
    }

    public void setHint(String hint) {
        if (tv_search != null) tv_search.setText(hint);
        if (ed_search != null) ed_search.setHint(hint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        ed_search.setOnEditorActionListener(listener);
    }

    public void setOnDeleteLabelListener(onDeleteLabelListener onDeleteListener){
        this.onDeleteLabelListener = onDeleteListener;
    }
    public void setOnDeleteContentListener(onDeleteContentListener onDeleteContentListener){
        this.onDeleteContentListener = onDeleteContentListener;
    }

    /**
     * This overrides what the text watcher last set; with showClear on, the next text change sets
     * the visibility again from the text.
     */
    public void isShowClearButton(boolean isShow){
        if (isShow){
            ivClear.setVisibility(VISIBLE);
        }else {
            ivClear.setVisibility(GONE);
        }
    }

    public EditText getEd_search() {
        return  ed_search;
    }

    /**
     * Focus is requested first so the input method has a focused view to attach to when it is
     * shown.
     */
    public void openKeyBoard() {
        ed_search.setFocusable(true);
        ed_search.setFocusableInTouchMode(true);
        ed_search.requestFocus();
        // 200毫秒后弹出输入法
        Timer timer = new Timer();
        // The task runs once, 200 ms later, on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) ed_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(ed_search, 0);
            }
        }, 200);
    }

    /**
     * Callback for tapping the label's delete icon; it receives the label text that was shown.
     */
    public interface onDeleteLabelListener{
        void onDeleteLabel(String label);
    }
    public interface onDeleteContentListener{
        void onDeleteContent();
    }
}
