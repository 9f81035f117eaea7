/*
 * Tests FeedBackActivity's type grid and its user-type fields for a client. Three feedback types
 * are passed in the intent and tapped in order. Only the first two end up selected, which caps
 * selection at two. Once the first is tapped again, the third can be chosen. The test then checks
 * the employee field shows at first, and that checking radioButton1 shows the address field and
 * hides the employee and company fields.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FeedbackTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A client's feedback form (job 42, feedback). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Each type gets the given key and a value built from it, so key A gives 类别A.
     */
    private static FeedbackTypeBean.DataBean type(String key) {
        FeedbackTypeBean.DataBean type = new FeedbackTypeBean.DataBean();
        type.setKey(key);
        type.setValue("类别" + key);
        return type;
    }

    @Test
    public void aClientPicksAtMostTwoTypesAndASignedClientIsAskedForTheAddress() {
        ArrayList<FeedbackTypeBean.DataBean> types = new ArrayList<>();
        types.add(type("A"));
        types.add(type("B"));
        types.add(type("C"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)
                .putExtra("userType", "CLIENT_USER").putExtra("data", types);
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        GridView grid = (GridView) form.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Positions 0, 1 and 2 are tapped in turn, so the third tap comes when two are already
            // selected.
            grid.performItemClick(null, i, i);
        }
        assertTrue(types.get(0).getSelected());
        assertTrue(types.get(1).getSelected());
        assertFalse(types.get(2).getSelected());
        // Tapping 0 again unselects it and leaves one selected, so tapping 2 now selects it.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertTrue(types.get(2).getSelected());

        assertEquals(View.VISIBLE, form.findViewById(R.id.t_employee).getVisibility());
        ((RadioButton) form.findViewById(R.id.radioButton1)).setChecked(true);
        // After radioButton1 is checked, the address field shows while the employee and company
        // fields go invisible, not gone.
        assertEquals(View.VISIBLE, form.findViewById(R.id.t_address).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.t_employee).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.t_company).getVisibility());
    }
}
