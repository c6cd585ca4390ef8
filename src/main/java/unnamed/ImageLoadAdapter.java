/*
 * Loads a remote image into an ImageView with Glide. A null or empty url returns before Glide is
 * called, so the view keeps whatever it already shows, and a placeholder is added only for a
 * nonzero resource id.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 按地址加载图片；placeholderRes 为 0 时不设占位图
 */
public class ImageLoadAdapter {
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
