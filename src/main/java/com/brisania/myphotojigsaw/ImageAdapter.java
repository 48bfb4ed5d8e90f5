/*
 * Binds a list of Player rows to grid cells in a RecyclerView, turning rows whose getRes() is "no"
 * into ad cells and all other rows into picture cells. A picture cell shows the row's bitmap at a
 * per-position height, a rating derived from the row's star array and a checkbox that is ticked
 * once any star is earned. Tapping a picture copies the adapter's data set into total_list.puzzle
 * and opens Level_Dailog with an Intent for PuzzleActivity. The StartAppAd loaded in the
 * constructor is handed on to that dialog, and the ad cells open a store page through play().
 */
package com.brisania.myphotojigsaw;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.brisania.myphotojigsaw.database.Player;
import com.brisania.myphotojigsaw.startview.All_lists;
import com.brisania.myphotojigsaw.startview.total_list;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private LayoutInflater mInflater;
    private Context mContext;
    private Bitmap[] pics;
    private String[] names;
    private String catName;
    private LayoutInflater adInflater;
    /**
     * Pixel height for each adapter position, indexed the same way as list, so it needs at least
     * list.size() entries.
     */
    private int[] height;
    /**
     * Adapter rows; ad placeholders sit between picture rows, so positions are not image indices.
     */
    ArrayList<Player> list;
    /**
     * Star arrays gathered once at construction, one per list position, and read by the click
     * handler to fill the level dialog.
     */
    ArrayList<int[]> all_star;
    int[] starLevel;
    StartAppAd startAppAd;
    /**
     * Count of ad placeholders in list; it is only passed along to the total_list snapshot.
     */
    int num_adds;

    public ImageAdapter(Context c, Bitmap[] pics, String[] names, int[] height, String catName, ArrayList<Player> list,int num_adds) {
        // The SDK is initialised and an ad is loaded up front, so this one StartAppAd instance can
        // be shown later by the level dialog.
        StartAppSDK.init(c, "YOUR_STARTAPP_APP_ID", false);
        startAppAd = new StartAppAd(c);
        StartAppAd.disableSplash();
        startAppAd.loadAd();
        mContext = c;
        this.pics = pics;
        mInflater = LayoutInflater.from(mContext);
        adInflater = LayoutInflater.from(c);
        this.names = names;
        this.height = height;
        this.catName = catName;
        this.list = list;
        this.num_adds=num_adds;
        // With a null list, all_star stays null; ad rows get an entry too, and for the
        // placeholders built in imgAsync that entry is null.
        if (list != null) {
            all_star = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                all_star.add(list.get(i).getStars());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so root layout parameters from the XML are not applied; the
        // holder sets the image height itself in onBindViewHolder.
        View v = mInflater.inflate(R.layout.grid_element, null);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        if (h instanceof ViewHolder) {
            // A resource name of "no" is the marker for an ad slot; every other value is treated
            // as a playable picture.
            if (!list.get(position).getRes().equals("no")) {
                ViewHolder holder = (ViewHolder) h;
                holder.content1.setVisibility(View.VISIBLE);
                holder.content2.setVisibility(View.VISIBLE);
                holder.adds.setVisibility(View.INVISIBLE);
                // The earlier INVISIBLE call is overridden here, so the ad block ends up GONE and
                // takes no space.
                holder.adds.setVisibility(View.GONE);
                holder.imgview.setImageBitmap(list.get(position).getImg());
                holder.imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image height comes from height[position], which gives the staggered look
                // across the grid.
                holder.imgview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height[position]));
                starLevel = list.get(position).getStars();
                // Sums all star entries and divides by 3 with integer division; for stars
                // {3,2,1,0,0} the sum is 6 and the rating set is 2.
                int avg = 0;
                for (int j = 0; j < starLevel.length; j++) {
                    avg = avg + starLevel[j];
                }
                // A zero sum means no level has been completed yet, so the box is unticked and the
                // rating bar keeps whatever it already shows.
                if (avg > 0) {
                    avg = avg / 3;
                    holder.rating.setRating(avg);
                    holder.check.setChecked(true);
                } else
                    holder.check.setChecked(false);

                // The listener captures this bind's position, so it opens the puzzle for the row
                // shown at bind time.
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PuzzleActivity.class);
                        intent.putExtra("assetName", list.get(position).getRes());
                        intent.putExtra("assetFolder", catName);
                        intent.putExtra("position", position);
                        // A fresh snapshot of the adapter's data replaces any earlier one before
                        // the dialog opens, so later screens can rebuild the same grid.
                        total_list.puzzle = new All_lists();
                        total_list.puzzle.setList(list);
                        total_list.puzzle.setPics(pics);
                        total_list.puzzle.setNames(names);
                        total_list.puzzle.setHeight(height);
                        total_list.puzzle.setCatName(catName);
                        total_list.puzzle.setNum_adds(num_adds);

                        // The dialog shows itself from its constructor, so the new instance does
                        // not need to be kept.
                        new Level_Dailog(mContext, intent, all_star.get(position), startAppAd);
                    }
                });

            } else if (list.get(position).getRes().equals("no")) {
                ViewHolder holder = (ViewHolder) h;
                // Ad rows hide both picture blocks but keep their space (INVISIBLE), and reveal
                // the ad layout.
                holder.content1.setVisibility(View.INVISIBLE);
                holder.content2.setVisibility(View.INVISIBLE);
                holder.adds.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a holder for the
        // same position it was created for.
        return position;
    }

    /**
     * Holds the views of one grid_element cell; all blocks start hidden and onBindViewHolder
     * decides which become visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout content1;
        LinearLayout content2;
        ImageView imgview;
        RatingBar rating;
        CheckBox check;
        RelativeLayout adds;

        private TextView txtFreeApp = null;


        private ImageView imgFreeApp = null;


        public ViewHolder(View v) {


            super(v);


            // Content and ad blocks start invisible and the rating at zero until a bind chooses
            // what to show.
            content1 = v.findViewById(R.id.content1);
            content1.setVisibility(View.INVISIBLE);
            content2 = v.findViewById(R.id.content2);
            content2.setVisibility(View.INVISIBLE);
            adds = v.findViewById(R.id.adds);
            adds.setVisibility(View.INVISIBLE);
            imgview = v.findViewById(R.id.gridImageview);
            rating = v.findViewById(R.id.rating);
            rating.setRating(0);
            check = v.findViewById(R.id.check);
            check.setChecked(false);


            this.imgFreeApp = v.findViewById(R.id.imgFreeApp);


            this.txtFreeApp = v.findViewById(R.id.txtFreeApp);


            // set only one time
            if (this.txtFreeApp != null) {
                // Only reached when the layout has txtFreeApp; imgFreeApp is then used without a
                // check, and the adds click listener is registered only in this branch.
                this.txtFreeApp.setText("Round Cornify\n Convert your mobile screen round corner");
                this.imgFreeApp.setImageResource(R.mipmap.corner);


                this.imgFreeApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play();
                    }
                });

                this.txtFreeApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play();
                    }
                });

                this.adds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play();
                    }
                });
            }


        }


    }

    /**
     * Opens the store app through the market scheme; if no activity handles that Intent, the same
     * page is opened through the web store address instead.
     */
    public void play() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.roundcorners")));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.roundcorners")));
        }
    }


}
