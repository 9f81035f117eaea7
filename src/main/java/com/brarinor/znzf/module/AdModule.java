/*
 * Builds the home page ad banner: it inflates the layout, sizes the banner to the screen width and
 * keeps the root view hidden until setBanner receives at least one ad. The ad list is stored as
 * the banner's tag so onPageClick can look up the clicked entry, and pause and start forward to
 * the banner's auto-play.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.mzbanner.MZBannerView;
import com.brarinor.znzf.view.mzbanner.holder.MZHolderCreator;
import com.brarinor.znzf.view.mzbanner.holder.MZViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AdModule implements MZBannerView.BannerPageClickListener {
	private Context context;
	private View convertView;

	@ViewInject(R.id.banner)
	private MZBannerView mMZBanner;


	public AdModule(final Context context) {
		this.context = context;
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_ad, null);
		// Fills the @ViewInject fields from convertView; mMZBanner is null before this line.
		ViewUtils.inject(this, convertView);
		/**
		 * 设置宽高适配
		 */
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMZBanner.getLayoutParams();
		// Keeps a 750:421 width-to-height ratio; on a 1080-pixel-wide screen the height is 1080 *
		// 421 / 750 = 606 after integer division.
		layoutParams.height = ScreenUtils.getScreenWidth(context) * 421 / 750;
		mMZBanner.setLayoutParams(layoutParams);
		/**
		 * 设置banner属性
		 */
		mMZBanner.setIndicatorRes(R.drawable.shape_oval_dot_white, R.drawable.shape_oval_dot_gray);
		mMZBanner.setBannerPageClickListener(this);
		/**
		 * 设置banner轮播间隔
		 */
		mMZBanner.setDelayedTime(3000);
		convertView.setVisibility(View.GONE);
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * A null or empty list hides the module and returns, leaving the previous pages and tag in
	 * place; otherwise the pages are replaced and auto-play starts.
	 */
	public void setBanner(List<FirstIndexFragmentBean.ForcePiclist> forcePiclists) {
		convertView.setVisibility(forcePiclists == null || forcePiclists.size() <= 0 ? View.GONE : View.VISIBLE);
		if (forcePiclists == null || forcePiclists.size() <= 0) {
			return;
		}
		/**
		 * 设置pic
		 */
		mMZBanner.setPages(forcePiclists, new MZHolderCreator<BannerViewHolder>() {
			@Override
			public BannerViewHolder createViewHolder() {
				return new BannerViewHolder();
			}
		});
		// onPageClick reads the list back from this tag.
		mMZBanner.setTag(forcePiclists);
		start();
	}

	/**
	 * position indexes the list from the latest setBanner; the clicked ad's type, url and name are
	 * handed to MyCallBack.
	 */
	@Override
	public void onPageClick(View view, int position) {
		/**
		 * 取出广告数据集合
		 */
		List<FirstIndexFragmentBean.ForcePiclist> forcePiclists = (List<FirstIndexFragmentBean.ForcePiclist>) mMZBanner.getTag();
		/**
		 * 广告不为空时才会执行
		 */
		if (forcePiclists.size() > 0) {
			/**
			 * 点击事件跳转详情
			 */
			MyCallBack.newInstance(context).set(forcePiclists.get(position).getType()
					, forcePiclists.get(position).getUrl()
					, forcePiclists.get(position).getName());
		}
	}

	public void pause() {

		mMZBanner.pause();
	}


	public void start() {
		mMZBanner.start();
	}

	/**
	 * Each page is one ImageView stretched with FIT_XY to the page size; Glide loads the ad's pic
	 * into it and shows the placeholder drawable while loading.
	 */
	public static class BannerViewHolder implements MZViewHolder<FirstIndexFragmentBean.ForcePiclist> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局
			mImageView = new ImageView(context);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return mImageView;
		}

		@Override
		public void onBind(Context context, int position, FirstIndexFragmentBean.ForcePiclist data) {
			// 数据绑定
			Glide.with(context).load(data.getPic()).placeholder(R.drawable.video_failure_bg).into(mImageView);
		}
	}

}
