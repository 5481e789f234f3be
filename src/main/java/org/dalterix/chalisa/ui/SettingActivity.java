/*
 * Builds the settings screen's app list from three string arrays in resources and hands it to an
 * AppListAdapter, shown in a vertical RecyclerView. Each entry is a TrackInfo whose title,
 * subtitle and url carry a package, a name and an icon string.
 */
package org.dalterix.chalisa.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.dalterix.chalisa.R;
import org.dalterix.chalisa.TrackInfo;
import org.dalterix.chalisa.adapter.AppListAdapter;

/**
 * Lists the app entries held in resources: the three arrays are read in step, one entry per
 * index.
 */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        String[] packages = getResources().getStringArray(R.array.app_packages);
        String[] names = getResources().getStringArray(R.array.app_names);
        String[] icons = getResources().getStringArray(R.array.app_icons);
        ArrayList<TrackInfo> apps = new ArrayList<>();
        // The loop runs to the packages array's length. app_names and app_icons need at least as
        // many items, or names[i] or icons[i] throws ArrayIndexOutOfBoundsException; any extra
        // items in them are ignored.
        for (int i = 0; i < packages.length; i++) {
            TrackInfo app = new TrackInfo();
            app.setTitle(packages[i]);
            app.setSubtitle(names[i]);
            app.setUrl(icons[i]);
            apps.add(app);
        }
        RecyclerView appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(new AppListAdapter(this, apps));
    }
}
