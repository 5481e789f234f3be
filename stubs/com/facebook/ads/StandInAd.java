// Stand-in for Facebook's Audience Network SDK: the loading that its two ad kinds share here.
package com.facebook.ads;

abstract class StandInAd<L extends AdListener> implements Ad {
    private L listener;
    boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInServer.answer(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError()));
    }
}
