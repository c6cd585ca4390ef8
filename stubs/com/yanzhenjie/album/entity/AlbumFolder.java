// Stand-in for Album 1.x's folder entity (com.yanzhenjie.album.entity), which the registry does not
// serve: a named list of pictures that can be the checked folder.
package com.yanzhenjie.album.entity;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolder {

    private final String name;
    private final List<AlbumImage> images;
    private boolean checked;

    /** A null list is taken as empty. */
    public AlbumFolder(String name, List<AlbumImage> images) {
        this.name = name;
        this.images = images == null ? new ArrayList<AlbumImage>() : images;
    }

    public String getName() {
        return name;
    }

    public List<AlbumImage> getImages() {
        return images;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
