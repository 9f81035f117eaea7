/*
 * Builds the cover view in code: a full-size centre-cropped picture with a picture-count badge
 * laid over its bottom-right corner. setData fills both from one NewHouseForDetailBean through
 * Glide, and detailItem1OnDestroy drops the picture when the page closes.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BuildingsDetailInfo;
import com.bumptech.glide.Glide;

/**
 * Top picture of the new-house detail page: the estate's cover picture with the number of
 * pictures in a corner.
 */
public class activity_detail_item1 extends FrameLayout {

    private final ImageView ivPicture;
    private final TextView tvCount;

    public activity_detail_item1(Context context) {
        this(context, null);
    }

    public activity_detail_item1(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivPicture = new ImageView(context);
        ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default picture shows until setData's load finishes, and stays when that load fails.
        ivPicture.setImageResource(R.drawable.defalut_pic);
        addView(ivPicture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pixel sizes are dp times density; at density 3 the 8 dp padding becomes 24 px.
        float d = context.getResources().getDisplayMetrics().density;
        tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvCount.setBackgroundColor(0x66000000);
        tvCount.setPadding((int) (8 * d), (int) (2 * d), (int) (8 * d), (int) (2 * d));
        // The badge stays hidden until data reports at least one picture.
        tvCount.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.rightMargin = (int) (12 * d);
        lp.bottomMargin = (int) (12 * d);
        addView(tvCount, lp);
    }

    public void setData(BuildingsDetailInfo.DataBean.NewHouseForDetailBean data) {
        // Null data leaves whatever picture and badge are already shown.
        if (data == null) {
            return;
        }
        // The big picture URL wins; when it is null or empty the ordinary image URL is used.
        String url = !TextUtils.isEmpty(data.getBigPicUrl()) ? data.getBigPicUrl() : data.getImageUrl();
        Glide.with(getContext()).load(url).placeholder(R.drawable.defalut_pic).error(R.drawable.defalut_pic)
                .into(ivPicture);
        if (data.getImageCount() > 0) {
            // An image count of 8 shows as "共8张"; zero or less hides the badge again, which
            // matters when the view is filled a second time.
            tvCount.setText("共" + data.getImageCount() + "张");
            tvCount.setVisibility(VISIBLE);
        } else {
            tvCount.setVisibility(GONE);
        }
    }

    /** Releases the picture when the page closes. */
    public void detailItem1OnDestroy() {
        // Clearing the Glide request first stops a pending load from setting a drawable after it
        // has been removed.
        Glide.clear(ivPicture);
        ivPicture.setImageDrawable(null);
    }
}
