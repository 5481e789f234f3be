/*
 * Runs the main screen: a tabbed pager of song pages kept in step with a navigation drawer, three
 * song buttons that play aarti, chalisa and fast chalisa audio, options-menu items for om, bell
 * and sankh sounds, ad display, and a rating/exit dialog on back. A tap on a song button goes to
 * onClick, which makes this activity the button's listener and toggles its selection. That toggle
 * calls onFabSelected, which starts playback on a worker thread after stopping the other two
 * songs. onClick then deselects whichever other button was selected, and that call runs
 * onFabSelected again to stop it. The MediaPlayer fields are shared across these paths and
 * released in onDestroy.
 */
package org.dalterix.chalisa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.dalterix.chalisa.ui.SettingActivity;
import org.dalterix.chalisa.adapter.SongPagerAdapter;
import org.dalterix.chalisa.ads.AdManager;
import org.dalterix.chalisa.ads.AdState;
import org.dalterix.chalisa.ads.NativeAdHelper;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, FabSelectionListener {
    /**
     * Song buttons. Their selection only changes through onClick, which keeps at most one of them
     * selected.
     */
    HanumanCustomFab aartiButton;
    HanumanCustomFab chalisaButton;
    HanumanCustomFab fastChalisaButton;


    /**
     * Labels under the song buttons; always shown and hidden together with them.
     */
    TextView aartiLabel;
    TextView chalisaLabel;
    TextView fastChalisaLabel;

    RelativeLayout musicController;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Always this activity after onCreate; each button receives it just before its selection is
     * toggled.
     */
    FabSelectionListener songListener;
    SongPagerAdapter pagerAdapter;

    /**
     * Song players stay null until their first selection; onFabSelected's worker threads create
     * and replace them.
     */
    MediaPlayer aartiPlayer;
    MediaPlayer chalisaPlayer;
    MediaPlayer fastChalisaPlayer;
    /**
     * Short sound players, each created once in onCreate and started from the options menu.
     */
    MediaPlayer sankhPlayer;
    MediaPlayer bellPlayer;
    MediaPlayer omPlayer;
    AnimationSet fadeSet;
    /**
     * Fade-in length in milliseconds, read by prepareFadeAnimation.
     */
    int fadeDuration = 600;
    PopupWindow popupWindow;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Last subtitle set by a tab selection, reapplied after a popup is dismissed or the
     * configuration changes.
     */
    String currentSubtitle;
    AdManager adManager;
    String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";

    /**
     * All six views get the same set so they fade in together; passing null clears any animation
     * on them.
     */
    public void applyAnimation(AnimationSet fadeSet) {
        aartiButton.setAnimation(fadeSet);
        fastChalisaButton.setAnimation(fadeSet);
        chalisaButton.setAnimation(fadeSet);
        aartiLabel.setAnimation(fadeSet);
        chalisaLabel.setAnimation(fadeSet);
        fastChalisaLabel.setAnimation(fadeSet);

    }

    /**
     * Ids are compared against the three song buttons; a selected button starts its song, a
     * deselected one stops it. Other ids are ignored.
     */
    @Override
    public void onFabSelected(HanumanCustomFab view, boolean isSelected) {

        if (view.getId() == R.id.aartibutton) {
            if (isSelected) {

                // MediaPlayer.create prepares the file synchronously, so it runs on a new thread
                // to keep the UI thread free.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The other two songs are stopped first so that only one song is audible.
                        if (chalisaPlayer != null) {
                            chalisaPlayer.stop();
                        }
                        if (fastChalisaPlayer != null) {
                            fastChalisaPlayer.stop();
                        }

                        try {

                            // A new player is created and assigned on every selection. The earlier
                            // instance is released, not reused.
                            if (aartiPlayer != null)
                                aartiPlayer.release();
                            // MediaPlayer.create returns null when creation fails; start() then
                            // throws, and the catch below ends the thread quietly.
                            aartiPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aarti_music);
                            aartiPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
                thread.start();

            } else {
                // The player is only stopped here. The next selection releases it and creates a
                // new one, because a stopped player cannot start again without being prepared.
                if (aartiPlayer != null) {
                    aartiPlayer.stop();
                }
            }
        } else if (view.getId() == R.id.buttonaarti) {
            if (isSelected) {

                Thread thread  =new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (aartiPlayer != null) {
                            aartiPlayer.stop();
                        }
                        if (fastChalisaPlayer != null) {
                            fastChalisaPlayer.stop();
                        }

                        try {
                            // The previous chalisa player is released before it is replaced, as in
                            // the aarti branch.
                            if (chalisaPlayer != null)
                                chalisaPlayer.release();
                            chalisaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music_chalisa);
                            chalisaPlayer.start();
                        } catch (Exception e) {

                        }

                    }

                });
                thread.start();

            } else {
                if (chalisaPlayer != null) {
                    chalisaPlayer.stop();
                }
            }
        } else if (view.getId() == R.id.button_fastchalisha) {
            if (isSelected) {

                Thread thread  = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (aartiPlayer != null) {
                            aartiPlayer.stop();
                        }

                        if (chalisaPlayer != null) {
                            chalisaPlayer.stop();
                        }

                        try {
                            if (fastChalisaPlayer != null)
                                fastChalisaPlayer.release();
                            fastChalisaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.chalisa_fast);
                            fastChalisaPlayer.start();
                        } catch (Exception e) {


                        }
                    }
                });

                thread.start();
            } else {

                if (fastChalisaPlayer != null) {
                    fastChalisaPlayer.stop();
                }
            }
        }

    }

    public void setControlsVisible(boolean isVisible) {
        // GONE rather than INVISIBLE removes the views from layout, and the sound icon handler
        // tests for GONE to decide whether to show them.
        int viewCode = View.VISIBLE;
        if (!isVisible)
            viewCode = View.GONE;
        aartiLabel.setVisibility(viewCode);
        chalisaLabel.setVisibility(viewCode);
        fastChalisaLabel.setVisibility(viewCode);

        aartiButton.setVisibility(viewCode);
        chalisaButton.setVisibility(viewCode);
        fastChalisaButton.setVisibility(viewCode);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer items map in order to pager pages; for example nav_3 selects page 2. The settings
        // item opens SettingActivity instead.
        if (id == R.id.nav_1) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_2) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.nav_3) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.nav_4) {
            viewPager.setCurrentItem(3);
        } else if (id == R.id.nav_5) {
            viewPager.setCurrentItem(4);
        } else if (id == R.id.nav_6) {
            viewPager.setCurrentItem(5);
        } else if (id == R.id.nav_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        }

        // The drawer closes for every item. Returning true tells NavigationView to show the item
        // as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void openStoreListing() {
        try {
            String packageName = "org.dalterix.chalisa";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(storeUrlPrefix + "org.dalterix.chalisa")));
        }
    }

    public void showRatingDialog() {
        try {
            // Rating dialog shown on back; any exception while building it finishes the activity,
            // so a back press always either shows the dialog or exits.
            final Dialog rateDialog = new Dialog(this);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (rateDialog.getWindow() != null) {
                // A transparent window background lets the rating_dialog layout draw its own
                // shape.
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            rateDialog.setContentView(R.layout.rating_dialog);

            TextView rateus = rateDialog.findViewById(R.id.rateus);
            TextView cancle = rateDialog.findViewById(R.id.cancle);
            TextView exit = rateDialog.findViewById(R.id.exit);
            rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rateDialog.dismiss();
                    openStoreListing();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rateDialog.dismiss();
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the static flag lets the delayed check in the next onCreate show an
                    // ad again.
                    AdState.adShown = false;
                    rateDialog.dismiss();
                    finish();
                }
            });
            rateDialog.show();
        } catch (Exception e) {
            finish();
        }
    }

    public void prepareFadeAnimation() {
        // Alpha goes from 0 to 1 over fadeDuration (600 ms), slowing toward the end.
        Animation fadeAnimation = new AlphaAnimation(0, 1.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(fadeDuration);
        // false means the set does not impose its own interpolator, so the child keeps its
        // DecelerateInterpolator. A new set is built on each sound-icon tap.
        fadeSet = new AnimationSet(false);
        fadeSet.addAnimation(fadeAnimation);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: open drawer, showing popup, visible song controls,
        // then the rating dialog.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (popupWindow != null && popupWindow.isShowing()) {
            // Dismissing the popup restores the saved tab subtitle and brings back the drawer
            // icon.
            popupWindow.dismiss();
            if (getSupportActionBar() != null)
                getSupportActionBar().setSubtitle(currentSubtitle);
            drawerToggle.setDrawerIndicatorEnabled(true);
        } else if (aartiButton != null && aartiButton.getVisibility() == View.VISIBLE) {
            // Visible controls are hidden, the controller background is reset and the rating
            // dialog still opens, all in the same press.
            setControlsVisible(false);
            musicController.setBackgroundColor(getResources().getColor(R.color.colorNull));
            showRatingDialog();
        } else {
            showRatingDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches taps from the three song buttons and the sound icon, the only views this
        // activity registers itself on.
        switch (view.getId()) {
            case R.id.aartibutton:
                // The listener is attached just before setSelected, which calls it at once.
                aartiButton.setSongListener(songListener);
                // Tapping toggles, so a second tap on a playing song deselects it and
                // onFabSelected stops it.
                aartiButton.setSelected(!aartiButton.isSelected());
                // else-if is enough because at most one other button can be selected. Deselecting
                // it fires onFabSelected(false), and the player is also stopped directly.
                if (chalisaButton.isSelected()) {
                    chalisaButton.setSelected(false);
                    if (chalisaPlayer != null)
                        chalisaPlayer.stop();
                } else if (fastChalisaButton.isSelected()) {
                    fastChalisaButton.setSelected(false);
                    if (fastChalisaPlayer != null)
                        fastChalisaPlayer.stop();
                }
                break;
            case R.id.buttonaarti:
                chalisaButton.setSongListener(songListener);
                chalisaButton.setSelected(!chalisaButton.isSelected());
                if (aartiButton.isSelected()) {
                    aartiButton.setSelected(false);
                    if (aartiPlayer != null)
                        aartiPlayer.stop();
                } else if (fastChalisaButton.isSelected()) {
                    fastChalisaButton.setSelected(false);
                    if (fastChalisaPlayer != null)
                        fastChalisaPlayer.stop();
                }
                break;
            case R.id.button_fastchalisha:
                fastChalisaButton.setSongListener(songListener);
                fastChalisaButton.setSelected(!fastChalisaButton.isSelected());
                if (aartiButton.isSelected()) {
                    aartiButton.setSelected(false);
                    if (aartiPlayer != null)
                        aartiPlayer.stop();
                } else if (chalisaButton.isSelected()) {
                    chalisaButton.setSelected(false);
                    if (chalisaPlayer != null)
                        chalisaPlayer.stop();
                }
                break;
            case R.id.soundiconmain:
                prepareFadeAnimation();
                // If any button is hidden, all are shown and faded in; otherwise all are hidden
                // and their animation is cleared.
                if (aartiButton.getVisibility() == View.GONE
                        || chalisaButton.getVisibility() == View.GONE
                        || fastChalisaButton.getVisibility() == View.GONE) {
                    setControlsVisible(true);
                    applyAnimation(fadeSet);

                } else {
                    setControlsVisible(false);
                    applyAnimation(null);

                }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getSupportActionBar() != null)
            getSupportActionBar().setSubtitle(currentSubtitle);
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Ad setup runs before any views are bound; the delayed task at the end shows the ad.
        adManager = AdManager.getInstance();
        adManager.prepareDialog(this);
        adManager.loadFacebookAd(this);
        NativeAdHelper.showNativeBanner(this,findViewById(R.id.adcontainer));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        // Set before any click can reach onClick, which hands this listener to the buttons.
        songListener = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton soundButton = findViewById(R.id.soundiconmain);
        aartiButton = findViewById(R.id.aartibutton);
        chalisaButton = findViewById(R.id.buttonaarti);
        fastChalisaButton = findViewById(R.id.button_fastchalisha);

        aartiLabel = findViewById(R.id.imageaarti);
        chalisaLabel = findViewById(R.id.imagechalisha);
        fastChalisaLabel = findViewById(R.id.text_fastchalisa);

        // The short sounds are prepared up front, so the menu can start them without delay.
        omPlayer = MediaPlayer.create(this, R.raw.music_omchant);
        bellPlayer = MediaPlayer.create(this, R.raw.musicbell);
        sankhPlayer = MediaPlayer.create(this, R.raw.sankh_tune);

        musicController = findViewById(R.id.music_controller);

        // A touch on the music controller area hides the song buttons.
        musicController.setOnTouchListener(new TouchHandler());
        soundButton.setOnClickListener(this);
        aartiButton.setOnClickListener(this);
        chalisaButton.setOnClickListener(this);
        fastChalisaButton.setOnClickListener(this);
        pagerAdapter = new SongPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Swiping pages moves the tab indicator; TabSelectionHandler covers the other direction,
        // tab taps moving the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                NavigationView navigationView = findViewById(R.id.nav_view);
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        navigationView.getMenu().findItem(R.id.nav_1).setChecked(true);
                        break;
                    case 1:
                        navigationView.getMenu().findItem(R.id.nav_2).setChecked(true);
                        break;
                    case 2:
                        navigationView.getMenu().findItem(R.id.nav_3).setChecked(true);
                        break;
                    case 3:
                        navigationView.getMenu().findItem(R.id.nav_4).setChecked(true);
                        break;
                    case 4:
                        navigationView.getMenu().findItem(R.id.nav_5).setChecked(true);
                        break;
                    case 5:
                        navigationView.getMenu().findItem(R.id.nav_6).setChecked(true);
                        break;
                }
            }
        };
        drawer.setDrawerListener(drawerToggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The listener is registered before tabs are added, so adding the first tab, which
        // TabLayout selects automatically, already sets the initial subtitle.
        tabLayout.setOnTabSelectedListener(new TabSelectionHandler());

        // One tab is added per adapter page, titled from getPageTitle, so tab positions match page
        // indexes.
        for (int tabPosition = 0; tabPosition < pagerAdapter.getCount(); tabPosition++)
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(tabPosition)));

        // After 1.5 seconds an ad is shown, unless the activity is finishing or AdState records
        // one already shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (!AdState.adShown) {
                        adManager.showAd(MainActivity.this);
                    }
                }
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Song players are stopped, released and set to null; the short sound players are only
        // released.
        super.onDestroy();
        if (aartiPlayer != null) {
            aartiPlayer.stop();
            aartiPlayer.release();
            aartiPlayer = null;
        }

        if (chalisaPlayer != null) {
            chalisaPlayer.stop();
            chalisaPlayer.release();
            chalisaPlayer = null;
        }
        if (fastChalisaPlayer != null) {
            fastChalisaPlayer.stop();
            fastChalisaPlayer.release();
            fastChalisaPlayer = null;
        }
        if (bellPlayer != null)
            bellPlayer.release();
        if (omPlayer != null)
            omPlayer.release();
        if (sankhPlayer != null)
            sankhPlayer.release();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_om) {
            omPlayer.start();
            return true;
        } else if (id == R.id.action_bell) {
            bellPlayer.start();
            return true;
        } else if (id == R.id.action_sankh) {
            sankhPlayer.start();
            return true;
        } else
            return super.onOptionsItemSelected(item);


    }

    /**
     * Moves the pager to a tapped tab, shows the tab title as the toolbar subtitle and saves it in
     * currentSubtitle.
     */
    private class TabSelectionHandler implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            if (getSupportActionBar() != null)
                getSupportActionBar().setSubtitle(tab.getText());
            if (getSupportActionBar() != null) {
                if (getSupportActionBar().getSubtitle() != null) {
                    currentSubtitle = getSupportActionBar().getSubtitle().toString();
                }
            }
            // An ad request is made on every tab selection; any exception it throws is ignored.
            try {
                adManager.showAd(MainActivity.this);

            } catch (Exception e) {

            }


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Hides the song controls on any touch of the controller area.
     */
    private class TouchHandler implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (aartiButton.getVisibility() != View.GONE)
                setControlsVisible(false);
            // Returning false leaves the touch unconsumed, so normal touch handling continues.
            return false;
        }
    }
}
