/*
 * Process-wide flag that AdManager.showAd sets and checks to block further interstitials.
 */
package org.dalterix.chalisa.ads;

public class AdState {
   public static boolean adShown;
}
