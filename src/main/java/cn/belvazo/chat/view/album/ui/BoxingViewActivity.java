package cn.belvazo.chat.view.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bilibili.boxing.Boxing;

/**
 * The chat library's picture viewer: the app's viewer (view.album.ui.BoxingViewActivity) whose
 * button is worded okBtnText and confirms: it returns the pictures shown as the picker result
 * ({@link Boxing#EXTRA_RESULT}); leaving otherwise returns nothing.
 */
public class BoxingViewActivity extends com.brarinor.znzf.view.album.ui.BoxingViewActivity {

    public static String okBtnText = "确定";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (okView == null) {
            return;
        }
        okView.setText(TextUtils.isEmpty(okBtnText) ? "确定" : okBtnText);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** Leaving without confirming returns nothing. */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
