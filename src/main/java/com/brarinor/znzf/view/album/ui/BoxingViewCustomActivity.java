package com.brarinor.znzf.view.album.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * Read-only viewer of certificate pictures: the title is set in {@link #title} before launch, and
 * with {@link #showMask} the title is laid over the pictures as a watermark.
 */
public class BoxingViewCustomActivity extends BoxingViewActivity {

    public static String title = "";
    public static boolean showMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okView.setOnClickListener(null);
        okView.setClickable(false);
        TextView mask = (TextView) findViewById(R.id.boxing_mask);
        mask.setText(title);
        mask.setVisibility(showMask && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        updateTitle(pager.getCurrentItem());
    }

    @Override
    protected void updateTitle(int position) {
        titleView.setText(title == null ? "" : title);
        if (okView != null) {
            okView.setText(medias.isEmpty() ? "" : (position + 1) + "/" + medias.size());
        }
    }
}
