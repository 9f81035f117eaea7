/*
 * Shows a list of sort options and reports the one tapped. When the title is empty the options are
 * the three built-in orders; otherwise they are the rows HouseDao returns for the title under
 * "排序". getConvertView inflates the layout and builds the adapter with the listener. A tap
 * highlights the row through index and hands the listener a MenuBaseBean whose id is the sort key
 * prefix from DataProvider followed by the option's value.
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
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class OrderModule {
    private Context context;
    private String type;

    private int index = 0;
    private OnItemListener mOnItemListener;
    private SuperAdapter mAdapter;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private List<MenuBaseBean> mData = new ArrayList<>();

    /**
     * Parallel arrays: the label at each index pairs with the sort value at the same index, so
     * index 1 gives value "price".
     */
    private String orders[] = {"默认排序", "均价由低到高排序", "均价由高到低排序"};
    private String sorts[] = {"", "price", "price_up"};

    public OrderModule(Context context) {
        // The title "全部" is not empty, so this constructor takes the HouseDao path.
        this(context, "NEW_PROPERTY_TYPE", "全部");
    }

    public OrderModule(Context context, String type, String title) {
        this.context = context;
        this.type = type;
        initParams(context, type, title);
    }

    private void initParams(Context context, String type, String title) {
        // mData must be filled before getConvertView, since the adapter binds to whatever list
        // object mData holds then. The DAO branch replaces that list rather than adding to it.
        if (title.isEmpty()) {
            for (int i = 0; i < orders.length; i++) {
                MenuBaseBean menuBaseBean = new MenuBaseBean(orders[i], sorts[i]);
                mData.add(menuBaseBean);
            }
        } else {
            HouseDao houseDao = new HouseDao(context, type);
            mData = houseDao.query_order(title, "排序");
        }
    }

    /**
     * Each call inflates a new view, builds a new adapter and replaces the listener.
     */
    public View getConvertView(OnItemListener onItemListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_type_menu, null);
        view.setTag(this);
        ViewUtils.inject(this, view);
        initView(onItemListener);
        return view;
    }

    private void initView(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_f2f3f7));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mAdapter = new SuperAdapter<MenuBaseBean>(context, mData, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final MenuBaseBean item) {
                holder.setText(R.id.textView1, item.getName());
                // Only the row at index is drawn selected; every other row is cleared.
                holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(getParams(item));
                        }
                        index = layoutPosition;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private MenuBaseBean getParams(MenuBaseBean bean) {
        String name = bean.getName();
        // The prefix map depends on type: "NEW_PROPERTY_TYPE" reads key_ID1 and any other type
        // reads key_ID2. Its "排序" entry is put before the option value, so value "price" becomes
        // that prefix plus "price".
        Map<String, String> key_IDMap = type.equals("NEW_PROPERTY_TYPE") ? DataProvider.key_ID1 : DataProvider.key_ID2;
        // 将 ID与value拼接
        String id = key_IDMap.get("排序") + bean.getId();
        return new MenuBaseBean(name, id);
    }

    /**
     * Moves the highlight back to the first option; mAdapter exists only after getConvertView.
     */
    public void resetValue() {
        index = 0;
        mAdapter.notifyDataSetChanged();
    }

    public interface OnItemListener {
        void onItemClick(MenuBaseBean bean);
    }
}
