/*
 * An empty class with no fields or methods of its own.
 */
package com.brarinor.znzf.mvvm.http;

public class HttpErrResult {

}
