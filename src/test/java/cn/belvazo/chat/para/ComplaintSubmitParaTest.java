/*
 * Builds ComplaintSubmitPara objects with a fixed plaintiff id and checks the message checkInfo
 * returns for each missing or malformed field, where null means the complaint passes. The app type
 * is a global setting on IHKChatApplication. Each test therefore sets it first, and tearDown
 * clears it so one test's type cannot leak into the next.
 */
package cn.belvazo.chat.para;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.tim.AppType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job "chatpeer": the checks a complaint about a chat user must pass before ComplaintActivity
 * sends it (the main app, HFZY, also asks for name, phone and, for another phone, a code).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComplaintSubmitParaTest {
    /**
     * Content long enough to pass the minimum-length check; the failing rows use a three-character
     * text instead.
     */
    private static final String TEN = "经纪人多次骚扰电话不断";

    @After
    public void tearDown() {
        IHKChatApplication.setAppType(null);
    }

    private static ComplaintSubmitPara para(String content, String accused, String name, String phone, String code) {
        return new ComplaintSubmitPara(RuntimeEnvironment.getApplication()).setPlaintiffId("9001")
                .setAccusedId(accused).setComplaintContent(content).setName(name).setPhone(phone).setCode(code);
    }

    @Test
    public void mainAppComplaintNeedsTenCharsAPeerNameAnElevenDigitPhoneAndACodeWhenAsked() {
        IHKChatApplication.setAppType(AppType.TYPE_HFZY);
        // In each row only one field is broken and the rest are valid, so each expected message
        // pins down one check.
        assertEquals("投诉问题或建议不少于10个字", para("太吵了", "7001", "张三", "13800138000", null).checkInfo());
        assertEquals("数据异常，请退出后重新尝试", para(TEN, "", "张三", "13800138000", null).checkInfo());
        assertEquals("请输入姓名", para(TEN, "7001", "", "13800138000", null).checkInfo());
        assertEquals("请输入电话号码", para(TEN, "7001", "张三", "", null).checkInfo());
        // Ten digits fail the format check that the eleven-digit number in the other rows passes.
        assertEquals("请输入正确格式的手机号码", para(TEN, "7001", "张三", "1380013800", null).checkInfo());
        // The boolean argument says whether a code is asked for: the same empty code fails with
        // true and passes with false.
        assertEquals("请输入验证码", para(TEN, "7001", "张三", "13800138000", "").checkInfo(true));
        assertNull(para(TEN, "7001", "张三", "13800138000", "").checkInfo(false));
        assertNull(para(TEN, "7001", "张三", "13800138000", "1234").checkInfo(true));
    }

    @Test
    public void otherAppsSkipNameAndPhone() {
        IHKChatApplication.setAppType(AppType.TYPE_HFR);
        // With TYPE_HFR, an empty name and phone pass even when a code is asked for, yet the
        // length rule below still applies.
        assertNull(para(TEN, "7001", "", "", null).checkInfo(true));
        assertEquals("投诉问题或建议不少于10个字", para("太吵了", "7001", "", "", null).checkInfo());
    }
}
