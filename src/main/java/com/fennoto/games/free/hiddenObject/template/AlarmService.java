/*
 * Schedules one-shot reminder alarms 1, 3 and 7 days ahead, each delivering a broadcast to
 * AlarmReceiver.
 */
package com.fennoto.games.free.hiddenObject.template;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmService {
    // days ahead of the reminders with request codes 0, 1 and 2
    private static final int[] DAYS = {1, 3, 7};

    private final Context context;

    public AlarmService(Context context) {
        this.context = context;
    }

    public void startAlarm() {
        Intent myIntent = new Intent(context, AlarmReceiver.class);
        myIntent.setAction(context.getPackageName());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (int i = 0; i < DAYS.length; i++) {
            // Distinct request codes keep three separate PendingIntents; with a single code the
            // intents would match and each set would replace the last alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, myIntent, 0);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DAYS[i] * AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
