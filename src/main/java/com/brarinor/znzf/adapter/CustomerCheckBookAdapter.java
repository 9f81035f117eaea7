/*
 * Binds CheckBookBean.SearchList items, supplied through mBaseAdapter, to rows showing a status
 * label, time, area, user, user type and address. The color and frame of the status label depend
 * on the status text and on whether the stored USERCODE preference equals the item's handler id.
 * When isPhoto is "true", the address and user lines are hidden and setImgWH fills a strip with up
 * to three thumbnails loaded through xUtils BitmapUtils. An exclusive badge shows when sole is
 * "1".
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CheckBookBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CustomerCheckBookAdapter extends mBaseAdapter<CheckBookBean.SearchList> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * One BitmapUtils is shared by all rows and uses the same image for loading and for failed
     * loads.
     */
    BitmapUtils bitmapUtils;

    public CustomerCheckBookAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadingImage(R.drawable.video_failure_bg);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.video_failure_bg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CheckBookBean.SearchList item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_customer_check_book, null);
            holder = new ViewHolder();
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.tv_user_type = (TextView) convertView.findViewById(R.id.tv_user_type);
            holder.iv_dujia = (ImageView) convertView.findViewById(R.id.iv_dujia);
            holder.layout_image = (LinearLayout) convertView.findViewById(R.id.layout_image);
            holder.layout_addr = (LinearLayout) convertView.findViewById(R.id.layout_addr);
            holder.layout_user = (LinearLayout) convertView.findViewById(R.id.layout_user);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Stays null when no status rule below matches; in that case the text color of the label
        // is not changed.
        String colorStr = null;

        // A pending status gets the orange frame whoever the handler is. Neither branch below
        // matches it again: the handler branch has no pending case, and the other branch skips it.
        if (item.getAffStatus().equals("待处理")) {
            holder.tv_status.setBackgroundResource(R.drawable.label_orangeframe);
            colorStr = "#e82837";
        }
        // When the current user is the handler, the color follows the status: in progress orange,
        // done green, failed red. When someone else is the handler, every status except pending is
        // grey.
        if (SharedPreferencesUtil.getString(mContext, "USERCODE").equals(item.getHandlerId())) {

            if (item.getAffStatus().equals("处理中")) {
                holder.tv_status.setBackgroundResource(R.drawable.label_orangeframe);
                colorStr = "#e82837";
            } else if (item.getAffStatus().equals("已完成")) {
                holder.tv_status.setBackgroundResource(R.drawable.label_greenframe);
                colorStr = "#35c467";
            } else if (item.getAffStatus().equals("失败")) {
                holder.tv_status.setBackgroundResource(R.drawable.label_redframe);
                colorStr = "#db4c3f";
            }
        } else {
            if (!item.getAffStatus().equals("待处理")) {
                holder.tv_status.setBackgroundResource(R.drawable.label_greyframe);
                colorStr = "#888888";
            }
        }

        // isPhoto is a string, and only the exact value "true" switches the row to the thumbnail
        // layout.
        if (item.getIsPhoto() != null && item.getIsPhoto().equals("true")) {
            holder.layout_addr.setVisibility(View.GONE);
            holder.layout_user.setVisibility(View.GONE);
            holder.layout_image.setVisibility(View.VISIBLE);
            List<CheckBookBean.SearchList.PictureList> pictureList = item.getPictureList();
            setImgWH(holder.layout_image, pictureList);
        } else {
            holder.layout_addr.setVisibility(View.VISIBLE);
            holder.layout_user.setVisibility(View.VISIBLE);
            holder.layout_image.setVisibility(View.GONE);
        }

        // The exclusive badge shows only when sole is exactly "1".
        holder.iv_dujia.setVisibility(item.getSole().equals("1") ? View.VISIBLE : View.GONE);

        holder.tv_user.setText(item.getPptAddrUser());//验真客户名称;
        holder.tv_user_type.setText(item.getUserType());//验真状态;验证有效、验证无效;
        holder.tv_time.setText(item.getRegDate());
        holder.tv_area.setText(item.getAreaName());
        // Color.parseColor takes the #rrggbb strings set above, for example "#35c467" for a
        // completed item.
        if (colorStr != null) {
            holder.tv_status.setTextColor(Color.parseColor(colorStr));
        }
        holder.tv_status.setText(item.getAffStatus());
        holder.tv_addr.setText(item.getPptAddr());

        return convertView;
    }

    class ViewHolder {
        TextView tv_status;
        TextView tv_time;
        TextView tv_user;
        TextView tv_area;
        TextView tv_addr;
        TextView tv_user_type;
        ImageView iv_dujia;
        LinearLayout layout_image;
        LinearLayout layout_addr;
        LinearLayout layout_user;
    }

    /**
     * Rebuilds the thumbnail strip. For each picture whose isCheck is "false", it adds a
     * center-cropped ImageView that is a sixth of the screen wide and 60dp high, with a 5dp right
     * margin. On a 1080px screen at density 3, each thumbnail is 180px by 180px with a 15px gap.
     */
    private void setImgWH(LinearLayout layout_image, List<CheckBookBean.SearchList.PictureList> pictureList) {
        if (pictureList != null) {
            // Old thumbnails are removed first, so a recycled row does not keep the previous
            // item's pictures.
            layout_image.removeAllViews();
            for (CheckBookBean.SearchList.PictureList bean : pictureList) {
                // Pictures whose isCheck is null, or any value other than "false", are skipped and
                // do not count toward the limit of three.
                if (bean.getIsCheck() != null) {
                    if (bean.getIsCheck().equals("false")) {
                        int wh = ScreenUtils.getScreenWidth(mContext) / 6;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, DensityUtil.dip2px(mContext, 60));
                        ImageView img = new ImageView(mContext);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        params.rightMargin = DensityUtil.dip2px(mContext, 5);
                        layout_image.addView(img, params);
                        // BitmapUtils loads the URL asynchronously into the new view, using the
                        // configured placeholder until the load ends.
                        bitmapUtils.display(img, bean.getPictureUrl());
                        // at most three thumbnails
                        if (layout_image.getChildCount() == 3) {
                            return;
                        }
                    }
                }


            }
        }
    }
}
