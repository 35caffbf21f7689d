// Stand-in for the Play Services ad listener. No ad is ever filled, so neither call comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
