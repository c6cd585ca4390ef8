// Stand-in for Album 1.x's default loader (com.yanzhenjie.album), which the registry does not serve:
// decodes the file with BitmapFactory, on the calling thread, sampled down to about the asked size.
package com.yanzhenjie.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

class LocalImageLoader implements AlbumImageLoader {

    /** A file that can't be read leaves the view as it is. */
    @Override
    public void loadImage(ImageView imageView, String path, int width, int height) {
        if (imageView == null || path == null) return;
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return;

        // The largest power of two that keeps both sides at least the asked size.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }
}
