/*
 * Inflates the same item_house_card layout into this layout and keeps references to its pager and
 * empty-state card.
 */
package com.brarinor.znzf.mvvm.view.widget.cardview.newshousecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;

public class NewsHouseCardLayout extends LinearLayout {

    private ViewPager vpMyhouse;
    private View inflate;
    private CardView cv_no_data;

    /**
     * This constructor inflates nothing, so all three fields stay null.
     */
    public NewsHouseCardLayout(Context context) {
        super(context);
    }

    public NewsHouseCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate = inflate(getContext(), R.layout.item_house_card, this);
        vpMyhouse = (ViewPager) inflate.findViewById(R.id.example_vp);
        cv_no_data = (CardView) inflate.findViewById(R.id.cv_no_data);

    }


}
