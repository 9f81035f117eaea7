/*
 * Shows a residential estate's for-sale and for-rent house listings as up to two switchable tabs,
 * each backed by its own RecyclerView. setData fills the shared sale and rent lists and the count
 * totals, records which tabs apply in titleList, then calls setTag. setTag builds one title view
 * per tab and selects the first. Selecting a tab restyles the titles and calls setSelectData,
 * which shows only the matching section or an empty message. The "more" links do not navigate
 * themselves; they report sale or rent to the registered ToSaleOrRentPageListener.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.estateSaleOrRentList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDetailBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 在售和在租房源
 */
public class EstateSaleOrRentView  extends LinearLayout {
    private LinearLayout ll_title_root;
    private LinearLayout ll_sale_root;
    private LinearLayout ll_rent_root;
    private TextView tv_to_more_sale;
    private TextView tv_to_more_rent;
    private TextView tv_empty;
    private RecyclerView lv_sale;
    private RecyclerView lv_rent;
    /**
     * Each adapter wraps saleList or rentList directly, so the lists are refilled in place and
     * then notifyDataSetChanged is called rather than a new list being handed over.
     */
    private HouseListAdapter saleAdapter;
    private HouseListAdapter rentAdapter;

    /**
     * These exact strings are both the tab captions and the keys that setSelectData compares
     * against, so changing one here without the other would leave a tab that shows nothing.
     */
    private String[] tagList = {"在售房源","在租房源"};
    /**
     * Tabs currently shown, in order: sale first, then rent. So index 0 is the sale tab when sales
     * exist, otherwise the rent tab.
     */
    private List<String> titleList = new ArrayList<>();
    private List<HouseBean> saleList = new ArrayList<>();
    private List<HouseBean> rentList = new ArrayList<>();
    /**在售总套数*/
    private int saleTotalCount;
    /**在租总套数*/
    private int rentTotalCount;

    private ToSaleOrRentPageListener toSaleOrRentPageListener;
    /**
     * Last non-null mandate and jump source given to setData, also pushed into both adapters.
     */
    private MandateBean mandateBean;
    private int jumpSource;


    public EstateSaleOrRentView(Context context) {
        super(context);
        init();
    }

