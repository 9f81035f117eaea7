/*
 * Builds a sort-order dropdown from label and key pairs, chosen by entry point (comefrom) and, for
 * agent search, by the current house type. The list shows in a RecyclerView with one highlighted
 * row. A constructor fills mData. getConvertView then inflates the menu, injects the RecyclerView
 * and attaches an adapter that shares mData, so resetValue and select need it to have run first.
 * Tapping a row moves the highlight and hands the listener a new bean whose second value joins a
 * DataProvider.key_ID2 prefix to the tapped bean's id.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.mvvm.view.activity.SearchAgentsActivity;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class OrderModule2 {

    private static final String TAG = "OrderModule2";

    private Context context;
    private String type;
    /**
     * Position of the highlighted row; starting at 0 shows the first entry, the default order, as
     * selected before any tap.
     */
    private int index = 0;
    /**
     * The adapter holds this same list, so later updates refill it in place; it is only reassigned
     * in initParams, which runs before any adapter exists.
     */
    private List<MenuBaseBean> mData = new ArrayList<>();
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private SuperAdapter mAdapter;
    private OnItemListener mOnItemListener;

    // 区别 经纪人 附近楼盘 等入口
    private String comefrom = "";

    // 默认 别的按正常的排序
    private String[] orders = new String[]{"默认排序", "均价由低到高", "均价由高到低", "楼龄由低到高", "楼龄由高到低"};
    // 排序规则参数
    private String[] sorts = new String[]{"", "price_up", "price", "year_up", "year"};

    // 附近楼盘 排序方式
    private String[] orders_neaby_department = new String[]{"距离由近到远", "距离由远到近"};
    /**
     * Label and key arrays pair up by index: each fill loop runs over the label array's length and
     * reads the key at the same index, so every key array must be at least as long as its labels.
     */
    private String[] sorts_neaby_department = new String[]{"distance_up", "distance"};

    private String searchType;
    private String searchAgentHouseType = Constant.types.NEW.getValue();


    // 找经纪人·新房·二手房
    private String[] orders_searchagent_new_second = new String[]{"默认排序", "服务评分由高到低", "成交量由高到低", "带看量由高到低",
            "浏览量由高到低", "关注量由高到低", "行业资深"};
    private String[] sorts_searchagent_new_second = new String[]{"", "serviceScore", "", "quantity", "pageView", "attention",
            "senior"};

    // 找经纪人·租赁·商铺写字楼
    private String[] orders_searchagent_rent_commerce = new String[]{"默认排序", "服务评分由高到低", "成交量由高到低", "带看量由高到低",
            "浏览量由高到低", "关注量由高到低", "行业资深"};

    private String[] sorts_searchagent_rent_commerce = new String[]{"", "serviceScore", "", "quantity", "pageView",
            "attention", "senior"};


    // 找经纪人·别墅
    private String[] orders_searchagent_LUXURY = new String[]{"默认排序", "服务评分由高到低", "成交量由高到低", "带看量由高到低",
            "浏览量由高到低", "关注量由高到低", "销售过亿", "行业资深"};
    private String[] sorts_searchagent_LUXURY = new String[]{"", "serviceScore", "", "quantity", "pageView", "attention",
            "billions", "senior"};

    /**
     * @param context
     * @param type    记录范围
     */
    public OrderModule2(Context context, String type, String searchType, String comefrom) {
        this.context = context;
        this.type = type;
        this.comefrom = comefrom;
        // searchType is used once as the sort selector and is not kept; comefrom must already be
        // set here because initParams reads it.
        initParams(context, type, searchType);
    }

    public OrderModule2(Context context, String comeFrom) {
        // An empty selector means the list depends on comefrom alone: the nearby or agent lists
        // for those two values, the five default orders when comefrom is empty, and no entries for
        // any other value.
        this(context, "XQJJ_SORT", "", comeFrom);
    }


    /**
     * 获取
     *
     * @return
     */
    public String getSearchAgentHouseType() {
        // Returns the static house type held by SearchAgentsActivity, so agentSelectData follows
        // whatever that screen last stored.
        return SearchAgentsActivity.currentHouseType;
    }


    /**
     * 设置
     */
    public void setSearchAgentHouseType(String type) {
        this.searchAgentHouseType = type;
    }

    private void initParams(Context context, String type, String sort) {
        // A non-empty selector is only acted on when it equals "nearyBy", which fetches the rows
        // from HouseDao.query_order; any other value leaves mData empty.
        if (sort.isEmpty()) {
            // 空的情况下加载默认的排序方式
            if (!TextUtils.isEmpty(comefrom)) {
                if (comefrom.equals("nearyBy")) {
                    // 附近楼盘 排序方式
                    for (int i = 0; i < orders_neaby_department.length; i++) {
                        MenuBaseBean bean = new MenuBaseBean(orders_neaby_department[i], sorts_neaby_department[i]);
                        mData.add(bean);
                    }
                } else if (comefrom.equals("searchAgent")) {
                    // 找经纪人 加载全部的代码写在agentSelectData()
                    agentSelectData();
                }
            } else {
                for (int i = 0; i < orders.length; i++) {
                    MenuBaseBean bean = new MenuBaseBean(orders[i], sorts[i]);
                    mData.add(bean);
                }
            }

        } else {
            // 不为空的情况下加载对应的排序方式
            if (sort.equals("nearyBy")) {
                // 附近楼盘
                HouseDao houseDao = new HouseDao(context, type);
                mData = houseDao.query_order(sort, "排序");
            }
        }
    }

    /***
     * 找经纪人 界面选择排序
     */
    public void agentSelectData() {
        // Each matching branch clears before refilling, so calling this again after the house type
        // changes replaces the entries instead of appending; an unmatched type leaves the list
        // unchanged.
        if (getSearchAgentHouseType().equals(Constant.types.NEW.getValue()) ||
                getSearchAgentHouseType().equals(Constant.types.SECOND.getValue())) {
            mData.clear();
            // 二手房 新房
            for (int i = 0; i < orders_searchagent_new_second.length; i++) {
                MenuBaseBean bean = new MenuBaseBean(orders_searchagent_new_second[i],
                        sorts_searchagent_new_second[i]);
                mData.add(bean);
            }

        } else if (getSearchAgentHouseType().equals(Constant.types.RENT.getValue()) ||
                getSearchAgentHouseType().equals(Constant.types.BUSINESS.getValue())) {
            mData.clear();
            // 租房 商铺写字楼
            for (int i = 0; i < orders_searchagent_rent_commerce.length; i++) {
                MenuBaseBean bean = new MenuBaseBean(orders_searchagent_rent_commerce[i],
                        sorts_searchagent_rent_commerce[i]);
                mData.add(bean);
            }

        } else if (getSearchAgentHouseType().equals(Constant.types.VILLA.getValue())) {
            mData.clear();
            // 别墅
            for (int i = 0; i < orders_searchagent_LUXURY.length; i++) {
                MenuBaseBean bean = new MenuBaseBean(orders_searchagent_LUXURY[i],
                        sorts_searchagent_LUXURY[i]);
                mData.add(bean);
            }
        }

        // When reached from the constructor the adapter does not exist yet, so the refresh is
        // skipped.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public View getConvertView(OnItemListener onItemListener) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_type_menu, null);
        convertView.setTag(this);
        // Injection fills recyclerView from the inflated layout, which initView needs.
        ViewUtils.inject(this, convertView);
        initView(onItemListener);
        return convertView;
    }

    private void initView(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter = new SuperAdapter<MenuBaseBean>(context, mData, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MenuBaseBean item) {
                holder.setText(R.id.textView1, item.getName());
                holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // layoutPosition is the position captured at bind time; the full refresh
                        // rebinds the old row so it loses its highlight.
                        index = layoutPosition;
                        if (mOnItemListener != null) {
                            mOnItemListener.onItemClick(getParams(item));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public int getIndex() {
        return index;
    }

    public void resetValue() {
        index = 0;
        // mAdapter is null until getConvertView has run.
        mAdapter.notifyDataSetChanged();
    }

    public MenuBaseBean select(int i) {
        this.index = i;
        mAdapter.notifyDataSetChanged();
        // Returns the stored bean, not the getParams form the listener receives; an out-of-range i
        // makes get throw after index has already changed.
        return mData.get(i);
    }

    public interface OnItemListener {
        void onItemClick(MenuBaseBean bean);
    }

    /**
     * Keeps the label; agent search takes the "经纪人排序" prefix, every other entry point the "排序"
     * prefix. With prefix P and a bean id of price_up, the result carries P + "price_up".
     */
    public MenuBaseBean getParams(MenuBaseBean bean) {
        String name = bean.getName();
        String params = "";
        if (comefrom.equals("searchAgent")) {
            // 找经纪人的筛选代码 获取传参
            params = DataProvider.key_ID2.get("经纪人排序") + bean.getId();
        } else {
            params = DataProvider.key_ID2.get("排序") + bean.getId();
        }
        return new MenuBaseBean(name, params);
    }

}
