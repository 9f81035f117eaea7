/*
 * Shows a block of recommended new houses as a RelativeLayout that inflates its own layout, fills
 * a MyListView through a CommonAdapter and opens a house detail page when a row is tapped. The
 * adapter and the click handler both read one shared list, and setData refills that list in place
 * before refreshing the adapter. When the list is null or empty, the whole block is hidden. The
 * find button sends users with a stored user id to the subscription screen and everyone else to
 * the login screen.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.SubscriptionConditionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.BuildingsDetailInfo;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class HouseRecommendView extends RelativeLayout {

    private Context context;
    private View convertView;
    private CommonAdapter adapter;
    /**
     * The adapter and the item click handler both hold this same list instance, so setData must
     * change it with clear/addAll and must not reassign it.
     */
    private List<BuildingsDetailInfo.DataBean.HotNewHouseListBean> hotNewHouseList = new ArrayList<>();

    @ViewInject(R.id.layout_find)
    private RelativeLayout layout_find;

    @ViewInject(R.id.myListView)
    private MyListView myListView;

    public HouseRecommendView(Context context) {
        this(context, null);
    }

    public HouseRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HouseRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors chain here, so every construction path inflates and wires
        // the view.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent, so the root's XML layout params are dropped and
        // addView later gives it RelativeLayout's default params.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_house_recommend, null);
        // Injection fills layout_find and myListView, and both stay null until it runs, so it must
        // come before setAdapter.
        ViewUtils.inject(this, convertView);

        adapter = new CommonAdapter<BuildingsDetailInfo.DataBean.HotNewHouseListBean>(context, hotNewHouseList, R.layout.layout_main_item_house) {
            @Override
            public void convert(ViewHolder holder, BuildingsDetailInfo.DataBean.HotNewHouseListBean bean, int position) {


                holder.setText(R.id.text_name, bean.getRecommendTitle() + " 【" + bean.getPropertyUsage() + "】");
                holder.setText(R.id.text_area, bean.getAreaName() + "-" + bean.getPlateName() );

                holder.setText(R.id.text_price, bean.getPriceStrTwo());
                holder.setImageWithUrl(R.id.image_pic, bean.getSmallPicUrl(), R.drawable.defalut_pic);
                String text = "";
                // indexOf(";") > 0 needs a separator after the first character. For "3室;2室" the
                // text becomes "3室   2室   ", with three spaces after each part. A null value, a
                // value with no ';' or a value starting with ';' is shown unchanged.
                if (bean.getSquareList() != null && bean.getSquareList().indexOf(";") > 0){
                    String[] split = bean.getSquareList().split(";");
                    for (int i = 0; i < split.length; i++) {
                        text += split[i] + "   ";
                    }

                }else {
                    text = bean.getSquareList();
                }

                holder.setText(R.id.text_type, text);

                // The tag value is handed to the holder, which builds the label area from it.
                holder.setView(R.id.layout_label, bean.getTag());

            }

        };
        myListView.setAdapter(adapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the shared list directly. The house id is turned
                // into a string by concatenation before the jump.
                BuildingsDetailInfo.DataBean.HotNewHouseListBean bean = hotNewHouseList.get(position);
                if (bean != null) {
                    JumpUtils.jumpToNewHouseDetail(context, bean.getHouseInfoId() + "");
                }

            }
        });

        addView(convertView);
    }

    public View getConvertView() {
        return convertView;
    }

    public void setData(List<BuildingsDetailInfo.DataBean.HotNewHouseListBean> list) {

        // Null and empty lists are treated alike: the inflated block is set to GONE, and the
        // adapter is still cleared below.
        int visible = (list != null && list.size() > 0) ? View.VISIBLE : View.GONE;
        convertView.setVisibility(visible);

        hotNewHouseList.clear();
        if (list != null && list.size() > 0) {
            hotNewHouseList.addAll(list);
            // layout_find is only made visible here and is never hidden again. On an empty list
            // the outer block being GONE covers it.
            layout_find.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_find)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_find: {

                // A non-empty USERID stored in shared preferences counts as signed in.
                if (!SharedPreferencesUtil.getString(context, "USERID").isEmpty()) {//已登录
                    Intent intent = new Intent(context, SubscriptionConditionActivity.class);
                    // These extras open the subscription screen in insert mode for new houses.
                    intent.putExtra("insert", true);
                    intent.putExtra("houseType", "NEW");
                    context.startActivity(new Intent(intent));
                } else {
                    Intent intent = new Intent(context, LoginActivity_third.class);
                    // The login screen receives a refresh flag and WebViewActivity as extras.
                    intent.putExtra("from", MyApplication.WebView_refresh);
                    intent.putExtra("class", WebViewActivity.class);
                    context. startActivity(intent);
                }
            }
            break;
        }
    }
}
