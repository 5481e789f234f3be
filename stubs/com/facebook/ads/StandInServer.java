// Stand-in for Facebook's Audience Network ad server, which is not rebuilt here.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers each load on the main looper, after the call, as a device with no ad server sees it:
 * the load fails, unless a test has set {@link #fills}.
 */
public final class StandInServer {
    /** Set only by a test's own call: from then on, loads succeed. */
    public static boolean fills;

    static void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(fills ? loaded : failed);
    }
}
