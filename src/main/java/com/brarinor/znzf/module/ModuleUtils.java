/*
 * Static helpers that fill a horizontal row with small, centred, one-line tag labels, at most
 * three per row, and that load an image from a URL into an ImageView with Glide, showing a
 * placeholder while it loads. Both setLabel variants clear the row first and then add labels built
 * by getTextView.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

public class ModuleUtils {
    public static TextView getTextView(Context context,String content){
        TextView tv=new TextView(context);
        tv.setBackgroundResource(R.drawable.round_light_3);
        tv.setText(content);
        tv.setTextColor(Color.parseColor("#345582"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        tv.setMaxLines(1);
        // The label is at least four ems wide and keeps to one line ending in an ellipsis, so
        // short and long tags stay a similar size.
        tv.setMinEms(4);
        tv.setGravity(Gravity.CENTER);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(DensityUtil.dip2px(5), DensityUtil.dip2px(2), DensityUtil.dip2px(5), DensityUtil.dip2px(2));
        return tv;
    }

    public static void setLabel(Context context, LinearLayout linearLayout, String str) {
        linearLayout.removeAllViews();
        // Only a comma after the first character splits the string: "a,b,c,d" gives labels a, b
        // and c, while ",a" or "a" gives one label holding the whole string.
        if (str != null && str.indexOf(",") > 0) {
            String[] room = str.split(",");
            for (int i = 0; i < room.length; i++) {
                if (i < 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the first two labels get a right margin, so the third sits flush with
                    // the end of the row.
                    if (i != 2) {
                        params.rightMargin = DensityUtil.dip2px(5);
                    }
                    params.gravity = Gravity.CENTER;
                    linearLayout.addView(getTextView(context,room[i]), params);
                }
            }
        } else {
            linearLayout.addView(getTextView(context,str));
        }

    }
    public static void setLabel(Context context, LinearLayout linearLayout, List<String> str) {
        linearLayout.removeAllViews();
        // Labels after the third are skipped, and a null or empty list leaves the row empty.
        if(str!=null&&str.size()>0) {
            for (int i = 0; i < str.size(); i++) {
                if (i < 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 2) {
                        params.rightMargin = DensityUtil.dip2px(5);
                    }
                    params.gravity = Gravity.CENTER;
                    linearLayout.addView(getTextView(context, str.get(i)), params);
                }
            }
        }

    }

    public static void setImage(Context context, ImageView imageView, String url, int defaultImage){
        Glide.with(context)
                .load(url)
                .placeholder(defaultImage)
                .into(imageView);
    }
}
