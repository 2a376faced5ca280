/*
 * Schedules, fires and cancels one alarm per reminder. setAlarm and setRepeatAlarm register a
 * broadcast back to this receiver with the reminder id as a string extra, and enable BootReceiver.
 * cancelAlarm removes that broadcast and disables BootReceiver once the database holds no
 * reminders. When an alarm fires, onReceive loads the reminder, plays the default alarm tone,
 * posts a notification that opens MainActivity, and starts DialogActivity. The reminder id is used
 * as request code and notification id throughout.
 */
package com.quamerel.todo.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.quamerel.todo.R;
import com.quamerel.todo.activity.DialogActivity;
import com.quamerel.todo.activity.MainActivity;
import com.quamerel.todo.database.ReminderDatabase;
import com.quamerel.todo.model.Reminder;

import java.util.Calendar;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Overwritten by every set or cancel call, so these only hold the last alarm handled.
     */
    PendingIntent mPendingIntent;
    AlarmManager mAlarmManager;
    /**
     * Static, so the tone and builder from the latest alarm are reachable from other classes; each
     * new alarm replaces them.
     */
    public static Ringtone ringtone;
    public static NotificationCompat.Builder mBuilder;

    @Override
    public void onReceive(Context context, Intent intent) {

        // setAlarm and setRepeatAlarm store the id as a string, so it is parsed back here.
        int Id = Integer.parseInt(intent.getStringExtra("Reminder_ID"));
        ReminderDatabase rb = new ReminderDatabase(context);
        Reminder reminder = rb.getReminder(Id);
        String text = reminder.getTitle();
        // Create an intent that opens up our MainActivity
        Intent activityIntent = new Intent(context, MainActivity.class);

        // Pass the id to the MainActivity, this passes the notification id
        activityIntent.putExtra("Reminder_ID", Integer.toString(Id));

        // FLAG_UPDATE_CURRENT keeps one content intent per reminder id and refreshes its extras if
        // it already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                //since id is same as notification id, hence opens particular note for request code
                Id, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Tone
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        // Uses the device's default alarm sound, and nothing in this method stops it again.
        ringtone = RingtoneManager.getRingtone(context, notification);
        ringtone.play();

            // Auto-cancel removes the notification when it is tapped, and only-alert-once keeps
            // re-posts under the same id from alerting again.
            mBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.ic_alarm_on_white_24dp)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setTicker(text)
                    .setContentText(text)
                    .setContentIntent(contentIntent).setAutoCancel(true).setOnlyAlertOnce(true);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under the reminder id replaces an earlier notification for the same reminder
        // instead of adding a second one.
        nm.notify(Id, mBuilder.build());
        Intent dialogIntent = new Intent(context, DialogActivity.class);
        // NEW_TASK is set because the intent is built from a receiver context. The dialog is
        // launched through the static MainActivity.activity reference.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("title", text);
        dialogIntent.putExtra("id", Id);
        dialogIntent.putExtra("reminder", reminder);
        MainActivity.activity.startActivity(dialogIntent);
        MainActivity.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }

    public void setAlarm(Context context, Calendar calendar, int ID) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmintent = new Intent(context, AlarmReceiver.class);

        // The reminder id doubles as the notification id
        alarmintent.putExtra("Reminder_ID", Integer.toString(ID));

        // FLAG_CANCEL_CURRENT drops any pending intent with this request code, so setting an alarm
        // again for the same id replaces the old one.
        mPendingIntent = PendingIntent.getBroadcast(context, ID, alarmintent,
                PendingIntent.FLAG_CANCEL_CURRENT);


        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The target time becomes an offset from now, added to the elapsed-realtime clock. For
        // example, a target of 10:30 at 10:00 gives 1,800,000 ms. A past target gives a negative
        // offset, which AlarmManager fires at once.
        long diffTime = calendar.getTimeInMillis() - currentTime;
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +
                diffTime, mPendingIntent);


        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Enabled on every scheduling call; cancelAlarm turns it off again once no reminders
        // remain.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);




    }


    public void setRepeatAlarm(Context context, Calendar calendar, int ID, long RepeatTime) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmintent = new Intent(context, AlarmReceiver.class);

        alarmintent.putExtra("Reminder_ID", Integer.toString(ID));

        // Same request-code scheme as setAlarm, so a repeating alarm replaces any one-shot alarm
        // for this id.
        mPendingIntent = PendingIntent.getBroadcast(context, ID, alarmintent, PendingIntent.FLAG_CANCEL_CURRENT);

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long diffTime = calendar.getTimeInMillis() - currentTime;

        // RepeatTime is the interval in milliseconds between firings after the first one.
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() +
                        diffTime, RepeatTime, mPendingIntent);

        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context, int ID) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // No extra is added here. PendingIntent matching ignores extras, so the receiver class
        // plus request code ID finds the alarm registered by setAlarm or setRepeatAlarm.
        mPendingIntent = PendingIntent.getBroadcast(context, ID, new Intent(context, AlarmReceiver.class), 0);
        mAlarmManager.cancel(mPendingIntent);

        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Other saved reminders still need their alarms set again after a reboot.
        if (new ReminderDatabase(context).getAllReminders().isEmpty())
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);

    }
}
