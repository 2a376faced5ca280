/*
 * Keeps a static reference to the running Application and initialises interstitial ads at startup.
 * isInternetWorking reads that reference, so it may only be called after onCreate has run.
 */
package com.quamerel.todo.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quamerel.todo.ads.InterstitialAdsSingleton;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the ads init, so getInstance already works during it.
        mInstance = this;
        InterstitialAdsSingleton.init(this);
    }

    private static MyApplication mInstance;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static boolean isInternetWorking() {
        ConnectivityManager cm =
                (ConnectivityManager) getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network at all, not only when one is disconnected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
}
