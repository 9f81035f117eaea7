/*
 * Holds question text supplied at construction and an id that stays null until setId is called;
 * both can be changed later.
 */
package com.brarinor.znzf.bean;

public class AskQuestionDialogBean {

    private String content;
    private String id;

    public AskQuestionDialogBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
