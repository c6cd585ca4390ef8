/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package unnamed;

import android.view.View;

/**
 * 列表项点击监听
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
