/*
 * LitePal row for a past search that holds the text and its time; only the text can be read back
 * through a getter.
 */
package com.belviren.recipe.db;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * 本地搜索记录
 */
public class Searchhistory extends DataSupport {
    private String searchtext;
    private Date searchtime;

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    public void setSearchtime(Date searchtime) {
        this.searchtime = searchtime;
    }
}
