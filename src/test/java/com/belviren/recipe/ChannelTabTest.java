/*
 * Checks the channel tab's two lists, opening MainActivity there through the "requestCode" extra.
 * The left list holds four parent categories; the child list sits inside a TwinklingRefreshLayout.
 * openChannel fills the shared fields that children() and highlights() read, so each test calls it
 * first. The tests cover switching parents, a child opening FragmentCategory, pull to refresh and
 * load more, and the rule that one parent is highlighted at a time.
 */
package com.belviren.recipe;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belviren.recipe.activity.FragmentCategory;
import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.fragment.RefreshListFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.CategoryItem0Binding;
import unnamed.CategoryItem1Binding;

import static com.belviren.recipe.HomeTabTest.drag;
import static com.belviren.recipe.MainActivityTest.find;
import static com.belviren.recipe.MainActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTabTest extends AppTestBase {
    /**
     * Set by openChannel for the current test.
     */
    private MainActivity activity;
    private RecyclerView parents;
    private RecyclerView children;
    private TwinklingRefreshLayout refresh;

    /** The main screen opened on the channel tab, its parent categories shown. */
    private void openChannel() {
        activity = launch(MainActivity.class, new Intent().putExtra("requestCode", "channel"));
        RefreshListFragment channel = tab(activity, RefreshListFragment.class);
        // parents is the first RecyclerView found depth first under the fragment's root. That is
        // why the child list is looked up from refresh below: a search from the root would return
        // parents again.
        parents = find(channel.getView(), RecyclerView.class);
        refresh = find(channel.getView(), TwinklingRefreshLayout.class);
        children = find(refresh, RecyclerView.class);
        // The parent rows come from the server, so the test waits until all four are laid out.
        waitUntil(() -> parents.getChildCount() == 4);
    }

    /**
     * Joins the text of the first TextView in each child row with commas, for example "素菜,凉菜" for
     * two rows. It waits for at least one row first.
     */
    private String children() {
        waitUntil(() -> children.getChildCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < children.getChildCount(); i++) {
            names.append(i > 0 ? "," : "").append(((TextView) find(children.getChildAt(i), TextView.class)).getText());
        }
        return names.toString();
    }

    @Test
    public void parentShowsItsChildrenAndAChildOpensItsList() {
        openChannel();
        // At the start the first parent is selected, so its three children are shown.
        assertEquals("家常,下饭菜,快手菜", children());
        parents.getChildAt(3).performClick();
        // The new children arrive from the server, so the test waits for the count to become 2
        // before reading the names.
        waitUntil(() -> children.getChildCount() == 2);
        assertEquals("素菜,凉菜", children());
        // The child's name travels inside the "categorybundle" bundle under the key "category".
        children.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentCategory.class.getName(), intent.getComponent().getClassName());
        assertEquals("凉菜", intent.getBundleExtra("categorybundle").getString("category"));

        // A drag of -200 pushes up and asks for more; there are no more, so the toast appears and
        // the rows stay the same.
        drag(refresh, -200);
        waitUntil(() -> "没有更多了。。。".equals(latestToast()));
        assertEquals("素菜,凉菜", children());
        // A refresh keeps the same names, so it is detected by a different view model object being
        // bound to row 0.
        Object shown = DataBindingUtil.<CategoryItem1Binding>getBinding(children.getChildAt(0)).getViewModel();
        drag(refresh, 200);
        waitUntil(() -> DataBindingUtil.<CategoryItem1Binding>getBinding(children.getChildAt(0)).getViewModel() != shown);
        assertEquals("素菜,凉菜", children());

        // load more before the refresh has answered: the refresh still replaces the rows
        Object before = DataBindingUtil.<CategoryItem1Binding>getBinding(children.getChildAt(0)).getViewModel();
        // Clearing the toast keeps the toast from the first load more from satisfying the wait
        // below.
        ShadowToast.reset();
        // Both drags are sent before the looper runs, so the load more starts while the refresh is
        // still pending.
        drag(refresh, 200);
        drag(refresh, -200);
        waitUntil(() -> "没有更多了。。。".equals(latestToast())
                && DataBindingUtil.<CategoryItem1Binding>getBinding(children.getChildAt(0)).getViewModel() != before);
        assertEquals("素菜,凉菜", children());
    }

    /** 0 when the row has the default colours, 1 when highlighted. */
    private int highlighted(int row) {
        // Returns 0 for background 0xFFF2F2F2 with black text. Any other pair must be white with
        // 0xFF1E90FF text, or the test fails, so a third colour scheme cannot pass silently.
        CategoryItem0Binding binding = DataBindingUtil.getBinding(parents.getChildAt(row));
        int background = ((ColorDrawable) binding.getRoot().getBackground()).getColor();
        int text = binding.textView.getCurrentTextColor();
        if (background == 0xFFF2F2F2 && text == 0xFF000000) {
            return 0;
        }
        assertEquals(0xFFFFFFFF, background);
        assertEquals(0xFF1E90FF, text);
        return 1;
    }

    private String highlights() {
        // The rows rebind on posted work, so the looper runs before the colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        // One digit per parent row, in order; "0010" means only row 2 is highlighted.
        return "" + highlighted(0) + highlighted(1) + highlighted(2) + highlighted(3);
    }

    @Test
    public void tappedParentIsHighlightedAlone() {
        openChannel();
        assertEquals("1000", highlights());
        // Each tap moves the single highlight: rows 2, then 1, then 0.
        parents.getChildAt(2).performClick();
        assertEquals("0010", highlights());
        parents.getChildAt(1).performClick();
        assertEquals("0100", highlights());
        parents.getChildAt(0).performClick();
        assertEquals("1000", highlights());
    }
}
