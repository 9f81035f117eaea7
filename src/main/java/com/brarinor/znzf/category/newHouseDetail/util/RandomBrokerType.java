/*
 * Names the two random-broker request kinds: new house and new-house type.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

public enum RandomBrokerType {
  type_new_house,
  type_new_house_type

}
