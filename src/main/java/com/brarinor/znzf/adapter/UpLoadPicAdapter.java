/*
 * A grid adapter for image uploads that puts a camera tile in cell 0 and shows picture n-1 in cell
 * n. It removes pictures itself when their delete button is tapped. Network pictures are loaded
 * through BitmapUtils and framed when selected. When a network picture is deleted, its id is added
 * to a running comma-separated string, and delCallback receives that string. The list passed to
 * the constructor is the one that gets modified.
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

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.SquareLayout;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public abstract class UpLoadPicAdapter extends BaseAdapter {

    private Context context;
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private List<Picture> imageList;
    /**
     * The ids of every deleted network picture are collected here for the life of the adapter,
     * each followed by a comma.
     */
    private String ids = "";

    public UpLoadPicAdapter(Context context, List<Picture> imageList) {
        inflater = LayoutInflater.from(context);
        this.imageList = imageList;
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.pictures_no));
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.pictures_no));
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is one cell per picture plus the camera tile, so a null list still shows the
        // camera.
        if (imageList != null) {
            return imageList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            return imageList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview_upload, null);
            vh.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
            vh.del = (RelativeLayout) convertView.findViewById(R.id.item_del);
            vh.squareLayout = (SquareLayout) convertView.findViewById(R.id.squareLayout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            vh.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            vh.del.setVisibility(View.GONE);
            vh.squareLayout.setBackground(null);
            vh.image.setPadding(0, 0, 0, 0);
            vh.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_camera));
        } else {
            vh.del.setVisibility(View.VISIBLE);
            // The list index is stored on the delete view, and the click handler reads it back
            // from there.
            vh.del.setTag(position - 1);
            vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageList.get(position - 1).isNetworkPic) {
                bitmapUtils.display(vh.image, imageList.get(position - 1).picAddress);
                if (imageList.get(position - 1).isSelected){
                    vh.squareLayout.setBackground(context.getResources().getDrawable(R.drawable.red_square_line));
                    int padding = DensityUtil.dip2px(context, 3.0f);
                    vh.image.setPadding(padding, padding, padding, padding);
                }else {
                    vh.squareLayout.setBackground(null);
                    vh.image.setPadding(0,0, 0, 0);
                }
            } else {
                vh.image.setImageBitmap(imageList.get(position - 1).bitmap);
                vh.squareLayout.setBackground(null);
                vh.image.setPadding(0,0, 0, 0);
            }
            vh.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the tag that the latest bind set, and
                    // notifyDataSetChanged after every removal makes the grid bind again.
                    int delPosition = (int) v.getTag();
                    if (imageList.get(delPosition).isNetworkPic) {
                        // Deleting network pictures with ids 7 and then 9 passes "7," first and
                        // then "7,9,". Deleting a local picture adds nothing and does not call the
                        // callback.
                        ids += imageList.get(delPosition).picId + ",";
                        delCallback(ids);
                    }
                    // The picture is removed from the caller's list, and the grid is refreshed so
                    // that later cells shift down by one.
                    imageList.remove(delPosition);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    /**
     * Receives the full string collected so far, not only the id just deleted.
     */
    public abstract void delCallback(String ids);

    public class ViewHolder {
        private RelativeLayout del;
        private ImageView image;
        private SquareLayout squareLayout;


    }
}
