/*
 * Turns a server-relative file path into a full URL on RetrofitClient.baseUrl and leaves absolute
 * http(s) URLs and null unchanged.
 */
package com.belviren.recipe.util;

import unnamed.RetrofitClient;

/**
 * 服务器返回的文件路径转为完整地址；已是完整地址的不变
 */
public class PathUtils {
    public static String getpath(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Adds one slash only when the path lacks one: "img/a.jpg" and "/img/a.jpg" both become
        // baseUrl + "/img/a.jpg".
        return RetrofitClient.baseUrl + (path.startsWith("/") ? "" : "/") + path;
    }
}
