/*
 * Adds even spacing around RecyclerView items laid out by a GridLayoutManager. Other layout
 * managers get no offsets. getItemOffsets reads the orientation and span count, and setGridOffset
 * splits the total horizontal (or vertical) gap so every cell gives up the same width. The
 * scroll-direction spacing is mSpace, with mEdgeSpace added on the outer sides.
 */
package com.brarinor.znzf.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
	private int mSpace;
	private int mEdgeSpace;

	public SpacesItemDecoration(int space,int spanSpace) {
		this.mSpace = space;
		this.mEdgeSpace = spanSpace;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		//判断是否是网格布局
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		int itemPosition = parent.getChildAdapterPosition(view);
		int itemCount = parent.getAdapter().getItemCount();
		// Only grid layouts get offsets; any other manager keeps the zeroed rect from super.
		if (layoutManager != null) {
			if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
				// grid布局
				int orientation = ((GridLayoutManager) layoutManager).getOrientation();
				int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
				setGridOffset(orientation,spanCount,outRect,itemPosition,itemCount);
			}

		}
	}

	private void setGridOffset(int orientation,int spanCount,Rect outRect,int itemPosition,int itemCount) {
		//开始计算间距
		float left = 0;
		float right = 0;
		float top = 0 ;
		float bottom = 0 ;
		//所有间距之和+边距之和=总间距，方便计算每一个item偏移量
		int sumGap = (spanCount - 1)* mSpace + mEdgeSpace * 2;
		//每一个item的平均占同宽度，偏移量=每一个item原始宽度-修改后的宽度
		float itemWidth = (float) sumGap / spanCount;
		//该item所在的列
		int column = itemPosition % spanCount;
		//该item所在的行
		int row = itemPosition/spanCount;
		// In vertical grids, mSpace separates rows below each item.
		if (orientation == GridLayoutManager.VERTICAL){
			bottom = mSpace;
				if (mEdgeSpace == 0) {
					//没有边距
					left = column * itemWidth/(spanCount-1);
					right = itemWidth - left;
					// Matches the row at index (itemCount-1)/spanCount. For 7 items in 3 spans that is
					// row 2, which holds item 6.
					if ((itemCount-1)/spanCount == row){
						bottom = 0;
						top = 0;
					}

				}else {
					//有边距
					if (itemPosition < spanCount){
						// Only the first row gets the top edge. Because the last-row test sits in
						// the else, a row that is both first and last keeps mSpace at the bottom.
						top = mEdgeSpace;
					}else {
						if ((itemCount-1)/spanCount == row){
							bottom = mEdgeSpace;
						}
					}
					//需要转换成内部偏移量
					left = column * (itemWidth-mEdgeSpace-mEdgeSpace)/(spanCount-1) + mEdgeSpace;
					//计算右边的偏移量
					right = itemWidth-left;

				}

		}else {
			// Horizontal grids mirror the vertical case: the split goes to top/bottom, and mSpace
			// goes to the right.
			right = mSpace;
			if (mEdgeSpace == 0) {
				//没有边距
				top = column * itemWidth/(spanCount-1);
				bottom = itemWidth - top;
				if ((itemCount-1)/spanCount == row){
					right = 0;
				}

			}else {
				//有边距
				if (itemPosition < spanCount){
					left = mEdgeSpace;
				}else {
					if ((itemCount-1)/spanCount == row){
						right = mEdgeSpace;
					}
				}
				//需要转换成内部偏移量
				top = column * (itemWidth-mEdgeSpace-mEdgeSpace)/(spanCount-1) + mEdgeSpace;
				//计算下边的偏移量
				bottom = itemWidth-top;
			}

		}
		// The casts truncate fractions, so 7.33 becomes 7.
		outRect.set((int) left, (int) top, (int) right, (int)bottom);
	}
}
