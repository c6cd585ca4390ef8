/*
 * Comment to be submitted, built through setters from the recipe id, the author's uid and the
 * text; the boxed rid stays null until it is set.
 */
package com.belviren.recipe.bean;

/**
 * 提交的评论
 */
public class Comment {
    private Long rid;
    private String uidFrom;
    private String content;

    public Long getRid() {
        return rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public String getUidFrom() {
        return uidFrom;
    }

    public void setUidFrom(String uidFrom) {
        this.uidFrom = uidFrom;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
