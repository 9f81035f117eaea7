/*
 * Request parameter type that adds no fields of its own to BasePara.
 */
package com.brarinor.znzf.mvvm.model.bean.para;


public class NewHouseHotSaleListPara extends BasePara {

}
