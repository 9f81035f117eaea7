/*
 * Checks that the building card fragment, given one building bean through its factory method,
 * shows the building's name, its sale state and one description line built from three fields. The
 * card is attached to a bare activity and committed at once, so its view exists before the
 * assertions read it.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.LouDongDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The card of one building of a new-house project (job 12, detail-new: buildings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LouDongInfoFragmentTest {

    @Test
    public void aBuildingShowsItsNameSaleStateAndSize() {
        LouDongDetailBean.ImgTagsBean building = new LouDongDetailBean.ImgTagsBean();
        building.setTagName("3栋");
        building.setStatus("在售");
        building.setCell("2");
        building.setTopStorey("33");
        building.setBuildingType("高层");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LouDongInfoFragment card = LouDongInfoFragment.newInstance(building);
        // commitNow runs the transaction before it returns, so getView is not null on the
        // following lines; a plain commit would leave the fragment still pending.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();

        assertEquals("3栋", ((TextView) card.getView().findViewById(R.id.tv_ll_num)).getText().toString());
        assertEquals("在售", ((TextView) card.getView().findViewById(R.id.tv_house_t)).getText().toString());
        // The unit count 2, the top storey 33 and the building type are joined into one sentence,
        // in that order.
        assertEquals("共2单元，最高33层，楼型高层", ((TextView) card.getView().findViewById(R.id.tv_des)).getText().toString());
    }
}
