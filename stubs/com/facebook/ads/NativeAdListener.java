// Stand-in for Facebook's Audience Network SDK: the callbacks the app overrides.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
