package com.quamerel.todo.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    FirebaseAnalytics firebaseAnalytics;

    public Analytics(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    //Sends Event to Firebase analytics with the given args
    public void sendEventAnalytics(String event, String value){
        // The value is always stored under the single key "value".
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        firebaseAnalytics.logEvent(event, bundle);
    }

    //mark the user into certain activity (in analytics this would show the time-spent for the given activity)
    public void sendScreenAnalytics(Activity activity, String screenName){
        // A null class override makes analytics record the activity's own class name.
        firebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }
}
