// Stand-in for the Google Mobile Ads SDK: the callbacks an ad gives; each does nothing unless
// overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed exists here; the SDK's AdListener has more callbacks.
     */
    public void onAdClosed() {
    }
}
