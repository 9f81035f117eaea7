/*
 * Shows a swipeable strip of property cards in a ViewPager, or a single placeholder page with an
 * add button when there is no data. initView inflates the layout, fills the annotated fields, puts
 * one add page in the page list and binds an adapter that reads that same list. setDataSource
 * later clears the list and rebuilds it with one card per bean. Clicks from the add icon, the add
 * text and each card go to the one listener stored through setOnClickListener, while a card's sale
 * link starts SaleActivity itself. Visibility is recomputed from the saved user id and role on
 * init and on every data update.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PropertyTabModule extends RelativeLayout {

    private Context context;

    @ViewInject(R.id.vp_modular)
    private ViewPager viewPager;

    @ViewInject(R.id.iv_add)
    private ImageView iv_add;

    private PagerAdapter viewAdapter;

    //视图列表
    private List<View> views = new ArrayList<>();

    /**
     * Receives clicks from the add icon, the add text and each card; while it is null those clicks
     * do nothing.
     */
    private View.OnClickListener onClickListener;

    public PropertyTabModule(Context context) {
        this(context,null);
    }

    public PropertyTabModule(Context context, AttributeSet attrs) {
        // Every constructor ends in the three-argument one, so initView runs once per instance.
        this(context, attrs,-1);
    }

    public PropertyTabModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;

        View mView = View.inflate(context, R.layout.layout_property_tab, null);
        // Must run before iv_add or viewPager is touched, because this call is what fills the
        // @ViewInject fields from the inflated layout.
        ViewUtils.inject(this,mView);

        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });

        addView(mView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View add_view = View.inflate(context, R.layout.layout_property_add_tab, null);
        TextView tv_add_property = add_view.findViewById(R.id.tv_add_property);
        tv_add_property.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });
        // Gives the pager one add page before setDataSource is first called, so it never starts
        // empty.
        views.add(add_view);

        // The adapter keeps a reference to views rather than a copy, so clearing or filling views
        // here changes what the pager shows once notifyDataSetChanged runs.
        viewAdapter = new ViewAdapter(views);
        viewPager.setAdapter((ViewAdapter)viewAdapter);

        setStatus();
    }

    /**
     * Order matters: delPage empties the shared list and notifies before addPage refills it, so
     * old cards never sit beside new ones; a null or empty list brings back the single add page.
     */
    public void setDataSource(List<PropertyTabBean> data){
        setStatus();
        delPage();
        addPage(data);
    }

    /**
     * Shown when no user id is saved; hidden for the SALES, NORMAL_USER and DEVELOPER roles; shown
     * for any other role.
     */
    private void setStatus(){
        String mUserId = SharedPreferencesUtil.getString(context,"USERID");
        String mUserType = SharedPreferencesUtil.getString(context,"STATUS");
        if(mUserId.isEmpty()){
            this.setVisibility(VISIBLE);
        }else{
            if( mUserType.equals("SALES") ||
                    mUserType.equals("NORMAL_USER") ||
                    mUserType.equals("DEVELOPER")
            ){
                this.setVisibility(GONE);
            }else{
                this.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 添加页面
     */
    private void addPage(List<PropertyTabBean> data){

        if(data == null || data.size() == 0){
            View add_view = View.inflate(context, R.layout.layout_property_add_tab, null);
            TextView tv_add_property = add_view.findViewById(R.id.tv_add_property);
            tv_add_property.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener != null){
                        onClickListener.onClick(v);
                    }
                }
            });
            views.add(add_view);
        }else{

            // One-based position of the card being built, used for the page counter.
            int count = 1;

            for(PropertyTabBean item : data){
                View mView = View.inflate(context, R.layout.item_property_tab, null);

                ImageView property_img = mView.findViewById(R.id.iv_property_image);
                TextView tv_property_name = mView.findViewById(R.id.tv_property_name);
                TextView tv_property_type = mView.findViewById(R.id.tv_property_type);
                TextView tv_property_price = mView.findViewById(R.id.tv_property_price);

                TextView tv_num = mView.findViewById(R.id.tv_num);
                TextView tv_fangpan = mView.findViewById(R.id.tv_fangpan);

                mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickListener != null){
                            // The bean travels to the listener as the clicked view's tag, so the
                            // listener can tell which property was chosen by reading v.getTag().
                            v.setTag(item);
                            onClickListener.onClick(v);
                        }
                    }
                });

                tv_fangpan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SaleActivity.class);
                        intent.putExtra("where","SAVE");
                        intent.putExtra("type","SALE");
                        intent.putExtra("property_data",item);
                        context.startActivity(intent);
                    }
                });

                tv_property_name.setText(item.getCommunityName());
                tv_property_type.setText(item.getFtwSt());
                tv_property_price.setText(item.getEvaluateStr());

                // Renders "current/total" with the current number enlarged and coloured, e.g. the
                // second of five beans reads 2/5.
                tv_num.setText(Html.fromHtml("<font color=\"#222222\"><big>"+count+"</big></font>/"+data.size()));

                Glide.with(context)
                        .load(item.getCommunityPicUrl())
                        .placeholder(R.drawable.defalut_pic)
                        .into(property_img);
                views.add(mView);
                count++;
            }
        }

        // Without this the pager would keep showing the pages that were built before.
        viewAdapter.notifyDataSetChanged();
    }

    /**
     * 删除页面
     */
    private void delPage(){

        views.clear();
        viewAdapter.notifyDataSetChanged();

    }

    /**
     * Page source reading the list given to the constructor; every page is a ready-made view that
     * is added to and removed from the container as the pager asks.
     */
    public class ViewAdapter extends PagerAdapter {

        //界面列表
        private List<View> views;
        //标题列表
        private List<String> titles;
        public ViewAdapter (List<View> views){
            this.views = views;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * Returning POSITION_NONE for every page makes ViewPager destroy and re-create all pages
         * on each notifyDataSetChanged, which is how the rebuilt card views replace the old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            //add这个是页面刷新的方法
            return POSITION_NONE;
        }

        /**
         * Each page's key object is the view itself, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Overrides the normal View registration: the listener is only stored, so it gets the clicks
     * forwarded from the inner views and not clicks on this layout as a whole.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }
}
