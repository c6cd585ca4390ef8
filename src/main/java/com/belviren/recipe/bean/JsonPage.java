/*
 * Paged server reply whose data is a Page, and that Page's records hold the current page. Page is
 * a static nested class, so it can be created without a JsonPage instance.
 */
package com.belviren.recipe.bean;

import java.util.List;

/**
 * 服务器返回的分页数据；data.records 为当前页
 */
public class JsonPage<T> {
    private int errno;
    private String errmsg;
    private Page<T> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Page<T> getData() {
        return data;
    }

    public static class Page<T> {
        private List<T> records;

        public List<T> getRecords() {
            return records;
        }
    }
}
