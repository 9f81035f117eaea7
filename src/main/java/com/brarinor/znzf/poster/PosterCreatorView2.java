/*
 * Builds a rounded-corner poster card with property texts, a sale/rent badge, a price block, a QR
 * image and a two-column image grid whose cells can be reordered by long-press dragging.
 * setPosterInfo fills the texts and then picks one of three price layouts: new property,
 * second-hand rent or second-hand sale. Each layout toggles the title, unit and placeholder views
 * differently. The image list is created once in init and shared with the adapter and drag
 * callback, and setTouchEnable can block all touch input.
 */
package com.brarinor.znzf.poster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.poster.drag.DragImgAdapter;
import com.brarinor.znzf.poster.drag.MyCallBack;
import com.brarinor.znzf.poster.drag.OnRecyclerItemClickListener;
import com.brarinor.znzf.poster.drag.SpaceItemDecoration;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterCreatorView2 extends LinearLayout {

    private TextView tv_name; // 楼盘名称

    private TextView tv_des; //楼盘介绍

    private TextView tv_price; //楼盘价格

    private TextView tv_building_type; //楼盘物业类型

    private TextView tv_square; //建筑面积

    private TextView tv_user_name; //经纪人名字

    private TextView tv_user_phone; //经纪人电话

    private RecyclerView rcvImg; //图片

    private PosterInfo posterInfo;

    private List<String> dragImages;

    private ItemTouchHelper itemTouchHelper;

    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    private DragImgAdapter postArticleImgAdapter;

    /**
     * When false, dispatchTouchEvent returns false and no child, including the grid and its drag,
     * receives events.
     */
    private boolean touchEnable = true;

    private Path roundPath;

    /**
     * The default 14 is replaced in init by 6dp in pixels.
     */
    private float roundLayoutRadius = 14;

    private ImageView img_qr_code;

    // 总价

    private TextView tv_total_price;

    //总价隐藏标题

    private TextView tv_total_price_title;

    // 单位

    private TextView tv_total_price_unit;

    /**
     * Badge that shows the rent icon only when propertyStatus is exactly "RENT"; null or any other
     * value shows the sale icon.
     */
    private ImageView iv_status;

    // 价格隐藏

    private View view_price_empty;

    // 价格隐藏

    private View ll_price_empty;

    public PosterCreatorView2(Context context) {
        super(context);
        init();
    }

    public PosterCreatorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterCreatorView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads propertyType with equals, so it must be non-null. A null propertyStatus is treated as
     * sale everywhere below.
     */
    public void setPosterInfo(PosterInfo posterInfo) {
        this.posterInfo = posterInfo;
        tv_name.setText(posterInfo.name);
        tv_des.setText(posterInfo.des);
        tv_building_type.setText(posterInfo.buildingType);
        tv_square.setText(posterInfo.square);
        tv_user_name.setText(posterInfo.userName);
        tv_user_phone.setText(posterInfo.phone);

        // 新盘 和二手房的
        if (posterInfo.propertyType.equals("NEW")) {
            // New property: the title reads "单价", or "租价" for rent; the unit and both placeholders
            // are hidden. The large number is rentPrice for rent, otherwise the same price as
            // tv_price.
            String propetyStatus = "单价";
            if (posterInfo.propertyStatus != null && posterInfo.propertyStatus.equals("RENT")) {
                propetyStatus = "租价";
            }
            tv_total_price_title.setText(propetyStatus);
            tv_total_price_title.setVisibility(VISIBLE);
            tv_total_price_unit.setVisibility(GONE);
            ll_price_empty.setVisibility(GONE);
            tv_price.setText(posterInfo.price);
            view_price_empty.setVisibility(GONE);
            // 租房的总价要变
            if (posterInfo.propertyStatus != null && posterInfo.propertyStatus.equals("RENT")) {
                tv_total_price.setText(posterInfo.rentPrice);
            } else {
                tv_total_price.setText(posterInfo.price);
            }
        } else {

            // Second-hand: the title is shown only for rent, as "租价"; for sale it is emptied and
            // removed.
            String price = "售价";
            if (posterInfo.propertyStatus != null && posterInfo.propertyStatus.equals("RENT")) {
                price = "租价";
            }
            tv_total_price_title.setText(posterInfo.propertyStatus == null || !posterInfo.propertyStatus.equals("RENT") ? "" : price);
            tv_total_price_title.setVisibility(posterInfo.propertyStatus != null && posterInfo.propertyStatus.equals("RENT") ? VISIBLE : GONE);

            // Second-hand rent shows rentPrice without a unit or placeholders.
            if (posterInfo.propertyStatus != null && posterInfo.propertyStatus.equals("RENT")) {
                ll_price_empty.setVisibility(GONE);
                view_price_empty.setVisibility(GONE);
                tv_total_price.setText(posterInfo.rentPrice);
                tv_total_price_unit.setVisibility(GONE);
            } else {

                // Second-hand sale: the "万" is stripped and moved to the separate unit view, e.g.
                // "350万" shows "350" with the unit visible. Null, "" or "0.0万" show "--" with the
                // unit hidden.
                ll_price_empty.setVisibility(VISIBLE);
                view_price_empty.setVisibility(VISIBLE);
                tv_total_price.setText(posterInfo.totalPrice != null && !posterInfo.totalPrice.equals("") && !posterInfo.totalPrice.equals("0.0万") ? posterInfo.totalPrice.replace("万", "") : "--");
                // The unit is also hidden for "待定", "价格待定" and "--". Those texts pass through
                // unchanged, e.g. "价格待定" is shown as is, with no unit.
                tv_total_price_unit.setVisibility(posterInfo.totalPrice == null || posterInfo.totalPrice.equals("") || posterInfo.totalPrice.equals("0.0万") || posterInfo.totalPrice.equals("待定") || posterInfo.totalPrice.equals("价格待定") || posterInfo.totalPrice.equals("--") ? GONE : VISIBLE);
            }
            // tv_price is set in both branches, so it always shows posterInfo.price.
            tv_price.setText(posterInfo.price);
        }

        if (posterInfo.propertyStatus != null) {
            if (posterInfo.propertyStatus.equals("RENT")) {
                iv_status.setBackgroundResource(R.drawable.poster_icon_rent);
            } else {
                iv_status.setBackgroundResource(R.drawable.poster_icon_sale);
            }
        } else {
            iv_status.setBackgroundResource(R.drawable.poster_icon_sale);
        }

        // Redraws the card after every field and visibility change above.
        invalidate();
    }


    /**
     * A null URL leaves the current QR image untouched.
     */
    public void setQrCodeUrl(String url) {
        if (url == null) {
            return;
        }
        Glide.with(getContext()).load(url).into(img_qr_code);
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Not consuming ACTION_DOWN also keeps the rest of that gesture away from this view.
        if (!touchEnable) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void init() {
        // The corner radius is 6dp in pixels.
        roundLayoutRadius = DensityUtil.dip2px(getContext(), 6);
        roundPath = new Path();
        inflate(getContext(), R.layout.layout_poster_creator2, this);

        iv_status = (ImageView) findViewById(R.id.iv_status);

        img_qr_code = (ImageView) findViewById(R.id.img_qr_code);

        tv_total_price_title = (TextView) findViewById(R.id.tv_total_price_title);

        view_price_empty = findViewById(R.id.view_price_empty);

        ll_price_empty = findViewById(R.id.ll_price_empty);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_building_type = (TextView) findViewById(R.id.tv_building_type);
        tv_square = (TextView) findViewById(R.id.tv_square);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);

        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_total_price_unit = (TextView) findViewById(R.id.tv_total_price_unit);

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
        // Cell size follows the grid width for item params built from XML attributes: a 700px grid
        // gives 350px-wide cells 254px high (350 × 0.7263158 = 254.21, truncated).
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
                int width = getWidth() / getSpanCount();
                int height = (int) ((float) width * (float) 0.7263158);
                // Before the first layout the width is 0, so the cell falls back to column width
                // and wrapped height.
                if (width == 0 || height == 0) {
                    return new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                }
                return new StaggeredGridLayoutManager.LayoutParams(width, height);
            }
        };
        rcvImg.setLayoutManager(staggeredGridLayoutManager);
        // Spacing between cells, 10dp converted to pixels.
        rcvImg.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 10)));
        rcvImg.setAdapter(postArticleImgAdapter);
        // Shares the adapter and the same list, so a drag reorders the displayed data.
        MyCallBack callBack = new MyCallBack(postArticleImgAdapter, dragImages);
        //创建ItemTouchHelper
        itemTouchHelper = new ItemTouchHelper(callBack);
        //绑定RecyclerView
        itemTouchHelper.attachToRecyclerView(rcvImg);
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            // Dragging starts only through this long press; a plain tap does nothing.
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //调用ItemTouchHelper的startDrag方法手动开启拖拽，传入该Item对应的ViewHolder即可
                itemTouchHelper.startDrag(vh);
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

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt each frame to match the current size, and the clip comes before
        // super.draw so the background and children are cut to rounded corners.
        roundPath.reset();
        roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
        canvas.clipPath(roundPath);
        super.draw(canvas);
    }


}
