/*
 * Posts the reminder notification when an alarm set by AlarmService fires. The notification
 * carries the app name and a text resource, opens UnityPlayerActivity when tapped and clears
 * itself once tapped.
 */
package com.fennoto.games.free.hiddenObject.template;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later show no notification without a channel; creating an existing id
            // again adds no second channel.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }

        PendingIntent openGame = PendingIntent.getActivity(context, 0, new Intent(context, UnityPlayerActivity.class), 0);
        builder.setSmallIcon(R.drawable.app_icon)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.notification_text))
                .setAutoCancel(true)
                .setContentIntent(openGame);
        // A fixed id makes a later reminder replace one that is still showing instead of stacking.
        notificationManager.notify(0, builder.build());
    }
}
