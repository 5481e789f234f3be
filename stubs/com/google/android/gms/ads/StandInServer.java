// Stand-in for the Google Mobile Ads server, which is not rebuilt here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers each load on the main looper, after the call, as a device with no ad server sees it:
 * the load fails, unless a test has set {@link #fills}.
 */
public final class StandInServer {
    /** Set only by a test's own call: from then on, loads succeed. */
    public static boolean fills;

    /** The error code of a load that no ad fills. */
    static final int NO_FILL = 3;

    static void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(fills ? loaded : failed);
    }
}
