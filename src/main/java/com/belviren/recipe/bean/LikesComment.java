/*
 * Comment like to be submitted, pairing a comment id with the liking user's uid; both are set
 * through setters.
 */
package com.belviren.recipe.bean;

/**
 * 评论点赞
 */
public class LikesComment {
    private Long cid;
    private String uid;

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
