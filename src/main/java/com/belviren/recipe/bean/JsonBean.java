/*
 * Single-object server reply made of errno, errmsg and typed data; an absent errno stays at the
 * int default 0.
 */
package com.belviren.recipe.bean;

/**
 * 服务器返回的单个对象；errno 0 为成功
 */
public class JsonBean<T> {
    private int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
