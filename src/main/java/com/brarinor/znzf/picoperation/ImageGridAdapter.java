/*
 * Backs the picker grid for one album's ImageItem list, drawing each cell with Glide and toggling
 * the item's own isSelected flag on a tap. The click handler keeps three pieces of state in step:
 * the item flag, selectTotal and map. Because the flag is stored on the ImageItem and not on the
 * cell, a recycled cell shows the right state once getView rebinds it.
 */
package com.brarinor.znzf.picoperation;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarinor.znzf.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of one album's pictures; a tap selects or unselects a picture. The selected paths are in
 * map (keyed by picture path), the count goes to the TextCallback. Together with the paths
 * already in Bimp.drr at most the intent's "maxNumber" pictures can be picked; a further pick
 * sends message 0 to the handler.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int count);
    }

    /**
     * Selected paths in the order they were picked, with each path as both key and value.
     */
    public Map<String, String> map = new LinkedHashMap<String, String>();

    private final Activity act;
    private final List<ImageItem> dataList;
    private final Handler mHandler;
    public TextCallback textcallback;
    /**
     * Counts only selections made through this adapter, because items already marked selected when
     * the list is handed in start uncounted.
     */
    public int selectTotal = 0;

    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
        this.act = act;
        this.dataList = list;
        this.mHandler = mHandler;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        private ImageView iv;
        private ImageView selected;
        private View mask;
    }

    private int maxNumber() {
        // Gives -1 when the intent or the extra is missing. Then the check in onClick (size +
        // selectTotal >= -1) always holds, so no new picture can be picked.
        return act.getIntent() == null ? -1 : act.getIntent().getIntExtra("maxNumber", -1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.item_image_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.mask = convertView.findViewById(R.id.v_selected_mask);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = dataList.get(position);
        // Falls back to the full picture when there is no thumbnail path or the thumbnail file is
        // gone.
        String showPath = !TextUtils.isEmpty(item.thumbnailPath) && new File(item.thumbnailPath).exists()
                ? item.thumbnailPath : item.imagePath;
        if (!TextUtils.isEmpty(showPath)) {
            Glide.with(act).load(new File(showPath)).centerCrop().into(holder.iv);
        } else {
            // Clears the old picture in a recycled cell when there is nothing to load.
            holder.iv.setImageDrawable(null);
        }
        showSelected(holder, item.isSelected);
        // The listener is set again on each bind, so it always refers to this position's item and
        // holder.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = item.imagePath;
                if (path == null) {
                    return;
                }
                // For example, with 2 paths in Bimp.drr, 3 picked here and maxNumber 5, 2 + 3 >= 5
                // blocks a new pick. Unselecting is never blocked.
                if (!item.isSelected && Bimp.drr.size() + selectTotal >= maxNumber()) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    selectTotal++;
                    map.put(path, path);
                } else {
                    selectTotal--;
                    map.remove(path);
                }
                showSelected(holder, item.isSelected);
                if (textcallback != null) {
                    textcallback.onListen(selectTotal);
                }
            }
        });
        return convertView;
    }

    private void showSelected(Holder holder, boolean selected) {
        holder.selected.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
