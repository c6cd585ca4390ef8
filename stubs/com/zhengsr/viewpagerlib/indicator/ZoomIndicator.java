// Stand-in for ZoomIndicator (com.zhengsr.viewpagerlib.indicator), which the registry does not
// serve: a horizontal row of small round dots, one per page; the current page's dot is drawn
// larger (scaled up).
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ZoomIndicator extends LinearLayout {

    /** How much larger the current dot is drawn. */
    private static final float ZOOM = 1.5f;

    public ZoomIndicator(Context context) {
        this(context, null);
    }

    public ZoomIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Replaces the dots with count new ones. */
    public void setDotCount(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(8 * density);
        int margin = Math.round(6 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
    }

    /** Draws the dot at position larger and the others at their normal size. */
    public void setCurrentDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            float scale = i == position ? ZOOM : 1f;
            dot.setScaleX(scale);
            dot.setScaleY(scale);
            dot.setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
