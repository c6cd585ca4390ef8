/*
 * Sets up a BottomNavigationView so every item shows its label and selecting an item does not
 * slide the items sideways.
 */
package unnamed;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航：每一项都显示文字，选中时不平移
 */
public class BottomNavigationHelper {
    public static void disableShiftMode(BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}
