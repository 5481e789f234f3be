/*
 * Displays a list of TrackInfo entries as a RecyclerView of app tiles, each with an icon loaded
 * from a URL and a text label, and opens that entry's store page when its tile is tapped.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to createHolder and
 * bindHolder. The list passed to the constructor is held by reference, and its size drives
 * getItemCount.
 */
package org.dalterix.chalisa.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.dalterix.chalisa.R;
import org.dalterix.chalisa.TrackInfo;

public class AppListAdapter extends RecyclerView.Adapter {
    ArrayList<TrackInfo> apps = new ArrayList<>();
    Activity activity;
    public AppListAdapter(Activity activity, ArrayList<TrackInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters from itm_ads are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itm_ads, null);
        return new AppViewHolder(view);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        RelativeLayout root;
        public AppViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.root);
            this.icon = itemView.findViewById(R.id.appicon);
            this.name = itemView.findViewById(R.id.appname);
        }
    }


    public void bindHolder(AppViewHolder holder, final int position) {

        // Glide fetches the icon with its disk cache turned off, so an icon not already held in
        // memory is downloaded again.
        Glide.with(activity).load(apps.get(position).getUrl()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(holder.icon);
        holder.name.setText(apps.get(position).getSubtitle());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri marketUri = Uri.parse("market://details?id=" + apps.get(position).getTitle());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                // The store opens without being kept in history, in its own document and task
                // rather than on top of this activity.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(marketIntent);
                }catch(ActivityNotFoundException e){
                    // When no installed app handles the market scheme, startActivity throws, and
                    // the same id is opened as a Play Store web URL; an exception from this second
                    // call is not caught here.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + apps.get(position).getTitle())));
                }
            }
        });


    }



    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent,viewType);
    }
}
