/*
 * A VideoView that fills the size its parent allows, or a fixed height once updateHeight gets a
 * positive value, instead of keeping the video's own aspect ratio.
 */
package com.belviren.recipe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满父布局的视频控件；updateHeight 之后按给定高度显示（横版视频）
 */
public class FullScreenVideoView extends VideoView {
    private int fixedHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateHeight(int height) {
        fixedHeight = height;
        // Forces a new measure pass so the new height takes effect; a height of 0 or less goes
        // back to filling the parent.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST specs, and 0 for
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = fixedHeight > 0 ? fixedHeight : getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
