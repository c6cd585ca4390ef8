/*
 * Recipe category record holding its own sid, its name and its parent's sid; the fields have
 * getters only.
 */
package com.belviren.recipe.bean;

/**
 * 菜谱分类；grade 0 为一级分类，grade 1 的 parentid 指向一级分类的 sid
 */
public class CategoryVo {
    private long sid;
    private String name;
    private long parentid;

    public long getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public long getParentid() {
        return parentid;
    }
}
