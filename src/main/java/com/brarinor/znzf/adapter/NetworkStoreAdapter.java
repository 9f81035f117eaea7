/*
 * Lists stores from a list of NetworkStoreInfo.StoreDetail. getView reuses a ViewHolder per row,
 * loads the store picture through Glide with a center crop followed by GlideRoundImageView's
 * rounded corners, and fills the area, department and estate text. GlideRoundImageView is a Glide
 * BitmapTransformation that paints the source through a BitmapShader onto a rounded rectangle of
 * the same size, with the corner radius given in dp.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NetworkStoreInfo;

import java.util.List;

public class NetworkStoreAdapter extends BaseAdapter {

    private List<NetworkStoreInfo.StoreDetail> networkStoreInfo;

    private Context context;

    public NetworkStoreAdapter(Context context,
            List<NetworkStoreInfo.StoreDetail> networkStoreInfo) {
        this.networkStoreInfo = networkStoreInfo;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return networkStoreInfo == null ? 0 : networkStoreInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_networkstore, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture);

            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tv_estate = (TextView) convertView.findViewById(R.id.tv_estate);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //这是单个item对应的网络数据
        NetworkStoreInfo.StoreDetail detail = networkStoreInfo.get(position);

        // MultiTransformation runs CenterCrop first and rounding second, so the 3 dp corners are
        // cut on the already cropped image.
        Glide.with(context)
                .load(detail.url)
                .asBitmap()
                .transform(new MultiTransformation(new CenterCrop(context), new GlideRoundImageView(context, 3)))
                .placeholder(R.drawable.store_bg)
                .dontAnimate()
                .into(holder.picture);
        // Distance and area name are joined by two spaces.
        holder.tv_area.setText(detail.distance+"  "+detail.areaName);
        holder.tv_department.setText(detail.departmentName);
        holder.tv_estate.setText("主营："+detail.estateNames);
        return convertView;
    }

    public static class GlideRoundImageView extends BitmapTransformation {
        /**
         * Corner radius in pixels, computed once in the constructor.
         */
        private float radius = 0f;

        public GlideRoundImageView(Context context) {
            this(context, 4);
        }

        public GlideRoundImageView(Context context, int DP) {
            super(context);
            // The dp value is scaled by the system display density, e.g. density 3.0 and 3 dp give
            // a radius of 9 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * DP;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used, so the result has the same size as the bitmap
            // passed in.
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            // A null source gives a null result.
            if (source == null) return null;

            // A bitmap of the same size is taken from Glide's pool when one is available,
            // otherwise a new ARGB_8888 bitmap is created.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Only the rounded rectangle is painted, so on a newly created bitmap the cut corners
            // stay transparent.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The key includes the rounded radius, e.g. 9 px gives the class name followed by "9",
            // so Glide caches different radii separately.
            return getClass().getName() + Math.round(radius);
        }
    }

    private class ViewHolder {
        public ImageView picture;
        public TextView tv_area;
        public TextView tv_department;
        public TextView tv_estate;
    }
}
