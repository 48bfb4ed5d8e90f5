/*
 * Loads picture categories from assets on a background thread, pairs each image with its saved
 * progress row and stores the result in total_list. With a folder name (MainActivity constructor)
 * it loads one category into total_list.refresh and broadcasts that folder name as an Intent
 * action when done. Without one (SplashActivity constructor) it loads every title into a new
 * total_list.list, advancing the splash progress bar, then opens MainActivity. In both paths ad
 * placeholder rows are added while online, and a height cycle is assigned to every position.
 */
package com.brisania.myphotojigsaw;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.brisania.myphotojigsaw.database.Player;
import com.brisania.myphotojigsaw.database.PlayerData;
import com.brisania.myphotojigsaw.startview.All_lists;
import com.brisania.myphotojigsaw.startview.total_list;

import java.util.ArrayList;

public class imgAsync extends AsyncTask<Void,Void,Boolean> {
    MainActivity mainActivity;
    Context mContext;
    ProgressDialog pd;
    Intent intent;
    /**
     * Heights cycled over grid positions to give cells varying sizes.
     */
    int[] heightA={300, 350, 400, 450, 500};
    Bitmap[] pics;
    String[] names;
    int[] height;
    ArrayList<Player> list;
    TextView status;
    ProgressBar pbar;
    SplashActivity activity;
    StartAppAd startAppAd;
    /**
     * Running count of ad placeholders added by this task.
     */
    int num_adds=0;
    /**
     * Asset folder names loaded in order during the splash run; the progress bar steps by 10 per
     * title.
     */
    String[] titles = {"Architecture","Flowers","Food","Anim","Movies","Animals","Funny","Games","img"};
    String assetFolder;

    /**
     * Single-category mode; assetFolder non-null selects the first branch of doInBackground.
     */
    public imgAsync(MainActivity mainActivity,  String assetFolder) {
        this.mainActivity = mainActivity;
        this.mContext = mainActivity.getApplicationContext();
        this.assetFolder=assetFolder;
    }

