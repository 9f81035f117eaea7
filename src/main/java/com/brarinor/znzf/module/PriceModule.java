/*
 * Builds a price or building-age filter dropdown from preset ranges loaded from HouseDao, plus min
 * and max fields for a typed range. The constructor loads mData and picks the unit suffix.
 * getConvertView inflates the view, injects the widgets and the click handler, and attaches an
 * adapter sharing mData, so onclick, setDataSource and resetValue need it to have run. A row tap
 * and the confirm button both end in getParams, which builds a prefixed query string for the
 * listener. The "findXQ" layout is a grid with its own inputs and buttons; the other layout is a
 * list using the older input block.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 房价筛选
 */
public class PriceModule {

    private Context context;
    private String property;
    private String danwei;
    private HouseDao houseDao;
    /**
     * -1 means no preset row is highlighted; confirm reads that, with both fields empty, as no
     * limit.
     */
    private int index = -1;
    private List<MenuBaseBean> mData = new ArrayList<>();
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.max)
    private EditText edt_max;
    @ViewInject(R.id.min)
    private EditText edt_min;
    /**
     * Shares its view id with layout_input_price, so both fields refer to one view.
     */
    @ViewInject(R.id.layout_input_price)
    private View input_price;
    @ViewInject(R.id.layout_input_price)
    LinearLayout layout_input_price;
    @ViewInject(R.id.ll_input)
    LinearLayout ll_input;
    @ViewInject(R.id.ll_btn)
    LinearLayout ll_btn;
    @ViewInject(R.id.ed_min_p)
    EditText ed_min_p;
    @ViewInject(R.id.ed_max_p)
    EditText ed_max_p;
    @ViewInject(R.id.bt_confirm)
    Button bt_confirm;
    @ViewInject(R.id.btn_reset)
    Button btn_reset;
    @ViewInject(R.id.price_menu_title)
    View price_menu_title;
    private SuperAdapter mAdapter;
    private OnItemListener mOnItemListener;
    //判断区分列表样式
    private String layoutViewType = "";
    //适配器item数据
    private MenuBaseBean adapterSelectItem = null;


    private View convertView;

    public PriceModule(Context context, String houseType, String property) {
        this.context = context;
        initParams(context, houseType, property);
    }

    public PriceModule(Context context, String houseType, String property, String layoutViewType) {
        this.context = context;
        this.layoutViewType = layoutViewType;
        initParams(context, houseType, property);
    }

    public PriceModule(Context context) {
        // Defaults to the new-home type with "全部" as property, which takes the find_price_id path
        // and the 万 unit.
        this(context, "NEW_PROPERTY_TYPE", "全部");
    }

    private void initParams(Context context, String houseType, String property) {
        houseDao = new HouseDao(context, houseType);
        adapterSelectItem = null;
        this.property = property;
        // The two XQJJ properties load through find_price_age, all others through find_price_id;
        // mData is replaced here, before any adapter holds it.
        if (property.equals("XQJJ_PRICE_TYPE") || property.equals("XQJJ_AGE")) {
            mData = houseDao.find_price_age(property);
        } else {
            mData = houseDao.find_price_id(property);
        }
        // danwei is the unit suffix for typed-range labels: 万 for new homes, 万元 for second-hand, 元
        // for every other type.
        if (houseType.equals("NEW_PROPERTY_TYPE")) {
            danwei = "万";
        } else if (houseType.equals("SECOND_PROPERTY_TYPE")) {
            danwei = "万元";
        } else {
            danwei = "元";
        }
    }

    /**
     * xUtils binds this to the three ids during ViewUtils.inject in getConvertView.
     */
    @OnClick({R.id.bt_confirm, R.id.btn_reset, R.id.queding})
    public void onclick(View v) {
        String name = "";
        String minValue;
        String maxValue;
        MenuBaseBean item = null;
        switch (v.getId()) {
            case R.id.btn_reset:
                ed_min_p.setText("");
                ed_max_p.setText("");
                // Only the previously highlighted row is redrawn; just the findXQ field pair is
                // cleared, and adapterSelectItem keeps its value.
                int i = index;
                index = -1;
                mAdapter.notifyItemChanged(i);
                return;
            case R.id.bt_confirm:
            case R.id.queding:
                break;
            default:
                return;
        }

        // The findXQ layout reads its own field pair; the other layout reads the older min and max
        // fields.
        if (layoutViewType.equals("findXQ")) {
            minValue = ed_min_p.getText().toString();
            maxValue = ed_max_p.getText().toString();
        } else {
            minValue = edt_min.getText().toString();
            maxValue = edt_max.getText().toString();
        }

        //输入框内容不为空
        if (!minValue.isEmpty() && !maxValue.isEmpty()) {
            //比较输入框中最高价和最低价
            if (Long.parseLong(minValue) > Long.parseLong(maxValue)) {
                ToastUtils.showShort("最高价必须大于等于最低价");
                return;
            }
            // Min 300 with max 200 stops at the toast, while 100 and 300 under 万 give the label
            // 100-300万; a single bound gives 100万以上 or 300万以下 with the other bound blank.
            name = minValue + "-" + maxValue + danwei;
        } else if (!minValue.isEmpty()) {
            name = minValue + danwei + "以上";
            maxValue = "";
        } else if (!maxValue.isEmpty()) {
            name = maxValue + danwei + "以下";
            minValue = "";
        } else if (index == -1) {
            // Nothing typed and no highlighted row means no limit, and getParams sends empty
            // params for the 不限 label.
            name = "不限";
            minValue = "";
            maxValue = "";
        } else {
            // 未输入价格时使用列表中选中的项
            item = adapterSelectItem;
            // With nothing typed but a row highlighted, the row last stored in adapterSelectItem
            // is reused: the last row tapped, or the first row after resetValue or setDataSource.
            // Its own min and max ids reach getParams, not the blanked locals.
            if (item == null) {
                ToastUtils.showShort("请输入价格");
                return;
            }
            minValue = "";
            maxValue = "";
        }

        // Without a listener nothing is sent and index stays as it was.
        if (mOnItemListener != null) {
            if (item == null) {
                item = new MenuBaseBean();
                item.setName(name);
                item.setMinId(minValue);
                item.setMaxId(maxValue);
                // A typed range matches no preset, so the highlight is cleared; a reused preset
                // keeps its row highlighted.
                index = -1;
            }
            mOnItemListener.onItemClick(getParams(item));
            mAdapter.notifyDataSetChanged();
        }
    }


    /***
     * 改变数据源后重新加载数据
     *
     * @param type
     */
    public void setDataSource(String type) {
        //因为引用了地址 所以直接操作mdata就可以将其改变
        List<MenuBaseBean> reloadBeans = houseDao.find_price_id(type);
        //模拟点击到第一项
        index = 0;
        //先清空旧数据
        mData.clear();
        //填入新数据
        mData.addAll(reloadBeans);
        // The reload refills the list the adapter already holds, highlights the first row as if
        // tapped and stores it for confirm; an empty result leaves nothing to reuse.
        adapterSelectItem = mData.isEmpty() ? null : mData.get(0);
        //刷新列表
        mAdapter.notifyDataSetChanged();
        //recyclerView滚动到index即currentPostion
        recyclerView.scrollToPosition(index);
    }

    public View getConvertView(OnItemListener onItemListener) {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_price_menu, null);
        convertView.setTag(this);
        ViewUtils.inject(this, convertView);
        initView(onItemListener);
        return convertView;
    }

    private void initView(OnItemListener onItemListener) {
        //判断设置价格筛选背景
        if (property.equals("XQJJ_AGE")) {
            // The age filter offers presets only, so the input block and title are hidden.
            input_price.setVisibility(View.GONE);
            price_menu_title.setVisibility(View.GONE);
        } else {
            input_price.setVisibility(View.VISIBLE);
            price_menu_title.setVisibility(View.VISIBLE);
        }
        mOnItemListener = onItemListener;

        //判断是否是找楼盘筛选进入
        if (layoutViewType.equals("findXQ")) {
            // findXQ shows presets in a four-column grid with its own inputs and buttons, and
            // hides the older input block.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            ll_input.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.VISIBLE);
            //隐藏之前的自定义价格
            layout_input_price.setVisibility(View.GONE);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        //判断使用哪种样式的适配器
        int layoutResId = layoutViewType.equals("findXQ") ? R.layout.item_multi_left2 : R.layout.item_multi_left;

        recyclerView.setAdapter(mAdapter = new SuperAdapter<MenuBaseBean>(context, mData, layoutResId) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MenuBaseBean item) {

                if (layoutViewType.equals("findXQ")) {
                    TextView textView = (TextView) holder.findViewById(R.id.textView1);
                    // In the grid, the selected row is drawn by text colour and background instead
                    // of the selected state.
                    textView.setTextColor(textView.getContext().getResources().getColor(index == layoutPosition ? R.color.red_main : R.color.black_word));
                    textView.setBackground(textView.getContext().getResources().getDrawable(index == layoutPosition ? R.drawable.bg_greyfa_fillet_5 : R.drawable.round_gray_5dp_f7f7f7));
                } else {
                    holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);
                }

                holder.setText(R.id.textView1, item.getName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            // The tapped row is only stored for confirm when a listener is set.
                            adapterSelectItem = item;
                            mOnItemListener.onItemClick(getParams(item));
                        }
                        index = layoutPosition;
                        // Clearing all four fields makes a later confirm fall through to the
                        // highlighted row instead of an old typed range.
                        mAdapter.notifyDataSetChanged();
                        edt_min.setText("");
                        edt_max.setText("");
                        ed_max_p.setText("");
                        ed_min_p.setText("");
                    }
                });
            }
        });

    }

    public void resetValue() {
        // Makes the first preset the highlighted and stored row; only the older field pair is
        // cleared, not the findXQ pair.
        index = 0;
        adapterSelectItem = mData.isEmpty() ? null : mData.get(0);
        recyclerView.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
        edt_min.setText("");
        edt_max.setText("");
    }

    public interface OnItemListener {
        void onItemClick(MenuBaseBean item);
    }


    /**
     * @param bean 获取参数
     * @return
     */
    private MenuBaseBean getParams(MenuBaseBean bean) {
        // 不限 maps to empty params. Otherwise two key_ID1 prefixes join the bean's min and max ids:
        // the age pair for XQJJ_AGE, the price pair for any other property. With prefixes A and B,
        // min 100 and a blank max give A + "100" + B.
        String name = bean.getName();
        String params = "";
        if (bean.getName().equals("不限")) {
            params = "";
        } else {
            if (property.equals("XQJJ_AGE")) {
                //楼龄
                params = DataProvider.key_ID1.get("最低楼龄") + bean.getMinId() + DataProvider.key_ID1.get("最高楼龄") + bean.getMaxId();
            } else {
                //价格
                params = DataProvider.key_ID1.get("最低价") + bean.getMinId() + DataProvider.key_ID1.get("最高价") + bean.getMaxId();
            }
        }
        return new MenuBaseBean(name, params);
    }


}
