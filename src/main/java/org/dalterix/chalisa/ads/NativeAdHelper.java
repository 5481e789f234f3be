/*
 * Fills a given RelativeLayout with a banner ad. It first requests a Facebook native banner and
 * renders it into an inflated layout, and it falls back to a Google banner when that request
 * reports an error or when setup or rendering throws. showNativeBanner starts the request, its
 * listener calls renderNativeAd on success, and every failure path calls loadBannerAd. The
 * container is cleared before the first attempt and again before the fallback, so the fallback
 * replaces whatever was added earlier.
 */
package org.dalterix.chalisa.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.dalterix.chalisa.R;

public class NativeAdHelper {
    public static void showNativeBanner(final Context context, final RelativeLayout layout) {
        // Cleared first so that repeated calls do not stack ad views in the same container.
        layout.removeAllViews();
        try{
        final NativeBannerAd nativeAd = new NativeBannerAd(context, context.getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadBannerAd(context, layout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any ad other than the one requested here.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Render Native Ad
                renderNativeAd(nativeAd, context, layout);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
        }catch (Exception e){
            loadBannerAd(context, layout);
        }
    }

    public static void renderNativeAd(NativeBannerAd nativeBannerAd, Context context, RelativeLayout layout) {
        try{
        // Drops any earlier view registration of this ad before binding it to the new views.
        nativeBannerAd.unregisterView();
        // The container is passed as parent but not attached, so layout params come from the
        // RelativeLayout; the view is then added explicitly.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_banner_ad_layout, layout, false);
        layout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
        // The AdChoices view goes in at index 0 of its container, ahead of any existing children.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = adView.findViewById(R.id.native_icon_view);
        Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        adCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        adCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately as the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews);
        }catch (Exception e){
            // loadBannerAd clears the container first, removing a half-built native view before
            // the Google banner is added.
            loadBannerAd(context, layout);
        }
    }

    public static void loadBannerAd(final Context context, final RelativeLayout layout) {
        try {
            layout.removeAllViews();
            final AdView adView = new AdView(context);
            // SMART_BANNER sizes the banner to the screen width.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(context.getResources().getString(R.string.google_banner));
            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            // The banner stays hidden until the listener's onAdLoaded override makes it visible. A failed
            // load leaves it hidden.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // Failures are only logged, and the container may be left empty because it was cleared
            // above.
            e.printStackTrace();
        }
    }
}
