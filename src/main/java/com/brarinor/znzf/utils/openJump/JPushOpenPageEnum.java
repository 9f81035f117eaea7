/*
 * Maps the category string of a push payload to an AppOpenAction through a fixed set of constants,
 * each pairing a category label with the action to open. getEnum is the lookup
 * JPushNotificationUtil uses, and it never yields null for a non-null name, falling back to
 * PAGE_message. PAGE_HTXQ and PAGE_ELE_CONTRACT_PAY_C share the message center list action with
 * PAGE_message.
 */
package com.brarinor.znzf.utils.openJump;

import com.brarinor.znzf.enums.CommonType;

/**
 * @Title 极光推送推送消息体类型
 */
public enum JPushOpenPageEnum {

    /**消息中心*/
    PAGE_message("message", AppOpenAction.action_to_message_center_list),

    PAGE_H5("H5", AppOpenAction.action_to_h5),

    /***
     * 降价源-新房
     */
    PAGE_REDUCE_PRICE_NEW("PAGE_REDUCE_PRICE_NEW", AppOpenAction.action_to_new_house_detail),

    /***
     * 降价源-二手房
     */
    PAGE_REDUCE_PRICE_SALE_ESF("REDUCE_PRICE_SALE_ESF", AppOpenAction.action_to_second_house_detail),
    /***
     * 降价源-租房
     */
    PAGE_REDUCE_PRICE_RENT_ZF("REDUCE_PRICE_RENT_ZF", AppOpenAction.action_to_rent_house_detail),
    /***
     * 降价源-商铺出售
     */
    PAGE_REDUCE_PRICE_SALE_SHOP("REDUCE_PRICE_SALE_SHOP", AppOpenAction.action_to_shop_sale_house_detail),
    /***
     * 降价源-商铺出租
     */
    PAGE_REDUCE_PRICE_RENT_SHOP("REDUCE_PRICE_RENT_SHOP", AppOpenAction.action_to_shop_rent_house_detail),
    /***
     * 降价源-写字楼出售
     */
    PAGE_REDUCE_PRICE_SALE_OFFICE("REDUCE_PRICE_SALE_OFFICE", AppOpenAction.action_to_office_sale_house_detail),
    /***
     * 降价源-写字楼出租
     */
    PAGE_REDUCE_PRICE_RENT_OFFICE("REDUCE_PRICE_RENT_OFFICE", AppOpenAction.action_to_office_rent_house_detail),


    /**热门房源动态*/
    PAGE_HOT_PROPERTY_DYNAMIC("HOT_PROPERTY_DYNAMIC", AppOpenAction.action_to_msg_hot_property_dynamic),

    /**房源动态*/
    PAGE_HOUSE_DYNAMIC("HOUSE_DYNAMIC", AppOpenAction.action_to_house_dynamic),

    /**社区动态*/
    PAGE_COMMUNITY_DYNAMIC("COMMUNITY_DYNAMIC", AppOpenAction.action_to_community_dynamic),

    /**发布指定项目*/
    PAGE_FBXMXQ("FBXMXQ", AppOpenAction.action_to_release_project),

    /**我的预约*/
    PAGE_YYXQ("YYXQ", AppOpenAction.action_to_my_appointment),
    /**反馈详情*/
    PAGE_FKXQ("FKXQ", AppOpenAction.action_to_feedback_detail),

    /**im聊天记录*/
    PAGE_CCXQ("CCXQ", AppOpenAction.action_to_ccxq),
    /**买卖合同*/
    PAGE_HTXQ("HTXQ", AppOpenAction.action_to_message_center_list),
    /**电子合同*/
    PAGE_ELE_CONTRACT_PAY_C("ELE_CONTRACT_PAY_C", AppOpenAction.action_to_message_center_list),
    /**   AIHFZXXQYTZ-消息中心小区详情优惠*/
    PAGE_AIHFZXXQYTZ(CommonType.aihfzxxqytz, AppOpenAction.action_to_aihfzxxqytz),
    /*   AIHFSPXQYTZ-消息中心商品详情优惠*/
    PAGE_AIHFSPXQYTZ(CommonType.aihfspxqytz, AppOpenAction.action_to_aihfspxqytz);

    /**
     * Stored label returned by getCategory; getEnum does not consult it.
     */
    private String category;
    private AppOpenAction appOpenAction;

    JPushOpenPageEnum(String category, AppOpenAction appOpenAction) {

        this.category = category;
        this.appOpenAction = appOpenAction;
    }

    public String getCategory() {

        return category;
    }

    public AppOpenAction getAppOpenAction() {

        return appOpenAction;
    }

    /**
     * 按名称查找类型，未知名称时回落到消息中心
     */
    public static JPushOpenPageEnum getEnum(String name) {

        JPushOpenPageEnum jPushOpenPageEnum = null;

        if (name != null) {

            try {

                // Matches by constant name, not by the category field: "FKXQ" becomes
                // valueOf("PAGE_FKXQ") and succeeds, whereas the stored category
                // "PAGE_REDUCE_PRICE_NEW" would be looked up as "PAGE_PAGE_REDUCE_PRICE_NEW" and
                // fail. valueOf is case sensitive, so "fkxq" fails too.
                jPushOpenPageEnum = JPushOpenPageEnum.valueOf("PAGE_" + name);

            } catch (Exception e) {

            }

            // Any unmatched name, including an empty one, ends up as PAGE_message; only a null
            // name returns null.
            if (jPushOpenPageEnum == null) {

                jPushOpenPageEnum = PAGE_message;
            }
        }

        return jPushOpenPageEnum;
    }
}