    /**
     * Splash mode; assetFolder stays null, so every category in titles is loaded.
     */
    public imgAsync(SplashActivity activity, Intent intent, ProgressBar pbar, TextView status,StartAppAd startAppAd) {
        this.startAppAd = startAppAd;
        this.activity = activity;
        this.mContext = activity.getApplicationContext();
        this.intent = intent;
        this.pbar=pbar;
        this.status=status;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
    @SuppressLint("WrongThread")
    @Override
    protected Boolean doInBackground(Void... voids) {
        // A folder name means a single-category refresh; otherwise all titles are loaded.
        if(assetFolder!=null) {

            LoadFromAssets loadFromAssets = new LoadFromAssets(mContext, assetFolder);
            pics = loadFromAssets.getPics();
            names = loadFromAssets.getImgNames();
            PlayerData pd = new PlayerData();

            list = new ArrayList<>();
            ConnectionDetector cd = new ConnectionDetector(mContext);
            // A category with saved rows is read as is; an empty one is first seeded with one row
            // per asset image.
            if (pd.getCount(mContext, assetFolder) != 0) {
                ArrayList<Player> temp = pd.getInfo(mContext, assetFolder);
                for (int i = 0; i < temp.size(); i++) {
                    // Rows are paired with pics[i] by index, so the database must return them in
                    // the same order and count as the asset images.
                    list.add(new Player(temp.get(i).getRes(), temp.get(i).getTime(), temp.get(i).getStars(), temp.get(i).getParent(), pics[i]));
                    // while online, an ad slot follows every fourth image
                    if(cd.isConnectingToInternet()) {
                        if (i == 4 || i == 8 || i == 12 || i == 16 || i == 20 || i == 24 || i == 28 || i == 32 || i == 36 || i == 40) {
                            // Placeholder rows use "no" as resource, time and parent and carry
                            // null stars and image; ImageAdapter shows them as ad cells.
                            list.add(new Player("no", "no", null, "no", null));
                            num_adds = num_adds + 1;
                        }
                    }
                }
            } else {
                {
                    // Seeding gives each image a time of "0" and five zero stars, one per
                    // difficulty level.
                    for (int i = 0; i < names.length; i++) {
                        pd.insertData(mContext, new Player(names[i], "0", new int[]{0, 0, 0, 0, 0}, assetFolder), assetFolder);
                    }
                    ArrayList<Player> temp = pd.getInfo(mContext, assetFolder);
                    for (int i = 0; i < temp.size(); i++) {
                        list.add(new Player(temp.get(i).getRes(), temp.get(i).getTime(), temp.get(i).getStars(), temp.get(i).getParent(), pics[i]));
                        if(cd.isConnectingToInternet()) {
                            if (i == 4 || i == 8 || i == 12 || i == 16 || i == 20 || i == 24 || i == 28 || i == 32 || i == 36 || i == 40) {
                                list.add(new Player("no", "no", null, "no", null));
                                num_adds = num_adds + 1;
                            }
                        }
                    }
                }
            }

            // Heights cycle 300 to 500 over all positions, ad rows included; 7 entries get 300,
            // 350, 400, 450, 500, 300, 350, and the inner check stops at the list end.
            height = new int[list.size()];
            int i = 0;
            while (i < list.size()) {
                for (int j = 0; j < heightA.length; j++) {
                    if (i < list.size()) {
                        height[i] = heightA[j];
                        i++;
                    }
                }
            }

            // The single-category result replaces total_list.refresh before the broadcast in
            // onPostExecute.
            total_list.refresh = new All_lists();
            total_list.refresh.setList(list);
            total_list.refresh.setPics(pics);
            total_list.refresh.setNames(names);
            total_list.refresh.setHeight(height);
            total_list.refresh.setCatName(assetFolder);
            total_list.refresh.setNum_adds(num_adds);

        }
        else{

            // A new list is built for the splash run, one All_lists per title in titles order.
            total_list.list = new ArrayList<>();
            for (int s=0;s<titles.length;s++) {
                LoadFromAssets loadFromAssets = new LoadFromAssets(mContext, titles[s]);
                pics = loadFromAssets.getPics();
                names = loadFromAssets.getImgNames();
                PlayerData pd = new PlayerData();

                list = new ArrayList<>();
                ConnectionDetector cd = new ConnectionDetector(mContext);
                if (pd.getCount(mContext, titles[s]) != 0) {
                    ArrayList<Player> temp = pd.getInfo(mContext, titles[s]);
                    for (int i = 0; i < temp.size(); i++) {
                        list.add(new Player(temp.get(i).getRes(), temp.get(i).getTime(), temp.get(i).getStars(), temp.get(i).getParent(), pics[i]));
                        if(cd.isConnectingToInternet()) {
                            if (i == 4 || i == 8 || i==12 || i == 16 || i==20 || i == 24 || i==28 || i==32 || i==36 || i==40) {
                                list.add(new Player("no", "no", null, "no", null));
                                num_adds = num_adds + 1;
                            }
                        }
                    }
                } else {
                    {
                        for (int i = 0; i < names.length; i++) {
                            pd.insertData(mContext, new Player(names[i], "0", new int[]{0, 0, 0, 0, 0}, titles[s]), titles[s]);
                        }
                        ArrayList<Player> temp = pd.getInfo(mContext, titles[s]);
                        for (int i = 0; i < temp.size(); i++) {
                            list.add(new Player(temp.get(i).getRes(), temp.get(i).getTime(), temp.get(i).getStars(), temp.get(i).getParent(), pics[i]));
                            if(cd.isConnectingToInternet()) {
                                if (i == 4 || i == 8 || i==12 || i == 16 || i==20 || i == 24 || i==28 || i==32 || i==36 || i==40) {
                                    list.add(new Player("no", "no", null, "no", null));
                                    num_adds = num_adds + 1;
                                }
                            }
                        }
                    }
                }

                height = new int[list.size()];
                int i = 0;
                while (i < list.size()) {
                    for (int j = 0; j < heightA.length; j++) {
                        if (i < list.size()) {
                            height[i] = heightA[j];
                            i++;
                        }
                    }
                }



                All_lists refresh = new All_lists();
                refresh.setList(list);
                refresh.setPics(pics);
                refresh.setNames(names);
                refresh.setHeight(height);
                refresh.setCatName(titles[s]);
                refresh.setNum_adds(num_adds);
                total_list.list.add(refresh);
                // Progress reaches 80 after the last of the nine titles; onPostExecute sets it to
                // 100.
                pbar.setProgress(s*10);
            }

        }
        // The result is always null; onPostExecute does not read it.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // A set activity means splash mode; single-category mode broadcasts instead.
        if(activity!=null) {
            pbar.setProgress(100);
            openMainActivity();
        }else{
            // The broadcast action string is the category folder name.
            mContext.sendBroadcast(new Intent(assetFolder));
        }

    }

    /**
     * The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is added; the
     * splash then finishes and the preloaded ad is shown.
     */
    public void openMainActivity(){
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        activity.finish();
        startAppAd.showAd();
    }
}
