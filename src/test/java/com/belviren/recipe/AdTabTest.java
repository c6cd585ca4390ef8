/*
 * Checks that on the workbench tab, tapping an ad row opens WebViewActivity with that ad's link.
 * The test selects the workbench item, waits for SimpleFragment to be added, waits for the list to
 * show two rows, and then reads the intent the tap started.
 */
package com.belviren.recipe;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.activity.WebViewActivity;
import com.belviren.recipe.fragment.SimpleFragment;

import org.junit.Test;

import static com.belviren.recipe.MainActivityTest.list;
import static com.belviren.recipe.MainActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdTabTest extends AppTestBase {

    @Test
    public void adsOfTheTabPositionOpenTheirLinks() {
        MainActivity activity = launch(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.na_workbench);
        waitUntil(() -> tab(activity, SimpleFragment.class) != null);
        // list waits until at least two rows are laid out, so getChildAt(1) below exists.
        RecyclerView list = list(tab(activity, SimpleFragment.class), 2);
        assertEquals(3, list.getAdapter().getItemCount());
        // getChildAt counts laid-out children, so child 1 is the second row on screen.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.example.com/ad/5", intent.getStringExtra("link"));
    }
}
