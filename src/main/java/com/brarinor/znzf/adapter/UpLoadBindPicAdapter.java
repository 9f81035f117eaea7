/*
 * A grid adapter for image uploads where every picture carries a type label. Cell 0 is always the
 * add-picture cell, and cell n shows element n-1 of the list. Network pictures are loaded through
 * xUtils BitmapUtils and get a red frame when selected, while local pictures show their bitmap
 * directly. Deleting is left to the subclass, which delCallback receives as a list index.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.SquareLayout;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * This class never changes the list. Removing an item and refreshing the grid are up to the
 * subclass.
 */
public abstract class UpLoadBindPicAdapter extends BaseAdapter {

    private Context context;
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private List<BindPic> bindPicList;

    /**
     * A placeholder image is set both for pictures still loading and for pictures that failed, so
     * a cell is never blank while a network picture loads.
     */
    public UpLoadBindPicAdapter(Context context, List<BindPic> bindPicList) {
        inflater = LayoutInflater.from(context);
        this.bindPicList = bindPicList;
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.pictures_no));
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.pictures_no));
        this.context = context;
    }

    @Override
    public int getCount() {
        if (bindPicList != null) {
            // One extra cell is counted for the add tile. With 3 pictures the grid has 4 cells,
            // and with a null list it has 1.
            return bindPicList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the add tile and has no data, so getItem returns null for it.
        if (position == 0) {
            return null;
        } else {
            return bindPicList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Recycled views keep the holder in their tag. Every branch below therefore resets the
        // background, the padding and the visibility that any earlier use may have changed.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview_upload, null);
            vh.image        =   convertView.findViewById(R.id.item_grid_image);
            vh.del          =   convertView.findViewById(R.id.item_del);
            vh.squareLayout =   convertView.findViewById(R.id.squareLayout);
            vh.tv_describle =   convertView.findViewById(R.id.tv_describle);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The add tile hides the delete button and the label, and drops any selection frame left
        // from a picture cell.
        if (position == 0) {
            vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.del.setVisibility(View.GONE);
            vh.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic_focused));
            vh.tv_describle.setVisibility(View.GONE);
            vh.squareLayout.setBackground(null);
            vh.image.setPadding(0, 0, 0, 0);
        } else {
            vh.del.setVisibility(View.VISIBLE);
            vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
            if (bindPicList.get(position - 1).picture.isNetworkPic) {
                bitmapUtils.display(vh.image, bindPicList.get(position - 1).picture.picAddress);
                if (bindPicList.get(position - 1).picture.isSelected){
                    vh.squareLayout.setBackground(context.getResources().getDrawable(R.drawable.red_square_line));
                    // The 3 dp inset keeps the image from covering the red frame drawn by the
                    // square's background.
                    int padding = DensityUtil.dip2px(context, 3.0f);
                    vh.image.setPadding(padding, padding, padding, padding);
                }else {
                    vh.squareLayout.setBackground(null);
                    vh.image.setPadding(0,0, 0, 0);
                }
            } else {
                vh.image.setImageBitmap(bindPicList.get(position - 1).picture.bitmap);
                vh.squareLayout.setBackground(null);
                vh.image.setPadding(0,0, 0, 0);
            }
            vh.tv_describle.setText(bindPicList.get(position - 1).type);
            vh.tv_describle.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, and it captures this cell's final position.
            // Cell 4, for example, reports index 3.
            vh.del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    delCallback(position - 1);
                }
            });
        }

        return convertView;
    }

    /**
     * Receives the index of the picture in bindPicList, not the grid position.
     */
    public abstract void delCallback(int delPosition);

    /**
     * This pairs a picture with the label shown under it. mapData is stored here but is never read
     * in this adapter.
     */
    public static class BindPic {
        public Picture picture;
        public String type;
        public Map<String,String> mapData;
        public BindPic(Picture picture, String type,Map<String,String> mapData) {
            this.picture    = picture;
            this.type       = type;
            this.mapData    = mapData;
        }
    }

    public class ViewHolder {
        private RelativeLayout      del;
        private ImageView           image;
        private TextView            tv_describle;
        private SquareLayout        squareLayout;
    }
}
