/*
 * Tests how CouponAdapter draws each coupon state in a RecyclerView: type 0 is usable, 1 unusable
 * and 2 expired, each in its own layout. The list is measured and laid out by hand so the three
 * rows exist as children and their texts and visibility can be read.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.CouponBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** My coupons: usable, unusable and expired ones (job 25, offers). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponAdapterTest {

    /**
     * The id is "C" plus the type, so the expired coupon shows C2; all three coupons share the
     * same dates.
     */
    private static CouponBean coupon(String type, String couponType, String desc, String discount) {
        CouponBean coupon = new CouponBean();
        coupon.setType(type);
        coupon.setCouponType(couponType);
        coupon.setCouponId("C" + type);
        coupon.setCouponName("购房券");
        coupon.setDiscount(discount);
        coupon.setCouponDesc(desc);
        coupon.setStartCouponDateStr("2026.12.01");
        coupon.setEndCouponDateStr("2026.12.31");
        return coupon;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCouponShowsInTheLayoutOfItsStateWithItsAmountAndDates() {
        List<CouponBean> coupons = new ArrayList<>();
        // Usable: the discount text is shown as the amount.
        coupons.add(coupon("0", "DISCOUNT_HOUSE", "", "9.5折"));
        // Unusable: the description is set, and it is what the amount field shows.
        coupons.add(coupon("1", "CASH", "满100万减1万", "1万"));
        coupons.add(coupon("2", "DISCOUNT_HOUSE", "", "2万"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CouponAdapter(coupons));
        activity.setContentView(list);
        // An exact 1080 by 5000 pixels is tall enough to lay out all three rows; without measure
        // and layout the list would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        View usable = list.getChildAt(0);
        assertEquals("9.5折", text(usable, R.id.tv_amount_use));
        // The usable layout joins the dates with a bare dash.
        assertEquals("2026.12.01-2026.12.31", text(usable, R.id.tv_time_use));
        assertEquals(View.VISIBLE, usable.findViewById(R.id.tv_right).getVisibility());

        View unusable = list.getChildAt(1);
        assertEquals("满100万减1万", text(unusable, R.id.tv_amount_unuse));
        assertEquals(View.GONE, unusable.findViewById(R.id.tv_unuse_right).getVisibility());

        View expired = list.getChildAt(2);
        // The expired layout puts spaces around the dash.
        assertEquals("2026.12.01 - 2026.12.31", text(expired, R.id.tv_time_delay));
        // The id line is prefixed with "ID：".
        assertEquals("ID：C2", text(expired, R.id.tv_id));
    }
}
