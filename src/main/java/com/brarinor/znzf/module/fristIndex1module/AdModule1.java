/*
 * Builds a self-hiding, auto-playing image banner for a home screen section. The constructor
 * inflates the layout, binds the banner view and configures it. setBanner then fills the pages,
 * keeps the list as the banner's tag and starts playback. Each page is drawn by BannerViewHolder,
 * which loads the picture with Glide and rounds its corners. A page tap reads the stored list back
 * from the tag and hands that entry's type, URL and name to MyCallBack. pause and start let the
 * owner stop and resume the rotation.
 */
package com.brarinor.znzf.module.fristIndex1module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.view.mzbanner.MZBannerView;
import com.brarinor.znzf.view.mzbanner.holder.MZHolderCreator;
import com.brarinor.znzf.view.mzbanner.holder.MZViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AdModule1 implements MZBannerView.BannerPageClickListener {
    private Context context;
    @ViewInject(R.id.banner)
    private MZBannerView mMZBanner;
    private View convertView;

    public AdModule1(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_ad1, null);
        // xUtils fills the @ViewInject field mMZBanner from convertView here, so every banner call
        // below must come after this line.
        ViewUtils.inject(this, convertView);
        mMZBanner.setIndicatorRes(R.drawable.shape_oval_dot_white, R.drawable.shape_oval_dot_gray);
        mMZBanner.setBannerPageClickListener(this);
        mMZBanner.setDelayedTime(3000);
        // The section stays hidden until setBanner receives at least one item.
        convertView.setVisibility(View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }

    public void setBanner(List<FirstIndexFragmentBean.ForcePiclist> list) {
        // A null or empty list hides the section and skips setPages and start, so the banner's
        // earlier pages and playback are left as they were.
        convertView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        if (list != null && list.size() > 0) {
            mMZBanner.setPages(list,new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            // The list is kept on the banner so onPageClick can map a tapped position back to its
            // entry.
            mMZBanner.setTag(list);
            start();
        }
    }

    public static class BannerViewHolder implements MZViewHolder<FirstIndexFragmentBean.ForcePiclist> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return mImageView;
        }

        @Override
        public void onBind(Context context, int i, FirstIndexFragmentBean.ForcePiclist bean) {
            Glide.with(context).load(bean.getPic()).asBitmap().placeholder(R.drawable.video_failure_bg).centerCrop().into(new BitmapImageViewTarget(mImageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCornerRadius(20);
                    mImageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    @Override
    public void onPageClick(View view, int position) {
        List<FirstIndexFragmentBean.ForcePiclist> forcePiclists = (List<FirstIndexFragmentBean.ForcePiclist>) mMZBanner.getTag();
        // The position indexes the list saved by setBanner, so a tap only resolves to an entry
        // after setBanner has been given a non-empty list.
        if (forcePiclists.size() > 0) {
            MyCallBack.newInstance(context).set(forcePiclists.get(position).getType(), forcePiclists.get(position).getUrl(), forcePiclists.get(position).getName());
        }
    }

    public void pause() {
        mMZBanner.pause();
    }

    public void start() {
        mMZBanner.start();
    }


}
