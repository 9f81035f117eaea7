/*
 * Builds the preview intent the way a second-hand detail page does: a serializable list of one
 * picture, position 0 and a title. It passes the intent through a Parcel, starts the preview with
 * the received copy, and checks that the title shows and the pager holds one page.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PictureList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The listing's verification QR code opened from a second-hand detail page (job 18, media). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewPicActivityTest {

    @Test
    public void theVerificationCodePictureOpensWithItsTitle() {
        // built as SecondHouseDetailActivity builds it
        List<PictureList> list = new ArrayList<>();
        PictureList bean = new PictureList();
        bean.setId("0");
        bean.setPictureUrl("https://img.example/qrcode.png");
        list.add(bean);
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), PreviewPicActivity.class);
        // The cast picks the Serializable overload of putExtra, so PictureList must survive Java
        // serialization.
        sent.putExtra("picList", (Serializable) list);
        sent.putExtra("position", 0);
        sent.putExtra("picContent", "房源核验码 4401");
        // startActivity hands the extras over in a parcel
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before reading; reading from the write position would
        // find nothing.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The activity gets the unparcelled intent, so its extras must be read back in the form a
        // real start delivers.
        PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class, received).setup().get();
        TextView title = preview.findViewById(R.id.tv_preview_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("房源核验码 4401", title.getText().toString());
        ViewPager pages = preview.findViewById(R.id.viewPager_preview);
        assertEquals(1, pages.getAdapter().getCount());
        // The adapter count checks the data; the child count checks that the one page view was
        // actually created.
        assertEquals(1, pages.getChildCount());
    }
}
