/*
 * Plays one YouTube video in its own activity. onCreate reads the API key from resources and the
 * videoName intent extra, then starts player initialization. The success callback keeps the
 * player, loads the video, and registers this activity for playback events, all of which it
 * ignores. onDestroy releases the player.
 */
package app.ui;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.torlanix.shop.s001042.R;

public class YouTubePlayerActivity
        extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlaybackEventListener {

    private YouTubePlayer player;
    private String apiKey;
    private String videoName;

    private static final String TAG = YouTubePlayerActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_layout);
        // The key comes from the map_api_key string resource; if initialization fails, the result
        // arrives in onInitializationFailure.
        apiKey = getString(R.string.map_api_key);
        videoName = getIntent().getStringExtra("videoName");
        ((YouTubePlayerView) findViewById(
                R.id.youtubeplayerview)).initialize(apiKey, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is still null if initialization never succeeded, which is why it is checked.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onInitializationFailure(
            YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A failure is ignored: nothing is shown or logged.
        UiHelper.noOp();
    }

    @Override
    public void onInitializationSuccess(
            YouTubePlayer.Provider provider,
            YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // A restored player already holds its video and position, so the video is loaded only on a
        // fresh start.
        if (!wasRestored) {
            player.loadVideo(videoName);
        }
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // Hiding the fullscreen button keeps playback inside this activity's layout.
        player.setShowFullscreenButton(false);
        player.setPlaybackEventListener(this);
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        UiHelper.noOp();
    }

    @Override
    public void onPaused() {
        UiHelper.noOp();
    }

    @Override
    public void onPlaying() {
        UiHelper.noOp();
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
        UiHelper.noOp();
    }

    @Override
    public void onStopped() {
        UiHelper.noOp();
    }
}
