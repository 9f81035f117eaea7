/*
 * Builds a grouped three-column grid of filter options for one listing type, and on confirm
 * reports the adapter's selection as a MenuGroupBean. Every constructor leads to initParams, which
 * creates a HouseDao for the type and loads the groups for a category into mGroups before any view
 * exists. getConvertView then builds the MenuGroupedAdapter over that same list and applies the
 * default source. setDefaultSource, onClick and resetValue use the adapter, so they need
 * getConvertView to have run.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MenuGroupedAdapter;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.SpaceItemDecoration;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreModule2 {

    private Context mContext;
    private String tag;
    private String type;

    @ViewInject(R.id.list_menu_more)
    private RecyclerView mRecyclerView;
    private MenuGroupedAdapter mAdapter;
    private OnListener mOnListener;
    private HouseDao houseDao;
    /**
     * Number of columns for the grouped grid layout manager.
     */
    private int spanCount=3;
    private List<MenuGroupBean> mGroups=new ArrayList<>();

    public interface OnListener {
        void onClick(MenuGroupBean bean);
    }

    public MoreModule2(Context context) {
        // Defaults to the new-property type, the category "全部" and no default tag.
        this(context,"NEW_PROPERTY_TYPE","全部");
    }

    public MoreModule2(Context context,String tag) {
        this(context,"NEW_PROPERTY_TYPE","全部",tag);
    }

    public MoreModule2(Context context,String type,String category) {
        this(context,type,category,null);
    }

    public MoreModule2(Context context,String type,String category,String tag) {
        initParams(context,type,category, tag);
    }

    public View getConvertView(OnListener listener) {
        mOnListener = listener;
        View mView = View.inflate(mContext, R.layout.layout_menu_more2, null);
        ViewUtils.inject(this, mView);
        mAdapter = new MenuGroupedAdapter(mContext,mGroups,type);
        GroupedGridLayoutManager gridLayoutManager=new GroupedGridLayoutManager(mContext,spanCount,mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(15)));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Applies the tag given to the constructor, which is null for the constructors that take
        // no tag.
        setDefaultSource(tag);
        mView.setTag(this);
        return mView;
    }

    public void setDataSource(String str){
        // The category is mapped through DataProvider.more to a code, and a type prefix is added
        // to pick an option list: for type SECOND_PROPERTY_TYPE and code X the key is
        // SECOND_X_MORE. A type outside the five listed leaves valCode empty.
        String moreCode=DataProvider.more.get(str);
        String valCode="";
        if(type.equals("NEW_PROPERTY_TYPE")){
            valCode="NEW_"+moreCode+"_MORE";
        }else if(type.equals("SECOND_PROPERTY_TYPE")) {
            valCode="SECOND_"+moreCode+"_MORE";
        }else if(type.equals("RENT_PROPERTY_TYPE")) {
            valCode="RENT_"+moreCode+"_MORE";
        }else if(type.equals("STORE_SALES")) {
            valCode="STORE_"+moreCode+"_MORE";
        }else if(type.equals("OFFICE_SALES")) {
            valCode="OFFICE_"+moreCode+"_MORE";
        }
        String[] moreSource=DataProvider.morelist.get(valCode);
        // A missing option list becomes an empty one, so query_more always receives a list.
        List<String> moreList=Arrays.asList(moreSource==null?new String[0]:moreSource);
        // The list is cleared and refilled in place rather than reassigned, so the list object
        // given to the adapter stays the same.
        mGroups.clear();
        mGroups.addAll(houseDao.query_more(str,moreList));
    }
    private void initParams(Context context,String type,String category, String tag) {
        mContext = context;
        this.tag=tag;
        this.type=type;
        houseDao=new HouseDao(mContext,type);
        setDataSource(category);
    }

    public void setDefaultSource(String str){
        mAdapter.setDefaultSource(str);
    }

    @OnClick(value = {R.id.btn_reset, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetValue();
                break;
            case R.id.btn_confirm:
                if (mOnListener != null) {
                    mOnListener.onClick(mAdapter.getParams());
                }
                break;
        }
    }

    public void resetValue() {
        mAdapter.clearData();
    }
}
