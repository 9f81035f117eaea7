/*
 * Checks the countdown RemindVerificationUtil keeps for each SMS type before a new code may be
 * requested. Times are stored as strings in SharedPreferences under TIME_KEY followed by the type
 * name without its SMS_TYPE_ prefix, so the second test can plant values directly.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.Application;

import com.brarinor.znzf.category.newHouseDetail.util.RemindVerificationUtil.HouseSMSType;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wait before another SMS code for a price/opening reminder or a viewing booking may be asked
 * for (jobs 12 detail-new and 24 appointment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindVerificationUtilTest {
    /**
     * This must match the prefix the utility writes. If it did not, the planted values would go
     * unread and every read would give 0.
     */
    private static final String TIME_KEY = "prefix_key_verification_time";

    @Test
    public void aSentCodeStartsAMinuteForItsOwnReminderOnly() {
        RemindVerificationUtil.updateVerificationCodeInfo(HouseSMSType.SMS_TYPE_NEW_HOUSE_PRICE_CHANGE, "13800000000");
        int left = RemindVerificationUtil.getVerificationCodeTime(HouseSMSType.SMS_TYPE_NEW_HOUSE_PRICE_CHANGE);
        // 59 is allowed because a second boundary may pass between saving and reading.
        assertTrue(left == 60 || left == 59);
        // Another type has its own key, so it still reads 0.
        assertEquals(0, RemindVerificationUtil.getVerificationCodeTime(HouseSMSType.SMS_TYPE_NEW_HOUSE_OPENING_TIME));
    }

    @Test
    public void aTimeAfterNowWaitsOnceAndABrokenTimeNotAtAll() {
        SharedPreferencesUtil.saveString(TIME_KEY + "RENT_HOUSE_YU_YUE", "" + (System.currentTimeMillis() + 3600000));
        // A stored time an hour ahead yields a full 60 on the first read, not 3600. The next read
        // must then be at or below zero.
        assertEquals(60, RemindVerificationUtil.getVerificationCodeTime(HouseSMSType.SMS_TYPE_RENT_HOUSE_YU_YUE));
        assertTrue(RemindVerificationUtil.getVerificationCodeTime(HouseSMSType.SMS_TYPE_RENT_HOUSE_YU_YUE) <= 0);

        SharedPreferencesUtil.saveString(TIME_KEY + "SECOND_HOUSE_YU_YUE", "yesterday");
        // A value that cannot be read as a number gives 0 rather than an exception.
        assertEquals(0, RemindVerificationUtil.getVerificationCodeTime(HouseSMSType.SMS_TYPE_SECOND_HOUSE_YU_YUE));
    }
}
