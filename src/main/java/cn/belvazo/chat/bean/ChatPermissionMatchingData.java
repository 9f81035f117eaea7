/*
 * Pairs a title with two string-to-string maps, one of descriptions and one of contents, through
 * plain getters and setters; each is null until it is set.
 */
package cn.belvazo.chat.bean;

import java.util.Map;

/**
 * 权限匹配类
 */

public class ChatPermissionMatchingData {

    /**
     * 标题
     */
    private String title;
    /***
     * 标题描述
     */
    private Map<String, String> permissionDescribe;
    /***
     * 权限内容
     */
    private Map<String, String> permissionContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getPermissionDescribe() {
        return permissionDescribe;
    }

    /**
     * Stores the caller's map reference as is, so later changes to that map show through
     * getPermissionDescribe.
     */
    public void setPermissionDescribe(Map<String, String> content) {
        this.permissionDescribe = content;
    }

    public Map<String, String> getPermissionContent() {
        return permissionContent;
    }

    public void setPermissionContent(Map<String, String> permissionContent) {
        this.permissionContent = permissionContent;
    }
}
