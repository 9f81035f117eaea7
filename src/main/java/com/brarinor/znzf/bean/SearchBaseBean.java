/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.brarinor.znzf.bean;

public class SearchBaseBean {
}
