// Stand-in for NiceVideoPlayer's manager (com.xiao.nicevideoplayer), which the registry does not
// serve: remembers the player that started last so that it can be released.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) instance = new NiceVideoPlayerManager();
        return instance;
    }

    /** A starting player releases the one that played before it. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    /** True when Back left full screen; there is no full screen here, so always false. */
    public boolean onBackPressd() {
        return false;
    }

    /** Stops the current player, if any, and forgets it. */
    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
