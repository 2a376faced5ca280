/*
 * Runs the app under Robolectric and checks it from the user's side: list order, selecting and
 * deleting, the analytics and ad calls that the stubs log, setting and cancelling alarms, the
 * notification and dialog when an alarm fires, and restoring alarms after boot. Reminders go
 * through the real ReminderDatabase. Alarms are read back from the shadow AlarmManager, and
 * whether BootReceiver is enabled is read from the package manager.
 */
package com.quamerel.todo;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerel.todo.activity.DialogActivity;
import com.quamerel.todo.activity.MainActivity;
import com.quamerel.todo.alarm.AlarmReceiver;
import com.quamerel.todo.alarm.BootReceiver;
import com.quamerel.todo.database.ReminderDatabase;
import com.quamerel.todo.model.Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric gives each test a fresh application and storage, so reminders and alarms saved
     * in one test are not seen by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReminderDatabase rb = new ReminderDatabase(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final AlarmReceiver receiver = new AlarmReceiver();

    private int save(String title, String dateTime, long repeatTime) {
        // The id 0 passed in is not stored; the returned id is the one SQLite assigned.
        return rb.addReminder(new Reminder(0, title, dateTime, repeatTime));
    }

    private static Calendar halfAnHourAhead() {
        // Each call builds a new instance 30 minutes from now, so one-off alarms set from it lie
        // ahead of the clock.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        return calendar;
    }

    private static CharSequence rowTitle(ListView list, int position) {
        // Passing no recycled view makes the adapter inflate and fill a fresh row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText();
    }

    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class));
    }

    @Test
    public void listsRemindersByDateTime() {
        // The later reminder is saved first, so it gets the lower id, and the list order can only
        // come from sorting by date-time.
        int late = save("late", "2030-01-02 09:00", 0);
        int early = save("early", "2030-01-01 10:00", 0);
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.reminder_list);
        assertEquals("early", rowTitle(list, 0));
        assertEquals("late", rowTitle(list, 1));
        assertEquals(early, (int) MainActivity.IDmap.get(0));
        assertEquals(late, (int) MainActivity.IDmap.get(1));
    }

    @Test
    public void deletesSelectedRemindersAndTheirAlarms() {
        int[] ids = {save("a", "2030-01-01 10:00", 0), save("b", "2030-01-02 10:00", 0), save("c", "2030-01-03 10:00", 0)};
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : ids) {
            receiver.setAlarm(activity, halfAnHourAhead(), id);
        }
        ListView list = activity.findViewById(R.id.reminder_list);
        // Clicks toggle, so the second tap on row 1 deselects it and leaves rows 0 and 2 selected.
        for (int position : new int[]{0, 1, 2, 1}) {
            shadowOf(list).performItemClick(position);
        }
        assertTrue(list.getAdapter().getView(2, null, list).isActivated());
        assertEquals(View.GONE, MainActivity.mNoReminderView.getVisibility());

        // Deleting rows 0 and 2 must leave only b in the database and in the list. It must also
        // leave one alarm and a Deleted toast, and the boot receiver must stay enabled while a
        // reminder remains.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(1, rb.getAllReminders().size());
        assertEquals(ids[1], rb.getAllReminders().get(0).getID());
        assertEquals(1, list.getCount());
        assertEquals("b", rowTitle(list, 0));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        shadowOf(list).performItemClick(0);
        shadowOf(activity).clickMenuItem(0);
        // With the last reminder gone, the empty view shows and BootReceiver is disabled.
        assertEquals(View.VISIBLE, MainActivity.mNoReminderView.getVisibility());
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }

    @Test
    public void sendsTheFirstLaunchEventOnFirstStartOnly() {
        // Both starts share the app's preferences, so only the first one sends first_launch.
        Robolectric.setupActivity(MainActivity.class);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("logEvent first_launch")).count());
    }

    @Test
    public void requestsTheAdAtStartOnlyWithANetwork() {
        // The application created for this test has already asked for an ad once, with
        // Robolectric's default connected network.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        ShadowLog.clear();
        // With no active network, the second start must not request an ad.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.onCreate();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void setsAndCancelsAlarms() {
        receiver.setAlarm(app, halfAnHourAhead(), 7);
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Thirty minutes is 1,800,000 ms after the current elapsed time. The 5000 ms margin covers
        // the time between building the calendar and this check.
        assertEquals(SystemClock.elapsedRealtime() + 30 * 60_000, alarm.getTriggerAtMs(), 5000);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        receiver.cancelAlarm(app, 7);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        receiver.setRepeatAlarm(app, halfAnHourAhead(), 8, AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void firedAlarmNotifiesAndOpensTheDialogThatStopsTheTone() {
        // the device has an alarm sound and its ring volume up
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        int id = save("Call Ann", "2030-01-01 10:00", 0);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        receiver.setAlarm(app, halfAnHourAhead(), id);
        // Firing only queues the broadcast, and idling the main looper runs the receiver.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(app.getMainLooper()).idle();

        // The notification is looked up by the reminder id and carries the title as its text.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        assertEquals("Call Ann", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent dialogIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        // The activity that the receiver started is built from the same intent, so its dialog can
        // be checked.
        Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Call Ann", shadowOf(dialog).getTitle());
        assertTrue(AlarmReceiver.ringtone.isPlaying());
        // Pressing Stop must stop the tone that is still playing while the dialog is up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(app.getMainLooper()).idle();
        assertFalse(AlarmReceiver.ringtone.isPlaying());
    }

    @Test
    public void bootSetsSavedAlarmsAgain() {
        // Formatting drops the seconds, but the time stays about half an hour ahead, so this
        // one-off reminder is restored.
        save("ahead", new SimpleDateFormat(Reminder.DATE_TIME_FORMAT).format(halfAnHourAhead().getTime()), 0);
        save("past", "2000-01-01 10:00", 0);
        save("repeating", "2000-01-01 10:00", AlarmManager.INTERVAL_HOUR);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The past one-off reminder is skipped and the other two get alarms; the repeating one is
        // expected to come next, with its hourly interval.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().getIntervalMs());
    }
}
