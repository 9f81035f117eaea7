package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Intent;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.SearchBookActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.view.activity.BaseHouseResourcesActivity;
import com.brarinor.znzf.mvvm.view.activity.ContainerActivity;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.http.interfaces.ICallBack;
import com.brarinor.znzf.utils.http.interfaces.IhttpProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home menu codes: the loan calculator (job 45, calc), putting a property up (job 43, sell),
 * and title searches (job 48, titlesearch).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCallBackTest {

    private Activity home;

    @Before
    public void openHome() throws Exception {
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // one instance per process, made by its first caller: each test is a fresh process
        Field instance = MyCallBack.class.getDeclaredField("myCallBack");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private Intent tapMenu(String code) {
        MyCallBack.newInstance(home).set(code, "", "");
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theCalculatorCodeInAnyCaseOpensTheLoanCalculatorPage() {
        Intent page = tapMenu("fdjsq4.0");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("房贷计算器", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(IP.SELECT_WAP_FDJSQ + MD5Utils.justMd5("ihkapp_web")));
    }

    @Test
    public void onlyAClientWithABoundPhoneGetsToPutAPropertyUp() {
        SharedPreferencesUtil.saveString("USERID", "u42");
        SharedPreferencesUtil.saveString("STATUS", "SALES");
        SharedPreferencesUtil.saveString("PHONE", "13812345678");
        assertNull(tapMenu("FP4.0"));

        SharedPreferencesUtil.saveString("STATUS", "CLIENT_USER");
        SharedPreferencesUtil.saveString("PHONE", "");
        Intent bind = tapMenu("FP4.0");
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

        SharedPreferencesUtil.saveString("PHONE", "13812345678");
        Intent sale = tapMenu("FP4.0");
        assertEquals(SaleActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("fristFragment", sale.getStringExtra("where"));
    }

    @Test
    public void aTitleSearchWaitsForLoginAndThenOpensTheSearch() {
        SharedPreferencesUtil.saveString("USERID", "");
        Intent login = tapMenu("CC");
        assertEquals(LoginActivity_third.class.getName(), login.getComponent().getClassName());
        assertEquals(SearchBookActivity.class, login.getSerializableExtra("class"));

        SharedPreferencesUtil.saveString("USERID", "u42");
        assertEquals(SearchBookActivity.class.getName(), tapMenu("cc").getComponent().getClassName());
    }

    @Test
    public void theNewsCodeOpensTheNewsChannelsAndNothingElse() {
        Intent news = tapMenu("NEWS");
        assertEquals(ContainerActivity.class.getName(), news.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theHomeRentCodeHandsItsTagsToTheList() {
        MyApplication.sActivity = home;
        MyCallBack.newInstance(home).set("HOME_RENTHOUSE", "", "", "地铁,学区");
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseHouseResourcesActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("地铁", "学区"), list.getStringArrayListExtra("tags"));
    }

    @Test
    public void aSignedContractAsksForItsOwnFile() throws Exception {
        MyApplication.sActivity = home;
        SharedPreferencesUtil.saveString("PHONE", "13812345678");
        final Map<String, Map<String, String>> sent = new HashMap<>();
        Field engine = HttpHelper.class.getDeclaredField("mIhttpProcessor");
        engine.setAccessible(true);
        Object before = engine.get(null);
        // answers the contract lookup as the server does, and keeps what each request sent
        HttpHelper.init(new IhttpProcessor() {
            @Override
            public void get(String url, Map<String, String> params, ICallBack callBack, boolean isNeedDialog) {
                sent.put(url, params);
                if (url.equals(IP.getEleContractDocDetail)) {
                    callBack.onSuccess("{\"data\":{\"id\":7,\"signStatusVal\":\"effect\",\"accountId\":\"acc7\",\"eleFlowId\":\"flow7\"}}");
                }
            }

            @Override
            public void post(String url, Map<String, String> params, ICallBack callBack, boolean isNeedDialog) {
            }

            @Override
            public void post(String url, Map<String, String> params, ICallBack callBack, boolean isNeedDialog, String msg) {
            }
        });
        try {
            MyCallBack.newInstance(home).judge("7", "HTXQ");
        } finally {
            engine.set(null, before);
        }
        Map<String, String> file = sent.get(IP.getDownLoadUrl);
        assertEquals("acc7", file.get("accountId"));
        assertEquals("flow7", file.get("eleFlowId"));
    }
}
