/*
 * Checks that the certificates page in EntryInfoActivity keeps its rows across a detach and
 * re-attach. The test opens the screen as an agent and takes the first fragment, which must be
 * CertificatesFragment. It counts the rows in that fragment's list, then detaches and attaches it
 * as the pager does. The rebuilt view must show the same number of rows, so groups are neither
 * lost nor added twice on return.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.CertificatesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import start.TestApp;

import static org.junit.Assert.assertEquals;

/** The entry papers (SettingFragment's 入职资料): the certificates page of the pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EntryInfoActivityTest {

    @Test
    public void theCertificatesPagedAwayAndBackKeepTheirTwoGroups() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "SALES");
        FragmentActivity entry = TestApp.open(EntryInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), EntryInfoActivity.class), 1000);
        // The first fragment in the manager is taken, and the class check that follows makes sure
        // it is the certificates page.
        Fragment certificates = entry.getSupportFragmentManager().getFragments().get(0);
        assertEquals(CertificatesFragment.class, certificates.getClass());
        int rows = ((RecyclerView) certificates.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();

        // The pager detaches a page it leaves and attaches it again on the way back.
        entry.getSupportFragmentManager().beginTransaction().detach(certificates).commitNow();
        // commitNow applies each change at once, so the view is torn down and rebuilt before the
        // count is read again.
        entry.getSupportFragmentManager().beginTransaction().attach(certificates).commitNow();
        assertEquals(rows, ((RecyclerView) certificates.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
