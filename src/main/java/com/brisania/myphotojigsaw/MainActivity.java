/*
 * Builds the category buttons and the puzzle grid from the shared total_list data, and keeps the
 * grid in step with reloads. A button click and a refresh broadcast both end in show, which sets a
 * new ImageAdapter for one category. The reload itself starts in onRestart, when the user comes
 * back from a puzzle.
 */
package com.brisania.myphotojigsaw;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.brisania.myphotojigsaw.startview.All_lists;
import com.brisania.myphotojigsaw.startview.total_list;

/**
 * One button per category of total_list.list and the grid of the chosen one. imgAsync's
 * per-category broadcast (action = the category name) brings in total_list.refresh.
 */
public class MainActivity extends Activity {
    RecyclerView grid;
    String catName;

    /**
     * Takes the refreshed category from total_list.refresh rather than from the intent, so that
     * field must be set before the broadcast is sent.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            All_lists refresh = total_list.refresh;
            // Every entry with the same name is replaced, so a later button click finds the
            // reloaded data.
            for (int i = 0; i < total_list.list.size(); i++) {
                if (total_list.list.get(i).getCatName().equals(refresh.getCatName())) {
                    total_list.list.set(i, refresh);
                }
            }
            // Only the category on screen is redrawn; a refresh of any other category just updates
            // the list.
            if (refresh.getCatName().equals(catName)) {
                show(refresh);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        grid = findViewById(R.id.grid);
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        LinearLayout categories = findViewById(R.id.categories);
        for (int i = 0; i < total_list.list.size(); i++) {
            final String name = total_list.list.get(i).getCatName();
            Button button = new Button(this);
            button.setText(name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the category up by name when clicked rather than holding the object,
                    // so a click after a refresh shows the replaced entry.
                    for (All_lists category : total_list.list) {
                        if (category.getCatName().equals(name)) {
                            show(category);
                        }
                    }
                }
            });
            categories.addView(button);
            // The filter's action is the category name, so the receiver answers only broadcasts
            // named after one of the categories.
            IntentFilter filter = new IntentFilter(name);
            // From Android 13 the receiver is registered as not exported; that flag constant does
            // not exist on earlier levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(refreshReceiver, filter);
            }
        }
        // Opens on the first category, so total_list.list must hold at least one entry before this
        // activity is created.
        show(total_list.list.get(0));
    }

    void show(All_lists category) {
        // The refresh receiver compares against catName to decide whether to redraw.
        catName = category.getCatName();
        grid.setAdapter(new ImageAdapter(this, category.getPics(), category.getNames(), category.getHeight(),
                catName, category.getList(), category.getNum_adds()));
    }

    /**
     * Back from a puzzle: reload its category, so its new stars show.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // When total_list.puzzle is null, nothing is reloaded.
        if (total_list.puzzle != null) {
            new imgAsync(this, total_list.puzzle.getCatName()).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops refresh broadcasts from reaching this activity once it is destroyed.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public static void showInterstitial(Intent intent, Dialog dialog, StartAppAd startAppAd) {
        Level_Dailog.next(intent, dialog, startAppAd);
    }
}
