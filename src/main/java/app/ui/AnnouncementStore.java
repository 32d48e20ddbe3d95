package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.data.model.appmain.Announcement;

/**
 * Keeps, in private preferences as JSON, the announcement actions already shown, so that "once"
 * actions are not shown again.
 */
public final class AnnouncementStore {
    private static final String PREFS_NAME = "com.torlanix.announcement";
    private static final String KEY_SHOWN = "com.torlanix.announcement.shown";

    private SharedPreferences preferences;

    public AnnouncementStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored announcement, or an empty one when nothing was stored yet or the stored text
     * cannot be read; never null.
     */
    public final Announcement getAnnouncement() {
        String json = preferences.getString(KEY_SHOWN, null);
        Announcement announcement = null;
        if (json != null) {
            try {
                announcement = AppConfig.gson.fromJson(json, Announcement.class);
            } catch (RuntimeException e) {
                announcement = null;
            }
        }
        if (announcement == null || announcement.getActions() == null) {
            announcement = new Announcement();
        }
        return announcement;
    }

    public final void saveAnnouncement(Announcement announcement) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SHOWN, AppConfig.gson.toJson(announcement));
        editor.commit();
    }
}
