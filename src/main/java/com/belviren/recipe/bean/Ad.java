/*
 * Advertisement data holding an image address and a target address, readable through getters only.
 */
package com.belviren.recipe.bean;

/**
 * 广告
 */
public class Ad {
    private String imgurl;
    private String url;

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }
}
