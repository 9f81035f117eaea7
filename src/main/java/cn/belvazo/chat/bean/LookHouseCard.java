package cn.belvazo.chat.bean;

import java.io.Serializable;

/**
 * 描述: 带看卡片
 */

public class LookHouseCard implements Serializable {
}
