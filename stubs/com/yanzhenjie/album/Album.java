// Stand-in for Album 1.x (com.yanzhenjie.album), which the registry does not serve: only the global
// configuration, whose loader decodes local files with BitmapFactory.
package com.yanzhenjie.album;

public final class Album {

    private static final AlbumConfig CONFIG = new AlbumConfig(new LocalImageLoader());

    private Album() {
    }

    public static AlbumConfig getAlbumConfig() {
        return CONFIG;
    }
}
