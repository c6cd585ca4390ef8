// Stand-in for Album 1.x's image loader interface (com.yanzhenjie.album), which the registry does
// not serve: puts a picture file into an ImageView.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumImageLoader {

    /** Shows the picture at path in imageView, decoded at about width x height pixels. */
    void loadImage(ImageView imageView, String path, int width, int height);
}
