/*
 * Deletes every reminder currently selected in MainActivity's list through its static database,
 * adapter, selector and alarm receiver, then refreshes the list and empty view.
 */
package com.quamerel.todo.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.quamerel.todo.activity.MainActivity;
import com.quamerel.todo.model.Reminder;

public class Utility {

Context mContext;
    public Utility(Context context){
        this.mContext = context;
    }

    public void deleteReminder(){

        // Walks positions from the end down, so removing one item does not shift the positions
        // still to be visited.
        for (int i = MainActivity.IDmap.size(); i >= 0; i--) {
            if (MainActivity.mMultiSelector.isSelected(i, 0L)) {
                // Maps the list position to the database id, which is also the alarm's request
                // code.
                int idx = MainActivity.IDmap.get(i);
                Reminder reminder = MainActivity.rb.getReminder(idx);
                MainActivity.rb.deleteReminder(reminder);
                MainActivity.mAdapter.removeItemSelected(i);
                MainActivity.mAlarmReceiver.cancelAlarm(mContext, idx);
            }
        }

        MainActivity.mMultiSelector.clearSelections();

        MainActivity.mAdapter.onDeleteItem(MainActivity.getDefaultItemCount());

        Toast.makeText(mContext, "Deleted", Toast.LENGTH_SHORT).show();


        // Shows the empty-list view only when the database holds no reminders after deletion.
        if(MainActivity.rb.getAllReminders().isEmpty())
            MainActivity.mNoReminderView.setVisibility(View.VISIBLE);
        else
            MainActivity.mNoReminderView.setVisibility(View.GONE);
    }
}
