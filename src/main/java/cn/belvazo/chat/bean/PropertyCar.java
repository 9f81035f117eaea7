/*
 * Public result, message and ChatHouseTag payload, with no accessors or checks.
 */
package cn.belvazo.chat.bean;

public class PropertyCar {
    public String result;
    public String msg;

    public ChatHouseTag data;
}
