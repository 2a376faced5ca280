package com.quamerel.todo.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quamerel.todo.util.Constant;

public class PreferenceClass {
    private static SharedPreferences sharedPreferences;

    /**
     * Set whether the application is going to run for the first time
     */
    public static void setFirstTimeLaunchStatus(Context context, String prefName, boolean value) {
        // The key comes from the caller, but the getter always reads Constant.PREF_LAUNCH. commit
        // writes synchronously.
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(prefName, value);
        editor.commit();
    }

    /**
     * Get whether the application will run for the first time or not
     */
    public static boolean getFirstTimeLaunchStatus(Context context) {
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Returns false when the flag has never been written.
        return sharedPreferences.getBoolean(Constant.PREF_LAUNCH, false);
    }
}
