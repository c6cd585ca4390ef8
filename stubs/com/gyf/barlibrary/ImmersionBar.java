// Stand-in for ImmersionBar (com.gyf.barlibrary), which the registry does not serve: a small
// builder that colours the activity's status bar and a few views with one colour.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** One builder per activity, kept until destroy(). */
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private float alpha = 1f;
    private int color = 0;
    private boolean keyboardEnable;
    private final List<View> views = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    /** Alpha of the bar colour, 0 (transparent) to 1 (opaque, the default). */
    public ImmersionBar barAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    public ImmersionBar statusBarColorTransformInt(int color) {
        this.color = color;
        return this;
    }

    /** The view's background gets the bar colour on init(). */
    public ImmersionBar addViewSupportTransformColor(View view) {
        if (view != null && !views.contains(view)) views.add(view);
        return this;
    }

    /** When enabled the window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public void init() {
        int barColor = (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
        Window window = activity.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(barColor);
            if (keyboardEnable) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        for (View view : views) {
            view.setBackgroundColor(barColor);
        }
    }

    public void destroy() {
        BARS.remove(activity);
    }
}
