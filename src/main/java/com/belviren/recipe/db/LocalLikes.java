/*
 * LitePal row recording a liked recipe's id and the time of the like, written through setters
 * only.
 */
package com.belviren.recipe.db;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * 本地点赞记录（菜谱 id）
 */
public class LocalLikes extends DataSupport {
    private long rid;
    private Date likestime;

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setLikestime(Date likestime) {
        this.likestime = likestime;
    }
}
