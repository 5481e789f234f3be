/*
 * Checks how AdManager chooses and shows interstitials and how the banner container is filled.
 * Each test chooses which ad server's fills flag is set before the activity starts. Facebook's
 * StandInServer is imported under its short name, while Google's is written out in full.
 */
package org.dalterix.chalisa.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.StandInServer;
import com.google.android.gms.ads.AdView;

import org.dalterix.chalisa.AppTest;
import org.dalterix.chalisa.MainActivity;
import org.dalterix.chalisa.R;
import org.junit.Test;

public class AdsTest extends AppTest {

    @Test
    public void googleInterstitialStandsInForFacebookAndShowsOnceAfterDialog() throws Exception {
        // Only Google loads fill, so the Google interstitial is loaded at start. At 1500 ms the
        // progress dialog shows, and 500 ms later it closes and the interstitial is shown.
        com.google.android.gms.ads.StandInServer.fills = true;
        MainActivity activity = startMain().get();
        AdManager adManager = AdManager.getInstance();
        assertTrue(adManager.googleInterstitial.isLoaded());

        idle(1500);
        assertTrue(adManager.progressDialog.isShowing());
        assertFalse(adManager.googleInterstitial.shown);
        idle(500);
        assertFalse(adManager.progressDialog.isShowing());
        assertTrue(adManager.googleInterstitial.shown);
        assertTrue(AdState.adShown);

        // With shown reset, a second showAd must not show the interstitial again within the next
        // 500 ms.
        adManager.googleInterstitial.shown = false;
        adManager.showAd(activity);
        idle(500);
        assertFalse(adManager.progressDialog.isShowing());
        assertFalse(adManager.googleInterstitial.shown);
    }

    @Test
    public void withoutDialogAdShowsAtOnceFacebookFirst() throws Exception {
        MainActivity activity = startMain().get();
        AdManager adManager = AdManager.getInstance();
        // Without a progress dialog showAd acts at once, and with nothing loaded it shows nothing.
        adManager.progressDialog = null;
        adManager.showAd(activity);
        assertFalse(AdState.adShown);

        StandInServer.fills = true;
        com.google.android.gms.ads.StandInServer.fills = true;
        adManager.loadGoogleAd(activity);
        adManager.loadFacebookAd(activity);
        // Both loads now fill. Once idle delivers their answers, showAd shows the Facebook ad, so
        // the Google interstitial stays unshown.
        idle(10);
        adManager.showAd(activity);
        assertTrue(AdState.adShown);
        assertFalse(adManager.googleInterstitial.shown);
    }

    @Test
    public void nativeBannerFillsContainer() throws Exception {
        StandInServer.fills = true;
        RelativeLayout container = startMain().get().findViewById(R.id.adcontainer);
        TextView title = container.findViewById(R.id.native_ad_title);
        // A filled native banner puts the loaded ad's advertiser name in the title and shows its
        // call-to-action view.
        assertEquals("Stand-in advertiser", title.getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void googleBannerStandsInForNativeAndShowsWhenLoaded() throws Exception {
        com.google.android.gms.ads.StandInServer.fills = true;
        RelativeLayout container = startMain().get().findViewById(R.id.adcontainer);
        AdView banner = (AdView) container.getChildAt(0);
        // When only Google fills, the container's first child is the Google banner, and it becomes
        // visible once loaded.
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
