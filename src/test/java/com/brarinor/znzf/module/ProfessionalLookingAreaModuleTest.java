package com.brarinor.znzf.module;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.dao.HouseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.TestApp;

import static org.junit.Assert.assertEquals;

/** The area picker of professional house finding: a district and up to three of its plates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfessionalLookingAreaModuleTest {

    @Test
    public void theQueryFollowsThePlatesLeftChecked() throws Exception {
        Application app = TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        // the city's district and its plates, as the app stores them from the server
        SQLiteDatabase db = app.openOrCreateDatabase(app.getString(R.string.dbname), 0, null);
        db.execSQL("INSERT OR REPLACE INTO areaplate(codeid,id,itype,seqNo,name,parentid) VALUES ('area12',12,'area',1,'天河区',1)");
        db.execSQL("INSERT OR REPLACE INTO areaplate(codeid,id,itype,seqNo,name,parentid) VALUES ('plate101',101,'plate',1,'珠江新城板块',12)");
        db.execSQL("INSERT OR REPLACE INTO areaplate(codeid,id,itype,seqNo,name,parentid) VALUES ('plate102',102,'plate',2,'体育中心板块',12)");
        db.close();

        Activity host = TestApp.open(Activity.class, null, 0);
        Map<String, List<String>> district = new HashMap<>();
        district.put("天河区", Arrays.asList("不限", "珠江新城板块", "体育中心板块"));
        Map<String, List<Map<String, List<String>>>> areas = new HashMap<>();
        areas.put("区域", new ArrayList<>(Collections.singletonList(district)));
        String[] reported = {null};
        ProfessionalLookingAreaModule module = new ProfessionalLookingAreaModule(host).setDefaultValue("区域", "天河区", null);
        View view = module.getConvertView(Collections.singletonList("区域"), areas, new HouseDao(host, "SECOND"), head -> reported[0] = head);
        host.setContentView(view);
        TestApp.idle(200);

        ListView plates = view.findViewById(R.id.lvHint);
        plates.performItemClick(plates.getChildAt(1), 1, 1);
        plates.performItemClick(plates.getChildAt(2), 2, 2);
        assertEquals("珠江新城,体育中心", reported[0]);
        assertEquals("&areaId=&plateIds=101,102&metroId=&stationId=&distance=", module.getParams());

        plates.performItemClick(plates.getChildAt(2), 2, 2);
        assertEquals("&areaId=&plateIds=101&metroId=&stationId=&distance=", module.getParams());
        plates.performItemClick(plates.getChildAt(1), 1, 1);
        assertEquals("天河区", reported[0]);
        assertEquals("&areaId=12&plateIds=&metroId=&stationId=&distance=", module.getParams());
    }
}
