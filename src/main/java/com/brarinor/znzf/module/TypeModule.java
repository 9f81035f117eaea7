/*
 * Lists the property types stored for one menu type, read through HouseDao, and reports each tap
 * as a new MenuBaseBean whose tag is a filter string. The constructor loads the data and picks the
 * starting selection by name. getConvertView must run before the adapter exists and before taps or
 * resetValue can work. index marks the highlighted row and moves on each tap.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class TypeModule {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private Context context;
    private SuperAdapter mAdapter;
    private List<MenuBaseBean> mData;
    private OnItemListener mOnItemListener;
    private String type,property;
    /**
     * The highlighted row. It stays 0 when no item's name equals property.
     */
    private int index = 0;

    public TypeModule(Context context) {
        // Defaults to NEW_PROPERTY_TYPE as the type, and the shorter chain adds "出售" as the
        // property.
        this(context, "NEW_PROPERTY_TYPE");
    }

    public TypeModule(Context context, String type) {
        this(context,type,"出售");
    }

    public TypeModule(Context context, String type, String property) {
        initParams(context,type,property);
    }

    private void initParams(Context context, String type, String property) {
        this.context = context;
        this.type = type;
        this.property = property;
        // Loads the type list at construction. The loop then sets index to the first item whose
        // name equals property; a match at the third item gives index 2.
        mData = new HouseDao(context,type).find_property_id();
        if(mData != null && mData.size()>0){
            int i = 0;
            for (MenuBaseBean item:mData){
                if(item.getName().equals(property)){
                    index = i;
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Each call inflates a new view and reinjects recyclerView, so the module drives the last view
     * returned. The view's tag holds this module.
     */
    public View getConvertView(OnItemListener onItemListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_type_menu, null);
        view.setTag(this);

        ViewUtils.inject(this, view);

        initView(onItemListener);

        return view;
    }

    private void initView(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItem = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(context,R.drawable.shape_divider_f2f3f7));
        recyclerView.addItemDecoration(dividerItem);

        // Binds mData as it stands when the view is built.
        mAdapter = new SuperAdapter<MenuBaseBean>(context, mData, R.layout.item_multi_left) {

            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MenuBaseBean item) {

                holder.setText(R.id.textView1, item.getName());
                holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(getParams(item));
                        }

                        // The listener is called before index moves, and then the whole list
                        // rebinds so that only the tapped row shows as selected.
                        index = layoutPosition;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(mAdapter);
    }

    /**
     * For store and office sales, the tag is the key_ID2 value for "类型" plus the item name. Other
     * types use the key_ID1 value plus the item id. The title is the name either way.
     */
    private MenuBaseBean getParams(MenuBaseBean item){
        String title = item.getName();
        String tag;
        if(type.equals("STORE_SALES") || type.equals("OFFICE_SALES")){
            tag = DataProvider.key_ID2.get("类型") + item.getName();
        }else {
            tag = DataProvider.key_ID1.get("类型") + item.getId();
        }
        return new MenuBaseBean(title,tag);
    }

    /**
     * When no types were stored, mData becomes a single default entry, "出售" for store and office
     * sales and ALL otherwise, so the returned list is never empty.
     */
    public List<MenuBaseBean> getTypeList(){
        if(mData == null ||mData.size() == 0){
            mData = new ArrayList<>();
            mData.add(type.equals("STORE_SALES") || type.equals("OFFICE_SALES")?new MenuBaseBean("出售","出售"):new MenuBaseBean("全部","ALL"));
        }
        return mData;
    }

    /**
     * Moves the selection back to the first row and scrolls there. It needs getConvertView to have
     * run, since recyclerView and mAdapter are set there.
     */
    public void resetValue(){
        index = 0;
        recyclerView.scrollToPosition(index);
        mAdapter.notifyDataSetChanged();
    }


    public interface OnItemListener {
        public void onItemClick(MenuBaseBean item);
    }
}
