/*
 * Covers the home tab: the banner's timed paging and its tab-aware pause, the search entry and the
 * category shortcuts, the paged recipe list with load more and refresh, and the like heart. Liking
 * works only when a User is stored locally. drag sends touch events to the refresh layout. idle
 * advances the main looper's clock so timed banner steps run. row and liked read the binding of a
 * laid-out recipe row.
 */
package com.belviren.recipe;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belviren.recipe.activity.FragmentCategory;
import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.activity.PlayVedioActivity;
import com.belviren.recipe.activity.SearchActivity;
import com.belviren.recipe.activity.WebViewActivity;
import com.belviren.recipe.bean.RecipeSelectPageVo;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.LocalLikes;
import com.belviren.recipe.fragment.HomeFragment;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.ItemRecipeSelectBinding;

import static com.belviren.recipe.MainActivityTest.find;
import static com.belviren.recipe.MainActivityTest.list;
import static com.belviren.recipe.MainActivityTest.tab;
import static com.belviren.recipe.MainActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTestBase {

    /** A vertical drag over the view: dy > 0 pulls down, dy < 0 pushes up. */
    static void drag(View view, float dy) {
        // The gesture starts at the centre of the view. Events are spaced 10 ms apart and share
        // one down time.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // min(i, 2) / 2 gives offsets of 0, dy/2, dy, dy; for dy = -200 the finger goes y,
            // y-100, y-200 and lifts at y-200.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, y + dy * Math.min(i, 2) / 2, 0));
        }
    }

    private static void idle(int seconds) {
        // Moves the looper clock forward and runs every task due by then; idle(0) runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Index of the first visible banner child; it assumes one child is visible.
     */
    private static int shownPage(Banner banner) {
        for (int i = 0; ; i++) {
            if (banner.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
    }

    private Intent next(MainActivity activity) {
        // Each call takes the next started intent, so every started activity is read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannerSearchCategoriesAndPagedRecipes() {
        MainActivity activity = launch(MainActivity.class);
        HomeFragment home = tab(activity, HomeFragment.class);
        View root = home.getView();
        Banner banner = find(root, Banner.class);
        // The banner's four children arrive with the server's answer.
        waitUntil(() -> banner.getChildCount() == 4);
        assertEquals(0, shownPage(banner));
        // The test expects one page step for every 2 seconds the home tab is shown.
        idle(2);
        assertEquals(1, shownPage(banner));
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.na_me);
        // While the Me tab is shown, 4 seconds pass without a step, so the banner stays on page 1.
        idle(4);
        assertEquals(1, shownPage(banner));
        navigation.setSelectedItemId(R.id.na_home);
        idle(2);
        assertEquals(2, shownPage(banner));
        // The page on show opens WebViewActivity with that page's link.
        banner.getChildAt(2).performClick();
        Intent intent = next(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.example.com/ad/3", intent.getStringExtra("link"));

        withText(root, "搜索菜谱").performClick();
        assertEquals(SearchActivity.class.getName(), next(activity).getComponent().getClassName());
        for (String category : new String[]{"家常", "烘焙", "下饭菜", "煲汤", "素菜"}) {
            withText(root, category).performClick();
            intent = next(activity);
            assertEquals(FragmentCategory.class.getName(), intent.getComponent().getClassName());
            assertEquals(category, intent.getBundleExtra("categorybundle").getString("category"));
        }

        // The first RecyclerView under the home view is the recipe list; the test waits for its
        // first row and then for a full page of 10.
        RecyclerView list = list(home, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.getChildAt(0).performClick();
        intent = next(activity);
        assertEquals(PlayVedioActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, (long) intent.<RecipeSelectPageVo>getParcelableExtra("recipeSelectPageVo").getId());
        // The first row sends recipe id 1 both inside the parcelable and as the "pi" extra.
        assertEquals(1L, intent.getLongExtra("pi", 0));
        // Only 10 recipes have a video: the second page is empty and the list stays.
        TwinklingRefreshLayout refresh = find(root, TwinklingRefreshLayout.class);
        list.scrollToPosition(9);
        // idle(0) lets the scroll lay out. The null check that follows ensures the later toast
        // wait cannot match an earlier toast.
        idle(0);
        assertNull(latestToast());
        drag(refresh, -200);
        waitUntil(() -> "没有更多了".equals(latestToast()));
        // The empty second page leaves the item count at 10.
        assertEquals(10, list.getAdapter().getItemCount());
        // A refresh makes the rows again: one liked meanwhile shows its heart.
        LocalLikes like = new LocalLikes();
        like.setRid(1);
        // The like is written straight to the local database, not through the heart.
        like.save();
        list.scrollToPosition(0);
        idle(0);
        // Pulling down at position 0 refreshes the list, so the rows are rebuilt and read the
        // stored like.
        drag(refresh, 200);
        waitUntil(() -> liked(row(list, 0)));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    private static ItemRecipeSelectBinding row(RecyclerView list, int position) {
        // Finds the row by adapter position through the layout manager; a row that is not laid out
        // has no view to bind.
        return DataBindingUtil.getBinding(list.getLayoutManager().findViewByPosition(position));
    }

    private static boolean liked(ItemRecipeSelectBinding row) {
        // Drawables loaded from the same resource share a ConstantState, so this tells the
        // selected heart apart without comparing pixels.
        return row.likeIcon.getDrawable().getConstantState() == ContextCompat.getDrawable(
                row.likeIcon.getContext(), R.mipmap.likes_select).getConstantState();
    }

    private static int likes() {
        // Counts every LocalLikes row in the local store.
        return DataSupport.findAll(LocalLikes.class).size();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void heartLikesAndUnlikesOnlyWithAStoredUser() {
        // A like stored for recipe 2 marks its row alone: rows look up LocalLikes by "rid = ?".
        LocalLikes earlier = new LocalLikes();
        // Rows look up likes by "rid = ?", so only recipe 2's row shows a heart.
        earlier.setRid(2);
        earlier.save();
        MainActivity activity = launch(MainActivity.class);
        RecyclerView list = list(tab(activity, HomeFragment.class), 2);
        ItemRecipeSelectBinding first = row(list, 0), second = row(list, 1);
        assertFalse(liked(first));
        assertTrue(liked(second));

        first.likeIcon.performClick();
        // With no stored User, the heart opens LoginActivity and changes nothing.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        idle(1);
        // After a second of looper time, the count is still 120 and only the earlier like is
        // stored.
        assertEquals("120", first.likesCountText.getText().toString());
        assertEquals(1, likes());

        // Saving a User with uid "u1" is enough for later taps to act.
        new Gson().fromJson("{\"uid\":\"u1\"}", User.class).save();
        first.likeIcon.performClick();
        // A like adds one to the count, turns the heart on and stores a LocalLikes row, so 120
        // becomes 121 and two likes are stored.
        waitUntil(() -> "121".equals(first.likesCountText.getText().toString()));
        assertTrue(liked(first));
        assertEquals(2, likes());
        second.likeIcon.performClick();
        // Row 2 started liked, so its tap unlikes it: the count drops to 229 and its stored like
        // is removed.
        waitUntil(() -> "229".equals(second.likesCountText.getText().toString()));
        assertFalse(liked(second));
        assertEquals(1, likes());
        first.likeIcon.performClick();
        waitUntil(() -> "120".equals(first.likesCountText.getText().toString()));
        assertFalse(liked(first));
        assertEquals(0, likes());
        // The earlier LoginActivity intent was already taken at the first tap, so null means none
        // of the logged-in taps opened a screen.
        assertNull(next(activity));
    }
}
