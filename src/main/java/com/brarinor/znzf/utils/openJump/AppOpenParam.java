package com.brarinor.znzf.utils.openJump;

import java.io.Serializable;
import java.util.Map;

/**
 * @Title  App打开参数
 */
public class AppOpenParam  implements Serializable {

    /**动作*/
    public AppOpenAction appOpenAction;
    /**参数*/
    public Map<String, Object> jumpParams;

}
