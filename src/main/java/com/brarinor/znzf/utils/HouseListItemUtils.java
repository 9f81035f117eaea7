/*
 * Adjusts list-item layouts at runtime. It resizes an info block when a title plus a tag would not
 * fit on one line, sets vertical margins scaled to the screen's pixel height, and rewires
 * ConstraintLayout links when a child is shown or hidden. It also counts how many lines a
 * TextView's text would wrap to. The height check and the margin helpers both draw on
 * getMarginInVerticalWithDis, and dp values are turned into pixels through TCDensityUtil, with a
 * small cache on the height path.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

public class HouseListItemUtils {

    /**
     * Caches dp-to-pixel results keyed only by the dp number and keeps the four most recently used
     * entries, so the first context passed for a given dp value decides the cached pixels.
     */
    private static LruCache<Integer, Integer> dpCache =
            new LruCache<>(4);

    /**
     * Returns the cached pixel value for dp, computing and storing it on a miss.
     */
    private static int getPixelWithDP(Context context, int dp) {
        Integer dp_2_px = dpCache.get(dp);
        if (dp_2_px == null) {
            dp_2_px = TCDensityUtil.dp2px(
                    context,
                    dp);
            dpCache.put(dp, dp_2_px);
        }
        return dp_2_px;
    }

    /**
     * Registers a global layout listener on R.id.rl_title_line, because that view's width is only
     * known after layout; the listener then sets the height of R.id.ll_info_root from whether the
     * title fits. tagWidthDp is ignored when hasTag is false.
     */
    public static void setLayoutHeightWhenMultiLine(
            BaseViewHolder helper,
            final TextView textView,
            final String propertyName,
            boolean hasTag,
            int normalHeightDp,
            int tagWidthDp) {
        Context context = helper.itemView.getContext();
        final int dp_2_px_normalHeight =
                getPixelWithDP(context, normalHeightDp);
        final int dp_2_px_tagWidth =
                hasTag ? getPixelWithDP(context, tagWidthDp) : 0;

        // The screen-based margin comes back in dp, so it is converted to pixels before it is
        // added as extra space when the title wraps.
        final int marginInVerticalWithDis = getMarginInVerticalWithDis(context);
        int dp_2_px_poilshing =  TCDensityUtil.dp2px(helper.itemView.getContext(), marginInVerticalWithDis);
        final View rootView = helper.getView(R.id.rl_title_line);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means each registration resizes the view once, not
                // on every later layout pass.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = rootView.getWidth();
                TextPaint titleTextPaint = textView.getPaint();
                // The absolute value of the font's top metric serves as the height of one extra
                // text line.
                float textHeight = Math.abs(titleTextPaint.getFontMetrics().top);
                final float measureTextWidth = titleTextPaint.measureText(propertyName);
                LogUtils.d("test","width == " +width);
                LogUtils.d("test","measureTextWidth == " +measureTextWidth);
                // The title counts as two lines when the row width is not larger than the measured
                // title width plus the tag width. Example: a width of 600 px, a title of 540 px
                // and a tag of 80 px give 600 <= 620, so two lines.
                boolean showInTwoLine = (width <=
                        measureTextWidth + dp_2_px_tagWidth);
                // The two-line height is the normal height plus the margin plus one text line.
                // Example at density 2: 85 dp gives 170 px, a 6 dp margin gives 12 px and a font
                // top of -30 gives 30, so the height becomes 212 px.
                if (showInTwoLine) {
                    // 多行
                    setRootHeight(helper.getView(R.id.ll_info_root),
                            dp_2_px_normalHeight + dp_2_px_poilshing + textHeight);
                } else {
                    setRootHeight(helper.getView(R.id.ll_info_root), dp_2_px_normalHeight);
                }

                LogUtils.d("test","85dp == " +dp_2_px_normalHeight);
                LogUtils.d("test","textHeight == " +textHeight);

            }
        });
    }

    /**
     * Sets a fixed pixel height and drops any fraction; a null view is skipped.
     */
    private static void setRootHeight(View rootView, float rootHeight) {
        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = (int) rootHeight;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     *
     * @param tag 1 top, 2 bottom, otherwise top and bottom
     */
    private static void setViewMarginVertical(
            int tag,
            BaseViewHolder helper,
            int marginValue,
            @IdRes int ...viewIds) {

        // Each id is resolved through the holder and missing views are skipped. marginValue is in
        // dp and is converted for each view with that view's context.
        if (viewIds != null && viewIds.length > 0) {
            for (int i = 0; i < viewIds.length; i++) {
                View v = helper.getView(viewIds[i]);
                if (v != null) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    // A view whose params carry no margins gets new MarginLayoutParams of
                    // MATCH_PARENT by WRAP_CONTENT, which replaces its previous width and height.
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        // create a new one
                        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    int marginInPx = TCDensityUtil.dp2px(v.getContext(), marginValue);
                    switch (tag) {
                        case 1:
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = marginInPx;
                            break;
                        case 2:
                            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = marginInPx;
                            break;
                        // Any tag other than 1 or 2, such as -1, sets both margins.
                        default:
                            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = marginInPx;
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = marginInPx;
                    }
                    v.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 根据屏幕高度像素获取竖直方向的margin值(dp)
     * @return
     */
    public static int getMarginInVerticalWithDis(Context context) {

        // Picks a dp margin from the full physical display height, system bars included, in steps:
        // up to 960 px gives 2, up to 1280 gives 4, up to 1920 gives 6, up to 3840 gives 8, and
        // anything taller gives 10. A 1080x1920 screen yields 6. Without a window manager the
        // margin is 0.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            int heightPixels = dm.heightPixels;
            LogUtils.d("test", "heightPixels :" + heightPixels);
            if (heightPixels <= 960) {
                return 2;
            }
            if (heightPixels <= 1280) {
                return 4;
            }
            if (heightPixels <= 1920) {
                return 6;
            }
            if (heightPixels <= 3840) {
                return 8;
            }
            return 10;
        }
        return 0;
    }

    /**
     * Sets the screen-based top margin on each listed view; a null holder does nothing.
     */
    public static void setMarginInTopWithDis(BaseViewHolder helper, @IdRes int... viewIds) {
        if (helper != null) {
            setViewMarginVertical(1,
                    helper,
                    getMarginInVerticalWithDis(helper.itemView.getContext()),
                    viewIds);
        }
    }

    /**
     * Passes -1 as the tag, which setViewMarginVertical treats as both sides, so this sets the top
     * and bottom margins alike.
     */
    public static void setMarginInBottomWithDis(BaseViewHolder helper, @IdRes int... viewIds) {
        if (helper != null) {
            setViewMarginVertical(-1,
                    helper,
                    getMarginInVerticalWithDis(helper.itemView.getContext()),
                    viewIds);
        }
    }

    /**
     * Sets a caller-chosen dp top margin on each listed view.
     */
    public static void setMarginTop(BaseViewHolder helper, int marginValue, @IdRes int... viewIds) {
        setViewMarginVertical(1, helper, marginValue, viewIds);
    }

    /**
     * Shows or hides adjustView inside a horizontal chain by relinking constraints. It acts only
     * when all three views share one parent and adjustView has ConstraintLayout params; anchorView
     * and biasView are then cast to ConstraintLayout params as well.
     */
    public static void adjustConsChildHorizontal(
            final View adjustView,
            final int newVisibility,
            final View anchorView,
            final View biasView) {
        ViewGroup.LayoutParams layoutParams1 = adjustView.getLayoutParams();
        if (adjustView.getParent() == anchorView.getParent() &&
                adjustView.getParent() == biasView.getParent()) {
            if (layoutParams1 instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams adjustViewLp =
                        (ConstraintLayout.LayoutParams) layoutParams1;
                ConstraintLayout.LayoutParams anchorViewLp =
                        (ConstraintLayout.LayoutParams) anchorView.getLayoutParams();
                ConstraintLayout.LayoutParams biasViewLp =
                        (ConstraintLayout.LayoutParams) biasView.getLayoutParams();
                // On show, adjustView takes over biasView's left target and anchorView's right
                // target, then both neighbours attach to adjustView. Example: if biasView sat
                // right of A and anchorView left of B, adjustView now sits right of A and left of
                // B, with biasView right of it and anchorView left of it. On hide, the neighbours
                // get back the targets stored in adjustView's params, which adjustView keeps for a
                // later show.
                if (newVisibility == View.VISIBLE) {
                    // 显示
                    adjustViewLp.leftToRight = biasViewLp.leftToRight;
                    adjustViewLp.rightToLeft = anchorViewLp.rightToLeft;
                    biasViewLp.leftToRight = adjustView.getId();
                    anchorViewLp.rightToLeft = adjustView.getId();

                } else {
                    // 隐藏
                    biasViewLp.leftToRight = adjustViewLp.leftToRight;
                    anchorViewLp.rightToLeft = adjustViewLp.rightToLeft;
                }
                adjustView.setVisibility(newVisibility);
            }
        }
    }

    /**
     * Vertical counterpart of adjustConsChildHorizontal: the same checks and relinking, applied to
     * topToBottom and bottomToTop instead of the left and right links.
     */
    public static void adjustConsChildVertical(
            final View adjustView,
            final int newVisibility,
            final View anchorView,
            final View biasView) {
        ViewGroup.LayoutParams layoutParams1 = adjustView.getLayoutParams();
        if (adjustView.getParent() == anchorView.getParent() &&
                adjustView.getParent() == biasView.getParent()) {
            if (layoutParams1 instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams adjustViewLp =
                        (ConstraintLayout.LayoutParams) layoutParams1;
                ConstraintLayout.LayoutParams anchorViewLp =
                        (ConstraintLayout.LayoutParams) anchorView.getLayoutParams();
                ConstraintLayout.LayoutParams biasViewLp =
                        (ConstraintLayout.LayoutParams) biasView.getLayoutParams();
                if (newVisibility == View.VISIBLE) {
                    // 显示
                    adjustViewLp.topToBottom = biasViewLp.topToBottom;
                    adjustViewLp.bottomToTop = anchorViewLp.bottomToTop;
                    biasViewLp.topToBottom = adjustView.getId();
                    anchorViewLp.bottomToTop = adjustView.getId();

                } else {
                    // 隐藏
                    biasViewLp.topToBottom = adjustViewLp.topToBottom;
                    anchorViewLp.bottomToTop = adjustViewLp.bottomToTop;
                }
                adjustView.setVisibility(newVisibility);
            }
        }
    }

    /**
     * Estimates how many lines the trimmed text wraps to within availableWidth by building a
     * StaticLayout from the view's paint and spacing; a null view counts as one line.
     */
    public static int getTextLinesCount(TextView textView, int availableWidth) {
        if (textView == null) {
            return 1;
        }

        // Compound paddings include drawables beside the text, so subtracting them leaves the
        // width the text itself can use.
        int contentWidth = availableWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();

        StaticLayout staticLayout;
        // StaticLayout.Builder exists only from API 23, so older devices use the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = getStaticLayout23(textView, contentWidth);
        } else {
            staticLayout = getStaticLayout(textView, contentWidth);
        }

        return staticLayout.getLineCount();
    }

    /**
     * Wraps at contentWidth using the view's spacing and ellipsize setting, but sets no line
     * limit.
     */
    private static StaticLayout getStaticLayout(TextView textView, int contentWidth) {
        CharSequence charSequence = textView.getText().toString().trim();
        return new StaticLayout(charSequence, 0, charSequence.length(), textView.getPaint(),
                contentWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding(),
                textView.getEllipsize(), contentWidth);
    }

    /**
     * Copies the TextView's break strategy, hyphenation and max lines, with -1 taken as no limit,
     * so the count follows what the view would show.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView textView, int contentWidth) {
        String charSequence = textView.getText().toString().trim();
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(),
                textView.getPaint(), contentWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // Justification mode exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Determine whether use justification or not
            builder.setJustificationMode(textView.getJustificationMode());
        }

        // Ellipsizing is applied only to non-editable text, that is, when no key listener is set.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(contentWidth);
        }

        return builder.build();
    }
}
