// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), which the registry does not serve: a
// FrameLayout holding Android's VideoView, with the controller view laid on top. There is no full
// screen or tiny window mode; starting makes it the manager's current player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private int playerType;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }

    /** Kept only: the VideoView is the one player here (the app passes 111, the IjkPlayer type). */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** Points the VideoView at url; headers, when given, go with the request. */
    public void setUp(String url, Map<String, String> headers) {
        Uri uri = Uri.parse(url);
        if (headers == null) {
            videoView.setVideoURI(uri);
        } else {
            videoView.setVideoURI(uri, headers);
        }
    }

    /** Lays the controller over the video, replacing any earlier one. */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller == null) return;
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Becomes the current player and starts playing. */
    void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        videoView.start();
    }

    /** Stops playback and shows the controller's cover again. */
    void release() {
        videoView.stopPlayback();
        if (controller != null) controller.reset();
    }
}
