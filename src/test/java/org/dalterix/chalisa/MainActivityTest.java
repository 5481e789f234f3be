/*
 * Drives MainActivity through Robolectric and checks its pages, drawer, song and sound controls,
 * back handling, configuration change and teardown. Every test starts the activity with startMain
 * and acts on its views. Where work is posted or animated, a test first runs it with idle, settle
 * or playing, then asserts. Pages are found among the fragment manager's fragments by their
 * section_number argument, and the rating dialog is taken as the latest dialog shown. AppTest's
 * @After resets both fills flags, AdState.adShown and the Google interstitial, so each test begins
 * with failing ad loads unless it sets fills itself.
 */
package org.dalterix.chalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.dalterix.chalisa.ads.AdManager;
import org.dalterix.chalisa.ads.AdState;
import org.dalterix.chalisa.fragment.SectionFragment;
import org.dalterix.chalisa.ui.SettingActivity;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class MainActivityTest extends AppTest {

    /**
     * Only pages the pager has already created are in the fragment manager. A section not yet made
     * fails the test with an AssertionError instead of returning null.
     */
    private static SectionFragment page(MainActivity activity, int section) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.getArguments().getInt("section_number") == section)
                return (SectionFragment) fragment;
        throw new AssertionError("page " + section + " is not made");
    }

    /**
     * Reads the page's view, so call this only after the pager has made and laid out that page;
     * the tests idle after changing pages.
     */
    private static String verse(MainActivity activity, int section) {
        return ((TextView) page(activity, section).getView().findViewById(R.id.hanumanchalishatext))
                .getText().toString();
    }

    /**
     * Checking for the rateus button keeps a test from mistaking some other dialog for the rating
     * dialog.
     */
    private static Dialog ratingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.rateus));
        return dialog;
    }

    @Test
    public void startShowsTabbedPagesHiddenControlsAndRequestsAds() throws Exception {
        MainActivity activity = startMain().get();

        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        assertNotNull(activity.getSupportActionBar());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // Seven tabs and seven pager pages, one for each entry in the adapter's title array.
        assertEquals(7, activity.tabLayout.getTabCount());
        assertEquals(7, activity.viewPager.getAdapter().getCount());
        // All six song buttons and labels start hidden until the sound icon is clicked.
        for (View control : new View[]{activity.aartiButton, activity.chalisaButton, activity.fastChalisaButton,
                activity.aartiLabel, activity.chalisaLabel, activity.fastChalisaLabel})
            assertEquals(View.GONE, control.getVisibility());
        assertNotNull(activity.omPlayer);
        assertNotNull(activity.bellPlayer);
        assertNotNull(activity.sankhPlayer);
        // Both Facebook requests erred, so the Google banner and interstitial were requested.
        RelativeLayout adContainer = activity.findViewById(R.id.adcontainer);
        assertTrue(adContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertNotNull(AdManager.getInstance().googleInterstitial);
    }

    @Test
    public void tabShowsItsPageSetsSubtitleAndOffersAd() throws Exception {
        // From here Facebook loads succeed, so the ad offered on the tab change has something to
        // show, and AdState.adShown is true after the 600 ms idle.
        com.facebook.ads.StandInServer.fills = true;
        MainActivity activity = startMain().get();
        String[] verses = activity.getResources().getStringArray(R.array.hanumanshalishaarray);

        // Verse index equals section index, so verses[2] is the text of page 2, and the subtitle
        // is that page's title.
        activity.tabLayout.getTabAt(2).select();
        idle(600);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("Verses 11-20", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(verses[2], verse(activity, 2));
        assertTrue(AdState.adShown);

        // Moving the pager directly, not through a tab, must also update the subtitle. Page 5
        // shows hanumanimage6, so header images count from 1 while sections count from 0.
        activity.viewPager.setCurrentItem(5);
        idle(100);
        assertEquals("Closing Doha", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(verses[5], verse(activity, 5));
        ImageView header = page(activity, 5).getView().findViewById(R.id.imageheadermain);
        assertEquals(R.drawable.hanumanimage6, shadowOf(header.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerOpensPagesTracksPageAndOpensSettings() throws Exception {
        MainActivity activity = startMain().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        // The checked drawer item follows the current page: pager item 3 checks nav_4, one more
        // than the index.
        activity.viewPager.setCurrentItem(3);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(navigation.getMenu().findItem(R.id.nav_4).isChecked());

        // nav_6 moves the pager to index 5 and closes the drawer; settle lets the closing
        // animation finish, so isDrawerOpen then reads false.
        navigation.getMenu().performIdentifierAction(R.id.nav_6, 0);
        settle(drawer);
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The shadow records the started intent instead of launching SettingActivity, so only its
        // target class is checked.
        navigation.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void soundButtonTogglesSongControlsAndTouchHidesThem() throws Exception {
        MainActivity activity = startMain().get();
        View soundButton = activity.findViewById(R.id.soundiconmain);

        // The first click shows the controls, with an animation set on the buttons, and the second
        // click hides them again.
        soundButton.performClick();
        assertEquals(View.VISIBLE, activity.chalisaButton.getVisibility());
        assertEquals(View.VISIBLE, activity.fastChalisaLabel.getVisibility());
        assertNotNull(activity.aartiButton.getAnimation());
        soundButton.performClick();
        assertEquals(View.GONE, activity.chalisaButton.getVisibility());
        assertEquals(View.GONE, activity.fastChalisaLabel.getVisibility());

        // With the controls shown once more, any ACTION_DOWN on the music controller hides them;
        // here the touch is at (5, 5).
        soundButton.performClick();
        activity.musicController.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, activity.aartiButton.getVisibility());
        assertEquals(View.GONE, activity.aartiLabel.getVisibility());
    }

    @Test
    public void songButtonsPlayOneSongAtATime() throws Exception {
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.soundiconmain).performClick();

        // Players start on a worker thread, so playing polls the field up to 400 times, 5 ms
        // apart, until it holds a playing player.
        activity.aartiButton.performClick();
        MediaPlayer aarti = playing(() -> activity.aartiPlayer);
        assertEquals(R.raw.aarti_music, shadowOf(aarti).getSourceResId());

        // Starting another song stops the earlier player and deselects its button, so only one
        // song plays at a time.
        activity.chalisaButton.performClick();
        MediaPlayer chalisa = playing(() -> activity.chalisaPlayer);
        assertEquals(R.raw.music_chalisa, shadowOf(chalisa).getSourceResId());
        assertEquals(State.STOPPED, shadowOf(aarti).getState());
        assertFalse(activity.aartiButton.isSelected());

        activity.fastChalisaButton.performClick();
        MediaPlayer fast = playing(() -> activity.fastChalisaPlayer);
        assertEquals(R.raw.chalisa_fast, shadowOf(fast).getSourceResId());
        assertEquals(State.STOPPED, shadowOf(chalisa).getState());
        assertFalse(activity.chalisaButton.isSelected());
        assertTrue(activity.fastChalisaButton.isSelected());

        // Clicking the selected song again stops its player and clears the selection.
        activity.fastChalisaButton.performClick();
        assertFalse(activity.fastChalisaButton.isSelected());
        assertEquals(State.STOPPED, shadowOf(fast).getState());

        // Choosing it again plays a new player and releases the old one.
        activity.fastChalisaButton.performClick();
        // The supplier returns null while the field still holds the old player, so playing waits
        // for a new one; the old player ends in State.END, released.
        playing(() -> activity.fastChalisaPlayer == fast ? null : activity.fastChalisaPlayer);
        assertEquals(State.END, shadowOf(fast).getState());
    }

    @Test
    public void songTappedBeforeTheFirstHasItsPlayerTakesOver() throws Exception {
        MainActivity activity = startMain().get();
        // The create listener holds each MediaPlayer creation until the latch opens, for up to 2
        // seconds, so the aarti player does not exist yet when chalisa is tapped.
        CountDownLatch tapped = new CountDownLatch(1);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                tapped.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        activity.findViewById(R.id.soundiconmain).performClick();

        activity.aartiButton.performClick();
        activity.chalisaButton.performClick();
        // Opening the latch lets the held creations finish; the later tap must win, with only
        // chalisa selected and its player playing.
        tapped.countDown();
        assertFalse(activity.aartiButton.isSelected());
        assertTrue(activity.chalisaButton.isSelected());
        playing(() -> activity.chalisaPlayer);
    }

    @Test
    public void menuItemsPlaySoundEffects() throws Exception {
        MainActivity activity = startMain().get();
        // Each pair is a menu item id and the raw sound its player must play after the click;
        // players lists the effect players in the same order.
        int[][] effects = {{R.id.action_om, R.raw.music_omchant}, {R.id.action_bell, R.raw.musicbell},
                {R.id.action_sankh, R.raw.sankh_tune}};
        MediaPlayer[] players = {activity.omPlayer, activity.bellPlayer, activity.sankhPlayer};
        for (int i = 0; i < effects.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(activity).clickMenuItem(effects[i][0]));
            assertTrue(players[i].isPlaying());
            assertEquals(effects[i][1], shadowOf(players[i]).getSourceResId());
        }
    }

    @Test
    public void backClosesDrawerThenHidesControlsThenAsksForRating() throws Exception {
        MainActivity activity = startMain().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // With the drawer open and the controls shown, the first back closes only the drawer: no
        // dialog appears and the controls stay visible.
        drawer.openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.soundiconmain).performClick();
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.aartiButton.getVisibility());

        // The second back hides the controls and opens the rating dialog; its cancel button
        // dismisses it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.aartiButton.getVisibility());
        ratingDialog().findViewById(R.id.cancle).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.onBackPressed();
        // Rate us opens the app's store listing through a market URI.
        ratingDialog().findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=org.dalterix.chalisa",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // adShown is set by hand so the test can see exit clear it before the activity finishes.
        AdState.adShown = true;
        activity.onBackPressed();
        ratingDialog().findViewById(R.id.exit).performClick();
        assertFalse(AdState.adShown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configurationChangeRestoresSubtitleAndVerseAndDismissesPopup() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        // The verse and subtitle are blanked and a popup is shown, so the checks below pass only
        // if the configuration change restores the first two and dismisses the popup.
        activity.tabLayout.getTabAt(1).select();
        idle(100);
        TextView verseText = page(activity, 1).getView().findViewById(R.id.hanumanchalishatext);
        verseText.setText("");
        activity.getSupportActionBar().setSubtitle("");
        activity.popupWindow = new PopupWindow(new View(activity), 10, 10);
        activity.popupWindow.showAtLocation(activity.viewPager, 0, 0, 0);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);

        // The same activity after the change shows that it handled the change itself, without
        // being recreated.
        assertSame(activity, controller.get());
        assertEquals("Verses 1-10", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(activity.getResources().getStringArray(R.array.hanumanshalishaarray)[1],
                verseText.getText().toString());
        assertFalse(activity.popupWindow.isShowing());
    }

    @Test
    public void destroyStopsAndReleasesPlayers() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        // A song is started so that teardown has a playing song player as well as the three effect
        // players.
        activity.findViewById(R.id.soundiconmain).performClick();
        activity.aartiButton.performClick();
        MediaPlayer aarti = playing(() -> activity.aartiPlayer);

        // After destroy the song's field is null, and each of the four players, the song's and the
        // three effect players, is in State.END, released.
        controller.pause().stop().destroy();

        assertNull(activity.aartiPlayer);
        for (MediaPlayer player : new MediaPlayer[]{aarti, activity.omPlayer, activity.bellPlayer, activity.sankhPlayer})
            assertEquals(State.END, shadowOf(player).getState());
    }
}
