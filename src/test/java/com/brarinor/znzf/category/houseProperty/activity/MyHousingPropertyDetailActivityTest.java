/*
 * Opens MyHousingPropertyDetailActivity with a PropertyTabBean under jumpParam, as the property
 * list does, and checks what the scroll view shows. When the estate has only a government
 * reference price, that label and the price, grouped by thousands, must appear next to the estate
 * name.
 */
package com.brarinor.znzf.category.houseProperty.activity;

import android.app.Activity;
import android.content.Intent;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PropertyTabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertTrue;

/** My property's detail (job 44, owner), as the list of my properties opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyHousingPropertyDetailActivityTest {

    @Test
    public void anEstateWithOnlyAGovernmentReferencePriceShowsThatPrice() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // Only the fields set here travel in jumpParam, and the rest of the page comes from
        // requests the activity makes after it opens.
        PropertyTabBean property = new PropertyTabBean();
        property.setId("P1");
        property.setCommunityId("3002");
        property.setCommunityName("锦绣花园");
        property.setSquare("89");
        property.setFtwSt("2房1厅1卫");
        property.setFloor("12");
        // getEstateDealStatistics.htm: no average price ("0"), a government reference price of 35000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHousingPropertyDetailActivity.class)
                .putExtra("jumpParam", property);
        Activity detail = TestApp.open(MyHousingPropertyDetailActivity.class, intent, 2000);

        List<String> shown = TestApp.shownTexts(detail.findViewById(R.id.scrollview));
        // Passing shown.toString() as the message lists every collected text when the check fails.
        // The price must appear grouped, as 35000 becomes 35,000.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("锦绣花园", "政府参考单价", "35,000")));
    }
}
