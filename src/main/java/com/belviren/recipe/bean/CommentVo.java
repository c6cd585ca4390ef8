/*
 * Read-only comment list item carrying the comment and recipe ids, the author's uid, nickname and
 * avatar, the text, the like count and the creation time as an unparsed string. The boxed ids and
 * like count are null when absent.
 */
package com.belviren.recipe.bean;

/**
 * 评论列表项，带评论人的昵称和头像
 */
public class CommentVo {
    private Long id;
    private Long rid;
    private String uidFrom;
    private String nicknameFrom;
    private String headimgurlFrom;
    private String content;
    private Integer likes;
    private String createtime;

    public Long getId() {
        return id;
    }

    public Long getRid() {
        return rid;
    }

    public String getUidFrom() {
        return uidFrom;
    }

    public String getNicknameFrom() {
        return nicknameFrom;
    }

    public String getHeadimgurlFrom() {
        return headimgurlFrom;
    }

    public String getContent() {
        return content;
    }

    public Integer getLikes() {
        return likes;
    }

    public String getCreatetime() {
        return createtime;
    }
}
