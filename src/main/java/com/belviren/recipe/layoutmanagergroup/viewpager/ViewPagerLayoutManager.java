/*
 * Lays out a RecyclerView one page at a time and tells an OnViewPagerListener when pages appear,
 * leave and settle. A PagerSnapHelper attached in onAttachedToWindow makes each fling stop on a
 * single item. The child attach listener reports layout completion and page release.
 * scrollVerticallyBy stores the last scroll delta in drift, which sets the direction of each
 * release. onScrollStateChanged reports the page the snap helper settled on once scrolling goes
 * idle.
 */
package com.belviren.recipe.layoutmanagergroup.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一次滑动一整页的 LinearLayoutManager，并报告页面的完成、滑出和选中
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    //滑动方向，大于等于 0 为向下一页
    private int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Fires whenever a child attaches while it is the only child, which is the case
                // for the first page of an initial layout.
                if (listener != null && getChildCount() == 1) {
                    listener.onLayoutComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // A positive or zero dy means the content moved toward later items. A page
                    // released during such a scroll is reported with isNext true.
                    listener.onPageRelease(drift >= 0, getPosition(child));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // The snap helper picks the child nearest the snap point. It can be null when there
            // are no children, and then nothing is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // isBottom is true only for the last adapter position; with 5 items, position 4
                // gives true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling so the detach callbacks fired during this scroll already see its
        // direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
