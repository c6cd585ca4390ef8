// Stand-in for NiceVideoPlayer's controller (com.xiao.nicevideoplayer), which the registry does not
// serve: a cover image with the title above and the length below; a tap on it hides the cover and
// starts the player it was set on.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final TextView title;
    private final TextView length;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);

        cover = new ImageView(context);
        cover.setBackgroundColor(Color.BLACK);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        length.setPadding(pad, pad, pad, pad);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));

        OnClickListener play = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                showCover(false);
                player.start();
            }
        };
        setOnClickListener(play);
        cover.setOnClickListener(play);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the length, given in milliseconds, as mm:ss. */
    public void setLenght(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        length.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The cover image shown before playback. */
    public ImageView imageView() {
        return cover;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** Back to the state before playback: cover, title and length shown. */
    void reset() {
        showCover(true);
    }

    private void showCover(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        cover.setVisibility(visibility);
        title.setVisibility(visibility);
        length.setVisibility(visibility);
    }
}
