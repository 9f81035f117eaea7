/*
 * A ListView that measures at the full height of all its items, so it lays out every row instead
 * of scrolling them within a fixed height.
 */
package cn.belvazo.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyChatListView extends ListView {

	public MyChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChatListView(Context context) {
		super(context);
	}

	public MyChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The largest size a MeasureSpec can hold, with AT_MOST, so the list grows as tall as its
		// content.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
