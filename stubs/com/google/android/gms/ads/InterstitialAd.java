// Stand-in for the Google Mobile Ads SDK's full-screen ad: an ad arrives a moment after loadAd,
// as from the network, and show() stands for the user seeing it and closing it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener() { };
    private boolean loaded;

    public InterstitialAd(final Context context) {
    }

    public void setAdUnitId(final String adUnitId) {
        // No ad is fetched here, so the unit is not needed.
    }

    public void setAdListener(final AdListener listener) {
        adListener = listener;
    }

    public void loadAd(final AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdClosed even when no ad is loaded, whereas the SDK shows nothing then.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
