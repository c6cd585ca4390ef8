/*
 * Robolectric tests of RecipeDetailActivity, launched with a recipe fetched from the server or
 * parsed from JSON with Gson. The static helpers here are shared: storeUser saves the signed-in
 * user and detailIntent wraps a recipe as the activity expects. knowVideo registers a video with
 * the shadow media player, and textViews, texts, withText, first and comments search the view
 * tree. The tests check the header, ingredient rows, the HTML steps, video preparation off the
 * main thread and comment order. They also cover recipe and comment likes, replying to others'
 * comments and deleting one's own.
 */
package com.belviren.recipe;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.recipe.activity.LoginActivity;
import com.belviren.recipe.activity.RecipeDetailActivity;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;
import com.belviren.recipe.bean.User;
import com.belviren.recipe.db.LocalLikes;
import com.belviren.recipe.util.PathUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.RecipeService;
import unnamed.RetrofitClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipeDetailTest extends AppTestBase {

    static RecipeSelectPageLikeVo recipe(long rid) {
        // Blocks until the server answers. Tests use it both to build launch intents and to read
        // counts after a UI action, such as likes 121 or comments 2.
        return RetrofitClient.getInstance().create(RecipeService.class).findRecipeLikeById(rid).blockingFirst().getData();
    }

    static void storeUser(String uid) {
        // The user is built from JSON with the given uid and nickname "n" and saved to the local
        // LitePal store. Screens read that store as the signed-in user, so calling this after
        // launch still counts at click time.
        new Gson().fromJson("{\"uid\":\"" + uid + "\",\"nickname\":\"n\"}", User.class).save();
    }

    static Intent detailIntent(RecipeSelectPageLikeVo recipe) {
        // The activity reads the recipe from a bundle nested inside the extras, under these two
        // keys. Passing null yields a bundle with a null recipe, which the activity answers by
        // finishing.
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipeSelectPageLikeVo", recipe);
        return new Intent().putExtra("recipeSelectPageLikeVobundle", bundle);
    }

    /** The video the detail's player prepares, known to the host's media player. */
    static void knowVideo(String path, int millis) {
        // Zero preparation delay. The source must be built with the same PathUtils.getpath the
        // player uses, or the shadow player does not know it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PathUtils.getpath(path)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * Depth-first in child order. A TextView subclass such as EditText is collected as a leaf, and
     * an empty list means no text under view.
     */
    static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : textViews(view)) {
            out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first match in depth-first order. The failure message lists every text found, to
     * show what was on screen instead.
     */
    static TextView withText(View view, String text) {
        for (TextView found : textViews(view)) {
            if (found.getText().toString().equals(text)) {
                return found;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(view));
    }

    /**
     * The root itself is returned when it matches; null means no view of that type anywhere below
     * it.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The comment list once it shows count rows. */
    static RecyclerView comments(RecipeDetailActivity activity, int count) {
        // The first RecyclerView in the window is the comment list. Waiting on attached children
        // rather than adapter items means count must fit on screen.
        RecyclerView list = first(activity.getWindow().getDecorView(), RecyclerView.class);
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void detailShowsRecipeVideoStepsAndComments() {
        // the video takes two seconds to prepare
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PathUtils.getpath("/resources/video/1.mp4")),
                new ShadowMediaPlayer.MediaInfo(95000, 2000));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer created, so the first one's final state can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        storeUser("u1");
        long opened = SystemClock.uptimeMillis();
        RecipeDetailActivity activity = launch(RecipeDetailActivity.class, detailIntent(recipe(1)));
        View root = activity.getWindow().getDecorView();

        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("番茄炒蛋"));
        assertTrue(shown.contains("阿强师傅"));
        assertTrue(shown.contains("二十年家常菜手艺"));
        assertNotNull(first(root, CircleImageView.class).getDrawable());

        LinearLayout ingredients = activity.findViewById(R.id.intrg_linearlayout);
        // Recipe 1 has five ingredient rows; each row holds the name and then the amount.
        assertEquals(5, ingredients.getChildCount());
        assertEquals("[鸡蛋, 3个]", texts(ingredients.getChildAt(1)).toString());

        WebView web = activity.findViewById(R.id.detail_webview);
        // The steps are loaded as HTML through loadDataWithBaseURL, so the check reads the
        // shadow's last loaded data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("番茄切块"));

        View player = activity.findViewById(R.id.vedioplayer);
        waitUntil(() -> player.getVisibility() == View.VISIBLE);
        // the main thread did not wait the two seconds for it; once prepared the length shows and the
        // player is released
        assertTrue(SystemClock.uptimeMillis() - opened < 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 95000 ms is 95 seconds, shown as "01:35".
        assertTrue(texts(player).toString(), texts(player).containsAll(List.of("番茄炒蛋", "01:35")));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        RecyclerView list = comments(activity, 2);
        // 最新的评论在前
        assertTrue(texts(list.getChildAt(0)).contains("加一点番茄酱颜色更好看"));
        assertTrue(texts(list.getChildAt(1)).contains("小厨娘"));

        // 点赞菜谱：与首页的点赞相同，记在本地并由服务器计数
        withText(root, "点赞").performClick();
        // A recipe like adds one LocalLikes row, and the server's count goes up to 121.
        waitUntil(() -> DataSupport.findAll(LocalLikes.class).size() == 1);
        assertEquals(121, recipe(1).getLikes());
    }

    @Test
    public void ingredientsWithoutAmountAreSkippedAndNoVideoWithoutVid() {
        // "盐" has no "|amount" part, so only two of the three entries become rows. With no video
        // field the player stays hidden.
        RecipeSelectPageLikeVo recipe = new Gson().fromJson("{\"id\":2,\"name\":\"红烧肉\","
                + "\"ingredients\":\"五花肉|500克,盐,冰糖|20克\",\"howto\":\"<p>炖</p>\"}", RecipeSelectPageLikeVo.class);
        RecipeDetailActivity activity = launch(RecipeDetailActivity.class, detailIntent(recipe));
        LinearLayout ingredients = activity.findViewById(R.id.intrg_linearlayout);
        assertEquals(2, ingredients.getChildCount());
        assertEquals("[五花肉, 500克]", texts(ingredients.getChildAt(0)).toString());
        assertEquals("[冰糖, 20克]", texts(ingredients.getChildAt(1)).toString());
        // Recipe 2 has no comments, so this waits for an empty list.
        comments(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.vedioplayer).getVisibility());

        // a recipe without ingredients hides their list; an intent without a recipe closes the screen
        RecipeDetailActivity bare = launch(RecipeDetailActivity.class,
                detailIntent(new Gson().fromJson("{\"id\":3,\"howto\":\"\"}", RecipeSelectPageLikeVo.class)));
        assertEquals(View.GONE, bare.findViewById(R.id.intrg_linearlayout).getVisibility());
        // A null recipe closes the screen during launch.
        assertTrue(launch(RecipeDetailActivity.class, detailIntent(null)).isFinishing());
    }

    @Test
    public void commentIsLikedOnceAndRemembered() {
        // Registering the video lets the player prepare without an unknown source.
        knowVideo("/resources/video/1.mp4", 95000);
        RecipeDetailActivity activity = launch(RecipeDetailActivity.class, detailIntent(recipe(1)));
        // 未登录：打开登录界面
        withText(comments(activity, 2).getChildAt(1), "3").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        storeUser("u1");
        TextView likes = withText(comments(activity, 2).getChildAt(1), "3");
        likes.performClick();
        // Once liked, the count shows 4.
        waitUntil(() -> likes.getText().toString().equals("4"));

        // 另一个界面也记得已赞；再点不发请求（服务器已停）
        RecipeDetailActivity again = launch(RecipeDetailActivity.class, detailIntent(recipe(1)));
        TextView likesAgain = withText(comments(again, 2).getChildAt(1), "4");
        server.stop();
        likesAgain.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已赞过", latestToast());
        assertEquals("4", likesAgain.getText().toString());
    }

    @Test
    public void commentReplyAndDeleteOfOwnComment() {
        knowVideo("/resources/video/1.mp4", 95000);
        storeUser("u1");
        RecipeDetailActivity activity = launch(RecipeDetailActivity.class, detailIntent(recipe(1)));
        // 点击他人的评论：回复
        comments(activity, 2).getChildAt(0).performClick();
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        first(reply.getWindow().getDecorView(), EditText.class).setText("好主意");
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = comments(activity, 3);
        assertTrue(texts(list.getChildAt(0)).contains("回复@甜点控Mia：好主意"));

        // 长按他人的评论没有对话框，长按自己的可删除
        list.getChildAt(1).performLongClick();
        assertSame(reply, ShadowDialog.getLatestDialog());
        list.getChildAt(2).performLongClick();
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(reply, delete);
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = comments(activity, 2);
        assertFalse(texts(list).contains("照着做了，家人都说好吃！"));
        // After the delete, two rows remain, the deleted text is gone and the server's comment
        // count is 2.
        assertEquals(2, recipe(1).getComments());
    }
}
