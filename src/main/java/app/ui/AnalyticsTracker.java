/*
 * Saves a Facebook profile's id and name to two preference stores. The first is the store behind a
 * ShopAppLauncher built on the application instance, under "id" and "name". The second is the
 * private store opened in the constructor, under the user name and picture keys. Readers of those
 * keys find nothing until saveProfile has run with a non-null profile.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Profile;
import com.torlanix.TorlaNixApp;

public final class AnalyticsTracker {

    public SharedPreferences preferences;
    public Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
        // This file is where ConfirmScreen reads com.torlanix.user.name from.
        preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public final void saveProfile(Profile profile) {
        // A null profile returns before any write, so values saved earlier stay as they were.
        if (profile == null) {
            return;
        }

        ShopAppLauncher launcher = new ShopAppLauncher(TorlaNixApp.getInstance());
        SharedPreferences.Editor idEdit = launcher.pref.edit();
        idEdit.putString("id", profile.getId());
        // commit writes synchronously, and the id is committed before the name is edited.
        idEdit.commit();
        SharedPreferences.Editor nameEdit = launcher.pref.edit();
        nameEdit.putString("name", profile.getName());
        nameEdit.commit();

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("com.torlanix.user.name", profile.getName());
        // The picture value is a scheme-relative URL built from the id: an id of 42 gives
        // //graph.facebook.com/42/picture?type=small.
        edit.putString("com.torlanix.user.pic", String.format("//graph.facebook.com/%s/picture?type=small", profile.getId()));
        edit.commit();
    }

}
