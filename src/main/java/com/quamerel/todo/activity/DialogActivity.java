package com.quamerel.todo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.quamerel.todo.alarm.AlarmReceiver;

/** Shows a reminder that went off, with a button that stops the alarm tone. */
public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setCancelable(false)
                .setPositiveButton("Stop", (dialog, which) -> {
                    AlarmReceiver.ringtone.stop();
                    finish();
                })
                .show();
    }
}
