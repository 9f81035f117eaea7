package com.brarinor.znzf.bean;

public class TypeBean {

}
