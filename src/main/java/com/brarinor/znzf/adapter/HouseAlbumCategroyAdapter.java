/*
 * Shows album pictures grouped by category in an expandable list. Each group has a title row and
 * exactly one child row, which holds a grid of that category's thumbnails. At construction, groups
 * that are null or have a null or empty picture list are removed from the album data, so every
 * group shown has at least one picture. Tapping a thumbnail removes any pending message 1 from the
 * supplied Handler and sends a new message 1 carrying the picture's id.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.view.MyGridView2;

import java.util.List;

/**
 *  分类相册
 */
public class HouseAlbumCategroyAdapter extends BaseExpandableListAdapter {

    private Context context;
    private HouseAlbumInfo picinfos;
    private Handler handler;

    public HouseAlbumCategroyAdapter(Context context, HouseAlbumInfo picinfos, Handler handler) {
        this.context = context;
        this.picinfos = picinfos;
        this.handler = handler;
        // Runs before any view is requested, so the group count already excludes empty categories.
        delectNullData(picinfos.data);
    }

    /**
     * Edits the given list in place, walking backwards so a removal never shifts an index still to
     * be visited. For example, [a, null, empty, b] keeps b, removes the empty group, then removes
     * null, and ends as [a, b].
     */
    public void delectNullData(List<HouseAlbumInfo.Data> bizRoomList) {
        for (int i = bizRoomList.size() - 1; i >= 0; i--) {
            HouseAlbumInfo.Data data = bizRoomList.get(i);
            if (data == null || data.dataList == null || data.dataList.size() == 0) {
                bizRoomList.remove(i);
            }
        }
        picinfos.data = bizRoomList;
    }

    @Override
    public int getGroupCount() {
        return picinfos.data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, the grid holding all of its pictures.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new title view is inflated on every call; convertView is not reused.
        View view = View.inflate(context, R.layout.layout_album_category_title, null);
        TextView text = view.findViewById(R.id.text);
        text.setText(picinfos.data.size() > 0 ? picinfos.data.get(groupPosition).type : "");
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder ;
        if(convertView == null)
        {
            holder = new ChildViewHolder();
            convertView = View.inflate(context,R.layout.item_album_category, null);
            holder.gridView = convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        }
        else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A new grid adapter and click listener are set on every bind, so a recycled row shows and
        // reacts for the current group rather than the group it last held.
        holder.gridView.setAdapter(new MyGridViewAdapter(context,picinfos.data.get(groupPosition)));
        holder.gridView.setOnItemClickListener(new MyOnItemClickListener(groupPosition,handler));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; taps are handled by the grid's item listener.
        return false;
    }

    private class ChildViewHolder {
        public MyGridView2 gridView;//图片
    }
    private class MyGridViewAdapter extends BaseAdapter
    {
        private HouseAlbumInfo.Data infos;
        public MyGridViewAdapter(Context contextAppAccount, HouseAlbumInfo.Data infos) {
            this.infos = infos;
        }

        @Override
        public int getCount() {
            return infos.dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if(convertView == null)
            {
                holder = new GridViewHolder();
                convertView = View.inflate(context,R.layout.item_album_category_item, null);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.img_pic = convertView.findViewById(R.id.img_pic);
                convertView.setTag(holder);
            }
            else{
                holder = (GridViewHolder) convertView.getTag();
            }
            PictureInfo data = infos.dataList.get(position);

            String imgUrl = data.imageUrl;
            holder.tv_name.setText(data.imageType);
            // The type name is set but the label stays hidden.
            holder.tv_name.setVisibility(View.GONE);
            getHeight(holder.img_pic);
            //图片显示

            Glide.with(context).load(imgUrl)
                    .placeholder(R.drawable.defalut_pic)
                    .error(R.drawable.defalut_pic)
                    .into(holder.img_pic);
            return convertView;
        }
        /**
         * Sets the thumbnail size from the screen width: width = (screenWidth - 4 * dip2px(14)) /
         * 3 and height = screenWidth / 5. For example, with screen width 1080 and dip2px(14)
         * returning 42, this gives 304 by 216.
         */
        public void getHeight(ImageView iv_img_bg){
            iv_img_bg.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams lp = iv_img_bg.getLayoutParams();
            lp.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 14)*4) / 3;
            lp.height = ScreenUtil.getScreenWidth(context) / 5;

            iv_img_bg.setLayoutParams(lp);
        }
    }

    private class GridViewHolder {
        public TextView tv_name;
        public ImageView img_pic;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener
    {
        private Handler handler;
        private int groupPos;
        public MyOnItemClickListener(int groupPosition, Handler handler) {
            this.handler = handler;
            this.groupPos = groupPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks the picture up from the group captured at bind time and the tapped grid
            // position.
            PictureInfo pictureInfo = picinfos.data.get(groupPos).dataList.get(position);
            // Removing pending message 1 first means quick repeated taps leave only the latest one
            // queued.
            handler.removeMessages(1);
            Message message = new Message();
            message.what = 1;
            message.obj = pictureInfo.id;
            handler.sendMessage(message);

        }
    }
}
