package com.quamerel.todo.model;

import java.io.Serializable;

/**
 * One saved reminder. The date-time is "yyyy-MM-dd HH:mm", so it sorts as text; a repeat time of
 * 0 ms means the reminder goes off once.
 */
public class Reminder implements Serializable {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private int mID;
    private String mTitle;
    private String mDateTime;
    private long mRepeatTime;

    public Reminder(int ID, String title, String dateTime, long repeatTime) {
        mID = ID;
        mTitle = title;
        mDateTime = dateTime;
        mRepeatTime = repeatTime;
    }

    public int getID() {
        return mID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public long getRepeatTime() {
        return mRepeatTime;
    }
}
