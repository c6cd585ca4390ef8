/*
 * Provides the view and fragment lookups shared by the other tab tests, and checks MainActivity's
 * tab handling. Tabs are shown and hidden, not replaced. Recreation takes back the restored tabs
 * without adding them again. A stored colour tints the selected item, the "requestCode" extra
 * starts on the channel tab, and back finishes the activity.
 */
package com.belviren.recipe;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.fragment.HomeFragment;
import com.belviren.recipe.fragment.RefreshListFragment;
import com.belviren.recipe.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    /**
     * Returns the first fragment of the given class in the support fragment manager, or null when
     * that tab has not been added yet.
     */
    static <T extends Fragment> T tab(MainActivity activity, Class<T> tabClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(fragment)) {
                return tabClass.cast(fragment);
            }
        }
        return null;
    }

    /** The first view under root, depth first, that matches. */
    static View find(View root, Predicate<View> match) {
        // The root is tested before its children, so a matching group is returned ahead of any
        // matching child; a plain View skips the loop.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        // The search returns null when no view in the tree matches.
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        // type.cast(null) returns null, so a miss gives null here too.
        return type.cast(find(root, type::isInstance));
    }

    static View withText(View root, String text) {
        // The text must equal the label exactly, compared as a String.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The tab's (first) list, once it shows at least count rows. */
    static RecyclerView list(Fragment tab, int count) {
        RecyclerView list = find(tab.getView(), RecyclerView.class);
        // The test waits for at least `count` rows; more rows still pass.
        waitUntil(() -> list.getChildCount() >= count);
        return list;
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity activity = launch(MainActivity.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        HomeFragment home = tab(activity, HomeFragment.class);
        assertNotNull(home);
        navigation.setSelectedItemId(R.id.na_channel);
        // Selecting the channel item adds RefreshListFragment and only hides home.
        waitUntil(() -> tab(activity, RefreshListFragment.class) != null);
        assertTrue(home.isHidden());
        navigation.setSelectedItemId(R.id.na_home);
        waitUntil(() -> !home.isHidden());
        // Coming back shows the same HomeFragment instance, not a new one.
        assertSame(home, tab(activity, HomeFragment.class));
        assertTrue(tab(activity, RefreshListFragment.class).isHidden());

        // recreated (rotation): the restored tabs are taken back, not added a second time
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).setup();
        recreated.get().<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.na_channel);
        recreated.recreate();
        int tabs = 0;
        for (Fragment fragment : recreated.get().getSupportFragmentManager().getFragments()) {
            tabs += fragment instanceof HomeFragment || fragment instanceof RefreshListFragment ? 1 : 0;
        }
        // Two tab fragments after recreate means each restored tab was reused rather than added a
        // second time.
        assertEquals(2, tabs);
        recreated.pause().stop().destroy();
    }

    @Test
    public void selectedTabTakesStoredColourRequestCodeOpensChannelAndBackLeaves() {
        // The colour is stored before launch because the activity reads it when it is created.
        SpUtils.getInstance().putInt("colorStyle", 0xFF2196F3);
        MainActivity activity = launch(MainActivity.class, new Intent().putExtra("requestCode", "1"));
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The colour is read for the checked state, the one the selected item uses.
        int[] checked = {android.R.attr.state_checked};
        assertEquals(0xFF2196F3, navigation.getItemTextColor().getColorForState(checked, 0));
        assertEquals(0xFF2196F3, navigation.getItemIconTintList().getColorForState(checked, 0));
        assertNotNull(tab(activity, RefreshListFragment.class));
        // With the extra, the home tab is never added.
        assertNull(tab(activity, HomeFragment.class));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
