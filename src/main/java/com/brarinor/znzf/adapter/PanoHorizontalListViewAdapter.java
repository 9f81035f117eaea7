/*
 * Supplies rows for a horizontal list whose item count comes from mBaseAdapter. getView inflates
 * an item layout once per recycled view, caches its title and image views in a holder tag, and
 * writes a fixed text to the title. getWith resizes a given ImageView to one third of the screen
 * width, with the height set from a 210:119 width-to-height ratio.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPanoTitleListViewBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;

public class PanoHorizontalListViewAdapter extends mBaseAdapter<BaiduPanoTitleListViewBean> {
    private final String TAG = "PanoHorizontalListViewAdapter";
    private Context context;
    BitmapUtils bitmapUtils;

    private LayoutInflater inflater;

    /**
     * The BitmapUtils instance and inflater are built once here and shared by all rows.
     */
    public PanoHorizontalListViewAdapter(Context context) {
        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reports as many rows as the base adapter holds data items.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view gets its holder stored as a tag, and a recycled view returns that same
        // holder.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_of_panoview_top, null);
            holder = new ViewHolder();
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_panoview_title);
            holder.img =  (ImageView) convertView.findViewById(R.id.iv_panovew_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvText.setText("ddd");

        return convertView;
    }

    class ViewHolder {
        TextView tvText;
        ImageView img;
    }

    /**
     * For example, on a 1080px-wide screen the width is 2160/6 = 360 and the height is 360*119/210
     * = 204. Both are truncated to int.
     */
    public void getWith(ImageView img) {//动态获取当前屏幕的宽度 ,将imageview的width设为宽度的1/3
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int pmwidth= wm.getDefaultDisplay().getWidth();//屏幕宽
        LogUtils.e(TAG,"屏幕宽："+pmwidth);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Doubling the width and dividing by 6 gives one third of the screen width, computed in
        // float.
        float k = (float) (ScreenUtil.getScreenWidth(context)*2) / 6;//计算宽度
        float h = k * (float)119 / (float)210;//计算高度 宽高比为210:119
        params.height = (int) h;
        params.width = (int) k;
        LogUtils.i("图片Layout的宽高"+params.height+":"+h);
        LogUtils.i("图片Layout的宽高"+params.width+":"+k);
        // The image's layout params are changed in place, and setting them back makes the image
        // take the new size.
        img.setLayoutParams(params);
    }

}
