package com.brarinor.znzf.utils.openJump;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A push's category picks the page its tap opens (job 41, messages and push). */
public class JPushOpenPageEnumTest {

    @Test
    public void aKnownCategoryOpensItsPageAndAnUnknownOneTheMessageCentre() {
        assertEquals(AppOpenAction.action_to_second_house_detail,
                JPushOpenPageEnum.getEnum("REDUCE_PRICE_SALE_ESF").getAppOpenAction());
        assertEquals(JPushOpenPageEnum.PAGE_message, JPushOpenPageEnum.getEnum("NO_SUCH_PAGE"));
    }

    @Test
    public void aPushWithoutCategoryGivesNoPage() {
        assertNull(JPushOpenPageEnum.getEnum(null));
    }
}
