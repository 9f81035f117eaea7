/*
 * Starts the progress screen with a name and an ID number, then checks that it holds exactly two
 * list fragments, in order, each given the same ID number in its arguments. It then checks that
 * the search icon starts the authentication screen in update mode with the name passed through.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A verified user's transaction progress (job 46, progress). */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void bothListsGetTheUsersIdAndTheSwitchReopensAuthenticationForAnUpdate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("verifyName", "张三").putExtra("userIdNumber", "440101199001011234");
        // setup() runs create, start and resume, so the fragments are attached before the fragment
        // manager is read.
        OrderListActivity progress = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();

        List<String> lists = new ArrayList<>();
        for (Fragment list : progress.getSupportFragmentManager().getFragments()) {
            // Every attached fragment must have arguments; one without them would make
            // getArguments() null and end the test with an exception.
            lists.add(list.getArguments().getString("fragmentTitle"));
            assertEquals("440101199001011234", list.getArguments().getString("userIdNumber"));
        }
        // The titles come in the fragment manager's order: 二手买卖 first, then 租约.
        assertEquals(2, lists.size());
        assertEquals("二手买卖", lists.get(0));
        assertEquals("租约", lists.get(1));

        progress.findViewById(R.id.iv_search).performClick();
        Intent update = shadowOf(progress).getNextStartedActivity();
        assertEquals(NewAuthenticationActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("张三", update.getStringExtra("verifyName"));
        // The operation type tells the authentication screen to update rather than start anew.
        assertEquals("operationUpdate", update.getStringExtra("operationType"));
    }
}
