/*
 * Inflates a poster layout, fills its text views from a PosterInfo and hosts a two-column image
 * grid whose cells can be reordered by long-press dragging. Every constructor runs init, which
 * looks up the views, creates the image list and then calls initRcv to wire the adapter, layout
 * manager, spacing, ItemTouchHelper and long-press listener. One list instance is handed to both
 * the adapter and the drag callback, so setDragImages refills it in place. setTouchEnable can cut
 * off all touch input to the view and its children.
 */
package com.brarinor.znzf.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.poster.drag.DragImgAdapter;
import com.brarinor.znzf.poster.drag.MyCallBack;
import com.brarinor.znzf.poster.drag.OnRecyclerItemClickListener;
import com.brarinor.znzf.poster.drag.SpaceItemDecoration;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterCreatorView extends LinearLayout {

    private TextView tv_name; //楼盘名称

    private TextView tv_des; //楼盘介绍

    private TextView tv_address; //楼盘位置

    private TextView tv_price; //楼盘价格

    private TextView tv_building_type; //楼盘物业类型

    private TextView tv_square; //建筑面积

    private TextView tv_user_name; //经纪人名字

    private TextView tv_user_phone; //经纪人电话

    private RecyclerView rcvImg; //图片

    private PosterInfo posterInfo;

    /**
     * Created once in init and shared by reference with DragImgAdapter and MyCallBack; it must
     * only be mutated, never reassigned, or they would keep the old list.
     */
    private List<String> dragImages;

    private ItemTouchHelper itemTouchHelper;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    private DragImgAdapter postArticleImgAdapter;

    /**
     * When false, dispatchTouchEvent returns false, so no child (texts, grid, drag) receives
     * events.
     */
    private boolean touchEnable = true;

    public PosterCreatorView(Context context) {
        super(context);
        init();
    }

    public PosterCreatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterCreatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The views are resolved in init, so this works right after construction; a null posterInfo
     * throws on the first field read. Values are shown exactly as stored, with no formatting or
     * "--" handling.
     */
    public void setPosterInfo(PosterInfo posterInfo) {
        this.posterInfo = posterInfo;
        tv_name.setText(posterInfo.name);
        tv_des.setText(posterInfo.des);
        tv_address.setText(posterInfo.address);
        tv_price.setText(posterInfo.price);
        tv_building_type.setText(posterInfo.buildingType);
        tv_square.setText(posterInfo.square);
        tv_user_name.setText(posterInfo.userName);
        tv_user_phone.setText(posterInfo.phone);
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Not consuming ACTION_DOWN means Android does not deliver the rest of that gesture to
        // this view either.
        if (!touchEnable) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void init() {
        // Passing this as the root attaches the layout's children directly, which the findViewById
        // calls below depend on.
        inflate(getContext(), R.layout.layout_poster_creator, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_building_type = (TextView) findViewById(R.id.tv_building_type);
        tv_square = (TextView) findViewById(R.id.tv_square);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rcvImg = (RecyclerView) findViewById(R.id.rcv_img);
        rcvImg.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must exist before initRcv, because the adapter and callback capture this exact
        // reference.
        dragImages = new ArrayList<>();
        initRcv();
    }

    /**
     * Copies the given contents into the shared list; null or an empty list clears the grid.
     * notifyDataSetChanged rebinds every cell.
     */
    public void setDragImages(List<String> dragImages) {
        this.dragImages.clear();
        if (dragImages != null) {
            this.dragImages.addAll(dragImages);
        }
        postArticleImgAdapter.notifyDataSetChanged();
    }

    private void initRcv() {
        postArticleImgAdapter = new DragImgAdapter(getContext(), dragImages);
        // Two vertical columns whose cell size is derived from the RecyclerView width for item
        // params built from XML attributes: a 1000px-wide grid gives 500px cells 363px high (500 ×
        // 0.7263158 = 363.16, truncated).
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                Log.i("设置", "2高度,," + getWidth() / getSpanCount() + ",,," + getWidth());
                int width = getWidth() / getSpanCount();
                int height = (int) ((float) width * (float) 0.7263158);
                // Width is 0 before the grid has been laid out; the fallback then lets the cell
                // fill its column and wrap its content.
                if (width == 0 || height == 0) {
                    return new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                return new StaggeredGridLayoutManager.LayoutParams(width, height);
            }
        };
        rcvImg.setLayoutManager(
                staggeredGridLayoutManager);
        // Spacing between cells, 10dp converted to pixels.
        rcvImg.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 10)));
        rcvImg.setAdapter(postArticleImgAdapter);
        // The callback gets the same adapter and list, so reordering during a drag acts on the
        // data the adapter displays.
        MyCallBack callBack = new MyCallBack(postArticleImgAdapter, dragImages);
        //创建ItemTouchHelper
        itemTouchHelper = new ItemTouchHelper(callBack);
        //绑定RecyclerView
        itemTouchHelper.attachToRecyclerView(rcvImg);
        // Drag does not start on its own here; a long press calls startDrag on the pressed cell's
        // ViewHolder, while a plain tap does nothing.
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //调用ItemTouchHelper的startDrag方法手动开启拖拽，传入该Item对应的ViewHolder即可
                itemTouchHelper.

                        startDrag(vh);
            }
        });
        //设置拖拽监听
        callBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {

            }

            @Override
            public void dragState(boolean isStart) {

            }

            @Override
            public void clearView() {
            }
        });

    }
}
