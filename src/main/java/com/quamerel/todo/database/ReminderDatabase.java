/*
 * Maps Reminder objects to rows of one SQLite table and back, with SQLite choosing each id on
 * insert.
 */
package com.quamerel.todo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamerel.todo.model.Reminder;

import java.util.ArrayList;
import java.util.List;

/** SQLite store of the reminders. A reminder's id is its alarm's request code. */
public class ReminderDatabase extends SQLiteOpenHelper {
    private static final String TABLE_REMINDERS = "reminders";

    public ReminderDatabase(Context context) {
        super(context, "ReminderDatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_REMINDERS + " (id INTEGER PRIMARY KEY, title TEXT,"
                + " date_time TEXT, repeat_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int addReminder(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put("title", reminder.getTitle());
        values.put("date_time", reminder.getDateTime());
        values.put("repeat_time", reminder.getRepeatTime());
        // The id is left out, so SQLite assigns the next rowid, which an INTEGER PRIMARY KEY
        // column aliases. insert returns that id, or -1 if the row could not be inserted.
        return (int) getWritableDatabase().insert(TABLE_REMINDERS, null, values);
    }

    public Reminder getReminder(int id) {
        // Throws IndexOutOfBoundsException when no row has this id.
        return query("id = ?", new String[]{String.valueOf(id)}).get(0);
    }

    public List<Reminder> getAllReminders() {
        return query(null, null);
    }

    public void deleteReminder(Reminder reminder) {
        getWritableDatabase().delete(TABLE_REMINDERS, "id = ?",
                new String[]{String.valueOf(reminder.getID())});
    }

    private List<Reminder> query(String selection, String[] selectionArgs) {
        // Null columns fetch all of them in table order (id, title, date_time, repeat_time), which
        // the indexes 0 to 3 below rely on. No ORDER BY is given, so callers do their own sorting.
        Cursor cursor = getReadableDatabase().query(TABLE_REMINDERS, null, selection,
                selectionArgs, null, null, null);
        List<Reminder> reminders = new ArrayList<>();
        while (cursor.moveToNext()) {
            reminders.add(new Reminder(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getLong(3)));
        }
        cursor.close();
        return reminders;
    }
}
