/*
 * Supplies the "more" page's two hint texts, one for below the threshold and one for past it.
 */
package com.brarinor.znzf.category.newHouseDetail.view.topPic;

public abstract class JumpTextConfig {
    public abstract String getMoreHintText();

    public abstract String getJumpHintText();
}
