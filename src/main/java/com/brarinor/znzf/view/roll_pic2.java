/*
 * Shows an 80dp-high horizontal row: an 80dp-square ViewPager cycling through the sales pictures
 * of the first data entry, and beside it a still image of that entry's main picture. setData
 * copies the picture list and calls refreshView, which installs an adapter of Integer.MAX_VALUE
 * pages mapped by modulo, jumps to size*1000, loads the side image and starts a Handler task that
 * advances one page every DELAYED_TIME ms. Both the pager and the image return false from
 * dispatchTouchEvent, so neither reacts to touch and only the timer turns pages. Page changes
 * record the index of the shown picture in the public Current_Number.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Roll_weidian;
import com.brarinor.znzf.bean.Roll_weidian.Salespiclist;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.SystemUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class roll_pic2 {

	
	private LinearLayout rl_root;
	private Context context;
	private ViewPager viewPager;
	private int DELAYED_TIME = 3000;
	private Handler handler;
	public List<Salespiclist> picList ;
	private View view;
	private List<View> viewList;
	private int downX;
	private int downY;
	/**
	 * The still side image, created in initView and filled in refreshView.
	 */
	private ImageView imageView;
	private Roll_weidian weidian;
	/**
	 * Index into picList of the last selected page; stays 0 until the first page change after the
	 * listener is set.
	 */
	public int Current_Number;
	
	
	public roll_pic2(Context context){

		this.context = context;
		view = initView();
		handler = new Handler();
	}
	
	public View getRootView(){
		return view;
	}
	
	/**
	 * weidian.data must have an entry 0 with a non-empty salespiclist, since the modulo steps
	 * divide by its size; the list is copied into a new ArrayList.
	 */
	public void setData(Roll_weidian weidian){
		this.weidian = weidian;
		List<Salespiclist> list = new ArrayList<Salespiclist>();
		for(Salespiclist item:weidian.data.get(0).salespiclist){
			list.add(item);
			
		}
		
		picList = list;
		refreshView();
	}
	
	public void refreshView(){
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		// size*1000 is a multiple of size, so the first page shows picture 0; this jump comes
		// before the listener below is set, so it leaves Current_Number unchanged.
		viewPager.setCurrentItem(picList.size()*1000);
		
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
		bitmapUtils.configDefaultLoadingImage(R.drawable.pictures_no);
		bitmapUtils.display(imageView, weidian.data.get(0).pic);
		
		startRoll();
		
		//记录当前正在播放的是哪张图
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
			@Override
			public void onPageSelected(int arg0) {
				// With 3 pictures the start is 3000, and page 3004 gives (3004-3000)%3 = 1.
				int index=( arg0-(picList.size()*1000))%picList.size();
				Current_Number = index;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
	}
	
	/**
	 * Each run moves one page forward and schedules itself again after DELAYED_TIME; removing
	 * before posting keeps it queued once.
	 */
	class RunnableTask implements Runnable {
		
		public void start() {
			handler.removeCallbacks(this);
			handler.postDelayed(this, DELAYED_TIME);
		}

		@Override
		public void run() {
			int cur = viewPager.getCurrentItem();
			cur++;
			// If the next position would reach Integer.MAX_VALUE, restart at size*1000, which
			// again maps to picture 0.
			if (cur == Integer.MAX_VALUE) {
				cur = picList.size()*1000;
			}
			viewPager.setCurrentItem(cur);
			handler.removeCallbacks(this);
			handler.postDelayed(this, DELAYED_TIME);
		}
	}
	
	
	
	
	public void stopRoll(){
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * Clearing all pending tasks first keeps one roll loop even when refreshView runs again.
	 */
	private void startRoll() {
		stopRoll();
		new RunnableTask().start();
	};
	
	class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
				return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			ImageView imageView = new ImageView(context);
			// Pages draw with a software layer when SystemUtils reports version 14 or above.
			if (SystemUtils.getSystemVersion() >= 14) {
				imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
			bitmapUtils.configDefaultLoadingImage(R.drawable.pictures_no);
			bitmapUtils.display(imageView, picList.get(position%picList.size()).salespic);
			container.addView(imageView);
			imageView.setTag(picList.get(position%picList.size()));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	public View initView(){
		rl_root = new LinearLayout(context);
		// AbsListView params size the row for placement in a list: full width, 80dp tall.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 80));
		rl_root.setLayoutParams(lp);
		rl_root.setOrientation(LinearLayout.HORIZONTAL);
		
		
		viewPager = new ViewPager(context){
			
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				
				// Returning false drops every touch before it reaches the pager, so it cannot be
				// swiped.
				return false;
				
			}
		};  
		// The pager comes first in the horizontal row as an 80dp square.
		android.widget.RelativeLayout.LayoutParams viewPagerLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 80));
		viewPager.setLayoutParams(viewPagerLayoutParams);
		rl_root.addView(viewPager);
		
		// MATCH_PARENT width lets the image take the rest of the row after the pager.
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 80));
		imageView = new ImageView(context){
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				
				return false;
			}
		};
		imageView.setLayoutParams(imageLayoutParams);
		rl_root.addView(imageView);
		return rl_root;
		
	}

}
