/*
 * Shows a grid of sale pictures, loading network pictures by address and local ones from their
 * bitmap. The row views are reused through a tag holder. The context must be a
 * SalePicUploadActivity: its clickable flag decides whether rows show a selection marker and
 * accept taps. A tap flips the picture's isSelected, recounts selected pictures across the shared
 * list, and sets the activity's all-select checkbox from that count.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SalePicUploadActivity;
import com.brarinor.znzf.bean.Picture;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * <p>文件描述：图片列表适配器<p>
 */
public class PicAdapter extends BaseAdapter {

    private Context context;
    private List<Picture> listPictures;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public PicAdapter(Context context, List<Picture> listPictures) {
        this.context = context;
        this.listPictures = listPictures;
        this.inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is only called once a list is set.
        return listPictures == null ? 0 : listPictures.size();
    }

    @Override
    public Object getItem(int position) {
        return listPictures == null ? null : listPictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A null list reports -1; otherwise the id is simply the position.
        return listPictures == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getChildView(position, convertView, parent);
    }

    public View getChildView(int position, View convertView, ViewGroup parent) {
        final ComponentsListView holder;
        // A row is inflated only when the list offers no recycled view. Otherwise the holder saved
        // by setTag is reused, and its listener and visibility are reset below for the new
        // position.
        if (convertView == null) {
            holder = new ComponentsListView();
            convertView = inflater.inflate(R.layout.item_sale_image_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.img_select_status = (ImageView) convertView.findViewById(R.id.img_select_status);
            convertView.setTag(holder);
        } else {
            holder = (ComponentsListView) convertView.getTag();
        }
        final Picture picture = listPictures.get(position);
        if (picture != null) {
            if (picture.isNetworkPic) {
                // Network pictures are loaded in selection mode too, or a recycled row keeps the
                // picture of its last position. Local pictures always use their bitmap.
                bitmapUtils.configDefaultShowOriginal(true);
                bitmapUtils.display(holder.iv, picture.picAddress);
            } else {
                holder.iv.setImageBitmap(picture.bitmap);
            }
            // The cast fails if the adapter is built with any other context. clickable is read on
            // every bind, so changing it and refreshing the list switches modes.
            if (((SalePicUploadActivity) context).clickable) {
                holder.img_select_status.setVisibility(View.VISIBLE);
                holder.img_select_status.setImageResource(picture.isSelected ? R.drawable.sale_pic_selected : R.drawable.sale_pic_unselected);
                holder.iv.setClickable(true);
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picture.isSelected = !picture.isSelected;
                        int selectCount = 0;
                        // Null entries are counted by getCount but never as selected.
                        for (int i = 0; i < listPictures.size(); i++) {
                            if (listPictures.get(i) != null && listPictures.get(i).isSelected)
                                selectCount++;
                        }
                        // The checkbox is checked only when every entry is selected; for example,
                        // 5 of 5 checks it and 4 of 5 clears it.
                        if (selectCount >= getCount()) {
                            ((SalePicUploadActivity) context).cb_allselect.setChecked(true);
                        } else {
                            ((SalePicUploadActivity) context).cb_allselect.setChecked(false);
                        }
                        holder.img_select_status.setImageResource(picture.isSelected ? R.drawable.sale_pic_selected : R.drawable.sale_pic_unselected);
                    }
                });
            } else {
                holder.img_select_status.setVisibility(View.GONE);
                // The listener set in selection mode stays attached; only clickability is turned
                // off.
                holder.iv.setClickable(false);
            }
        }
        return convertView;
    }

    private static class ComponentsListView {
        private ImageView iv;
        private ImageView img_select_status;
    }

}
