package com.torlanix.o2oshop.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.LbsGeoService;

/**
 * Receives the six-hour geofence refresh alarm and restarts LbsGeoService, whose start fetches
 * the geofences again and schedules the next alarm.
 */
public class O2ORefreshGeofencesReceiver extends BroadcastReceiver {
    public static final String ACTION_REFRESH = "com.torlanix.o2oshop.geofence.ACTION_REFRESH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REFRESH.equals(intent.getAction())) {
            Intent service = new Intent(context, LbsGeoService.class);
            // The service registers only in onCreate, so a running one is stopped first.
            context.stopService(service);
            context.startService(service);
        }
    }
}
