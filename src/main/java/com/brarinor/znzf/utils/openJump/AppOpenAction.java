package com.brarinor.znzf.utils.openJump;

import java.io.Serializable;

/**
 * @Title App打开动作
 */
public enum AppOpenAction implements Serializable{
    action_to_message_center_list,
    /**热门房源动态*/
    action_to_msg_hot_property_dynamic,
    /**房源动态*/
    action_to_house_dynamic,
    /**动态评论*/
    action_to_community_dynamic,
    /*跳入入口页*/
    action_to_entry,
    /*跳入新房详情页*/
    action_to_new_house_detail,
    /*跳入新房户型详情页*/
    action_to_new_house_type_detail,

    action_to_chat_msg_list,    //跳入聊天列表
    action_to_h5,           //跳入h5页面  存放url
    action_to_ccxq,
    action_to_second_house_detail,  //二手房详情 houseId
    action_to_rent_house_detail,    //租房详情 houseId
    action_to_shop_rent_house_detail,   //租商铺详情 houseId
    action_to_shop_sale_house_detail,   //出售商铺详情 houseId
    action_to_office_rent_house_detail, //租写字楼详情 houseId
    action_to_office_sale_house_detail, //卖写字楼详情 houseId
    action_to_community_house_detail,   //商品房详情
    action_to_electronic_contract,      // 交易电子合同
    action_to_feedback_detail,          //反馈详情
    action_to_my_appointment,           //我的预约
    action_to_release_project,           //指定项目房源
    action_to_chat,                      //打开聊天页面
    action_to_aihfzxxqytz,   //  AIHFZXXQYTZ-消息中心小区详情优惠
    action_to_aihfspxqytz,   //  AIHFSPXQYTZ-消息中心商品详情优惠
    action_to_new_discount_house,   // 折特价房源
    action_to_zxsPersonalPage, // 星尚顾问个人页
    action_to_second_house, // esf
    action_to_new_house // 新房


}
