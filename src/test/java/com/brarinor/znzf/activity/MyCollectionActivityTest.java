/*
 * Opens the collection screen for a logged-in user and waits for it to load. It then taps the
 * title bar's right text to enter edit mode and checks that the label turns to 完成 and the
 * cancel-collection bar appears.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My collection (SettingFragment's "my collection" row): the saved new homes can be edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyCollectionActivityTest {

    @Test
    public void editingTheSavedNewHomesShowsTheCancelBar() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        MyCollectionActivity collection = TestApp.open(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class), 2000);
        TextView edit = collection.findViewById(R.id.title_bar_right_icon3);
        // The edit text must be on screen before the click, or performClick would test a hidden
        // control.
        assertTrue(edit.isShown());

        edit.performClick();
        // The short pause lets posted UI work from the click run before the label and the bar are
        // read.
        TestApp.idle(300);
        assertEquals("完成", edit.getText().toString());
        assertTrue(collection.findViewById(R.id.btn_cancel_collection).isShown());
    }
}
