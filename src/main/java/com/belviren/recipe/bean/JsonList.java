/*
 * List server reply read like JsonBean: errno, errmsg, and data as a List of T, which stays null
 * when the field is absent.
 */
package com.belviren.recipe.bean;

import java.util.List;

/**
 * 服务器返回的列表；errno 0 为成功
 */
public class JsonList<T> {
    private int errno;
    private String errmsg;
    private List<T> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<T> getData() {
        return data;
    }
}
