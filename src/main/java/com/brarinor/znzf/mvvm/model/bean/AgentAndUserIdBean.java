/*
 * Single-field bean holding one combined agent-and-user id string, with a plain getter and setter.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class AgentAndUserIdBean {
    private String agentAndUserId;

    public String getAgentAndUserId() {
        return agentAndUserId;
    }

    public void setAgentAndUserId(String agentAndUserId) {
        this.agentAndUserId = agentAndUserId;
    }
}
