/*
 * Adds nothing to PutPropertyDetailBean.PutPropertyBean; it only exposes that nested type as a
 * top-level class.
 */
package com.brarinor.znzf.bean;

public class PutPropertyBean extends PutPropertyDetailBean.PutPropertyBean {

}
