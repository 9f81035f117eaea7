/*
 * Builds styled text for TextViews: a rounded tag drawn after a name, text cut to fit with an icon
 * at its end, a font shrunk until a string fits a width, and case-insensitive keyword colouring.
 * setDetale renders the tag with TextDrawable and passes it to setTextStyle, which wraps it in
 * MyIm so the tag sits centred on the line. setEllipsize does its work in a one-shot pre-draw
 * listener because it needs the line count, width and layout, and these exist only after the view
 * is measured.
 */
package com.brarinor.znzf.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.brarinor.znzf.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextUtils {

	/**
	 * Estimates the tag width as 0.6 × text size per tag character plus 5dp of padding on each
	 * side. For example, a text size of 40px and a two-character type give textWidth 48px. The tag
	 * is as tall as the text, and its font is 60% of that. The type characters stay in the string
	 * but lie under the span that starts at detailName.length(), so the drawable covers them.
	 */
	public static void setDetale(TextView tvName, String detailName, String type, int typeTextColor, int typeBGColor) {
		int radius = DensityUtil.dip2px(3);
		int padding = DensityUtil.dip2px(5) * 2;
		int textWidth =  (int) (type.length() * (int) tvName.getTextSize() * 0.6) ;
		int width= padding + textWidth ;
		int height= (int) tvName.getTextSize() ;
		int basicFontSize= (int) (tvName.getTextSize() * 0.6) ;
		Drawable drawable = TextDrawable.builder().beginConfig()
				.width(width)  // width in px
				.height(height) // height in px
				.textColor(typeTextColor).fontSize(basicFontSize)
				.endConfig().buildRoundRect(type, typeBGColor, radius);
		// MyIm.getSize uses the right edge of the bounds as the span width, so without setBounds
		// the tag would take no room.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		setTextStyle(detailName+type, detailName.length(), drawable, tvName);
	}

	/**
	 * Short form of the overload below, which fills in its last two arguments.
	 */
	public static void setEllipsize(TextView tvName, String itemName, String item, int def1, int def2) {
		setEllipsize(tvName,itemName,item,def1,def2,8,0.6f);
	}

	public static void setEllipsize(final TextView tv, final String itemName, final String endStr, final int def1, final int def2, final int size, final float f) {

		// Turning off the view's own ellipsizing lets the layout hold the full text, so the line
		// offsets read later match getText().
		tv.setEllipsize(null);
		// A one-element array lets the anonymous listener change a flag that it captures as final.
		// If the observer is not alive and the listener can't be removed, the flag alone stops a
		// second run.
		final boolean[] isFirst = {true};
		ViewTreeObserver.OnPreDrawListener o = new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (isFirst[0]) {
					try {
						if (tv.getViewTreeObserver().isAlive()) {
							// 防止重复绘制
							tv.getViewTreeObserver()
							  .removeOnPreDrawListener(this);
							isFirst[0] = false;
						}
						LogUtils.e("test", "test绘制");
						TextPaint textPaint = tv.getPaint();
						int dip2px = DensityUtil.dip2px(1);
						// ls is 4dp, so the icon bounds are 28dp × 16dp.
						int ls = dip2px * 4;

						Drawable infoIcon = tv.getContext().getResources()
						  .getDrawable("新上".equals(endStr) ? R.mipmap.house_icon_new : R.mipmap.house_icon_down);
						infoIcon.setBounds(0, 0, ls * 7,
						  ls * 4);// 要显示图片，必须setBounds，否则不显示

						String finalStr = "";
						String end = endStr == null ? "" : endStr;
						boolean isTwoLine = false;
						if (tv.getLineCount() > 1) {
							float avail = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()
							  - (textPaint.getTextSize() *
							  (endStr == null ? 0 : (+endStr.length() + 1)));
							Layout layout = tv.getLayout();
							String text = tv.getText().toString();
							int indexWord = 0;
							String linestr_0 = "";
							String linestr_1 = "";
							for (int i = 0; i < 2; i++) {
								int startOffset = indexWord;
								int endOffset = layout.getLineEnd(i);
								// 一行的具体文本
								String linestr = text.substring(startOffset, endOffset);
								layout.getLineWidth(i);
								indexWord = endOffset;
								if (i == 0) {
									linestr_0 = linestr;
								}else {
									if (linestr.isEmpty()){
										linestr_0 += "\n";
										isTwoLine = true;
										linestr = "i";
									}
									linestr_1 = linestr;
								}
							}

							linestr_1 = TextUtils.ellipsize(linestr_1, textPaint, avail, TextUtils.TruncateAt.END).toString();
							text = linestr_0 + linestr_1;
							// No space is added in the two-line case because the placeholder
							// already takes the slot before end that a space would otherwise fill.
							if (isTwoLine){
								finalStr = text+end;
							}else {
								finalStr = text +" "+ end;
							}
						} else {
							// For a single line, the room is the content width times maxLines,
							// minus the same endStr reserve. For example, 500px wide with 2 max
							// lines and text size 30 with a two-character endStr gives 1000 − 90 =
							// 910. itemName is used when it is non-empty, otherwise the current
							// text.
							float availHouse = (tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) * tv
							  .getMaxLines();
							float availPrice = textPaint.getTextSize() *
							  (endStr == null ? 0 : (+endStr.length() + 1));
							float avail = availHouse - availPrice;
							String text = TextUtils.ellipsize(TextUtils.isEmpty(itemName) ?tv.getText(): itemName, textPaint, avail,
							  TextUtils.TruncateAt.END).toString();
							LogUtils.i(
							  "getTextSize:" + tv.getTextSize() + " getMinimumWidth:" + infoIcon.getMinimumWidth()
								+ " avail:" + avail);
							// A rough fit check: (length + 4) characters at 1.2 × text size, plus
							// the icon width. For example, text size 30 and 10 characters give 504
							// + the icon width, and if that exceeds avail a newline pushes the
							// icon onto its own line.
							if (tv.getTextSize() * (text.length() + 4) * 1.2 + infoIcon
							  .getMinimumWidth() > avail) {
								text += "\n";
								isTwoLine = true;
							}
							finalStr = text +" "+ end;
						}

						SpannableStringBuilder ssb = new SpannableStringBuilder(finalStr);

						tv.getTextSize();
						// Bolds everything before end; when end is empty, the whole string is
						// bold.
						ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, finalStr.length() - end.length(),
						  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						// A fully transparent colour hides the two characters just before end,
						// either the newline and space or the newline and placeholder.
						if (isTwoLine) {
							ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#00000000")),
							  finalStr.length() - end.length() - 2, finalStr.length() - end.length(),
							  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						if (endStr != null) {
							// The icon takes the place of the end characters. It uses alignment 0
							// (bottom) for two lines and 1 (baseline) otherwise. When endStr is
							// null, no icon span is set.
							ssb.setSpan(new ImageSpan(infoIcon, isTwoLine?0:1), finalStr.length() - end.length(),
							  finalStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}
						tv.setText(ssb);
						tv.setHighlightColor(0);
						tv.setFocusable(false);

						tv.getHeight();

					}catch (Throwable e){
						e.printStackTrace();
					}
				}

				// Returning true lets the current frame draw.
				return true;
			}
		};

		tv.getViewTreeObserver().addOnPreDrawListener(o);
	}

	/**
	 * When drawable is null, the view gets plain text with no span.
	 */
	private static void setTextStyle(String str, int start, Drawable drawable, TextView view) {
		SpannableString spanSize = new SpannableString(str);
		if (drawable != null) {
			spanSize.setSpan(new MyIm(drawable), start, spanSize
			  .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		view.setText(spanSize);
	}

	/**
	 * An ImageSpan whose drawable is centred vertically against the surrounding text.
	 */
	public static class MyIm extends ImageSpan {

		public MyIm(Drawable b) {
			super(b);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Rect rect = getDrawable().getBounds();

			if (fm != null) {
				Paint.FontMetricsInt pmi = paint.getFontMetricsInt();
				int fontHeight = pmi.bottom - pmi.top;

				int drHeight = rect.bottom - rect.top;
				int centerY = fontHeight / 4;
				int top = drHeight / 2 - centerY;

				fm.ascent = -(drHeight / 2 + centerY);
				fm.descent = top;
				fm.bottom = top;
				fm.top = fm.ascent;
			}

			return rect.right;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			Drawable d = getDrawable();
			canvas.save();
			// Centres the drawable between the line top and bottom, using bounds.bottom as its
			// height. For example, top 0, bottom 50 and height 30 give transY 10. save/restore
			// keeps the translation from affecting later drawing.
			int transY = (bottom - top - d
			  .getBounds().bottom) / 2 + top;
			canvas.translate(x, transY);
			d.draw(canvas);
			canvas.restore();
		}

	}

	/**
	 * Null view, width ≤ 0 or empty text return without setting any text. Otherwise the size
	 * shrinks by 1px per pass, for at most 101 passes, until the measured width fits, and then the
	 * text is set.
	 */
	public static void autoTextSize(TextView textV, float textViewWidth, String text){
		if (textV == null) {
			return;
		}
		if (textViewWidth <= 0) {
			return;
		}
		if (TextUtils.isEmpty(text)) {
			return;
		}

		float tvWidth = textV.getPaint().measureText(text);
		LogUtils.d("tvWidth1 = " + tvWidth);
		int i =0;
		while (tvWidth > textViewWidth && i <=100) {
			i++;
			textV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textV.getTextSize() - 1);
			tvWidth = textV.getPaint().measureText(text);
			LogUtils.d("tvWidth2 = " + tvWidth);
		}
		textV.setText(text);
	}

	/**
	 * 搜索关键字高亮
	 *
	 * @param content 源字符串
	 * @param keyword 关键字
	 * @param color   关键字要显示的颜色
	 * @return 处理结果
	 */
	public static SpannableString matcherSearchText(String content, String keyword, int color) {
		// Null content returns null.
		SpannableString spannableString = null;
		if (content != null) {
			spannableString = new SpannableString(content);

			//创建一个 Pattern，生成一个 Matcher 对象
			Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(spannableString);
			// An empty pattern would match with zero length at every position, so the isEmpty
			// check ends the loop at once. Each match gets its own colour span.
			while (!keyword.isEmpty() && matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				spannableString.setSpan(new ForegroundColorSpan(color), start, end,
				  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}
}
