/*
 * Prepares a NotificationCompat builder with shared settings: the time set to now, auto-cancel on
 * tap, a 300 ms vibration with no delay, and a green light that is on 300 ms and off 1000 ms.
 * Callers finish and post the notification through the public builder field, which the no-argument
 * constructor leaves null.
 */
package app.ui;

import android.content.Context;
import android.app.Notification;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.torlanix.shop.s001042.R;

public class ServiceNotification {

    public NotificationCompat.Builder builder;

    public ServiceNotification(){}

    public ServiceNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setDefaults(0)
                .setVibrate(new long[]{0, 300})
                .setLights(Color.GREEN, 300, 1000)
                .setAutoCancel(true);

        // Lollipop and later use the dedicated notification icon as the small icon plus the
        // launcher bitmap as the large icon; older versions use the launcher icon as the small
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notification);

            Resources res = context.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
            builder.setLargeIcon(bitmap);
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }

        this.builder = builder;
    }
}
