// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the library is not
// served): why a player could not be made. Here it is always SERVICE_MISSING.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
