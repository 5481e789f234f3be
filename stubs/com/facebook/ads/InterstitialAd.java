// Stand-in for Facebook's Audience Network SDK: loads through StandInServer, shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {
    /** Stand-in only: true once show() ran. */
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        shown = true;
    }
}
