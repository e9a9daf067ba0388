/*
 * A started service whose only work is posting an ongoing notification with ID 1001 that reopens
 * MainActivity when tapped. Each start command rebuilds and reposts the notification and returns
 * START_STICKY, so the system may restart the service after killing it. onBind returns null, so
 * clients cannot bind. The static cancelNotification removes the same ID.
 */
package com.welriza.signalenhancement;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class SignalEnhanceService extends Service {
    private Notification notification;

    static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        // The Builder path runs only above Jelly Bean; API 16 itself and older releases use the
        // legacy constructor with setLatestEventInfo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(getApplicationContext()).setContentText("信号增强中...").setContentTitle("信号增强器").setSmallIcon(R.drawable.signal).setContentIntent(pendingIntent).build();
        } else {
            notification = new Notification();
            notification.setLatestEventInfo(getApplicationContext(), "信号增强器", "信号增强中...", pendingIntent);
        }
        // Plain assignment replaces any flags already set and keeps the notification from being
        // removed by clear-all.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1001, notification);
        return START_STICKY;
    }
}
