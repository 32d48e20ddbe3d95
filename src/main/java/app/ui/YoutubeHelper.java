package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises YouTube links and pulls the 11-character video id out of them, for thumbnails
 * (img.youtube.com) and for YouTubePlayerActivity.
 */
public final class YoutubeHelper {

    // Covers youtube.com/watch?v=ID (also m. and with other query keys first), youtu.be/ID,
    // youtube.com/embed/ID, youtube.com/v/ID and youtube.com/shorts/ID.
    private static final Pattern VIDEO_ID_PATTERN = Pattern.compile(
            "^(?:https?:)?(?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:\\S*?&)?v=|embed/|v/|shorts/)|youtu\\.be/)"
                    + "([A-Za-z0-9_-]{11})(?:[?&#/].*)?$",
            Pattern.CASE_INSENSITIVE);

    public YoutubeHelper() {
    }

    /**
     * True when the link points at a single YouTube video; null and blank links are not.
     */
    public static boolean isYoutubeLink(String url) {
        return extractVideoId(url) != null;
    }

    /**
     * The video id of a YouTube link, for example "dQw4w9WgXcQ" for
     * "https://www.youtube.com/watch?v=dQw4w9WgXcQ". Returns null for anything else.
     */
    public static String extractVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID_PATTERN.matcher(url.trim());
        return matcher.matches() ? matcher.group(1) : null;
    }
}
