// Stand-in for the YouTube Android Player API's YouTubePlayerView (the library is not served): a
// View that makes one stand-in player on its first initialize() and reports
// onInitializationSuccess with it; once the player exists, a later initialize() is ignored. The
// player keeps the video it is given, its style and listener, and reports onPlaying to the
// listener. The view draws a plain placeholder: a dark fill with the video's id.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private final Paint paint = new Paint();
    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player == null) {
            player = new Player();
            listener.onInitializationSuccess(this, player, false);
        }
    }

    /** The id of the video that the player was given, or null. */
    public String getVideoId() {
        return player == null ? null : player.videoId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        if (getVideoId() != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(32);
            canvas.drawText(getVideoId(), 16, 48, paint);
        }
    }

    /** The stand-in player: "plays" a loaded video at once. */
    private class Player implements YouTubePlayer {
        String videoId;
        PlayerStyle style;
        boolean showFullscreenButton = true;
        PlaybackEventListener listener;

        @Override
        public void release() {
            listener = null;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            invalidate();
            // Reported from the main looper, after the caller has set its listener.
            post(() -> {
                if (listener != null) {
                    listener.onPlaying();
                }
            });
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            showFullscreenButton = show;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }
    }
}
