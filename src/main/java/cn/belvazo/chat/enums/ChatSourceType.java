/*
 * Two chat source kinds, serialized by constant name as every enum is.
 */
package cn.belvazo.chat.enums;

import java.io.Serializable;

public enum ChatSourceType implements Serializable {
    hfzy, // 职业
    mini // MINI程序
}
