/*
 * A GridView that measures at the full height of its rows, so it shows every row instead of
 * scrolling inside its parent.
 */
package cn.belvazo.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyChatGridView extends GridView {
	public MyChatGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChatGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChatGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits.
		// AT_MOST with that size lets the grid take all the height its rows need.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
