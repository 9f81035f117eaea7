/*
 * Empty Serializable base type; HouseSearchHistory extends it to share this type.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class LabelBean implements Serializable {
}
