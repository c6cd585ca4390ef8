// Stand-in for Album 1.x's configuration (com.yanzhenjie.album), which the registry does not serve:
// only the image loader is configured here.
package com.yanzhenjie.album;

public class AlbumConfig {

    private final AlbumImageLoader imageLoader;

    AlbumConfig(AlbumImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public AlbumImageLoader getImageLoader() {
        return imageLoader;
    }
}
