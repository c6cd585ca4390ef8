/*
 * Video record with an id, a path and an int location, readable through getters only.
 */
package com.belviren.recipe.bean;

/**
 * 视频；location 为存放位置，url 为视频路径
 */
public class Video {
    private Long id;
    private String url;
    private int location;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getLocation() {
        return location;
    }
}
