/*
 * Carries one attention status flag. An instance that was never set reports false, the Java
 * default for a boolean field.
 */
package com.brarinor.znzf.category.entry.bean;

public class ProjectAttentionResult {

    private boolean attentionStatus;

    /**
     * @return 关注状态
     */
    public boolean isAttentionStatus() {
        return attentionStatus;
    }

    /**
     * 关注状态
     *
     * @param attentionStatus
     */
    public void setAttentionStatus(boolean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
