// Stand-in for Google Mobile Ads: an empty banner view that loads through StandInServer.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInServer.answer(() -> listener.onAdLoaded(),
                () -> listener.onAdFailedToLoad(StandInServer.NO_FILL));
    }
}
