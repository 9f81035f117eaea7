/*
 * Backs a grid of square image cells for a list of AlbumInfo.ImageItem, loading each path through
 * xUtils BitmapUtils with one placeholder for both loading and failure. Selection lives in each
 * item's isSelected flag: the per-cell click listener toggles it and selectAll overwrites it.
 * Results go back to the owner through the Handler given at construction. A toggle posts what 3
 * with the number of false flags, and delete posts what 4 with the flagged items.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class SearchBookGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AlbumInfo.ImageItem> imageItems;
    private BitmapUtils bitmapUtils;
    private AbsListView.LayoutParams params;
    private Handler handler;
    /**
     * Time of the last toast from delete, in milliseconds; starting at 0 means the first toast is
     * never held back.
     */
    private long showTime = 0;

    public SearchBookGridAdapter(Context context, ArrayList<AlbumInfo.ImageItem> imageItems, float itemWidth, Handler handler) {
        this.context = context;
        this.imageItems = imageItems;
        bitmapUtils = new BitmapUtils(context);
        // Both sides come from the same itemWidth, so cells are square; the cast truncates, e.g.
        // 120.7f gives 120 by 120 pixels.
        int width = (int) itemWidth;
        int height = (int) itemWidth;
        params = new AbsListView.LayoutParams(width, height);
        this.handler = handler;
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        bitmapUtils.configDefaultLoadingImage(R.drawable.pictures_no);
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid draws nothing.
        return imageItems == null ? 0 : imageItems.size();
    }

    public void setData(ArrayList<AlbumInfo.ImageItem> imageItems) {
        this.imageItems = imageItems;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the grid keeps showing the old cells until
     * the caller notifies.
     */
    public void justSetData(ArrayList<AlbumInfo.ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public ArrayList<AlbumInfo.ImageItem> getData() {
        return this.imageItems;
    }

    /**
     * Writes the inverse of the argument into every item and does not redraw; the grid shows the
     * change only after a later notify or rebind.
     */
    public void selectAll(boolean select) {
        boolean flag = select ? false : true;
        for (int i = 0; i < imageItems.size(); i++) {
            AlbumInfo.ImageItem item = imageItems.get(i);
            item.isSelected = flag;
        }
    }

    /**
     * Splits the list by isSelected: flagged items are collected, the rest are only counted.
     */
    public void delete() {
        int unSelectCount = 0;
        ArrayList<AlbumInfo.ImageItem> selectedImages = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            AlbumInfo.ImageItem item = imageItems.get(i);
            if (item.isSelected) {
                selectedImages.add(item);
            } else {
                unSelectCount++;
            }
        }
        // With no unflagged items a toast is shown instead of a message, at most once per second:
        // calls at 5000 and 5600 ms show it once, and a call at 6200 ms shows it again.
        if (unSelectCount == 0) {
            long currTime = System.currentTimeMillis();
            if (Math.abs(currTime - showTime) > 1000) {
                showTime = currTime;
                ToastUtils.showShort("请选择要删除的图片");
            }
        } else {
            // The owning Handler gets what 4 with the ArrayList of flagged items in obj.
            Message msg = new Message();
            msg.what = 4;
            msg.obj = selectedImages;
            handler.sendMessage(msg);
        }
    }

    private class ViewHolder {
        public ImageView img_content;
        public ImageView img_select;
        public View rootView;
    }

    @Override
    public Object getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final ViewHolder holder;
        View view = converView;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_searchbook_grid, null);
            if (params != null) {
                view.setLayoutParams(params);
            }
            holder.img_content = (ImageView) view.findViewById(R.id.img_content);
            holder.img_select = (ImageView) view.findViewById(R.id.img_select);
            holder.rootView = view.findViewById(R.id.rootView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        holder.img_content.setVisibility(View.VISIBLE);
        holder.img_select.setVisibility(View.GONE);
        // Runs on every bind, so a recycled cell is pointed at the new path, and img_select is
        // hidden and tagged with that path each time.
        bitmapUtils.display(holder.img_content, imageItems.get(position).path);
        holder.img_select.setTag(imageItems.get(position).path);
        // A fresh listener is attached on each bind, capturing this position and holder, so a
        // recycled cell never acts on its old item.
        holder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the icon: a true flag gets the unselected drawable, a
                // false flag the selected one.
                AlbumInfo.ImageItem item = imageItems.get(position);
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    holder.img_select.setImageResource(R.drawable.sale_pic_unselected);
                } else {
                    holder.img_select.setImageResource(R.drawable.sale_pic_selected);
                }
                // Recounts the whole list after each toggle and posts the number of false flags,
                // boxed as an Integer; e.g. five items with two set true posts 3.
                int unSelectCount = 0;
                for (int i = 0; i < imageItems.size(); i++) {
                    AlbumInfo.ImageItem item1 = imageItems.get(i);
                    if (!item1.isSelected) {
                        unSelectCount++;
                    }
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = unSelectCount;
                handler.sendMessage(msg);
            }
        });
        return view;
    }
}
