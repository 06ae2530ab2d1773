/*
 * The four-argument constructor only schedules: it turns the date and time into epoch
 * milliseconds, wraps an explicit broadcast to this class that carries the title, and sets a
 * wake-up alarm. onReceive runs later on the no-argument instance and builds the notification.
 */
package com.ralverio.policy.Utilities;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralverio.policy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Schedules an alarm at the reminder's date ("dd-MM-yyyy") and time ("HH-mm"); when it fires, this
 * receiver shows a notification with the title.
 */
public class PushReminder extends BroadcastReceiver {

    /**
     * Channel id used from Android O on; earlier versions ignore it.
     */
    static String CHANNEL = "reminder";

    public PushReminder() {
    }

    public PushReminder(String title, String date, String time, Context context) {
        try {
            // Parsed in the device's default time zone. Input that cannot be parsed, including a
            // null date or time that concatenates to the text null, ends in the catch with no
            // alarm set.
            long when = new SimpleDateFormat("dd-MM-yyyy HH-mm").parse(date + " " + time).getTime();
            Intent intent = new Intent(context, PushReminder.class);
            intent.putExtra("title", title);
            // The request code is the alarm's minute since the epoch. Two reminders for the same
            // minute share one PendingIntent, so the later alarm and its title replace the earlier
            // one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (when / 60000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_reminder)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText("Premium reminder")
                .setAutoCancel(true);
        // The truncated current time is the notification id, so successive reminders show side by
        // side instead of replacing each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
