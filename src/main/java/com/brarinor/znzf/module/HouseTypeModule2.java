/*
 * Offers a single-choice property-type list whose options come from HouseDao.query_houseType, and
 * reports each pick through OrderModule.OnItemListener, which is the listener type its methods
 * take. The constructor loads the options. getConvertView then inflates the layout, injects the
 * RecyclerView and binds the adapter to the loaded list. Row 0 is highlighted by default, and no
 * catch-all row is added here.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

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

public class HouseTypeModule2 {

    private SuperAdapter mAdapter;
    private OrderModule.OnItemListener mOnItemListener;
    private int index = 0;
    private List<MenuBaseBean> mData = new ArrayList<>();

    private Context context;
    private String type;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    public HouseTypeModule2(Context context) {
        // The no-argument form uses a fixed property type and the 房屋类型 head.
        this(context, "XQJJ_PROPERTY_TYPE", "房屋类型");
    }


    public HouseTypeModule2(Context context, String type, String head) {
        this.context = context;
        this.type = type;
        initParams(context, type, head);
    }

    private void initParams(Context context, String type, String head) {
        HouseDao dao = new HouseDao(context, type);
        // This replaces the initial empty list, and the adapter created later binds to whatever
        // list the query returns.
        mData = dao.query_houseType(head, "房屋类型");
    }

    public View getConvertView(OrderModule.OnItemListener mOnItemListener) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_type_menu, null);
        // The module is stored as the view's tag so it can be retrieved from the view.
        convertView.setTag(this);
        ViewUtils.inject(this, convertView);
        initView(mOnItemListener);
        return convertView;
    }

    private void initView(OrderModule.OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new SuperAdapter<MenuBaseBean>(context, mData, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuBaseBean item) {

                holder.setText(R.id.textView1, item.getName());
                // The selected state follows index, so only one row is highlighted at a time.
                holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HouseTypeModule2.this.mOnItemListener != null) {
                            // The listener is told first. The highlight then moves and a full
                            // refresh clears the old row.
                            HouseTypeModule2.this.mOnItemListener.onItemClick(getParams(item));
                        }
                        index = layoutPosition;
                        mAdapter.notifyDataSetChanged();

                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private MenuBaseBean getParams(MenuBaseBean bean) {

        String value = "";
        String key = bean.getName();
        // The value is the 房屋类型 prefix followed by the option's name, not its id, so the display
        // name itself becomes the filter value.
        String id = DataProvider.key_ID1.get("房屋类型") + bean.getName();
        value = id;

        return new MenuBaseBean(key, value);
    }


    public interface OnItemListener {
        void onItemClick(MenuBaseBean bean);
    }


    public void resetValue() {
        index = 0;
        // Only the highlight goes back to row 0, with no scrolling. It needs the adapter, so
        // getConvertView must come first.
        mAdapter.notifyDataSetChanged();
    }

}
