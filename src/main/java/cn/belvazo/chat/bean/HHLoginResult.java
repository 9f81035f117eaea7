/*
 * Declares an empty class with no fields, constructors or methods beyond those of Object.
 */
package cn.belvazo.chat.bean;

public class HHLoginResult {

}
