/*
 * Lists the floor plans of a new house project. Each row shows a thumbnail, a title, the area with
 * an optional direction, the property use, a price line, and VR and video markers. Data arrives
 * only through setData, which swaps the list and refreshes the view; until then the adapter
 * reports no rows.
 */
package com.brarinor.znzf.category.newHouseDetail.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseTypeListBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;

import java.util.List;

/**
 * Describe：户型adapter
 */
public class NewHouseTypeListAdapter extends BaseAdapter {

    private List<NewHouseTypeListBean.DataBean.ListBean> list;
    private Context context;

    public void setData(List<NewHouseTypeListBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public NewHouseTypeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // A missing list or an out-of-range position gives null rather than throwing.
        if (list != null && position >= 0 && list.size() > position) {
            return list.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_new_house_type_list, null);
            holder.image_pic = (ImageView) convertView.findViewById(R.id.image_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.text);
            holder.tv_square = (TextView) convertView.findViewById(R.id.tv_square);
            holder.tv_property = (TextView) convertView.findViewById(R.id.tv_property);
            holder.tv_line3_pre = (TextView) convertView.findViewById(R.id.tv_line3_pre);
            holder.tv_line3 = (TextView) convertView.findViewById(R.id.tv_line3);
            holder.tv_line3_end = (TextView) convertView.findViewById(R.id.tv_line3_end);
            holder.iv_vr_icon = (AnimationImageView) convertView.findViewById(R.id.iv_vr_icon);
            holder.iv_video_icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // list is used here without a null check; rows are only requested while getCount is above
        // zero, which needs a non-null list.
        NewHouseTypeListBean.DataBean.ListBean listBean = list.get(position);


        holder.tv_title.setText(listBean.getFtwStr());

        String direction = listBean.getDirection();

        // A blank direction adds nothing. Otherwise the direction follows a divider built by
        // AppUtils.getLineHTMLStr in colour #f2f3f7, with two spaces on each side. For example,
        // square text "89" and direction "South" become "89", two spaces, the divider, two spaces,
        // then "South".
        if (StringUtils.isTrimEmpty(direction)) {
            direction = "";
        } else {
            direction = "  " + AppUtils.getLineHTMLStr("|", "#f2f3f7") + "  " + direction;
        }
        String squareStr = listBean.getSquareStr() + direction;

        // The combined text goes through Html.fromHtml, so any markup the divider carries is
        // rendered instead of being shown as raw text.
        holder.tv_square.setText(Html.fromHtml(squareStr));
        holder.tv_property.setText(listBean.getPropertyUsageStr());
        holder.tv_line3.setText(listBean.getReferencePrice());
        holder.tv_line3_pre.setText(listBean.getPriceTitle());
        holder.tv_line3_end.setText(listBean.getUnit());

        //VR图标
        holder.iv_vr_icon.setVisibility(StringUtils.isTrimEmpty(listBean.getVrUrl()) ? View.GONE : View.VISIBLE);

        //视频图标
        holder.iv_video_icon.setVisibility(listBean.isHaveVideo() ? View.VISIBLE : View.GONE);


        // centerCrop fills the thumbnail view while keeping the image's aspect ratio, and crops
        // whatever overflows.
        Glide.with(context)
                .load(listBean.getImageUrlTb())
                .placeholder(R.drawable.defalut_pic)
                .error(R.drawable.icon_default_deal)
                .centerCrop()
                .into(holder.image_pic);

        return convertView;
    }

    private class ViewHolder {
        public ImageView image_pic;
        public TextView tv_title;
        public TextView tv_square;
        public TextView tv_property;
        public TextView tv_line3;
        public TextView tv_line3_end;
        public TextView tv_line3_pre;
        public AnimationImageView iv_vr_icon;
        public ImageView iv_video_icon;
    }
}
