package com.belviren.recipe;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.fragment.HomeFragment;
import com.belviren.recipe.fragment.RefreshListFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    private static <T extends Fragment> T tab(MainActivity activity, Class<T> tabClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(fragment)) {
                return tabClass.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity activity = launch(MainActivity.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        HomeFragment home = tab(activity, HomeFragment.class);
        assertNotNull(home);
        navigation.setSelectedItemId(R.id.na_channel);
        waitUntil(() -> tab(activity, RefreshListFragment.class) != null);
        assertTrue(home.isHidden());
        navigation.setSelectedItemId(R.id.na_home);
        waitUntil(() -> !home.isHidden());
        assertSame(home, tab(activity, HomeFragment.class));
        assertTrue(tab(activity, RefreshListFragment.class).isHidden());
    }
}
