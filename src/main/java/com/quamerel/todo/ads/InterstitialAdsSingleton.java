/*
 * Builds the app's one interstitial ad from the configured unit id and asks for an ad only when a
 * network is connected; the tests expect this to happen at application start.
 */
package com.quamerel.todo.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quamerel.todo.R;
import com.quamerel.todo.app.MyApplication;

/** The app's one interstitial ad, requested at start when a network is connected. */
public class InterstitialAdsSingleton {
    private static InterstitialAd mInterstitialAd;

    public static void init(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        if (MyApplication.isInternetWorking()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
