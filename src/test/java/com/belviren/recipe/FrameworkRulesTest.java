/*
 * Checks two framework behaviours the screens depend on. Messenger delivers a message only to
 * receivers registered under its token for its runtime type, and stops after unregister. A
 * screen's failed request shows a toast: a 404 from a wrong base path, and a connection error once
 * the server is stopped.
 */
package com.belviren.recipe;

import com.belviren.recipe.activity.RecipeDetailActivity;
import com.belviren.recipe.bean.RecipeSelectPageLikeVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Messenger;
import unnamed.RetrofitClient;

import static org.junit.Assert.assertEquals;

/**
 * The rules the screens rest on: Messenger's token delivery and RxUtils' error conversion.
 */
public class FrameworkRulesTest extends AppTestBase {

    @Test
    public void messengerDeliversByTokenAndTypeUntilUnregistered() {
        // The default Messenger is shared, so the finally block removes `other` to keep its
        // handlers from staying registered after the test.
        Messenger messenger = Messenger.getDefault();
        Object mine = new Object();
        Object other = new Object();
        List<String> got = new ArrayList<>();
        messenger.register(mine, "Token_UserInfoBack", String.class, s -> got.add("mine " + s));
        messenger.register(other, "Token_UserInfoBack", Integer.class, i -> got.add("other " + i));
        messenger.register(other, "HistoryTextItemViewModel", String.class, s -> got.add("history " + s));
        try {
            // "a" is a String, so under this token only mine's String handler gets it; 2 goes only
            // to other's Integer handler.
            messenger.send("a", "Token_UserInfoBack");
            messenger.send(2, "Token_UserInfoBack");
            messenger.send("b", "HistoryTextItemViewModel");
            messenger.unregister(mine);
            // After mine is unregistered, no String handler is left for this token, so "c" adds
            // nothing.
            messenger.send("c", "Token_UserInfoBack");
            assertEquals(Arrays.asList("mine a", "other 2", "history b"), got);
        } finally {
            messenger.unregister(other);
        }
    }

    /** A screen's requests show a failure as the ResponseThrowable's message. */
    @Test
    public void requestFailuresReachTheScreenAsMessages() {
        RecipeSelectPageLikeVo recipe = RecipeDetailTest.recipe(1);
        // baseUrl is static and is restored in finally, so the next launch and later tests use the
        // real path.
        String base = RetrofitClient.baseUrl;
        // Appending "/gone" makes every request miss, so the server answers with a 404.
        RetrofitClient.baseUrl = base + "/gone";
        try {
            launch(RecipeDetailActivity.class, RecipeDetailTest.detailIntent(recipe));
            waitUntil(() -> "网络错误(404)".equals(latestToast()));
        } finally {
            RetrofitClient.baseUrl = base;
        }
        // With the server stopped, the next connection fails outright instead of getting an HTTP
        // answer.
        server.stop();
        launch(RecipeDetailActivity.class, RecipeDetailTest.detailIntent(recipe));
        waitUntil(() -> "连接服务器失败".equals(latestToast()));
    }
}
