// Stand-in for Facebook's Audience Network SDK: loads through StandInServer; a loaded ad has
// plain texts and nothing behind them.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends StandInAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getAdvertiserName() {
        return loaded ? "Stand-in advertiser" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Stand-in ad" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
