// Stand-in for Album 1.x's image entity (com.yanzhenjie.album.entity), which the registry does not
// serve: one picture file.
package com.yanzhenjie.album.entity;

public class AlbumImage {

    private final String path;

    public AlbumImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
