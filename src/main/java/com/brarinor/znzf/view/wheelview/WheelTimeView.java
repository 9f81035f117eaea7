/*
 * Two linked wheel pickers inflated from R.layout.wheel_time: the left wheel offers three
 * scheduling choices and the right wheel a time of day. Picking the first left entry shrinks the
 * right wheel to one blank item, and any other entry fills it with four time slots; the right
 * adapter is rebuilt and reset to position 0 each time. rightArray is the shared state: the left
 * listener swaps it and getSelectedData indexes into it, so the two must stay in step. Both wheels
 * enlarge the selected item and shrink its nearest neighbors.
 */
package com.brarinor.znzf.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.wheelview.weight.TosAdapterView;
import com.brarinor.znzf.view.wheelview.weight.WheelTextView;
import com.brarinor.znzf.view.wheelview.weight.WheelView;

public class WheelTimeView extends RelativeLayout {
    private NumbersAdapter leftAdapter;
    private NumbersAdapter rightAdapter;
    /**
     * Index 0 is the entry that blanks the right wheel in mListener1.
     */
    private String[] leftArray = {"尽快安排看房", "工作日", "休息日"};
    /**
     * One blank entry rather than an empty array, so the right wheel still has a position 0 to
     * select and read.
     */
    private String[] timeArrayEmpty = {""};
    /**
     * Starts as one blank item, matching the left wheel's initial selection at 0; mListener1 later
     * replaces it with timeArrayEmpty or timeArray.
     */
    private String[] rightArray = {""};

    private String[] timeArray = {"全天", "上午", "下午", "晚上"};

    private WheelView leftView = null;
    private WheelView rightView = null;

    private View conentView;
    private Context context;
    private Boolean fromtoday = true;
    private RelativeLayout.LayoutParams params;


    public WheelTimeView(Context context) {
        super(context);
        this.context = context;
        InitView();
    }


    public WheelTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitView();
    }


    public WheelTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        InitView();
    }

    /**
     * The layout is inflated and added before Init runs, because Init finds both wheels by id
     * inside it.
     */
    private void InitView() {
        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wheel_time, null);
        this.addView(conentView, params);
        Init();
    }

    private void Init() {

        leftView = (WheelView) findViewById(R.id.wheel1);
        rightView = (WheelView) findViewById(R.id.wheel2);
        leftView.setScrollCycle(false);
        rightView.setScrollCycle(false);

        leftAdapter = new NumbersAdapter(context, leftArray, 1);
        rightAdapter = new NumbersAdapter(context, rightArray, 2);

        leftView.setAdapter(leftAdapter);
        rightView.setAdapter(rightAdapter);

        // Both wheels start on their first item, and the selected views are then enlarged to 20 to
        // match what the listeners do on later selections.
        leftView.setSelection(0, true);
        rightView.setSelection(0, true);

        ((WheelTextView) leftView.getSelectedView()).setTextSize(20);
        ((WheelTextView) rightView.getSelectedView()).setTextSize(20);

        leftView.setOnItemSelectedListener(mListener1);
        rightView.setOnItemSelectedListener(mListener2);

        leftView.setUnselectedAlpha(0.5f);
        rightView.setUnselectedAlpha(0.5f);

    }

    private TosAdapterView.OnItemSelectedListener mListener1 = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view,
                                   int position, long id) {
            // Example: left position 0 gives right entries {""}, while positions 1 or 2 give the
            // four timeArray entries.
            if (position == 0) {
                rightArray = timeArrayEmpty;
            } else {
                rightArray = timeArray;
            }
            // A fresh adapter replaces the old one, and the right selection returns to 0 so it
            // never points past the new, possibly one-item, array.
            rightAdapter = new NumbersAdapter(context, rightArray, 2);
            rightView.setAdapter(rightAdapter);
            rightView.setSelection(0, true);
            ((WheelTextView) view).setTextSize(20);
            // The view's tag is parsed as a child index, and the neighbors at tag+1 and tag-1 are
            // reset to 18 only when they fall inside 0..childCount-1. A missing or non-numeric tag
            // makes toString or parseInt throw.
            int tag = Integer.parseInt(view.getTag().toString());
            if (tag < parent.getChildCount() - 1)
                ((WheelTextView) parent.getChildAt(tag + 1)).setTextSize(18);
            if (tag > 0)
                ((WheelTextView) parent.getChildAt(tag - 1)).setTextSize(18);
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {
        }
    };

    private TosAdapterView.OnItemSelectedListener mListener2 = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view,
                                   int position, long id) {

            ((WheelTextView) view).setTextSize(20);
            // Same resizing as the left wheel, without touching any arrays.
            int tag = Integer.parseInt(view.getTag().toString());
            if (tag < parent.getChildCount() - 1)
                ((WheelTextView) parent.getChildAt(tag + 1)).setTextSize(18);
            if (tag > 0)
                ((WheelTextView) parent.getChildAt(tag - 1)).setTextSize(18);
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }
    };


    // 获取选择的数据
    public String[] getSelectedData() {
        // Maps both positions through leftArray and the current rightArray; e.g. left 2 and right
        // 1 give {"休息日", "上午"}.
        int day = leftView.getSelectedItemPosition();
        int time = rightView.getSelectedItemPosition();
        String[] data = {leftArray[day], rightArray[time]};
        return data;
    }


}
