package com.brarinor.znzf.category.inviteCustomer.bean;

/**
 * <pre>
 *     desc   : 邀请用户获取认购权益
 * </pre>
 */

public class InviteAwardInfo {
}
