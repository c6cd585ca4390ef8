/*
 * Robolectric tests that drive PlayVedioActivity, a RecyclerView pager of recipe video pages,
 * against the server reached through RetrofitClient. openPager builds the launch intent from the
 * first recipe of the server's page 1 and waits until six pages are bound. page and text then read
 * the first attached child of that recycler. The tests cover pausing and resuming, appending the
 * next page and the "没有更多了" toast at the end, and toggling a collect checked through
 * collect/findOne. They also cover per-page state after views are recycled, a single next-page
 * request when the pager settles twice, and actions with no stored user.
 */
package com.belviren.recipe;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.PlayVedioActivity;
import com.belviren.recipe.activity.RecipeDetailActivity;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;

import org.junit.Test;

import java.time.Duration;

import unnamed.RecipeService;
import unnamed.RetrofitClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayVedioTest extends AppTestBase {

    /**
     * Each call makes a RecipeService proxy from the RetrofitClient singleton. Tests use it both
     * to fetch fixtures for intents and to read server state after a UI action.
     */
    private static RecipeService service() {
        return RetrofitClient.getInstance().create(RecipeService.class);
    }

    /** The pager as a home row of page 1 opens it, on recipe 1, with its pages loaded. */
    private PlayVedioActivity openPager() {
        // The starting recipe is row 0 of findRecipePage(null, 1, 10, true), and "pi" is the page
        // index the pager continues from.
        Intent intent = new Intent()
                .putExtra("recipeSelectPageVo", service().findRecipePage(null, 1L, 10L, true).blockingFirst().getData().get(0))
                .putExtra("pi", 1L);
        PlayVedioActivity activity = launch(PlayVedioActivity.class, intent);
        RecyclerView pager = activity.findViewById(R.id.recycler);
        // Both conditions are needed: the count of 6 means the following page has been appended,
        // and at least one attached child keeps page() from returning null.
        waitUntil(() -> pager.getAdapter().getItemCount() == 6 && pager.getChildCount() > 0);
        return activity;
    }

    private static View page(PlayVedioActivity activity) {
        // Returns the first attached child, which these tests treat as the page on screen.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerStartsWithPassedRecipeAndLoadsNextPages() {
        PlayVedioActivity activity = openPager();
        RecyclerView pager = activity.findViewById(R.id.recycler);
        View first = page(activity);
        // The description and the collect count "45" are recipe 1's values on the server when
        // nobody has collected it.
        assertEquals("酸甜开胃的国民家常菜", text(first, R.id.tv_des));
        assertEquals("45", text(first, R.id.tv_collect));

        // 点播放键暂停，再点继续
        VideoView video = first.findViewById(R.id.video_view);
        View play = first.findViewById(R.id.img_play);
        // Playback has already started by the time openPager returns, so the first click pauses.
        assertTrue(video.isPlaying());
        play.performClick();
        // One second of main-looper time lets the pause settle, and the play button ends fully
        // opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(video.isPlaying());
        assertEquals(1f, play.getAlpha(), 0f);
        play.performClick();
        assertTrue(video.isPlaying());

        // 第二页（pi + 1）已接在后面；接近末尾时请求第三页（没有了）
        pager.smoothScrollToPosition(5);
        // Position 5 is the last of the six pages, so settling there asks for the next page. The
        // server has none, so the toast appears and the count stays 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> "没有更多了".equals(latestToast()));
        assertEquals(6, pager.getAdapter().getItemCount());
    }

    @Test
    public void collectTogglesSaveAndDelete() {
        // The stored u1 makes the page treat a user as signed in. Collecting recipe 1 beforehand
        // makes the count 45 + 1 = 46.
        RecipeDetailTest.storeUser("u1");
        service().collectsave("u1", 1L).blockingFirst();
        PlayVedioActivity activity = openPager();
        TextView collect = page(activity).findViewById(R.id.tv_collect);
        // 收藏状态（collect/findOne）到达后图标换成已收藏
        waitUntil(() -> shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.likeicon);
        assertEquals("46", collect.getText().toString());

        // A click on a collected page deletes the collect, so the count goes back to 45 and
        // findOne answers errno -1.
        collect.performClick();
        waitUntil(() -> collect.getText().toString().equals("45"));
        assertEquals("已取消收藏", latestToast());
        assertEquals(-1, service().collectfindOne("u1", 1L).blockingFirst().getErrno());

        // A second click saves it again: the count is 46 and errno 0.
        collect.performClick();
        waitUntil(() -> collect.getText().toString().equals("46"));
        assertEquals("收藏成功", latestToast());
        assertEquals(0, service().collectfindOne("u1", 1L).blockingFirst().getErrno());
    }

    @Test
    public void recycledPagesShowTheirOwnCollectStateAndSize() {
        // Only recipe 1 is collected. Every later page must therefore show heart_icon, which
        // proves a rebound view does not keep page 0's likeicon.
        RecipeDetailTest.storeUser("u1");
        service().collectsave("u1", 1L).blockingFirst();
        PlayVedioActivity activity = openPager();
        RecyclerView pager = activity.findViewById(R.id.recycler);
        TextView collect = page(activity).findViewById(R.id.tv_collect);
        waitUntil(() -> shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.likeicon);
        // recipes 1, 6, 7, 9, 10, 12: 6 and 10 are landscape videos
        for (int position = 1; position < 6; position++) {
            pager.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View page = page(activity);
            TextView shownCollect = page.findViewById(R.id.tv_collect);
            assertEquals(R.mipmap.heart_icon, shadowOf(shownCollect.getCompoundDrawables()[1]).getCreatedFromResId());
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            // Positions 1 and 4 hold recipes 6 and 10. Their video view is width * 9 / 16 high (a
            // 320-pixel width gives 180), while portrait videos take the full page height.
            boolean landscape = position == 1 || position == 4;
            assertEquals(landscape ? width * 9 / 16 : page.getHeight(), page.findViewById(R.id.video_view).getHeight());
        }
    }

    @Test
    public void settlingTwiceBeforeTheAnswerAsksForTheNextPageOnce() {
        // Here "pi" is 0, so the six bound pages are followed by a page that brings the count to
        // 11.
        Intent intent = new Intent()
                .putExtra("recipeSelectPageVo", service().findRecipePage(null, 1L, 10L, true).blockingFirst().getData().get(0))
                .putExtra("pi", 0L);
        RecyclerView pager = launch(PlayVedioActivity.class, intent).findViewById(R.id.recycler);
        waitUntil(() -> pager.getAdapter().getItemCount() == 6 && pager.getChildCount() > 0);
        pager.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Two idle notifications arrive before any answer. Exactly 11 rows after the extra 500 ms
        // wait shows the next page was requested and appended once.
        pager.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        pager.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> pager.getAdapter().getItemCount() >= 11);
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(11, pager.getAdapter().getItemCount());
    }

    @Test
    public void pageActionsWithoutUser() {
        PlayVedioActivity activity = openPager();
        View page = page(activity);

        // With no stored user, collect goes straight to LoginActivity.
        page.findViewById(R.id.tv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.tv_comments).performClick();
        // The detail screen is not started at the moment of the click, so the test waits for the
        // intent before taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecipeSelectPageLikeVo recipe = detail.getBundleExtra("recipeSelectPageLikeVobundle").getParcelable("recipeSelectPageLikeVo");
        // Ingredients travel as "name|amount" entries; the first is tomato with an amount of 2.
        assertTrue(recipe.getIngredients().startsWith("番茄|2个"));

        // 分享：打开分享选择，并报告转发，显示新的转发数
        page.findViewById(R.id.tv_reposts).performClick();
        // Sharing starts an ACTION_CHOOSER wrapping a send intent whose text begins with the
        // description. The reported repost then shows the server's new count of 9.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("酸甜开胃的国民家常菜"));
        waitUntil(() -> text(page, R.id.tv_reposts).equals("9"));
    }
}
