/*
 * Robolectric tests of the list screens FragmentCategory, SearchActivity and CollectActivity, each
 * showing a RecyclerView inside a TwinklingRefreshLayout. view finds views by type and label, row
 * scrolls a position into place and lets a frame pass, and pull dispatches a down-move-up drag to
 * refresh or load more. Results are read from row counts, toasts, started intents and
 * Searchhistory records. call sends raw HTTP to server, so collect state can be set or checked
 * apart from the app's own requests. emptySearchSendsNothing replaces the RxJava io scheduler and
 * resets it in finally, so other tests keep the default schedulers.
 */
package com.belviren.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belviren.recipe.activity.FragmentCategory;
import com.belviren.recipe.activity.CollectActivity;
import com.belviren.recipe.activity.RecipeDetailActivity;
import com.belviren.recipe.activity.SearchActivity;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.Searchhistory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Date;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipeListsTest extends AppTestBase {

    /** The first view under root of that type whose text or content description is label (any label if null). */
    private static <T extends View> T view(View root, Class<T> type, String label) {
        // The root is checked before its children, so a matching ViewGroup is returned ahead of
        // any match inside it. A null label accepts the first view of that type.
        if (type.isInstance(root) && (label == null || label.contentEquals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && label.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = view(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list in the screen's refresh layout. */
    private static RecyclerView list(Activity activity) {
        // Searching inside the refresh layout keeps the search screen's history list, which is
        // outside it, from being picked.
        return view(view(root(activity), TwinklingRefreshLayout.class, null), RecyclerView.class, null);
    }

    private static int rows(RecyclerView list) {
        // Returns 0 before an adapter is set, so waits can start before the first answer.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lets a frame pass: bindings and layouts apply their changes on the next frame. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The row view at that position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first and then letting a frame pass ensures the holder is bound and laid out.
        // An off-screen position would otherwise give a null holder.
        list.scrollToPosition(position);
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A vertical drag on the refresh layout: down (dy > 0) refreshes, up at the end loads more. */
    private static void pull(Activity activity, float dy) {
        View layout = view(root(activity), TwinklingRefreshLayout.class, null);
        if (dy < 0) {
            // The drag is made with the relevant end on screen: the last row for load more, the
            // first for refresh.
            row(list(activity), rows(list(activity)) - 1);
        } else {
            row(list(activity), 0);
        }
        long t = SystemClock.uptimeMillis();
        // Down at y = 200, then move and up at 200 + dy, 20 ms apart. For example, dy = -300 ends
        // at y = -100, an upward drag of 300 pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 200 + dy, 0));
    }

    private static int historyCount(String text) {
        // Counts history rows with exactly this text. Tests use it to show that opening a recipe
        // twice stores one entry.
        return DataSupport.where("searchtext = ?", text).find(Searchhistory.class).size();
    }

    private static String openedRecipe(Activity from) {
        // getNextStartedActivity removes the intent it returns, so two calls check two separate
        // launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), next.getComponent().getClassName());
        RecipeSelectPageLikeVo recipe = next.getBundleExtra("recipeSelectPageLikeVobundle").getParcelable("recipeSelectPageLikeVo");
        return recipe.getName();
    }

    private static String text(View row) {
        return view(row, TextView.class, null).getText().toString();
    }

    private static void click(Activity activity, String label) {
        view(root(activity), View.class, label).performClick();
    }

    private static void saveHistory(String text) {
        Searchhistory history = new Searchhistory();
        history.setSearchtext(text);
        history.setSearchtime(new Date());
        history.save();
    }

    private FragmentCategory category(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("category", name);
        // The category name travels in a bundle under "categorybundle". An empty name lists all
        // recipes.
        return launch(FragmentCategory.class, new Intent().putExtra("categorybundle", bundle));
    }

    @Test
    public void categoryListsPagesAndOpensRecipes() {
        FragmentCategory activity = category("家常");
        RecyclerView list = list(activity);
        waitUntil(() -> rows(list) == 2);
        assertNotNull(view(root(activity), TextView.class, "家常"));
        View first = row(list, 0);
        assertEquals("番茄炒蛋", view(first, TextView.class, "番茄炒蛋").getText().toString());
        // Two clicks open the detail twice but leave a single history entry for that name.
        first.performClick();
        first.performClick();
        assertEquals("番茄炒蛋", openedRecipe(activity));
        assertEquals("番茄炒蛋", openedRecipe(activity));
        assertEquals(1, historyCount("番茄炒蛋"));

        // all recipes: ten a page, the next page appended, refresh back to page one
        FragmentCategory all = category("");
        RecyclerView allList = list(all);
        waitUntil(() -> rows(allList) == 10);
        // Ten rows a page: load more appends the remaining 2 for 12, and refresh brings back 10.
        pull(all, -300);
        waitUntil(() -> rows(allList) == 12);
        pull(all, 300);
        waitUntil(() -> rows(allList) == 10);
        pull(all, -300);
        waitUntil(() -> rows(allList) == 12);
    }

    @Test
    public void searchShowsHistoryAndPagesResults() {
        saveHistory("红烧肉");
        saveHistory("番茄炒蛋");
        SearchActivity activity = launch(SearchActivity.class);
        RecyclerView history = view(root(activity), RecyclerView.class, null);
        RecyclerView results = list(activity);
        EditText box = view(root(activity), EditText.class, null);
        // "清除" matches both the clear button, by content description, and the placeholder's word,
        // by text. Both are shown only while the box has text.
        View clear = view(root(activity), View.class, "清除");
        TextView clearWord = view(root(activity), TextView.class, "清除"); // the word on the placeholder
        assertEquals(2, rows(history));
        // Row 0 is the entry saved second.
        assertEquals("番茄炒蛋", text(row(history, 0)));
        row(history, 1).performClick();
        frame();
        assertEquals("红烧肉", box.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.VISIBLE, clearWord.getVisibility());
        clear.performClick();
        frame();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, clearWord.getVisibility());

        box.setText("蛋");
        frame();
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(activity, "搜索");
        // "蛋" matches three recipes. Results replace the history, whose container is hidden while
        // the refresh layout is shown.
        waitUntil(() -> rows(results) == 3);
        assertEquals(View.GONE, ((View) history.getParent()).getVisibility());
        assertEquals(View.VISIBLE, view(root(activity), TwinklingRefreshLayout.class, null).getVisibility());
        assertEquals("戚风蛋糕", text(row(results, 1)));
        // Asking for more when there is none only shows the toast, and the count stays 3.
        click(activity, "更多");
        waitUntil(() -> "没有更多了".equals(latestToast()));
        assertEquals(3, rows(results));
        // refresh asks page one again: its rows come back in place of the old ones
        int[] inserted = {0};
        results.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        pull(activity, 300);
        waitUntil(() -> inserted[0] == 3);
        assertEquals(3, rows(results));

        row(results, 1).performClick();
        // Same rule as the category list: two opens, one history entry.
        row(results, 1).performClick();
        assertEquals("戚风蛋糕", openedRecipe(activity));
        assertEquals("戚风蛋糕", openedRecipe(activity));
        assertEquals(1, historyCount("戚风蛋糕"));
        click(activity, "取消");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySearchSendsNothing() {
        // requests run at once on the calling thread, so one sent would be answered by the next idle
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            SearchActivity activity = launch(SearchActivity.class);
            click(activity, "搜索");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, rows(list(activity)));
            assertEquals(View.GONE, view(root(activity), TwinklingRefreshLayout.class, null).getVisibility());
            assertNull(latestToast());
            click(activity, "返回");
            assertTrue(activity.isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Sends a call to the server stand-in as another client would; the answer's errno. */
    private int call(String method, String path) throws IOException {
        // Non-GET methods get an empty body, since OkHttp requires a body for POST. The answer's
        // JSON field errno is returned, 0 on success.
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path);
        request.method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0]));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class).get("errno").getAsInt();
        }
    }

    /** u1 stored as a signed-in user, with recipes 1..count collected (the last one first in the list). */
    private CollectActivity collectScreen(int count) throws IOException {
        // Each collect must succeed. The list shows the last collected first, so with 11 collects
        // row 0 is recipe 11.
        new Gson().fromJson("{\"uid\":\"u1\",\"nickname\":\"小厨娘\"}", User.class).save();
        for (int rid = 1; rid <= count; rid++) {
            assertEquals(0, call("POST", "/collect/save?uid=u1&rid=" + rid));
        }
        return launch(CollectActivity.class);
    }

    /** Long-presses the row and picks delete in the dialog it opens. */
    private static void deleteRow(View row) {
        row.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The long press opens a list dialog whose first item must be delete. Clicking position 0
        // needs no item view.
        assertEquals("删除", dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void collectListsPagesOpensAndDeletes() throws IOException {
        CollectActivity activity = collectScreen(11);
        RecyclerView list = list(activity);
        waitUntil(() -> rows(list) == 10);
        // Eleven collects fill page one with 10 rows, and load more brings recipe 1 as row 10.
        assertEquals("皮蛋瘦肉粥", text(row(list, 0)));
        pull(activity, -300);
        waitUntil(() -> rows(list) == 11);
        assertEquals("番茄炒蛋", text(row(list, 10)));
        pull(activity, 300);
        waitUntil(() -> rows(list) == 10);
        pull(activity, -300);
        waitUntil(() -> rows(list) == 11);

        row(list, 0).performClick();
        assertEquals("皮蛋瘦肉粥", openedRecipe(activity));
        // Deleting recipe 11 leaves 10 rows with the next recipe on top, and the server no longer
        // finds that collect (errno -1).
        deleteRow(row(list, 0));
        waitUntil(() -> rows(list) == 10);
        assertEquals("删除成功", latestToast());
        assertEquals("老鸭汤", text(row(list, 0)));
        assertEquals(-1, call("GET", "/collect/findOne?uid=u1&rid=11"));
    }

    @Test
    public void failedDeleteKeepsTheRow() throws IOException {
        CollectActivity activity = collectScreen(2);
        RecyclerView list = list(activity);
        waitUntil(() -> rows(list) == 2);
        // The collect is removed behind the screen's back. The on-screen delete of the same row
        // therefore fails with "没有该收藏", and both rows remain.
        assertEquals(0, call("DELETE", "/collect/deleteByUidRid?uid=u1&rid=2"));
        deleteRow(row(list, 0));
        waitUntil(() -> "没有该收藏".equals(latestToast()));
        assertEquals(2, rows(list));
        assertEquals("红烧肉", text(row(list, 0)));
    }
}
