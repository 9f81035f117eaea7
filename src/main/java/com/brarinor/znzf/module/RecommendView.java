/*
 * Shows a list of listings the user may be interested in for one house type, with a title, a find
 * button and a list adapter built on the first setData call. initView inflates the layout and
 * fills the annotated fields. setData copies the given beans into the field list the adapter
 * reads, sets the title and section visibility, and refreshes the list. The find button opens
 * subscription setup when a user id is saved and the login screen otherwise, using the type stored
 * by the last setData call.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.SubscriptionConditionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RecommendView extends RelativeLayout {

    @ViewInject(R.id.myListView)
    private MyListView myListView;

    @ViewInject(R.id.layout_find)
    private RelativeLayout layout_find;

    @ViewInject(R.id.layout_recommend)
    private LinearLayout layout_recommend;

    @ViewInject(R.id.text_title)
    private TextView text_title;

    private View convertView;
    private CommonAdapter adapter;
    /**
     * The adapter reads this list; setData clears and refills it instead of replacing it, so the
     * adapter always sees the current beans.
     */
    private List<SecondBuildingDetailInfo.DataBean.LikeListBean> likeListBeans = new ArrayList<>();

    /**
     * Defaults that stay in effect until setData is called; the find button reads type.
     */
    private String type = "SECOND";
    private String typeValue = "SALE";

    private Context context;

    public RecommendView(Context context) {
        this(context, null);
    }

    /**
     * 通过layout文件加载View时，会自动调用带两个参数的这个方法
     *
     * @param context
     * @param attrs
     */
    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载布局的方法自己封装
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        convertView = LayoutInflater.from(context).inflate(R.layout.layout_house_recommend, null);
        // Fills the @ViewInject fields and binds the @OnClick handler below from the inflated
        // layout, so it must come before any listener is set on them.
        ViewUtils.inject(this, convertView);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SecondBuildingDetailInfo.DataBean.LikeListBean info = likeListBeans.get(position);
            }
        });

        addView(convertView, new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Sets the title, shows or hides the sections for the given type and beans, then refreshes the
     * list; a null or empty list hides the recommendation section and leaves the list empty.
     */
    public void setData(final List<SecondBuildingDetailInfo.DataBean.LikeListBean> likeListBeans, String type, String... typeValue) {
        this.type = type;
        LogUtils.i("type==" + type);
        if (adapter == null) {
            // Built only on the first call, so the row layout, and the type and typeValue read
            // inside convert, all come from that first call; later calls change only the data and
            // the title.
            adapter = new CommonAdapter<SecondBuildingDetailInfo.DataBean.LikeListBean>
                    (context, RecommendView.this.likeListBeans, (type.equals("SHOP") || type.equals("OFFICE")) ? R.layout.layout_house_item : R.layout.layout_main_item_house) {
                @Override
                public void convert(final ViewHolder holder, final SecondBuildingDetailInfo.DataBean.LikeListBean bean, int position) {
                    if (type.equals("SHOP") || type.equals("OFFICE")) {
                        holder.setText(R.id.text_name, bean.getEstateName() + " " + bean.getPropertyTitle());
                        holder.setText(R.id.text_area, TextUtils.isEmpty(bean.getPlateName()) ? bean.getAreaName() : bean.getAreaName() + "-" + bean.getPlateName());
                        holder.setText(R.id.text_square, bean.getStrSquare());
                        holder.setImageWithUrl(R.id.image_pic, bean.getPicUrl(), R.drawable.defalut_pic);
                        String html = null;
                        // Without a typeValue the price text stays empty; with RENT the price is
                        // shown as rent, and any other value shows the sale unit price.
                        if (typeValue != null && typeValue.length > 0) {
                            RecommendView.this.typeValue = typeValue[0];
                            if (RecommendView.this.typeValue.equals("RENT")) {
                                // New rentals show only the unit rent; others show the rent
                                // followed by the unit rent in grey brackets.
                                if (bean.isNew()) {

                                    html = "<big>" + bean.getStrRentPriceUnit() + "</big>";
                                } else {

                                    html = "<big>" + bean.getStrRentPrice() + "</big>" + "<font color='#888888'>(" + bean.getStrRentPriceUnit() + ")</font>";
                                }
                            } else {
                                html = "<big>" + bean.getStrPriceUnit() + "</big>";
                            }
                        }
                        holder.setHtmlText(R.id.text_price, html == null ? "" : html);
                        holder.setTag(R.id.layout_label, bean.getTag());

                        holder.setVisble(R.id.iv_new_tag, bean.isNew());
                    } else {
                        holder.setText(R.id.text_name, bean.getEstateName() + " " + bean.getPropertyTitle());
                        holder.setText(R.id.text_type, TextUtils.isEmpty(bean.getPlateName()) ? bean.getAreaName() : bean.getAreaName() + "-" + bean.getPlateName());
                        holder.setText(R.id.text_area, bean.getHouse());
                        holder.setText(R.id.text_square, bean.getStrSquare());
                        holder.setImageWithUrl(R.id.image_pic, bean.getPicUrl(), R.drawable.defalut_pic);
                        holder.setTextSize(R.id.text_price, bean.getStrPrice());
                        holder.setTag(R.id.layout_label, bean.getTag());
                    }
                }
            };
            myListView.setAdapter(adapter);
        }
        // RENT, SHOP and OFFICE each get their own heading; any other type falls back to the
        // second-hand housing heading.
        text_title.setText(type.equals("RENT") ? ("你感兴趣的租房") :
                (type.equals("SHOP") ? ("你感兴趣的商铺") : (type.equals("OFFICE") ? "你感兴趣的写字楼" : "你感兴趣的二手房")));
        // With an empty list the find layout is hidden only for RENT; with beans the check below
        // overrides this, so only SECOND, SHOP and OFFICE keep it, e.g. MAKE with beans hides it.
        layout_find.setVisibility(type.equals("RENT") ? GONE : VISIBLE);
        layout_recommend.setVisibility(likeListBeans != null && likeListBeans.size() > 0 ? VISIBLE : GONE);
        this.likeListBeans.clear();
        if (likeListBeans != null && likeListBeans.size() > 0) {
            this.likeListBeans.addAll(likeListBeans);
            layout_find.setVisibility(type.equals("SECOND") ||
                    type.equals("SHOP") ||
                    type.equals("OFFICE") ? VISIBLE : GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_find)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_find: {
                // A saved user id counts as logged in.
                if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {
                    Intent intent = new Intent(context, SubscriptionConditionActivity.class);
                    intent.putExtra("insert", true);
                    // MAKE is sent on as SECOND; any other type passes through unchanged.
                    intent.putExtra("houseType", type.equals("MAKE") ? ("SECOND") : type);
                    context.startActivity(new Intent(intent));
                } else {
                    // Not logged in: opens the login screen, passing the WebView refresh flag and
                    // WebViewActivity as extras.
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.WebView_refresh);
                    intent.putExtra("class", WebViewActivity.class);
                    context.startActivity(intent);
                }
                break;
            }
        }
    }

}
