/*
 * Shows the home page's house list, at most ten rows, from the list kept by mBaseAdapter. Each row
 * is built from one House_list item: a title made of the estate name with the usage in brackets,
 * the area name, the house title, the price and a picture. The picture loads through one shared
 * BitmapUtils instance. Rows are recycled through a ViewHolder stored as the view's tag, so the
 * child views are looked up only when a row is first inflated.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;

/**
 * 首页的房源列表
 */

public class FirstFragmemtHouseListAdapter extends mBaseAdapter<FirstIndexFragmentBean.House_list>{
    private BitmapUtils bitmapUtils;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Upper limit on rows: the list never shows more than this many items, however many are
     * loaded.
     */
    private int minCount = 10;
    public FirstFragmemtHouseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Returns the list size capped at minCount, so 25 houses give 10 rows and 4 houses give 4
     * rows.
     */
    @Override
    public int getCount() {
        if(getmList().size()<minCount) {
            return getmList().size();
        }else{
            return minCount;
        }
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       final ViewHolder viewHolder;
        if(view==null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_home_list, null);
            viewHolder.iv_houselist_item_img = (ImageView) view.findViewById(R.id.iv_houselist_item_img);
            viewHolder.iv_houselist_center = (ImageView) view.findViewById(R.id.iv_houselist_center);
            viewHolder.iv_houselist_center_left = (ImageView) view.findViewById(R.id.iv_houselist_center_left);
            viewHolder.iv_houselist_center_right = (ImageView) view.findViewById(R.id.iv_houselist_center_right);
            viewHolder.linear_vr_play = (LinearLayout) view.findViewById(R.id.linear_vr_play);
            viewHolder.tv_houselist_item_title = (TextView) view.findViewById(R.id.tv_houselist_item_title);
            viewHolder.tv_houselist_item_title_right = (TextView) view.findViewById(R.id.tv_houselist_item_title_right);
            viewHolder.tv_houselist_item_price = (TextView) view.findViewById(R.id.tv_houselist_item_price);
            viewHolder.tv_houselist_item_description = (TextView) view.findViewById(R.id.tv_houselist_item_description);
            view.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) view.getTag();
        }
        // Only positions below getCount reach here, so items past the tenth are never bound.
        FirstIndexFragmentBean.House_list  houseList = getItem(i);
        // Java string concatenation turns a null name or usage into the text "null". trim only
        // strips spaces at the ends, not inside the brackets.
        String title = houseList.getEstateName()+"【"+houseList.getPropertyUsage()+"】";
        viewHolder.tv_houselist_item_title.setText(title.trim());
        viewHolder.tv_houselist_item_title_right.setText(houseList.getAreaName());
        viewHolder.tv_houselist_item_description.setText(houseList.getHouseTitle());
        String price = houseList.getPrice();
        viewHolder.tv_houselist_item_price.setText(price);
        // Runs on every bind, recycled rows included, so each picture view gets the same
        // screen-based size before its image is requested.
        getWith(viewHolder.iv_houselist_item_img);
        bitmapUtils.display(viewHolder.iv_houselist_item_img, houseList.getImageUrl());
        // Sets the pictures_no drawable as the failure image on the shared BitmapUtils instance,
        // which serves every row.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        return view;
    }
    /**
     * Caches the row's child views so getView can rebind a recycled row without calling
     * findViewById again.
     */
    class ViewHolder {

        ImageView iv_houselist_center_right,iv_houselist_center,iv_houselist_center_left,iv_houselist_item_img;

        LinearLayout linear_vr_play;

        TextView tv_houselist_item_title
                ,tv_houselist_item_title_right
                ,tv_houselist_item_price
                ,tv_houselist_item_description;
    }
    /**
     * Resizes the given image view in place by changing its current LayoutParams. The width comes
     * from ScreenUtil, not from the WindowManager value read above it.
     */
    public void getWith(ImageView imageView){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width= wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams linearParams =imageView.getLayoutParams();
        // image width is 1.8/5 of the screen, height keeps a 232:174 ratio
        float i= (float) (ScreenUtil.getScreenWidth(context)*1.8)/5;
        // For a 1080 px wide screen: i = 1080 × 1.8 / 5 = 388.8, so the width is 388 and the
        // height is (int)(174 × 388.8 / 232) = 291.
        linearParams.height=(int)(174*i/232);
        linearParams.width=(int)i;
        imageView.setLayoutParams(linearParams);
    }
}
