/*
 * Launches the app through App.launch and checks the main grid. It covers puzzles plus the ad slot
 * at position 5 when online, no ad slot once the active network is removed, category buttons
 * switching the adapter, and the settings button starting SettingActivity.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.brisania.myphotojigsaw.database.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen tall enough to lay out cells up to position 6, because
 * findViewHolderForAdapterPosition only finds cells that are bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    static ImageAdapter.ViewHolder cell(MainActivity main, int position) {
        // Gives null for any position that is not on screen.
        return (ImageAdapter.ViewHolder) main.grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void gridShowsPuzzlesWithAnAdSlotAfterTheFifthOnline() throws Exception {
        MainActivity main = App.launch().get();
        // Position 5 is the sixth cell, the slot after the first five puzzles.
        ImageAdapter.ViewHolder puzzle = cell(main, 0), ad = cell(main, 5);
        assertEquals(View.VISIBLE, puzzle.content1.getVisibility());
        assertEquals(View.GONE, puzzle.adds.getVisibility());
        assertFalse(puzzle.check.isChecked());
        assertEquals(0f, puzzle.rating.getRating(), 0f);
        assertEquals(View.VISIBLE, ad.adds.getVisibility());
        assertEquals(View.INVISIBLE, ad.content1.getVisibility());
        // Puzzles carry on after the ad slot.
        assertEquals(View.VISIBLE, cell(main, 6).content1.getVisibility());
    }

    @Test
    public void noAdSlotOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports offline from the start of the launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = App.launch().get();
        for (Player p : ((ImageAdapter) main.grid.getAdapter()).list) {
            // An entry whose res is no would be an ad slot, and none may appear offline.
            assertFalse(p.getRes().equals("no"));
        }
        // Offline, position 5 holds a puzzle, whose ad view stays hidden.
        assertEquals(View.GONE, cell(main, 5).adds.getVisibility());
    }

    @Test
    public void categoryButtonSwitchesTheGrid() throws Exception {
        MainActivity main = App.launch().get();
        ((LinearLayout) main.findViewById(R.id.categories)).getChildAt(1).performClick();
        ImageAdapter adapter = (ImageAdapter) main.grid.getAdapter();
        String[] shown = new String[adapter.list.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = adapter.list.get(i).getRes();
        }
        assertEquals("Flowers", main.catName);
        // The second button's grid holds the Flowers assets in the order AssetManager.list gives
        // them.
        assertArrayEquals(App.app().getAssets().list("Flowers"), shown);
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        MainActivity main = App.launch().get();
        main.findViewById(R.id.setting).performClick();
        // started asserts that SettingActivity was the next activity requested.
        App.started(SettingActivity.class);
    }
}
