/*
 * Holds an index together with a date-time string, exposed both as public fields and through
 * getters and setters. Either constructor may be used, the empty one leaving both unset.
 */
package com.quamerel.todo.alarm;

public class DateTimeSorter {
    public int mIndex;
    public String mDateTime;

    public DateTimeSorter(int mIndex, String mDateTime) {
        this.mIndex = mIndex;
        this.mDateTime = mDateTime;
    }

    public DateTimeSorter()
    {

    }

    public int getIndex() {
        return mIndex;
    }
    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }


}
