/*
 * Builds a single-choice menu for one filter header, such as room layout or area, with options
 * loaded from HouseDao and each pick reported to OnItemListener as a name/value pair. The
 * constructor loads the data. getConvertView must be called next, because it inflates the layout,
 * injects the RecyclerView and creates the adapter. resetValue relies on those, so it only works
 * after getConvertView. The highlighted row is tracked by index, which starts at 0, the "不限" entry
 * placed at the head of the list.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class HouseTypeModule {

    private SuperAdapter mAdapter;
    private HouseTypeModule.OnItemListener mOnItemListener;
    private int index = 0;
    private List<MenuBaseBean> mData = new ArrayList<>();

    private Context context;
    private String menu;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    public HouseTypeModule(Context context, String menu) {
        // This constructor uses a fixed property type for the DAO and passes the caller's menu on
        // as the header to look up.
        this(context, "SECOND_PROPERTY_TYPE", menu);
    }


    public HouseTypeModule(Context context, String type, String menu) {
        this.context = context;
        this.menu = menu;
        initParams(context, type, menu);
    }

    private void initParams(Context context, String type, String head) {
        HouseDao dao = new HouseDao(context, type);
        // The query asks for the 户型 and 面积 groups of 住宅. The loop below keeps only the group whose
        // header equals head.
        List<MenuGroupBean> list = dao.query_more("住宅", Arrays.asList("户型", "面积"), false);

        for (MenuGroupBean bean : list) {
            // If no header matches, mData stays the empty list. If several match, the last one
            // wins, and each matching group gets its own "不限" row.
            if (bean.getHeader().equals(head)) {
                mData = bean.getChildren();

                // The catch-all row has empty min/max ids, and getParams maps it to an empty
                // value, which clears this filter.
                MenuBaseBean bean1 = new MenuBaseBean("不限", "");
                bean1.setMinId("");
                bean1.setMaxId("");
                mData.add(0, bean1);
            }
        }
    }

    public View getConvertView(HouseTypeModule.OnItemListener mOnItemListener) {
        Log.i("test","getConvertView: ");
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_type_menu, null);
        // The module is stored as the view's tag so code holding only the view can get the module
        // back.
        convertView.setTag(this);
        ViewUtils.inject(this, convertView);
        initView(mOnItemListener);
        return convertView;
    }

    private void initView(OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_f2f3f7));
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter = new SuperAdapter<MenuBaseBean>(context, mData, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuBaseBean item) {

                holder.setText(R.id.textView1, item.getName());
                // Only the row at index is selected, which drives its highlighted look.
                holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HouseTypeModule.this.mOnItemListener != null) {
                            // The listener gets the converted name/value pair before the highlight
                            // moves.
                            HouseTypeModule.this.mOnItemListener.onItemClick(getParams(item));
                        }
                        // layoutPosition was captured at bind time. A full refresh is needed so
                        // the previously selected row also rebinds and loses its highlight.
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
        if (key.equals("不限")) {
            value = "";
        } else if (menu.equals("面积")) {
            // For the area menu, the value is the 最大面积 prefix, maxId, the 最小面积 prefix and minId,
            // joined in that order. For example, maxId 90 and minId 60 give
            // maxPrefix+"90"+minPrefix+"60".
            value = DataProvider.key_ID1.get("最大面积") + bean.getMaxId() + DataProvider.key_ID1.get("最小面积") + bean.getMinId();
        } else {
            // Any other menu uses the prefix stored for the menu name, followed by the option id.
            String id = DataProvider.key_ID1.get(menu) + bean.getId();
            value = id;
        }

        return new MenuBaseBean(key, value);
    }


    public interface OnItemListener {
        void onItemClick(MenuBaseBean bean);
    }


    public void resetValue() {
        index = 0;
        // resetValue scrolls back to the top and highlights the first row. It uses the injected
        // RecyclerView and the adapter, so getConvertView must come first.
        recyclerView.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
    }

}
