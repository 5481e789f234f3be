/*
 * Checks that the settings screen lists one app row whose click opens that app's store page, and
 * that store links fall back to a web page when no app handles market URIs. openSettings reaches
 * settings through the main activity's drawer and builds SettingActivity from the intent it
 * started. appList asserts that the list shows exactly one row.
 */
package org.dalterix.chalisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.dalterix.chalisa.ui.SettingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's app list, and the store pages that it and the rating dialog open. */
public class StoreTest extends AppTest {

    /**
     * The drawer item only records a started intent, so the activity is built by hand from that
     * intent, and idle lets the list lay out its rows.
     */
    private static SettingActivity openSettings(MainActivity main) {
        NavigationView navigation = main.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle(100);
        return settings;
    }

    private static RecyclerView appList(SettingActivity settings) {
        RecyclerView list = settings.findViewById(R.id.app_list);
        assertEquals(1, list.getChildCount());
        return list;
    }

    @Test
    public void settingsListsAppsAndRowOpensMarket() throws Exception {
        SettingActivity settings = openSettings(startMain().get());
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        RecyclerView list = appList(settings);
        assertEquals("Chalisa", ((TextView) list.getChildAt(0).findViewById(R.id.appname)).getText().toString());

        list.getChildAt(0).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=org.dalterix.chalisa", market.getDataString());
    }

    @Test
    public void storeFallsBackToWebPageWhenNoAppHandlesMarket() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // With activity checking on, a start succeeds only if some activity matches the intent.
        // The one registered browser matches only http and https VIEW intents, so a market URI
        // finds no handler and both screens must fall back to a web URL.
        shadowOf(application).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);

        MainActivity main = startMain().get();
        SettingActivity settings = openSettings(main);
        appList(settings).getChildAt(0).performClick();
        // The settings row falls back to an http URL and the rating dialog to an https one, so the
        // two fallback paths are checked separately.
        assertEquals("http://play.google.com/store/apps/details?id=org.dalterix.chalisa",
                shadowOf(settings).getNextStartedActivity().getDataString());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rateus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.dalterix.chalisa",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
