/*
 * Builds a view holding a vertical list of new-house entries that opens a house's detail page when
 * an entry is tapped. Every constructor stores its arguments and then calls init, which inflates
 * the layout, injects the annotated views, sets up the adapter and hides the whole view when the
 * list is null or empty. Callers add the view from getConvertView to their own layout and may
 * later call hideTitle or setHouseBeanList.
 */
package com.brarinor.znzf.category.newHouseDetail.module;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewHouseDetailHouseListModule {
    private static final String TAG = "NewHouseDetailHouseList";

    @ViewInject(R.id.rl_house_list)
    private RecyclerView rl_house_list;
    private Context context;

    private HouseListAdapter adapter;

    private View convertView;

    /**
     * Starts as an empty list, but the two-argument and three-argument constructors replace it
     * with the caller's list, which may be null.
     */
    private List<HouseNewHouseBean> houseBeanList=new ArrayList<>();
    /**
     * Stays null when the shorter constructors are used; it is passed both to the adapter and to
     * every detail jump.
     */
    private String wdUserId;

    @ViewInject(R.id.ll_tilte)
    LinearLayout ll_tilte;

    public NewHouseDetailHouseListModule(Context context){
        this.context = context;
        init();
    }

    public NewHouseDetailHouseListModule(Context context, List<HouseNewHouseBean> houseBeanList){
        this.context = context;
        this.houseBeanList = houseBeanList;
        init();
    }

    public NewHouseDetailHouseListModule(Context context, List<HouseNewHouseBean> houseBeanList, String wdUserId) {
        this.context = context;
        this.wdUserId = wdUserId;
        this.houseBeanList = houseBeanList;
        init();
    }

    private void init() {
        convertView= LayoutInflater.from(context).inflate(R.layout.layout_new_house_detail_recommend,null);

        // Fills the @ViewInject fields from the inflated layout, so it must run before
        // rl_house_list or ll_tilte is touched.
        ViewUtils.inject(this,convertView);
        rl_house_list.setLayoutManager(new LinearLayoutManager(context));
        rl_house_list.setHasFixedSize(true);
        rl_house_list.setNestedScrollingEnabled(false);

        // Visibility is decided only here, from the list given at construction; the one-argument
        // constructor's empty list always leads to GONE.
        if (houseBeanList == null || houseBeanList.isEmpty()){
            convertView.setVisibility(View.GONE);
        }

        //楼盘列表
        adapter=new HouseListAdapter(houseBeanList, wdUserId);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the current houseBeanList field, so after setHouseBeanList the position
                // indexes into the new list; the id is turned into a string for the jump.
                JumpUtils.jumpToNewHouseDetail(context, String.valueOf(houseBeanList.get(position).getId()), wdUserId);
            }
        });
        rl_house_list.setAdapter(adapter);
    }

    public void hideTitle(){
        ll_tilte.setVisibility(View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Throws NullPointerException if the argument is null.
     */
    public void setHouseBeanList(List<HouseNewHouseBean> houseBeanList) {
        this.houseBeanList = houseBeanList;
        // Logs the new size, then gives the same list object to the adapter, which is also the
        // list item clicks read from; the visibility chosen in init is left unchanged.
        LogUtils.d(TAG,"houseBeanList:"+houseBeanList.size());
        adapter.setNewData((List) houseBeanList);
    }

    /**
     * 自定义分割线类
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private int mDividerHeight;//分割线高度

        /**
         * 自定义分割线
         * @param dividerHeight 分割线高度
         */
        public SimpleDividerItemDecoration(Context context,int dividerHeight) {
            // Uses a default line drawable; the second constructor falls back to the same drawable
            // when given null.
            mDivider = ContextCompat.getDrawable(context, R.drawable.bgd_relatly_line);
            mDividerHeight = dividerHeight;
        }
        public SimpleDividerItemDecoration(Context context,Drawable drawable,int dividerHeight) {
            if(drawable==null)
                mDivider = ContextCompat.getDrawable(context, R.drawable.bgd_relatly_line);
            else
                mDivider = drawable;
            mDividerHeight = dividerHeight;
        }


        //获取分割线尺寸
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);//当前的itemview在list中的位置
            // Holds the index of the last item, not the count: with 4 items it is 3, so positions
            // 0 and 3 get no offset while 1 and 2 get a bottom gap of mDividerHeight.
            int itemCount = parent.getAdapter().getItemCount() - 1;
            if (itemPosition == 0) {//头部不绘制
                outRect.set(0, 0, 0, 0);
                return;
            }
            if (itemPosition == itemCount) {//尾部不绘制
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(0, 0, 0, mDividerHeight);//item的高度 +mDividerHeight
        }

    }
}
