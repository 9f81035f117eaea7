package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.result.LoginResult;

public class RegEntity extends LoginResult {

}
