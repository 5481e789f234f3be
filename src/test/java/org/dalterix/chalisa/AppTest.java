package org.dalterix.chalisa;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import java.time.Duration;
import java.util.function.Supplier;

import org.dalterix.chalisa.ads.AdManager;
import org.dalterix.chalisa.ads.AdState;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs each test in a process of its own: what a process holds is cleared after each. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void endProcess() {
        com.facebook.ads.StandInServer.fills = false;
        com.google.android.gms.ads.StandInServer.fills = false;
        AdState.adShown = false;
        AdManager.getInstance().googleInterstitial = null;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> startMain() throws Exception {
        return (ActivityController<MainActivity>) Launcher.start();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the drawer's open or close animation run to its end. */
    static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            idle(16);
        }
    }

    /** Waits for a song's worker thread to start its player. */
    static MediaPlayer playing(Supplier<MediaPlayer> player) throws InterruptedException {
        for (int wait = 0; wait < 400; wait++) {
            MediaPlayer current = player.get();
            if (current != null && current.isPlaying())
                return current;
            Thread.sleep(5);
        }
        throw new AssertionError("the song did not start");
    }
}
