/*
 * Replaces the default word at the start of the picker's confirm text with
 * BoxingViewFragment.okBtnText. It does this once after the base screen is created and again after
 * each text change.
 */
package cn.belvazo.chat.view.album.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * The chat library's picture picker: the app's picker (view.album.ui.BoxingActivity), with the
 * confirm button worded as {@link BoxingViewFragment#okBtnText} (e.g. "发送(2/8)").
 */
public class BoxingActivity extends com.brarinor.znzf.view.album.ui.BoxingActivity {

    private static final String DEFAULT_OK = "确定";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView okView = (TextView) findViewById(R.id.boxing_ok);
        // Without that view in the layout, nothing is rewritten.
        if (okView == null) {
            return;
        }
        okView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText inside applyOkText fires this watcher again. The new text no longer
                // starts with the default word, so the second call changes nothing.
                applyOkText(okView);
            }
        });
        applyOkText(okView);
    }

    private static void applyOkText(TextView okView) {
        String word = BoxingViewFragment.okBtnText;
        CharSequence text = okView.getText();
        // An empty or default word leaves the text as the base screen set it.
        if (TextUtils.isEmpty(word) || DEFAULT_OK.equals(word) || text == null) {
            return;
        }
        String current = text.toString();
        if (current.startsWith(DEFAULT_OK)) {
            // Keeps what follows the word: "确定(1/9)" with okBtnText "完成" becomes "完成(1/9)".
            okView.setText(word + current.substring(DEFAULT_OK.length()));
        }
    }
}
