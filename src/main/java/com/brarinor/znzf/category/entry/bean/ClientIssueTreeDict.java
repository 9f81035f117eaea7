/*
 * Forms a tree in which each node has a code, a title and a dictNode list of child nodes of the
 * same type.
 */
package com.brarinor.znzf.category.entry.bean;

import java.util.List;

public class ClientIssueTreeDict {

    private String code;
    /**
     * Leaves may hold null or an empty list, so a recursive walk must check both before
     * descending; depth is not bounded here.
     */
    private List<ClientIssueTreeDict> dictNode;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ClientIssueTreeDict> getDictNode() {
        return dictNode;
    }

    public void setDictNode(List<ClientIssueTreeDict> dictNode) {
        this.dictNode = dictNode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
