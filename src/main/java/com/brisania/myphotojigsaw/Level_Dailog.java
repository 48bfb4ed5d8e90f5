/*
 * Shows a difficulty-picking dialog for a puzzle and stores the choice before handing off to the
 * ad and puzzle launch. Either constructor sets the shared static context and intent, then
 * DialogView builds the dialog, wires five level buttons and five rating bars by index, and shows
 * it. A level tap writes rows and piece count to the "Level" preferences and passes the intent,
 * the dialog and the StartAppAd to MainActivity.showInterstitial. The static next() later
 * dismisses the dialog, starts the puzzle and shows the ad, using whatever context the most recent
 * dialog stored.
 */
package com.brisania.myphotojigsaw;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class Level_Dailog {
/**
 * Static so next() can use them without an instance; each new dialog overwrites them for every
 * caller.
 */
static Dialog dialog;
View dView;static Context context;
static Intent intent;int[] stars;
    int[] rate;
    StartAppAd startAppAd;
    /**
     * Used when no star data exists, which hides all rating bars.
     */
    public Level_Dailog(Context context_dailog, Intent intent_dailog,StartAppAd startAppAd) {
        this.startAppAd = startAppAd;
        context=context_dailog;
        intent=intent_dailog;
        DialogView(true);
    }

    /**
     * stars holds one star value per difficulty, in the order of level. It needs at least 5
     * entries.
     */
    public Level_Dailog(Context context_dailog, Intent intent_dailog, int[] stars,StartAppAd startAppAd) {
        this.startAppAd = startAppAd;
        context=context_dailog;
        intent=intent_dailog;
        this.stars=stars;
        DialogView(false);
    }
    public void DialogView(boolean check_list){

        LayoutInflater inflater = LayoutInflater.from(context);
        dView = inflater.inflate(R.layout.dialog, null);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dView);
        double widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // The dialog takes 90% of each screen dimension, for example 972 by 1728 pixels on a 1080
        // by 1920 display.
        dialog.getWindow().setLayout((int) (widthPixels * .9), (int) (heightPixels * .9));
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // These four arrays are parallel and indexed by difficulty; piece counts are rows squared,
        // such as 4 rows giving 16 pieces and 12 giving 144.
        final int[] rows={4,6,8,9,12};
        final int[] piecesNumber={16,36,64,81,144};
        final int[] level ={R.id.easy,R.id.narmal,R.id.hard,R.id.veryhard,R.id.ultrahard};
        final int[] rating={R.id.rating1,R.id.rating2,R.id.rating3,R.id.rating4,R.id.rating5};
        final RatingBar r[]=new RatingBar[rating.length];
        for (int i=0;i<level.length;i++){
            final int finalI = i;
            dView.findViewById(level[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The chosen grid size is saved under the "Level" preferences before the
                    // handoff, so it is in place when the puzzle starts.
                    SharedPreferences mSharedPreference =context.getSharedPreferences("Level",Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor=mSharedPreference.edit();
                    mEditor.putInt("rows",rows[finalI]);
                    mEditor.putInt("piecesNumber",piecesNumber[finalI]);
                    mEditor.apply();
                    // Launching the puzzle is left to MainActivity.showInterstitial, which
                    // receives the stored intent and this dialog.
                    MainActivity.showInterstitial(intent,dialog,startAppAd);

                }
            });
            r[i]=dView.findViewById(rating[i]);
            r[i].setRating(0);
            // Without star data the bars are hidden; otherwise bar i shows stars[i] for the
            // matching difficulty.
            if(check_list){
                r[i].setVisibility(View.INVISIBLE);
            }else {
                r[i].setRating(stars[i]);
            }
        }

        dialog.show();

    }
    /**
     * Dismisses the dialog first, then starts the puzzle from the static context, then shows the
     * ad.
     */
    public  static void next(Intent intent_puzzle, Dialog dialog, StartAppAd startAppAd){
        dialog.dismiss();
        context.startActivity(intent_puzzle);
        startAppAd.showAd();
    }
}
