package unnamed;

import android.content.res.Resources;

/**
 * dp与px转换
 */
public class DensityUtils {

    /** dp to px at the system density, rounded. */
    public static int dip2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
