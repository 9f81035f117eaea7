/*
 * Backs a picture-picker grid of album images, with square cells sized from the screen width. Each
 * cell loads its image by path and shows a selected or unselected marker from the item's
 * isSelected. Tapping the marker enforces the selection limit on the icon, then broadcasts a
 * "changeSelected" album action carrying the item and the adapter's type. The adapter itself never
 * changes an item's isSelected or its selectCount; new data and counts arrive only through setData
 * and setLimit.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.utils.AlbumBitmapUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 类描述：自定义相机以及相册图片选择页面的gridview适配器<br>
 */
public class PictureGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AlbumInfo.ImageItem> imageItems;
    private AlbumBitmapUtils bitmapUtils;
    private String type;
    // 目前已经选中的图片个数
    private int selectCount = 0;

    /**
     * Zero or less means no limit, since the check below requires maxCount > 0.
     */
    private int maxCount = 0;

    public PictureGridAdapter(Context context, ArrayList<AlbumInfo.ImageItem> imageItems, String type, int selectCount, int maxCount) {
        this.context = context;
        this.type = type;
        this.imageItems = imageItems;
        this.selectCount = selectCount;
        this.maxCount = maxCount;
        bitmapUtils = new AlbumBitmapUtils(context);
        bitmapUtils.configLoadingImg(R.drawable.pictures_no);
        bitmapUtils.configLoadedFailImg(R.drawable.pictures_no);
    }

    @Override
    public int getCount() {
        return imageItems == null ? 0 : imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return imageItems.get(position);
    }

    private class ViewHolder {
        public ImageView img_content;
        public ImageView img_selected;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_pic_grid, null);
            holder.img_content = (ImageView) convertView.findViewById(R.id.img_content);
            holder.img_selected = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size is recomputed and applied on every bind, including for recycled cells.
        setImageViewHeight(holder.img_content);
        bitmapUtils.display(holder.img_content, imageItems.get(position).path);
        if (imageItems.get(position).isSelected) {
            holder.img_selected.setImageResource(R.drawable.sale_pic_selected);
        } else {
            holder.img_selected.setImageResource(R.drawable.sale_pic_unselected);
        }
        holder.img_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumInfo.ImageItem imageItem = imageItems.get(position);
                if (!imageItem.isSelected) { // 这里里面的个数是根据  -maxCount进行限制
                    // With selectCount already at the limit, a toast is shown and the icon stays
                    // unselected. The broadcast below is still sent.
                    if (maxCount > 0 && selectCount >= maxCount) {
                        ToastUtils.showShort("最多可选" + maxCount + "张图片");
                    } else {
                        holder.img_selected.setImageResource(R.drawable.sale_pic_selected);
                    }
                } else {
                    holder.img_selected.setImageResource(R.drawable.sale_pic_unselected);
                }
                // Sent for every tap, including deselects and taps refused by the limit. The item
                // goes in as an extra, so AlbumInfo.ImageItem must be Parcelable or Serializable.
                Intent intent_ = new Intent("android.intent.action.album");
                intent_.putExtra("action", "changeSelected");
                intent_.putExtra("imageItem", imageItem);
                intent_.putExtra("type", type);
                context.sendBroadcast(intent_);
            }
        });
        return convertView;
    }

    /**
     * 设置image的宽高为(屏幕宽度-40dp)的1/4
     */
    private void setImageViewHeight(ImageView img_content) {

        // Measuring with EXACTLY makes the measured width equal to the spec size. For example, a
        // 1080px screen with 40dp at density 3 (120px) gives (1080-120)/4 = 240px.
        img_content.measure(View.MeasureSpec.makeMeasureSpec((ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 4, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 4, View.MeasureSpec.EXACTLY));

        // Width is used for both sides, making the cell square. The params are RelativeLayout
        // ones, so img_content's parent in item_pic_grid must be a RelativeLayout.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(img_content.getMeasuredWidth(), img_content.getMeasuredWidth());
        img_content.setLayoutParams(param);

    }

    /**
     * Replaces the list reference rather than copying it, then refreshes the grid.
     */
    public void setData(ArrayList<AlbumInfo.ImageItem> imageItems) {
        this.imageItems = imageItems;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the new limit only affects later taps.
     */
    public void setLimit(int selectCount, int maxCount) {
        this.selectCount = selectCount;
        // 最大可选数量限制
        this.maxCount = maxCount;
    }

}
