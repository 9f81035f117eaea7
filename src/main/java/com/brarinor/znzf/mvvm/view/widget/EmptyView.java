/*
 * Empty-list placeholder built in code: a vertical layout with an image above a grey caption,
 * pushed 60 dp down from the top. Every constructor rebuilds the same two children. The setters
 * return this, so the image, text and top padding can be chained after construction.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

public class EmptyView extends LinearLayout {
    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    ImageView iv_img;
    TextView tv_des;
    private void initView() {
        // One dp in pixels, so the top padding below is 60 dp at any screen density.
        int one= DensityUtil.dip2px(getContext(),1f);
        // Clears any children first, so the view holds only the image and caption built here.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iv_img=new ImageView(getContext());
        iv_img.setImageResource(R.mipmap.no_add);
        tv_des=new TextView(getContext());
        tv_des.setText("暂时没有数据");
        tv_des.setTextColor(0xff9B9B9B);
        tv_des.setPadding(0,0,0,0);
        tv_des.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv_des.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(iv_img);
        addView(tv_des);
        setPadding(0,one*60,0,0);
        // addView has given each child LinearLayout params, so these casts hold; each child is
        // centred within the layout.
        LinearLayout.LayoutParams img_=((LinearLayout.LayoutParams)iv_img.getLayoutParams());
        img_.gravity=Gravity.CENTER;

        LayoutParams des_=((LayoutParams)tv_des.getLayoutParams());
        des_.gravity= Gravity.CENTER;
    }
public EmptyView setImage(int id){
        iv_img.setImageResource(id);
        return this;
    }
    public EmptyView setDes(String id){
        tv_des.setText(id);
        return this;
    }  public EmptyView setDes(int id){
        tv_des.setText(id);
        return this;
    }public EmptyView setPaddingTop(int id){
        setPadding(0,id,0,0);
        return this;
    }
}
