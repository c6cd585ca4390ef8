/*
 * LitePal row recording a liked comment's id and the time of the like; it is written through
 * setters only.
 */
package com.belviren.recipe.db;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * 本地评论点赞记录（评论 id），同一条评论只赞一次
 */
public class LocalCommentLikes extends DataSupport {
    private long cid;
    private Date likestime;

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setLikestime(Date likestime) {
        this.likestime = likestime;
    }
}
