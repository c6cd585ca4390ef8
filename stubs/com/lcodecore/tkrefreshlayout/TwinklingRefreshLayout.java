// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which the registry does not
// serve: a FrameLayout around a list. A vertical drag past the touch slop that starts while the list
// cannot scroll further up (pull down at the top) fires onRefresh when released; one that starts
// while it cannot scroll further down (push up at the end) fires onLoadMore. While a refresh or a
// load is running, until finishRefreshing() / finishLoadmore(), no other one starts.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PUSH_UP = 2;

    private final int touchSlop;
    private RefreshListenerAdapter listener;
    private float downX;
    private float downY;
    private int drag = NONE;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends the pull-down state so that another refresh can start. */
    public void finishRefreshing() {
        refreshing = false;
    }

    /** Ends the push-up state so that another load can start. */
    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: follow it here.
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) checkDrag(ev);
                return true;
            case MotionEvent.ACTION_UP:
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                drag = NONE;
                return true;
            default:
                return true;
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        drag = NONE;
    }

    /** Starts a drag when the move is vertical, past the slop, and the list is at that edge. */
    private boolean checkDrag(MotionEvent ev) {
        if (refreshing || loadingMore) return false;
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) return false;
        View list = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > 0 && (list == null || !list.canScrollVertically(-1))) {
            drag = PULL_DOWN;
        } else if (dy < 0 && (list == null || !list.canScrollVertically(1))) {
            drag = PUSH_UP;
        }
        return drag != NONE;
    }

    private void release() {
        int finished = drag;
        drag = NONE;
        if (finished == PULL_DOWN) {
            refreshing = true;
            if (listener != null) listener.onRefresh(this);
        } else if (finished == PUSH_UP) {
            loadingMore = true;
            if (listener != null) listener.onLoadMore(this);
        }
    }
}
