/*
 * Shows every saved reminder in a list ordered by date-time and lets the user toggle rows and
 * delete the selected ones from the menu. onCreate fills the shared static fields, and then the
 * adapter loads its rows from the database through onDeleteItem. That method also rebuilds IDmap,
 * so a list position can be turned back into a reminder id. Row taps flip the MultiSelector state
 * and redraw the list, and getView paints selected rows as activated. The fields are static, so
 * code outside the activity, such as the tests, can reach the current list, selector and database.
 */
package com.quamerel.todo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.quamerel.todo.R;
import com.quamerel.todo.alarm.AlarmReceiver;
import com.quamerel.todo.alarm.DateTimeSorter;
import com.quamerel.todo.analytics.Analytics;
import com.quamerel.todo.database.ReminderDatabase;
import com.quamerel.todo.model.Reminder;
import com.quamerel.todo.pref.PreferenceClass;
import com.quamerel.todo.util.Constant;
import com.quamerel.todo.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Lists the saved reminders by date-time; tapping a row selects it and Delete removes them. */
public class MainActivity extends Activity {
    /**
     * Set in onCreate; each static field here holds the latest activity's objects until the next
     * onCreate replaces them.
     */
    public static MainActivity activity;
    public static ReminderDatabase rb;
    // list position to reminder id
    public static HashMap<Integer, Integer> IDmap;
    public static MultiSelector mMultiSelector;
    public static ReminderAdapter mAdapter;
    public static AlarmReceiver mAlarmReceiver;
    public static View mNoReminderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        rb = new ReminderDatabase(this);
        IDmap = new HashMap<>();
        mMultiSelector = new MultiSelector();
        mAlarmReceiver = new AlarmReceiver();
        mNoReminderView = findViewById(R.id.no_reminder_text);
        mAdapter = new ReminderAdapter();
        // Loads every reminder, since the count passed in is the full database size.
        mAdapter.onDeleteItem(getDefaultItemCount());

        ListView list = findViewById(R.id.reminder_list);
        // The ListView shows mNoReminderView while the adapter is empty and hides it otherwise.
        list.setEmptyView(mNoReminderView);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Toggles the row. Item id 0 is passed for every row, so selection is keyed by
            // position alone, and the redraw makes getView apply the new activated state.
            mMultiSelector.setSelected(position, 0, !mMultiSelector.isSelected(position, 0));
            mAdapter.notifyDataSetChanged();
        });

        Analytics analytics = new Analytics(this);
        analytics.sendScreenAnalytics(this, "MainActivity");
        // The first_launch event is sent only while the stored launch flag is still false, and the
        // flag is then set, so later starts skip it.
        if (!PreferenceClass.getFirstTimeLaunchStatus(this)) {
            analytics.sendEventAnalytics("first_launch", "MainActivity");
            PreferenceClass.setFirstTimeLaunchStatus(this, Constant.PREF_LAUNCH, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item reaches here, and the menu holds only Delete.
        new Utility(this).deleteReminder();
        return true;
    }

    public static int getDefaultItemCount() {
        return rb.getAllReminders().size();
    }

    public class ReminderAdapter extends ArrayAdapter<Reminder> {
        ReminderAdapter() {
            super(MainActivity.this, 0);
        }

        public void removeItemSelected(int position) {
            remove(getItem(position));
        }

        // Refills the first count rows from the database in date-time order, and IDmap with them.
        public void onDeleteItem(int count) {
            List<Reminder> reminders = rb.getAllReminders();
            List<DateTimeSorter> sorters = new ArrayList<>();
            for (int i = 0; i < reminders.size(); i++) {
                sorters.add(new DateTimeSorter(i, reminders.get(i).getDateTime()));
            }
            // Comparing the text is enough because the format has fixed widths running from year
            // to minute, so "2030-01-01 10:00" sorts before "2030-01-02 09:00".
            Collections.sort(sorters, (a, b) -> a.getDateTime().compareTo(b.getDateTime()));
            clear();
            IDmap.clear();
            // Takes the count earliest reminders. getCount() is read before add, so it is the
            // position the row is about to get, and IDmap keys match list positions 0, 1, 2 and so
            // on.
            for (DateTimeSorter sorter : sorters.subList(0, count)) {
                Reminder reminder = reminders.get(sorter.getIndex());
                IDmap.put(getCount(), reminder.getID());
                add(reminder);
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row passed in by the list is reused, and the two-line activated layout is
            // inflated only when there is none.
            if (view == null) {
                view = getLayoutInflater().inflate(android.R.layout.simple_list_item_activated_2,
                        parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getDateTime());
            view.setActivated(mMultiSelector.isSelected(position, 0));
            return view;
        }
    }
}
