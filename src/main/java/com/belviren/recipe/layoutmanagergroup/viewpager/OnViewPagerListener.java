package com.belviren.recipe.layoutmanagergroup.viewpager;

/**
 * 整页滑动的事件
 */
public interface OnViewPagerListener {
    /**
     * 第一页布局完成
     */
    void onLayoutComplete();

    /**
     * 某页滑出；isNext 为向下一页滑动
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 停在某页；isBottom 为最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
