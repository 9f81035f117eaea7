/*
 * Base ViewPager adapter that repeats a data list endlessly and can stack pages with an overlay
 * transformer. A caller stores the list and configures the pager through a
 * setImgUrlsAndBindViewPager overload, and subclasses supply each page from itemView. The inflated
 * count and modular indexing make a list of two or more items appear to loop.
 */
package com.brarinor.znzf.mvvm.view.widget.slidecardview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class BaseOverlayPageAdapter<T> extends PagerAdapter
{
	private Context context;
	
	private List<T>list;
	
	public BaseOverlayPageAdapter(Context context)
	{
		this.context = context;
	}
	
	public void setImgUrlsAndBindViewPager(ViewPager viewPager,List<T> list, boolean isSlideEffect)
	{
		setImgUrlsAndBindViewPager(viewPager, list, 3, isSlideEffect);
	}

	public void setImgUrlsAndBindViewPager(ViewPager viewPager,List<T> list, int limit, boolean isSlideEffect)
	{
		// When the caller gives no scale or translation, -1 is passed for both, and
		// OverlayTransformer receives them as given.
		setImgUrlsAndBindViewPager(viewPager, list, limit, -1, -1,isSlideEffect);
	}

	public void setImgUrlsAndBindViewPager(ViewPager viewPager,List<T> list, int limit, float scale, float translation, boolean isSlideEffect)
	{
		this.list = list;
		// The offscreen limit and transformer are applied only for a non-empty list with the
		// effect requested. Otherwise only the stored list changes, and the pager keeps its
		// earlier settings.
		if(list != null && list.size() > 0 && isSlideEffect)
		{
			viewPager.setOffscreenPageLimit(limit);
			viewPager.setPageTransformer(true, new OverlayTransformer(limit, scale, translation));
		}
	}
	
	@Override
	public int getCount()
	{
		// A null, empty or single-item list reports its real size, so there is nothing to loop. A
		// larger list reports Integer.MAX_VALUE so the pager can scroll on indefinitely.
		if(list == null) 
			return 0;
		if(list.size() <= 1)
			return list.size();
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int index)
	{
		// Wraps the pager position onto the list. With three items, position 7 gives 7 % 3 = 1,
		// which is the second item.
		index = index % list.size();
		View itemView = itemView(list, index);
		// Subclasses must return a non-null view, and a null view aborts page creation with a
		// RuntimeException.
		if(itemView == null) throw new RuntimeException("you should set a item layout");
		container.addView(itemView);
		return itemView;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// This comparison works because instantiateItem returns the page view itself as the key
		// object.
		return view == object;
	}
	
	protected abstract View itemView(List<T> dataList, int index);
	
}
