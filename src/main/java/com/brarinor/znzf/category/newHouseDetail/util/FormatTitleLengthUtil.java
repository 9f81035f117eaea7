/*
 * Gives every property row under a root view the same width, equal to the widest row's text, so
 * the labels line up. A first pass measures the joined text of each row's TextViews with a
 * throwaway TextView set to the given dimension in pixels. A second pass applies that width to
 * every row and makes the containers visible.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;

import com.brarinor.znzf.R;

public class FormatTitleLengthUtil {
    /**
     * 统一属性的宽度
     */
    public static void formatSort(ViewGroup root){
        formatSort(root, R.dimen.houseinfo_detail_item_textsize);
    }

    /**
     * 统一属性的宽度
     */
    public static void formatSort(ViewGroup root, @DimenRes int fontSize){
        if (root==null){
            return;
        }
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so no further density
        // scaling occurs.
        float mWidth=root.getContext().getResources().getDimension(fontSize);
        TextView tempView=new TextView(root.getContext());
        tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mWidth);

        float maxSortWidth = 0;
        for(int i=0;i<root.getChildCount();i++){
            // Only direct children of root with the ll_property id are scanned, and inside them
            // only LinearLayout rows; other views are ignored.
            if(root.getChildAt(i) instanceof LinearLayout&&root.getChildAt(i).getId()==R.id.ll_property){
                LinearLayout llRoot = (LinearLayout) root.getChildAt(i);
                for(int j=0;j<llRoot.getChildCount();j++){
                    if(llRoot.getChildAt(j) instanceof LinearLayout){
                        LinearLayout ll = (LinearLayout) llRoot.getChildAt(j);
                        String sortContent="";
                        for(int k=0;k<ll.getChildCount();k++){
                            if( ll.getChildAt(k) instanceof TextView){
                                TextView tv = (TextView) ll.getChildAt(k);
                                sortContent+=tv.getText().toString();
                            }
                        }
                        // Example: rows whose texts measure 40.2 and 36.0 px leave 40.2 here,
                        // which becomes a width of 41 px below.
                        maxSortWidth = Math.max(maxSortWidth,tempView.getPaint().measureText(sortContent));
                    }
                }
            }
        }
        // With no matching rows or only empty text, a fixed sample label is measured instead, so
        // rows still get a usable width.
        if(maxSortWidth==0)
            maxSortWidth=tempView.getPaint().measureText("测试字段:");
        // One LayoutParams instance is shared by every row, and the float width is rounded up to an
        // int.
        LinearLayout.LayoutParams pms=new LinearLayout.LayoutParams((int)Math.ceil(maxSortWidth),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for(int i=0;i<root.getChildCount();i++){
            if(root.getChildAt(i) instanceof LinearLayout&&root.getChildAt(i).getId()==R.id.ll_property) {
                LinearLayout llRoot = (LinearLayout) root.getChildAt(i);
                llRoot.setVisibility(View.VISIBLE);
                for (int j = 0; j < llRoot.getChildCount(); j++) {
                    if (llRoot.getChildAt(j) instanceof LinearLayout) {
                        LinearLayout ll = (LinearLayout) llRoot.getChildAt(j);
                        ll.setLayoutParams(pms);
                    }
                }
            }
        }
    }
}