    public EstateSaleOrRentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EstateSaleOrRentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout into this view itself, so every findViewById below depends on ids in
     * layout_estate_sale_or_rent_list; all three constructors run it before any setData call.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_estate_sale_or_rent_list,this);
        ll_title_root = findViewById(R.id.ll_title_root);//标题
        ll_sale_root = findViewById(R.id.ll_sale_root);
        tv_to_more_sale = findViewById(R.id.tv_to_more_sale);
        tv_empty = findViewById(R.id.tv_empty);
        lv_sale = findViewById(R.id.lv_sale);
        saleAdapter = new HouseListAdapter(saleList, null);
        saleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // With nested scrolling off and a fixed size, each list is laid out inside the page's
        // outer scroll instead of scrolling on its own.
        lv_sale.setNestedScrollingEnabled(false);
        lv_sale.setHasFixedSize(true);
        lv_sale.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_sale.setAdapter(saleAdapter);
        ll_rent_root = findViewById(R.id.ll_rent_root);

        //更多在租/在售
        tv_to_more_rent = findViewById(R.id.tv_to_more_rent);
        // The rent link reports false and the sale link reports true; nothing happens until a
        // listener is set.
        tv_to_more_rent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toSaleOrRentPageListener != null) {
                    toSaleOrRentPageListener.toSaleOrRentPage(false);
                }
            }
        });
        tv_to_more_sale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toSaleOrRentPageListener != null) {
                    toSaleOrRentPageListener.toSaleOrRentPage(true);
                }
            }
        });

        //在租
        lv_rent = findViewById(R.id.lv_rent);
        lv_rent.setNestedScrollingEnabled(false);
        lv_rent.setHasFixedSize(true);

        rentAdapter = new HouseListAdapter(rentList,null);
        rentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        lv_rent.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_rent.setAdapter(rentAdapter);
    }
    /**
     * Loads the URL into the given view with Glide, showing resId until the image arrives or if
     * loading fails.
     */
    public void setImage(ImageView view, String url, int resId){
        Glide.with(getContext())
                .load(url)
                .placeholder(resId)
                .into(view);
    }
    /**
     * Rebuilds the layout as at most three label chips. The first two get a 5dp right margin and
     * the third none. For example, five labels yield three chips and the last two labels are
     * dropped; null or empty input leaves the layout empty.
     */
    private void setLabel(LinearLayout layout, List<String> labels) {
        layout.removeAllViews();
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                if (i < 3) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    if (i != 2) {
                        params.rightMargin = DensityUtil.dip2px(5f);
                    }
                    params.gravity = Gravity.CENTER;
                    layout.addView(getTextView(labels.get(i)), params);
                }
            }
        }
    }
    /**
     * Builds one single-line label chip with 10dp text, at least four ems wide and cut off with an
     * ellipsis at the end.
     */
    private TextView getTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.round_light_3);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#345582"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setMaxLines(1);
        textView.setMinEms(4);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(DensityUtil.dip2px(5f),DensityUtil.dip2px(2f),
                DensityUtil.dip2px(5f), DensityUtil.dip2px(2f));
        return textView;
    }

    public ToSaleOrRentPageListener getToSaleOrRentPageListener() {
        return toSaleOrRentPageListener;
    }

    public void setToSaleOrRentPageListener(ToSaleOrRentPageListener toSaleOrRentPageListener) {
        this.toSaleOrRentPageListener = toSaleOrRentPageListener;
    }

    /**
     * sale is true for the for-sale "more" link and false for the for-rent one.
     */
    public interface ToSaleOrRentPageListener{
        void toSaleOrRentPage(boolean sale);
    }
    /**
     * Each side is used only when its list is non-empty; otherwise its count is zeroed, its list
     * cleared and its tab left out. The count text is parsed separately from the list size. For
     * example, a count of "12" with three items shows three rows and a "more" link for 12, while
     * an unparsable count stays 0 and hides the link.
     */
    public void setData(EstateDetailBean.DataBean.SalePropertyListBean saleDetial, EstateDetailBean.DataBean.RentPropertyListBean rentDetial, MandateBean mandateBean, int jumpSource) {
        titleList.clear();
        if (saleDetial != null && saleDetial.getList() != null && saleDetial.getList().size() >0) {
            saleTotalCount = 0;
            try {
                saleTotalCount =Integer.valueOf(saleDetial.getCount());
            }catch (Exception e){
            }
            saleList.clear();
            if (saleDetial.getList() != null) {
                saleList.addAll(saleDetial.getList());
                saleAdapter.notifyDataSetChanged();
            }
            titleList.add(tagList[0]);
        }else{
            saleTotalCount = 0;
            saleList.clear();
        }

        if (rentDetial != null && rentDetial.getList() != null && rentDetial.getList().size() >0) {
            rentTotalCount = 0;
            try {
                rentTotalCount = Integer.valueOf(rentDetial.getCount());
            }catch (Exception e){
            }
            rentList.clear();
            if (rentDetial.getList() != null) {
                rentList.addAll(rentDetial.getList());
                rentAdapter.notifyDataSetChanged();
            }
            titleList.add(tagList[1]);
        }else{
            rentTotalCount = 0;
            rentList.clear();
        }


        // A null mandate keeps whatever mandate and jump source were stored before, in this view
        // and in both adapters.
        if (mandateBean != null) {
            this.mandateBean = mandateBean;
            this.jumpSource = jumpSource;
            if (rentAdapter != null) {
                rentAdapter.setMandateData(mandateBean, jumpSource);
            }
            if (saleAdapter != null) {
                saleAdapter.setMandateData(mandateBean, jumpSource);
            }
        }
        // Tabs are rebuilt last, after both lists and titleList are final.
        setTag();
    }

    /**
     * 设置标签title
     */
    private void setTag() {
        // Cleared first so that repeated setData calls replace the tabs instead of appending to
        // them.
        ll_title_root.removeAllViews();
        // One params object is shared by every tab view, giving each the same 32dp right gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = DensityUtil.dip2px(getContext(),32f);
        for (int i = 0; i < titleList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.layout_new_house_property_title_item, null);
            TextView tv_title_name = view.findViewById(R.id.tv_title_name);
            tv_title_name.setText(titleList.get(i));
            // Each click listener captures its tab's index, which equals its child index in
            // ll_title_root.
            tv_title_name.setOnClickListener(new MyOnClickListener(titleList.get(i),i));
            ll_title_root.addView(view,params);
        }
        //选择第一个
        selectTag(0);
    }

    /**
     * Maps a tab tap to selectTag with the index fixed when the tab was built.
     */
    private class MyOnClickListener implements OnClickListener{
        private String tag;
        private int position;

        public MyOnClickListener(String tag, int position) {
            this.tag = tag;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //刷新数据
            selectTag(position);
        }
    }
    /**
     * Styles the chosen tab bold at 18dp with its underline visible. The others are normal at 15dp
     * with the underline INVISIBLE, which still reserves its space so the tab heights stay the
     * same. It then shows that tab's content.
     */
    private void selectTag(int position) {
        int childCount = ll_title_root.getChildCount();
        // Guards the restyle loop when position has no matching title view, for example 0 when
        // there are no tabs.
        if (position<childCount) {
            for (int i = 0; i < childCount; i++) {
                View childView = ll_title_root.getChildAt(i);
                TextView tv_title_name = childView.findViewById(R.id.tv_title_name);
                View  iv_line = childView.findViewById(R.id.iv_line);
                if (i == position) {
                    tv_title_name.setTextColor(Color.parseColor("#222222"));
                    tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    iv_line.setVisibility(VISIBLE);
                } else {
                    tv_title_name.setTextColor(Color.parseColor("#AAAAAA"));
                    tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    iv_line.setVisibility(INVISIBLE);
                }

            }
        }
        setSelectData(position);
    }
    /**
     * Returns "- -" in place of null, empty or whitespace-only text, and the text unchanged
     * otherwise.
     */
    private String checkEmpty(String str) {
        return (str != null && !str.trim().isEmpty()) ? str : "- -";
    }

    /**
     * 设置展示数据
     * @param position
     */
    private void setSelectData(int position) {
        tv_empty.setVisibility(GONE);
        ll_sale_root.setVisibility(GONE);
        ll_rent_root.setVisibility(GONE);
        if (titleList.size() > 0) {
            if( "在售房源".equals(titleList.get(position))){
                ll_sale_root.setVisibility(VISIBLE);
                saleAdapter.notifyDataSetChanged();
                // The link appears only above three in total. For example, a count of 5 shows
                // "同小区在售5套", while 3 or a failed parse (0) hides the link.
                if (saleTotalCount > 3) {
                    tv_to_more_sale.setText("同小区在售"+saleTotalCount+"套");
                    tv_to_more_sale.setVisibility(VISIBLE);
                }else{
                    tv_to_more_sale.setVisibility(GONE);
                }
                // If the list is empty, the section is swapped for the shared empty message with
                // sale-specific text.
                if (saleList == null || saleList.size() == 0) {
                    ll_sale_root.setVisibility(GONE);
                    tv_empty.setVisibility(VISIBLE);
                    tv_empty.setText("暂无在售房源");
                }
            }else if(("在租房源").equals(titleList.get(position))) {
                ll_rent_root.setVisibility(VISIBLE);
                rentAdapter.notifyDataSetChanged();
                // Same rule as for sale: the rent "more" link shows only when the parsed rent
                // total is over three.
                if (rentTotalCount > 3) {
                    tv_to_more_rent.setText("同小区在租"+rentTotalCount+"套");
                    tv_to_more_rent.setVisibility(VISIBLE);
                }else{
                    tv_to_more_rent.setVisibility(GONE);
                }

                // An empty rent list is replaced by the empty message with rent-specific text.
                if (rentList == null || rentList.size() == 0) {
                    ll_rent_root.setVisibility(GONE);
                    tv_empty.setVisibility(VISIBLE);
                    tv_empty.setText("暂无在租房源");
                }
            }
        }
    }

}
