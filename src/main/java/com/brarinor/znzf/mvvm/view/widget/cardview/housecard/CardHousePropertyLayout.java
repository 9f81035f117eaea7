/*
 * Shows the user's properties as a swipeable card pager, or an empty-state view when there are
 * none, with an optional add-property title row above them. The constructor reads one styleable
 * flag, inflates item_house_card into this layout and wires the add buttons. setListBean must be
 * called afterwards to fill the pager. It sizes the pager by screen height, builds an adapter
 * whose pages are filled by InitHouseDataUtils.initHousedata, and starts on a page that is a
 * multiple of the list size.
 */
package com.brarinor.znzf.mvvm.view.widget.cardview.housecard;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belvazo.utils.ScreenUtils;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.bean.PersonalBean;
import com.brarinor.znzf.mvvm.view.widget.slidecardview.BaseOverlayPageAdapter;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.List;

public class CardHousePropertyLayout extends LinearLayout {

    private ViewPager vpMyhouse;
    private View inflate;
    private ViewGroup cv_no_data;
    private int vpHeightDp = -1;
    private LinearLayout llHaveData;
    private RelativeLayout rlTitleAdd;

    public CardHousePropertyLayout(Context context) {
        this(context, null);
    }

    public CardHousePropertyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardHouseProperty);

        // Index 0 is the first entry of the CardHouseProperty styleable array; the default of true
        // shows the add-title row when the attribute is not set.
        boolean showAddTitle = typedArray.getBoolean(0, true);
        // Recycled right away because the flag is the only value read from it.
        typedArray.recycle();

        // With this as root the layout is attached as children and this is returned, so every
        // findViewById below searches the attached tree.
        inflate = inflate(getContext(), R.layout.item_house_card, this);
        llHaveData = inflate.findViewById(R.id.ll_have_data);
        vpMyhouse = inflate.findViewById(R.id.example_vp);
        cv_no_data = inflate.findViewById(R.id.cv_no_data);
        rlTitleAdd =  inflate.findViewById(R.id.rl_title_add);
        if (showAddTitle){
            rlTitleAdd.setVisibility(VISIBLE);
        }else {
            rlTitleAdd.setVisibility(GONE);
        }
        TextView addTextView =  inflate.findViewById(R.id.textView_add);

        LinearLayout addLayout = inflate.findViewById(R.id.ll_add);

        addTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored USERID means no login, so the login screen opens in place of the
                // add-property screen.
                String unionid = SharedPreferencesUtil.getString(getContext(), "USERID");
                if (unionid.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity_third.class);
                    MyApplication.getActivity().startActivity(intent);
                }else {

                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddPropertyActivity.class);
                    MyApplication.getActivity().startActivity(intent);
                }
            }
        });

        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the title's add text, this opens the add screen with no USERID check and
                // starts it from the view's own context.
                Intent intent = new Intent(getContext(), AddPropertyActivity.class);
                getContext().startActivity(intent);
            }
        });

    }


    /**
     * Each page inflates a fresh item_my_property view and hands it, with its position and the
     * whole list, to initHousedata to fill text and wire clicks.
     */
    private class CardHousePropertyAdapter extends BaseOverlayPageAdapter<PersonalBean> {
        private Context context;
        public CardHousePropertyAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected View itemView(List<PersonalBean> list, int position) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_my_property, null);
            InitHouseDataUtils.initHousedata(context, view, position, list);
            return view;
        }
    }

    /**
     * A null or empty list shows only the empty-state view; otherwise the pager is resized, given
     * a new adapter and moved to its start page.
     */
    public void setListBean(final List<PersonalBean> list) {
        if (null != list && list.size() > 0) {
            int screenHeight = ScreenUtils.getScreenHeight();
            // Thresholds are in screen pixels: a 3040 px tall screen gets a 150 dp pager, a 2340
            // px one gets 140 dp.
            if (screenHeight >= 3000) {
                vpHeightDp = 150;
            } else {
                vpHeightDp = 140;
            }
            //重新设置vp的高度
            vpMyhouse.getLayoutParams().height = TCDensityUtil.dp2px(getContext(), vpHeightDp);

            llHaveData.setVisibility(VISIBLE);
            cv_no_data.setVisibility(GONE);
            final CardHousePropertyAdapter adapter = new CardHousePropertyAdapter(getContext());
            final int scaleY;
            // A single property passes 1 and more than one passes 2 as the scaleY argument of
            // setImgUrlsAndBindViewPager.
            if (list.size() > 1) {
                scaleY = 2;
            } else {
                scaleY = 1;
            }
            float ScalingX;
            // Picked by screen height in pixels: 1920 gives 20, 1280 gives 10, 1000 gives 7 and
            // 800 gives 5.
            if (screenHeight >= 1600) {
                ScalingX = 20.0f;
            } else if (screenHeight >= 1080) {
                ScalingX = 10.0f;
            } else if (screenHeight >= 960) {
                ScalingX = 7.0f;
            } else {
                ScalingX = 5.0f;
            }
            adapter.setImgUrlsAndBindViewPager(vpMyhouse, list, scaleY, -1, ScalingX, false);
            vpMyhouse.setAdapter(adapter);
            //从不大于100的、list.size()整数倍的页开始，使第一项居首且可向两侧滑动
            int currentPage = 100 - 100 % list.size();
            // With 3 items 100 % 3 is 1, giving page 99, a multiple of 3; with 1 item it is page
            // 100; with 150 items it is page 0.
            vpMyhouse.setCurrentItem(currentPage);

        } else {
            // Empty-state branch; the adapter and current page set by an earlier call are left as
            // they were.
            cv_no_data.setVisibility(VISIBLE);
            llHaveData.setVisibility(GONE);
        }
    }


    /**
     * Lets callers reach the pager this layout owns, for example to add listeners.
     */
    public ViewPager getVpMyhouse() {
        return vpMyhouse;
    }


}
