/*
 * Opens the followed-consultants screen for a logged-in client and checks both the request and the
 * rows built from its reply. The request body must name the user, and exactly two rows must be
 * laid out. The rows' texts must include each consultant's name, blurb and rating, plus a rental
 * shown by its house name alone.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My consultants, from the My tab's more link (job: profile), served by the second server (IP.ZT_URL). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyBangLinActivityTest {

    @Test
    public void theFollowedConsultantsAreListed() throws Exception {
        Application app = TestApp.loggedIn("U3401", "何女士", "13800003401", "CLIENT_USER");
        Activity bangLin = TestApp.open(MyBangLinActivity.class, new Intent(app, MyBangLinActivity.class), 1500);

        // get(0) reads the first recorded call of that API, and the user ID must appear in the
        // body the screen sends.
        assertTrue(TestApp.requests("getTenantUserAttentionConsultant").get(0).body.contains("U3401"));
        RecyclerView list = bangLin.findViewById(R.id.refreshListView);
        // getChildCount counts only rows that are laid out. The next assertion also requires the
        // second row to be visible with a nonzero height on the 760dp screen.
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).isShown() && list.getChildAt(1).getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("陈思远", "专注天河新房十年", "林晓彤", "服务评分:4.8")));
        // A rental listed without title and rent price shows its house name alone.
        assertTrue(shown.toString(), shown.contains("江南花园"));
    }
}
