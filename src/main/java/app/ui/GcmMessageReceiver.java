package app.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlanix.MainActivity;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.shop.s001042.R;

/**
 * Receives the push messages that GCM delivers (com.google.android.c2dm.intent.RECEIVE) and posts
 * each as a notification. The message's data: o = the kind of target page (ContentKind), c = its
 * id or field, r = the trace code (frcode) and message = the text. Tapping the notification opens
 * the welcome page, which goes on to MainActivity, whose PushIntentHandler opens the target.
 */
public class GcmMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyMessage message = AppHelper.parseNotifyMessage(intent);
        String text = intent.getStringExtra("message");
        message.Content = text;

        Intent open = new Intent(context, WelcomePageActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        open.putExtra(ExtraKeys.TARGET_CLASS, MainActivity.class);
        open.putExtra("com.torlanix.gcm.notify.message", message);
        open.putExtra("com.torlanix.gcm.message.text", text);
        open.putExtra("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
        open.putExtra("com.torlanix.welcomepageactivity.frcode", message.TraceFR);

        // Each message gets its own notification and request code, so each keeps its own target.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        ServiceNotification notification = new ServiceNotification(context);
        notification.builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification.builder.build());
    }
}
