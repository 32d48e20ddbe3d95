/*
 * Click handler for a video row. It opens YouTubePlayerActivity from the host's activity and
 * passes the holder's videoId under the videoName extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

final class VideoClickListener implements View.OnClickListener{
    private InfomoduleViewHolder.VideoViewHolder video;
    private InfoModuleItem2.ActivityModule host;

    VideoClickListener(InfomoduleViewHolder.VideoViewHolder video, InfoModuleItem2.ActivityModule host) {
        this.video = video;
        this.host = host;
    }


    public final void onClick(View v) {
        // videoId is read at click time, so a rebound holder opens its current video.
        Intent intent = new Intent(this.host.activity, YouTubePlayerActivity.class);
        intent.putExtra("videoName", video.videoId);
        this.host.activity.startActivity(intent);
    }

}
