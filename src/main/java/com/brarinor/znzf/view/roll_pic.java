/*
 * Builds a self-rolling image banner: a RelativeLayout holding a ViewPager, with a row of dot
 * indicators along its bottom. setData stores the list and calls refreshView, which installs a
 * fresh adapter, rebuilds the dots, highlights the dot at page modulo list size on each page
 * change, jumps to a far-off start item and starts the timer. The adapter reports
 * Integer.MAX_VALUE pages and maps each one onto the list by modulo, so paging appears endless. A
 * Handler task advances one page every DELAYED_TIME ms; a touch pauses it and lifting or
 * cancelling restarts it, and a quick tap opens the picture's url in WebViewActivity.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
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
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.Roll_pic;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class roll_pic {

	
	/**
	 * Root container created in initView; it holds the pager and the current dot row.
	 */
	private RelativeLayout rl_root;
	private Context context;
	private ViewPager viewPager;
	/**
	 * Milliseconds between automatic page advances.
	 */
	private int DELAYED_TIME = 3000;
	/**
	 * Every roll task is posted here, and removeCallbacksAndMessages(null) on it is how rolling
	 * pauses.
	 */
	private Handler handler;
	private List<Roll_pic> picList ;
	private View view;
	private List<View> viewList;
	/**
	 * The dot row now attached to rl_root, kept so the next refreshView can remove it before
	 * adding a new one.
	 */
	private LinearLayout dotLayout;
	/**
	 * Touch-down point recorded by the pager's dispatchTouchEvent and compared on each move to
	 * tell horizontal from vertical drags.
	 */
	private int downX;
	private int downY;
	
	public roll_pic(Context context){
		this.context = context;
		view = initView();
		handler = new Handler();
	}
	
	public View getRootView(){
		return view;
	}
	
	/**
	 * The list is stored as given and read on every page change and page build; it must be
	 * non-empty, since the modulo steps divide by its size.
	 */
	public void setData(List<? extends Roll_pic> picList){
		this.picList = (List<Roll_pic>) picList;
		refreshView();
	}
	
	/**
	 * Removes every pending roll task; a later touch-up or refreshView starts rolling again.
	 */
	public void stopRollRun(){
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * May run repeatedly; each call replaces the adapter, dot row, page listener and roll task.
	 */
	public void refreshView(){
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		LinearLayout linearLayout = new LinearLayout(context);
		// Drop the previous dot row so repeated setData calls do not stack several rows.
		if (dotLayout != null) {
			rl_root.removeView(dotLayout);
		}
		dotLayout = linearLayout;
		
		rl_root.addView(linearLayout, bottomParams);
		viewList = new ArrayList<View>();
		
		// One 6dp dot per picture with 5dp right and bottom margins; the first starts highlighted,
		// matching the start item whose modulo is 0.
		for (int i = 0; i < picList.size(); i++) {
			View tipView = new View(context);
			if(i==0){
				tipView.setBackgroundResource(R.drawable.dot01);
			}else{
				tipView.setBackgroundResource(R.drawable.dot02);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 6),DensityUtil.dip2px(context, 6));
			params.setMargins(0, 0, DensityUtil.dip2px(context, 5),DensityUtil.dip2px(context, 5));
			linearLayout.addView(tipView, params);
			viewList.add(tipView);
		}
		//注册内部类监听器
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// With 4 pictures, page 4005 gives index 1, so the second dot lights and all
				// others are reset.
				int index = arg0%picList.size();
				for (int i = 0; i < picList.size(); i++) {
					if(index==i){
						viewList.get(index).setBackgroundResource(R.drawable.dot01);
					}else{
						viewList.get(i).setBackgroundResource(R.drawable.dot02);
					}
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
		
		// Start far from position 0 so the user can swipe back. With 4 pictures this is item 4000,
		// and 4000 % 4 = 0, so the first picture matches the first dot. It follows the listener, so
		// the page change marks the dots of this list, not those of the previous setData.
		viewPager.setCurrentItem(picList.size()*1000);
		
		startRoll();
	}
	
	/**
	 * Each run advances one page and schedules itself again after DELAYED_TIME.
	 */
	class RunnableTask implements Runnable {
		
		public void start() {
			// Removing first keeps this task from being queued twice.
			handler.removeCallbacks(this);
			handler.postDelayed(this, DELAYED_TIME);
		}

		@Override
		public void run() {
			int cur = viewPager.getCurrentItem();
			cur++;
			// If the next position would reach Integer.MAX_VALUE, jump back to size*1000, which
			// maps to picture 0 because it is a multiple of size.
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
	 * Clearing all pending tasks before posting a new one keeps repeated starts from running loops
	 * side by side.
	 */
	private void startRoll() {
		handler.removeCallbacksAndMessages(null);
		new RunnableTask().start();
	};
	
	class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Paging seems endless; instantiateItem maps each position to a picture by position %
			// size.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			ImageView imageView = new ImageView(context);
			// A new loader per page, showing pictures_no while loading and when loading fails.
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
			bitmapUtils.configDefaultLoadingImage(R.drawable.pictures_no);
			bitmapUtils.display(imageView, picList.get(position%picList.size()).pic);
			container.addView(imageView);
			// The tag carries the picture object so the touch listener can read its name and url.
			imageView.setTag(picList.get(position%picList.size()));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnTouchListener(new View.OnTouchListener() {

				private int upX;
				private int downX;
				private long upTime;
				private long downTime;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:// 按下

						// Pausing on touch-down stops the timer from turning the page under the
						// finger.
						downX = (int) event.getX();
						downTime = System.currentTimeMillis();
						handler.removeCallbacksAndMessages(null);// 将handler里面所有的消息和所有的Runnable都移除.
						break;

					case MotionEvent.ACTION_UP:
						upX = (int) event.getX();
						upTime = System.currentTimeMillis();

						// A tap means lifting at the same x as the press within 500 ms; any change
						// in x, even one pixel, counts as a swipe and opens nothing.
						if (downX == upX && (upTime - downTime) < 500) {// 视为点击
							Roll_pic weidian1 = (Roll_pic) v.getTag();
							
							if(!weidian1.url.equals("")){
								Intent intent = new Intent();
								intent.setClass(context, WebViewActivity.class);
								intent.putExtra("type","PIC_HOME_ROLL_TYPE");
								intent.putExtra("title",weidian1.name);
								// For a url "a?b=1" this sends "a?b=1&cityId=&appType=ANDROID",
								// with cityId left empty.
								intent.putExtra("url",weidian1.url+"&cityId="+"&appType=ANDROID");
								context.startActivity(intent);
								LogUtils.i("轮播图的url："+weidian1.url+"&cityId="+"&appType=ANDROID");
							}
						}
						// Rolling resumes after every lift, tap or not.
						startRoll();

						break;

					case MotionEvent.ACTION_CANCEL:
						startRoll();
						break;

					default:
						break;
					}
					// Returning true consumes the events so this listener keeps receiving the
					// whole gesture.
					return true;
				}
			});
			return imageView;
		}
		

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	public View initView(){
		rl_root = new RelativeLayout(context);
		// AbsListView params size the root for placement in a list, full width and roll_pic_height
		// tall.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.roll_pic_height));
		rl_root.setLayoutParams(params);

		viewPager = new ViewPager(context){
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					int upX = (int) ev.getX();
					int upY = (int) ev.getY();

					// A mostly vertical drag lets the parent intercept and scroll.
					int offsetY = Math.abs(upY - downY);
					int offsetX = Math.abs(upX - downX);
					if (offsetY > offsetX) {// y大于X滑y
						// 不拦截
						getParent().requestDisallowInterceptTouchEvent(false);
					} else {// x大于y

						// A negative delt means the finger moved left, toward higher items; the
						// pager keeps the gesture unless it is on the last item.
						int delt = upX - downX;
						if (delt < 0) {// 右滑    	       

							// 条目递增,拦截
							if (getCurrentItem() == getAdapter().getCount() - 1) {// 最后一条
								// 不拦截
								getParent().requestDisallowInterceptTouchEvent(false);
							} else if (getCurrentItem() > 0) {
								getParent().requestDisallowInterceptTouchEvent(true);
							}
						} else if (delt > 0) {// 左滑

							// 条目递减,拦截
							if (getCurrentItem() == 0) {
								// 不拦截
								getParent().requestDisallowInterceptTouchEvent(false);
							} else if (getCurrentItem() < getAdapter().getCount()) {
								getParent().requestDisallowInterceptTouchEvent(true);
							}
						}
					}

					break;
				case MotionEvent.ACTION_DOWN:
					downX = (int) ev.getX();
					downY = (int) ev.getY();
					// Claim the gesture at once; the move branch may hand it back to the parent
					// for vertical drags.
					getParent().requestDisallowInterceptTouchEvent(true);// 刚摸下的时候也要拦截.
					break;

				default:
					break;
				}
				// Every event is still passed on, so the pager pages normally.
				return super.dispatchTouchEvent(ev);
			}
		};  
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params2);

		rl_root.addView(viewPager);
		return rl_root;
		
	}

}
