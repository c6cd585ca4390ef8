/*
 * Robolectric tests that drive the launcher's splash ad and the intro pager on a virtual clock,
 * advancing the main looper with idleFor and checking which activity each screen starts next. The
 * splash hides its count until the ad answer arrives about two seconds in. It then counts down
 * from 3 once a second, moves on to AppIntroActivity and finishes itself; tapping the picture
 * opens the ad's link in WebViewActivity instead, and tapping the count skips ahead. A failed ad
 * request still leads to the intro. The intro shows three image pages and reveals its start button
 * only on the last one. That button opens MainActivity and sets firstBoot to false, so a second
 * launch goes straight to MainActivity.
 */
package com.belviren.recipe;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.recipe.activity.AppIntroActivity;
import com.belviren.recipe.activity.FirstScreenActivity;
import com.belviren.recipe.activity.MainActivity;
import com.belviren.recipe.activity.WebViewActivity;
import com.belviren.recipe.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashIntroTest extends AppTestBase {

    /**
     * Runs, on the main looper, every task that falls due within millis of virtual time, so the
     * splash's delayed steps happen without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the launcher screen and waits for its splash ad (asked for two seconds after start).
     * Robolectric's frames take no clock time here, so a frame drawn between the count's start and
     * its first tick does not take a moment off the count.
     */
    private FirstScreenActivity splashWithAd() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        FirstScreenActivity first = launch(FirstScreenActivity.class);
        TextView count = first.findViewById(R.id.timeTextview);
        // At launch, before any ad has come back, the count is hidden.
        assertEquals(View.GONE, count.getVisibility());
        idleFor(2000);
        // The ad answer comes back from the server off the main thread, so once the clock reaches
        // the request time the test waits for the count to show instead of assuming it already
        // has.
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        return first;
    }

    @Test
    public void splashAdCountsDownToIntroSkipsAndOpensItsLink() {
        FirstScreenActivity first = splashWithAd();
        TextView count = first.findViewById(R.id.timeTextview);
        // The text is the seconds left, a tab, then the skip label; the count starts at 3.
        assertEquals("3\t跳过", count.getText().toString());
        idleFor(1000);
        assertEquals("2\t跳过", count.getText().toString());
        // With 2 seconds left, nothing has been started yet.
        assertNull(shadowOf(first).getNextStartedActivity());
        // Two more seconds run the count out (3 at 0 s, 2 at 1 s, done by 3 s), after which the
        // intro must have been started.
        idleFor(2000);
        follow(first, AppIntroActivity.class);
        assertTrue(first.isFinishing());

        // tapping the image opens the ad's link and stops the count
        first = splashWithAd();
        first.findViewById(R.id.image).performClick();
        WebViewActivity web = follow(first, WebViewActivity.class);
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://www.example.com/ad/7", shadowOf(page).getLastLoadedUrl());
        // Four seconds is longer than the whole three-second count, so a null here means no intro
        // was started after the web page opened.
        idleFor(4000);
        assertNull(shadowOf(first).getNextStartedActivity());

        // tapping the count skips to the intro at once
        first = splashWithAd();
        first.findViewById(R.id.timeTextview).performClick();
        follow(first, AppIntroActivity.class);
        assertTrue(first.isFinishing());
    }

    @Test
    public void splashGoesOnToIntroWhenTheAdRequestFails() {
        // With the server stopped, the ad request fails, and the splash must still move on.
        server.stop();
        FirstScreenActivity first = launch(FirstScreenActivity.class);
        idleFor(2000);
        // The failure arrives asynchronously; peek leaves the started intent in place for follow
        // to read.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        follow(first, AppIntroActivity.class);
        assertTrue(first.isFinishing());
    }

    @Test
    public void introShowsOnePagePerImageOnFirstBootOnly() {
        AppIntroActivity intro = launch(AppIntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.splase_viewpager);
        View start = intro.findViewById(R.id.splase_start_btn);
        // One page per image: three images give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        ImageView firstImage = (ImageView) pager.getChildAt(0);
        assertNotNull(firstImage.getDrawable());
        // The start button is hidden on the first page and appears on the last, index 2.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        follow(intro, MainActivity.class);
        assertTrue(intro.isFinishing());
        // Reading with a default of true and getting false shows the flag was written as false,
        // not merely left absent.
        assertFalse(SpUtils.getInstance().getBoolean("firstBoot", true));

        // A second launch finishes at once and starts MainActivity without showing the pages.
        AppIntroActivity later = launch(AppIntroActivity.class);
        assertTrue(later.isFinishing());
        follow(later, MainActivity.class);
    }
}
