/*
 * Local account record stored by LitePal through DataSupport. Only the nickname and the signature
 * have setters, and the profile screen sets them before uploading. The screens shown delete all
 * User rows before saving a new one.
 */
package com.belviren.recipe.bean;

import org.litepal.crud.DataSupport;

/**
 * 用户信息，登录后保存在本地
 */
public class User extends DataSupport {
    private String uid;
    private String nickname;
    private String headimgurl;
    private String geqian;
    private Double money;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getGeqian() {
        return geqian;
    }

    public void setGeqian(String geqian) {
        this.geqian = geqian;
    }

    public Double getMoney() {
        return money;
    }
}
