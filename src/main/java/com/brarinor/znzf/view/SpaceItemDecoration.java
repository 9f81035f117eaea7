/*
 * Adds a top gap of space pixels to child items of a GroupedRecyclerViewAdapter laid out by a
 * GridLayoutManager, except for children in the first row of their group, which get no top gap.
 * Headers, footers and other item types get no offset. Both the layout manager and the adapter are
 * cast without checks, so this decoration only fits that pairing.
 */
package com.brarinor.znzf.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space=0;

    public SpaceItemDecoration(int space){
        this.space=space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager manager= (GridLayoutManager) parent.getLayoutManager();
        int count=parent.getChildCount();
        int spanCount=manager.getSpanCount();
        GroupedRecyclerViewAdapter adapter=(GroupedRecyclerViewAdapter) parent.getAdapter();
        int position=parent.getChildLayoutPosition(view);//position对应整个界面的位置
        // Only child rows are spaced; the position is turned into a group index and then a child
        // index within that group.
        if (adapter.judgeType(position)== GroupedRecyclerViewAdapter.TYPE_CHILD){
            int gp=adapter.getGroupPositionForPosition(position);
            int cp=adapter.getChildPositionForPosition(gp,position);
            outRect.top=space;
            // A child in the group's first row sits directly under the header. With spanCount 3,
            // children 0 to 2 get top 0 and child 3 onward get space.
            if (cp<spanCount){
                outRect.top=0;
            }
        }
    }
}
