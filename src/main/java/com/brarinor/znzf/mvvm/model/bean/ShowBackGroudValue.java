/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class ShowBackGroudValue {

}
