/*
 * Shows a house photo album as an expandable list: each group is one album category, and its
 * single child row is a grid of that category's pictures. The constructor prunes categories that
 * are null or have no pictures, so after construction every group index points at a category with
 * at least one picture. getChildView builds a fresh MyGridViewAdapter and MyOnItemClickListener
 * for the group being bound. A tap on a grid cell sends that picture's id to the caller's Handler
 * as a message whose what is 1.
 */
package com.brarinor.znzf.category.newHouseDetail.adapter;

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

public class NewHouseAlbumCategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    private HouseAlbumInfo picinfos;
    /**
     * Receives the picture-click messages; the caller decides what a message with what 1 does.
     */
    private Handler handler;

    public NewHouseAlbumCategoryAdapter(Context context, HouseAlbumInfo picinfos, Handler handler) {
        this.context = context;
        this.picinfos = picinfos;
        this.handler = handler;
        List<HouseAlbumInfo.Data> data = picinfos.data;
        // Pruning runs before any list callback, because getGroupCount and both view methods index
        // picinfos.data directly; picinfos and its data list must not be null here.
        delectNullData(data);
    }

    /***
     * 删除无效数据
     * @param data 相册分组集合
     */
    public void delectNullData(List<HouseAlbumInfo.Data> data){
        // Walks from the end so that removing index i never shifts an element that has not been
        // checked yet; for three groups where index 1 is empty, i goes 2, 1 (removed), 0 and two
        // groups remain.
        for (int i=data.size()-1;i>=0;i--){
            HouseAlbumInfo.Data data1 = data.get(i);
            if(data1 == null || data1.dataList == null || data1.dataList.size() == 0){
                data.remove(i);
            }
        }
        // The list is edited in place, so the caller's list loses the removed groups too; this
        // assignment only points picinfos.data back at that same list.
        picinfos.data = data;
    }

    @Override
    public int getGroupCount() {
        return picinfos.data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each category has exactly one child, the grid row that shows all of its pictures at
        // once.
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new title view is inflated on every call, and convertView is not reused.
        convertView = View.inflate(context, R.layout.layout_album_category_title, null);
        TextView tv_title = (TextView) convertView.findViewById(R.id.text);

        tv_title.setText(picinfos.data.size() > 0 ? picinfos.data.get(groupPosition).type : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder viewHolder1;

        if (convertView == null) {
            // 构建一个item的布局
            viewHolder1 = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_album_category, null);
            viewHolder1.gridView = (MyGridView2) convertView.findViewById(R.id.gridView);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ChildViewHolder) convertView
                    .getTag();
        }
        // A new grid adapter and listener are attached on each bind because a recycled child row
        // may last have shown a different group, and the listener must capture this groupPosition.
        MyGridViewAdapter adapter = new MyGridViewAdapter(context, picinfos.data.get(groupPosition));
        viewHolder1.gridView.setAdapter(adapter);
        viewHolder1.gridView.setOnItemClickListener(new MyOnItemClickListener(groupPosition, handler));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row does not take selection itself; picture taps reach the grid's own item
        // listener.
        return false;
    }

    public class MyGridViewAdapter extends BaseAdapter {

        private HouseAlbumInfo.Data infos;

        public MyGridViewAdapter(Context context, HouseAlbumInfo.Data infos) {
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
            GridViewHolder viewHolder1 = null;
            if (convertView == null) {
                // 构建一个item的布局
                viewHolder1 = new GridViewHolder();
                convertView = View.inflate(context, R.layout.item_album_category_item, null);
                viewHolder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder1.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (GridViewHolder) convertView
                        .getTag();
            }
            PictureInfo kanFanCareInfo = infos.dataList.get(position);
            viewHolder1.tv_name.setText(kanFanCareInfo.imageType);
            // The name text is filled in, but the label is always hidden, so only the picture
            // shows.
            viewHolder1.tv_name.setVisibility(View.GONE);
            getHeight(viewHolder1.img_pic);
            Glide.with(context).load(kanFanCareInfo.imageUrl).placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).into(viewHolder1.img_pic);

            return convertView;
        }


        /**
         * Sizes the image for a three-column grid: with a 1080-pixel screen and dip2px(14)
         * returning 42, width is (1080 - 168) / 3 = 304 and height is 1080 / 5 = 216.
         */
        public void getHeight(ImageView rel_pic) {
            rel_pic.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            ViewGroup.LayoutParams para = rel_pic.getLayoutParams();
            para.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 14) * 4) / 3;
            para.height = ScreenUtil.getScreenWidth(context) / 5;
            rel_pic.setLayoutParams(para);
        }
    }

    private class GridViewHolder {
        public TextView tv_name;
        public ImageView img_pic;
    }

    private class ChildViewHolder {
        public MyGridView2 gridView;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        private int groupPos;
        private Handler handler;

        public MyOnItemClickListener(int groupPos, Handler handler) {
            this.handler = handler;
            this.groupPos = groupPos;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks the picture up by the captured group and the tapped cell position, so the
            // grid's cell order must match dataList's order.
            PictureInfo pictureInfo = picinfos.data.get(groupPos).dataList.get(position);
            // Drops any pending message with what 1, so a burst of taps leaves only the latest
            // picture id queued.
            handler.removeMessages(1);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = pictureInfo.id;
            handler.sendMessage(msg);
        }
    }
}
