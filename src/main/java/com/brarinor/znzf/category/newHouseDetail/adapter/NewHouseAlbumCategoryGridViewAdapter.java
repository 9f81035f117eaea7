/*
 * Fills a grid with the pictures of one album category, sizing each cell to a third of the screen
 * width and marking special pictures with a badge. getView uses a picture's specialType and
 * specialCenterImgResource to choose which badge to show, if any, then loads the picture through
 * Glide into the cell's image.
 */
package com.brarinor.znzf.category.newHouseDetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;

/**
 * Describe：相册列表显示适配器
 */
public class NewHouseAlbumCategoryGridViewAdapter extends BaseAdapter {

    private Context context;
    private HouseAlbumInfo.Data infos;
    private ImageView iv;

    public NewHouseAlbumCategoryGridViewAdapter(Context context, HouseAlbumInfo.Data infos) {
        this.infos = infos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // infos and its dataList must not be null; the grid shows one cell per entry.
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
            convertView = View.inflate(context, R.layout.item_new_house_album_category_item, null);
            viewHolder1.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
            viewHolder1.iv_vr = (AnimationImageView) convertView.findViewById(R.id.iv_vr);
            viewHolder1.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
            viewHolder1.rel_pic = (RelativeLayout) convertView.findViewById(R.id.rel_pic);
            viewHolder1.ll_tag = (LinearLayout) convertView.findViewById(R.id.ll_tag);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (GridViewHolder) convertView
                    .getTag();
        }
        PictureInfo kanFanCareInfo = infos.dataList.get(position);
        // The badge row appears only when specialType has non-blank text and
        // specialCenterImgResource is nonzero; a picture with a type but a zero resource gets no
        // badge, even for the named types below.
        if (!StringUtils.isTrimEmpty(kanFanCareInfo.specialType) &&
                kanFanCareInfo.specialCenterImgResource != 0) {
            viewHolder1.ll_tag.setVisibility(View.VISIBLE);
            // The comparisons are exact and case-sensitive. Each branch sets the visibility of
            // both iv_vr and iv_tag, so a recycled cell never keeps the badge of the picture it
            // last showed. The "VR" branch uses the animated view instead of a background
            // drawable, and an unmatched type falls back to the picture's own resource.
            if (kanFanCareInfo.specialType.equals("航拍")) {
                viewHolder1.iv_vr.setVisibility(View.GONE);
                viewHolder1.iv_tag.setVisibility(View.VISIBLE);
                viewHolder1.iv_tag.setBackgroundResource(R.drawable.ic_air_no_bg);
            } else if (kanFanCareInfo.specialType.equals("VR")) {
                viewHolder1.iv_tag.setVisibility(View.GONE);
                viewHolder1.iv_vr.setVisibility(View.VISIBLE);
            } else if (kanFanCareInfo.specialType.equals("视频")) {
                viewHolder1.iv_tag.setVisibility(View.VISIBLE);
                viewHolder1.iv_vr.setVisibility(View.GONE);
                viewHolder1.iv_tag.setBackgroundResource(R.drawable.ic_video_gray_bg);
            } else {
                viewHolder1.iv_vr.setVisibility(View.GONE);
                viewHolder1.iv_tag.setVisibility(View.VISIBLE);
                viewHolder1.iv_tag.setBackgroundResource(kanFanCareInfo.specialCenterImgResource);
            }
        } else {
            // Hiding the row also hides whichever badge a recycled cell still has set inside it.
            viewHolder1.ll_tag.setVisibility(View.GONE);
        }
        // Sizes the container RelativeLayout rather than the image, so the image and the badge
        // share the computed cell size.
        getHeight(viewHolder1.rel_pic);
        // dontAnimate makes Glide set the loaded image without a transition.
        Glide.with(context).load(kanFanCareInfo.imageUrl).placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).dontAnimate().into(viewHolder1.img_pic);

        return convertView;
    }

    private class GridViewHolder {
        public ImageView img_pic;
        public ImageView iv_tag;
        public LinearLayout ll_tag;
        public AnimationImageView iv_vr;
        public RelativeLayout rel_pic;
    }

    /**
     * The width leaves room for four 14dp gaps across three columns: with a 720-pixel screen and
     * dip2px(14) returning 28, width is (720 - 112) / 3 = 202 and height is 720 / 5 = 144, and
     * integer division drops any remainder.
     */
    public void getHeight(RelativeLayout rel_pic) {
        rel_pic.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        ViewGroup.LayoutParams para = rel_pic.getLayoutParams();
        para.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 14) * 4) / 3;
        para.height = ScreenUtil.getScreenWidth(context) / 5;
        rel_pic.setLayoutParams(para);
    }

    private String getImageUrl(String url) {

        String ossHead = "http://";
        String finalPath = "";
        if (!TextUtils.isEmpty(url)) {
            String head = "https://images.weserv.nl/?url=";
            finalPath = url.replace(ossHead, head);
        }

        return finalPath;
    }
}
