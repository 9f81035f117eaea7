/*
 * Empty result type that declares no fields, no methods and no supertype.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

public class SaveInventoryContrastResult {

}
