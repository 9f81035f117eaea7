/*
 * Extends the imported app LoginResult, not this package's class of that name.
 */
package cn.belvazo.test;

import com.brarinor.znzf.mvvm.model.bean.result.LoginResult;

public class RegEntity extends LoginResult {

}
