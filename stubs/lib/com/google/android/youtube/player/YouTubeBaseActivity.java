// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the library is not served):
// a plain Activity, the base of the activities that hold a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
