/*
 * Stand-in for the mobile ads SDK's full-screen ad, an ad service that is not rebuilt here.
 * loadAd makes an ad ready; isLoaded() tells whether one is; show() shows it, which shows nothing here:
 * the ad is used up and the listener hears it close.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Ready at once, with no network fetch, unlike the SDK, which loads in the background.
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
