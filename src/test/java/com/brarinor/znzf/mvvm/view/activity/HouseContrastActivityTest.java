package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The comparison basket opened for estates (job 21, compare). */
@RunWith(RobolectricTestRunner.class)
public class HouseContrastActivityTest {

    @Test
    public void theEstateBasketIsTitledForEstates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseContrastActivity.class).putExtra("type", "AREA");
        HouseContrastActivity contrast = Robolectric.buildActivity(HouseContrastActivity.class, intent).setup().get();
        assertEquals("小区对比", ((TextView) contrast.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("添加小区", ((Button) contrast.findViewById(R.id.btn_add)).getText().toString());
    }
}
