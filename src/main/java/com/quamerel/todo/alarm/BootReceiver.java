/*
 * Schedules alarms again for the saved reminders after boot, using each reminder's id as its
 * alarm's id.
 */
package com.quamerel.todo.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamerel.todo.database.ReminderDatabase;
import com.quamerel.todo.model.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Sets the saved reminders' alarms again after a reboot, which clears them. */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        for (Reminder reminder : new ReminderDatabase(context).getAllReminders()) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat(Reminder.DATE_TIME_FORMAT)
                        .parse(reminder.getDateTime()));
            } catch (ParseException e) {
                // A date-time that does not parse with the reminder format is skipped, and the
                // remaining reminders still get their alarms.
                continue;
            }
            // Repeating reminders are set even when their start is in the past, but one-off ones
            // only while still ahead of now, so past one-off reminders stay silent.
            if (reminder.getRepeatTime() != 0) {
                alarmReceiver.setRepeatAlarm(context, calendar, reminder.getID(),
                        reminder.getRepeatTime());
            } else if (calendar.after(Calendar.getInstance())) {
                alarmReceiver.setAlarm(context, calendar, reminder.getID());
            }
        }
    }
}
