// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the library is not
// served): why a player could not be made. The stand-in YouTubePlayerView always makes one, so it
// never reports this.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
