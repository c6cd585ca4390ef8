package unnamed;

import android.view.View;

/**
 * 填充引导页的每一页
 */
public interface ItemViewCallback {
    /** view is the page inflated for data object o. */
    void getItemView(View view, Object o);
}
