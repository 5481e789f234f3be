/*
 * Loads a full-screen interstitial ad, trying Facebook's network first and Google's when the
 * Facebook request fails, then shows whichever one has loaded. Callers go through the shared
 * instance: prepareDialog optionally builds a waiting dialog, loadFacebookAd starts loading, and
 * showAd displays the ad later. With the dialog built, showAd shows the dialog and brings up the
 * ad 500 ms afterward; without it, the ad is shown at once. The static AdState.adShown flag is set
 * by showAd, and while it is true, showAd shows nothing.
 */
package org.dalterix.chalisa.ads;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.dalterix.chalisa.R;

public class AdManager {

    private static AdManager instance;

    private InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd googleInterstitial;

    /**
     * Created on the first call and reused afterward, so both interstitial fields persist across
     * activities.
     */
    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * Null until prepareDialog succeeds; showAd uses it to choose between the delayed path and the
     * immediate path.
     */
    AlertDialog progressDialog;

    /**
     * An exception while building leaves progressDialog unchanged, so if it was null, showAd keeps
     * using the immediate path.
     */
    public void prepareDialog(Activity activity) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            View layout = activity.getLayoutInflater().inflate(R.layout.dialog_showad, null);
            dialogBuilder.setView(layout);
            progressDialog = dialogBuilder.create();
            progressDialog.setCancelable(true);
        } catch (Exception e) {
        }
    }


    public void loadFacebookAd(final Activity activity) {
        try {
            // Each call replaces the previous Facebook interstitial together with any ad it had
            // loaded.
            facebookInterstitial = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_full));
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed Facebook load starts a Google request with the same activity, so a
                    // ready ad can still exist for showAd.
                    loadGoogleAd(activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            facebookInterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            loadGoogleAd(activity);
        }
    }


    /**
     * Replaces googleInterstitial with a new request; exceptions are swallowed, leaving the field
     * however far setup got.
     */
    public void loadGoogleAd(Activity activity) {
        try {
            googleInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
            googleInterstitial.setAdUnitId(activity.getResources().getString(R.string.google_full));
            googleInterstitial.loadAd(new AdRequest.Builder().build());
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {

                }
            });
        } catch (Exception e) {

        }
    }

    public  void showAd(final Activity activity) {
        try {
            if (progressDialog != null) {
                // Facebook is preferred when both networks have an ad ready, and the adShown check
                // blocks a second showing.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !AdState.adShown) {
                    progressDialog.show();
                    // new Handler() binds to the calling thread's looper, so showAd must run on a
                    // looper thread, normally the UI thread; otherwise the outer catch swallows
                    // the error and nothing is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The dialog is cancelable, so the user may already have closed
                                // it, hence the isShowing check.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception f) {

                            }
                            try {
                                // A finishing activity is not given the ad, but adShown is still
                                // set on the next line.
                                if (!activity.isFinishing())
                                    facebookInterstitial.show();
                                AdState.adShown = true;
                            } catch (Exception f) {
                            }
                        }
                    }, 500);
                } else if (googleInterstitial != null && googleInterstitial.isLoaded() && !AdState.adShown) {
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception f) {

                            }
                            if (!activity.isFinishing())

                                googleInterstitial.show();

                            AdState.adShown = true;

                        }
                    }, 500);
                }
            } else {
                // Immediate path when no dialog was prepared, with the same priority; when neither
                // ad is ready, it returns before adShown is set, so a later call can still show
                // one.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !AdState.adShown) {

                    if (!activity.isFinishing())

                        facebookInterstitial.show();

                } else if (googleInterstitial != null && googleInterstitial.isLoaded() && !AdState.adShown) {

                    if (!activity.isFinishing())
                        googleInterstitial.show();

                } else
                    return;
                AdState.adShown = true;
            }
        } catch (Exception e) {
        }
    }
}
