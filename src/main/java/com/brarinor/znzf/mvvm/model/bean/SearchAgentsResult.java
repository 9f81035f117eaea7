/*
 * Declares an empty class with no fields or methods.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class SearchAgentsResult {

}
