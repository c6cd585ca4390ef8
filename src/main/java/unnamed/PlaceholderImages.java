/*
 * One shared, fully opaque grey ColorDrawable for places where an image is missing.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片占位：没有图片时显示的灰色
 */
public class PlaceholderImages {

    public static final Drawable placeholder = new ColorDrawable(0xFFCCCCCC);
}
