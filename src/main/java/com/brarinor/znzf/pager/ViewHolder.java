/*
 * Holds one list row's inflated view and caches the child views found in it. get() returns the
 * holder already stored in a convertView's tag, updating its position, or inflates the layout and
 * tags a new holder. Every setter looks up its target with getView, changes it, and returns the
 * holder. Some setters also decide visibility: a false flag, null text or an empty tag list hides
 * the view with GONE. The tag setters rebuild the container's children each time they are called.
 */
package com.brarinor.znzf.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用的 ListView/GridView 行 ViewHolder，由 CommonAdapter 创建并挂在 convertView 的 tag 上。
 * setXxx 方法都返回自身，可以链式调用。
 */
public class ViewHolder {

    /**
     * Keyed by view id, so each id is found with findViewById once per row and then served from
     * the cache.
     */
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // Inflated against the parent without attaching, so the root gets layout params of the
        // parent's type; the adapter returns getConvertView.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Reuse does not compare layoutId. A caller that mixes several layouts must only pass a
        // convertView inflated from the same layout, otherwise a fresh view is inflated only when
        // the tag is missing or not a ViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The cached child views stay valid; only the position changes as the row is rebound.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The cast is unchecked, so the target type the caller assigns to must match the real view,
     * otherwise a ClassCastException is thrown at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置文字，show 为 false 时隐藏该控件
     */
    public ViewHolder setText(int viewId, CharSequence text, boolean show) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置文字和左边的图标
     */
    public ViewHolder setText(int viewId, CharSequence text, Drawable left) {
        TextView view = getView(viewId);
        view.setText(text);
        if (left != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
            // to its intrinsic size.
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        // Replaces all four compound drawables: top, right and bottom are cleared, and a null left
        // removes the icon.
        view.setCompoundDrawables(left, null, null, null);
        return this;
    }

    public ViewHolder setTextDrawbleLeft(int viewId, CharSequence text, Drawable left) {
        return setText(viewId, text, left);
    }

    public ViewHolder setTextSelected(int viewId, CharSequence text, boolean selected) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setSelected(selected);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextMaxWidth(int viewId, int maxWidth) {
        TextView view = getView(viewId);
        view.setMaxWidth(maxWidth);
        return this;
    }

    /**
     * 字号，单位 sp
     */
    public ViewHolder setTextSize(int viewId, int sp) {
        TextView view = getView(viewId);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /**
     * 价格文字：数字部分放大显示，单位保持原字号
     */
    public ViewHolder setTextSize(int viewId, String price) {
        TextView view = getView(viewId);
        if (TextUtils.isEmpty(price)) {
            view.setText("");
            return this;
        }
        SpannableString span = new SpannableString(price);
        // Each run of digits, with an optional decimal part, is enlarged 1.4 times. "350.5 m2"
        // enlarges both "350.5" and "2".
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(price);
        while (matcher.find()) {
            span.setSpan(new RelativeSizeSpan(1.4f), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
        return this;
    }

    public ViewHolder setHtmlText(int viewId, String html) {
        TextView view = getView(viewId);
        // null is treated as empty text.
        view.setText(Html.fromHtml(html == null ? "" : html));
        return this;
    }

    /**
     * 关键字标红显示
     */
    public ViewHolder setHtmlText(int viewId, String text, String keyWord) {
        return setHtmlText(viewId, text, keyWord, "#e82837");
    }

    /**
     * 文字中的关键字用 color 显示
     */
    public ViewHolder setHtmlText(int viewId, String text, String keyWord, String color) {
        TextView view = getView(viewId);
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyWord)) {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string; it is
            // only reached when keyWord is non-empty.
            int textColor = Color.parseColor(color);
            // Marks every non-overlapping, case-sensitive match. For "aaa" and "aa" the span
            // covers 0 to 2, and the next search starts at 2 and finds nothing.
            int index = text.indexOf(keyWord);
            while (index >= 0) {
                span.setSpan(new ForegroundColorSpan(textColor), index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(keyWord, index + keyWord.length());
            }
        }
        view.setText(span);
        return this;
    }

    /**
     * 设置带样式的文字，为 null 时隐藏该控件
     */
    public ViewHolder setSpanText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // Only null hides the view; empty text keeps it visible.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisble(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置本地图片；cancelLoad 为 true 时先取消这一行上未完成的网络/文件图片加载，避免复用后旧图覆盖
     */
    public ViewHolder setImageResource(int viewId, int resId, boolean cancelLoad) {
        ImageView view = getView(viewId);
        if (cancelLoad) {
            Glide.clear(view);
        }
        view.setImageResource(resId);
        return this;
    }

    /**
     * 加载网络图片，加载中和失败时显示 defaultRes
     */
    public ViewHolder setImageWithUrl(int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        // defaultRes is shown while loading and also when loading fails.
        Glide.with(mContext).load(url).placeholder(defaultRes).error(defaultRes).into(view);
        return this;
    }

    /**
     * 加载本地文件图片
     */
    public ViewHolder setImageByUrl(int viewId, String path) {
        ImageView view = getView(viewId);
        // new File throws NullPointerException for a null path.
        Glide.with(mContext).load(new File(path)).into(view);
        return this;
    }

    /**
     * 圆形头像
     */
    public ViewHolder setCircleImage(int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).asBitmap().centerCrop().placeholder(defaultRes).error(defaultRes)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation(mContext) {
                    @Override
                    protected android.graphics.Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                                                android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
                        // The output is a square of the shorter side. The clamped shader has no
                        // matrix, so the circle shows the top-left square of the bitmap it
                        // receives.
                        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
                        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
                        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
                        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                        paint.setShader(new android.graphics.BitmapShader(toTransform,
                                android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
                        float r = size / 2f;
                        canvas.drawCircle(r, r, r, paint);
                        return result;
                    }

                    @Override
                    public String getId() {
                        // Glide uses this id to tell transformations apart in its cache, so every
                        // circle transformation here shares cached results.
                        return "ViewHolder.circle";
                    }
                })
                .into(view);
        return this;
    }

    public ViewHolder setBackground(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setCheckBoxChecked(int viewId, boolean checked) {
        CheckBox view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setLayoutParams(int viewId, int width, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets plain ViewGroup.LayoutParams. Existing params are changed in
        // place and set again so the change is applied.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        return this;
    }

    /**
     * 房源标签：在 viewId 的容器里为每个标签放一个小 TextView
     */
    public ViewHolder setTag(int viewId, List<String> tags) {
        ViewGroup layout = getView(viewId);
        // Removed before the empty check so a recycled row never keeps the previous item's tags.
        layout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            layout.setVisibility(View.GONE);
            return this;
        }
        layout.setVisibility(View.VISIBLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        for (String tag : tags) {
            // Blank tags are skipped. If every tag is blank, the container stays visible with no
            // children.
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(tag.trim())) {
                continue;
            }
            TextView label = new TextView(mContext);
            label.setText(tag.trim());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            label.setTextColor(Color.parseColor("#5a7ba6"));
            int padH = (int) (4 * density);
            int padV = (int) (1 * density);
            label.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#eef3f9"));
            bg.setCornerRadius(2 * density);
            label.setBackground(bg);
            // LinearLayout params, so the right margin below takes effect when the container is a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (5 * density);
            layout.addView(label, params);
        }
        return this;
    }

    /**
     * 房源标签，标签以逗号或空格分隔
     */
    public ViewHolder setView(int viewId, String tags) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(tags)) {
            // Splits on runs of ASCII commas, full-width commas and whitespace. "a, b，c" gives a,
            // b and c. A leading separator yields an empty first element, which setTag skips.
            for (String tag : tags.split("[,，\\s]+")) {
                list.add(tag);
            }
        }
        return setTag(viewId, list);
    }
}
