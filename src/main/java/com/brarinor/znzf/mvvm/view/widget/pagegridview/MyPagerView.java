/*
 * Builds a horizontally paged grid of MiddleListBean entries with one indicator dot per page. Both
 * constructors call initView, which inflates item_home_modular and finds the ViewPager and the dot
 * container. initData must then be called with the list: it splits the list into pages of four,
 * each a GridView whose MyGridViewAdapter reads its slice of the shared list. The pages go into a
 * MyViewPagerAdapter, and a page-change listener calls setImageBackground to move the selected dot
 * to the current page. Calling initData again rebuilds the pages and dots and replaces the page
 * listeners.
 */
package com.brarinor.znzf.mvvm.view.widget.pagegridview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewPager + GrideView
 */
public class MyPagerView extends LinearLayout {
    private ViewPager vpModular;
    private Context context;
    /**
     * These are the drawable ids for the current page's dot and for the other dots; initData and
     * setImageBackground switch between them.
     */
    int select = R.drawable.page_selected_indicator;
    int normal = R.drawable.page_normal_indicator;
    private ViewGroup points;
    /**
     * Holds one dot per page in page order and is rebuilt on each initData call, so it stays null
     * until the first call.
     */
    private ImageView[] ivPoints;
    private View view;

    public MyPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        this.context = mContext;
        // The layout is inflated with no parent and then added as a child, so this LinearLayout
        // wraps the inflated layout.
        view = View.inflate(mContext, R.layout.item_home_modular, null);
        vpModular = view.findViewById(R.id.vp_modular);
        points = view.findViewById(R.id.points);
        addView(view);
    }

    //定义viewpager里面每个GrideView展示的数据
    /**
     * @param mContext 上下文环境
     * @param list     展示的数据
     */
    public void initData(Context mContext, List<HomeResponse.MiddleListBean> list) {
        // An empty list hides the pager, and pagerNum is then 0, so no pages or dots are made.
        if (list.size() <= 0) {
            vpModular.setVisibility(View.GONE);
        } else {
            vpModular.setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Four items go on each page, rounded up: 9 items gives ceil(2.25) = 3 pages, and the last
        // page shows one item.
        int pagerNum = (int)Math.ceil(list.size() * 1.0 / 4);
        //将每页的GrideView存到集合中供MyViewPagerAdapter来用。
        List<View> listView = new ArrayList<>();
        for (int i = 0; i < pagerNum; i++) {
            //对于每个GrideView，都是新new出来的，没有重复利用。这样会比较占内存。
            GridView gridView = (GridView) inflater.inflate(R.layout.item_home_modular_gridview, vpModular, false);

            //去掉点击效果
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            //为每页的GrideView定制适配器MyGridViewAdapter，最后一个参数表示每页最大展示数目。
            MyGridViewAdapter adapter_gridview = new MyGridViewAdapter(mContext, list, i, 4);
            gridView.setAdapter(adapter_gridview);

            //为GrideView设置点击监听器，暂无处理。
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            listView.add(gridView);
        }
        MyViewPagerAdapter viewPagerNavAdapter = new MyViewPagerAdapter(listView);
        vpModular.setAdapter(viewPagerNavAdapter);
        //实例化与GrideView个数相同的小圆点。
        ivPoints = new ImageView[pagerNum];
        // Removes the dots from any earlier initData call so they are not appended twice.
        points.removeAllViews();
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView image = new ImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 4.0F),
                    DensityUtil.dip2px(mContext, 4.0F));
            image.setLayoutParams(params);
            // The first dot starts marked as selected; after that, only onPageSelected changes
            // which dot is marked.
            if (i == 0) {
                image.setBackgroundResource(select);
            } else {
                image.setBackgroundResource(normal);
            }
            ivPoints[i] = image;
            // Copies the 4.0F-based width and height into LinearLayout params so left and right
            // margins can be set.
            LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(params);
            margins.leftMargin = DensityUtil.dip2px(2.0F);
            margins.rightMargin = DensityUtil.dip2px(2.0F);
            points.addView(image, margins);
        }
        //为ViewPager设置页面改变监听。
        vpModular.clearOnPageChangeListeners();
        vpModular.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            // Reads the ivPoints field, so it always updates the current dots.
            @Override
            public void onPageSelected(int i) {
                //设置图片背景
                setImageBackground(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置图片背景，选中和未被选中
     *
     * @param selectItems 要被选中的position
     */
    private void setImageBackground(int selectItems) {
        // An index outside 0 to length - 1 leaves every dot in the normal state.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setBackgroundResource(select);
            } else {
                ivPoints[i].setBackgroundResource(normal);
            }
        }
    }
}
