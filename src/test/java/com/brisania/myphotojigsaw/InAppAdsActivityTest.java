/*
 * Feeds a fixed list of two apps to AppsLoader, then checks that InAppAdsActivity hides its
 * loading placeholder and shows the apps in the given order in a two-column grid.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisania.myphotojigsaw.ads.Apps;
import com.brisania.myphotojigsaw.ads.AppsIcons;
import com.brisania.myphotojigsaw.ads.AppsInfo;
import com.brisania.myphotojigsaw.ads.InAppAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import inappads.AppsLoader;

@RunWith(RobolectricTestRunner.class)
public class InAppAdsActivityTest {

    /**
     * Builds a minimal Apps entry where only the name varies, which also forms the package name;
     * the icon is an 8 x 8 bitmap.
     */
    static Apps app(String name) {
        return new Apps(new AppsInfo("1", name, "", "", "", "com.example." + name, "", "4", "10", "Games", "1", "1", ""),
                new AppsIcons(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void servedAppsReplaceTheShimmerInATwoColumnGrid() throws Exception {
        // The apps are handed to the loader before the activity is created.
        AppsLoader.serve(new ArrayList<>(Arrays.asList(app("Sudoku"), app("Chess"))));
        InAppAdsActivity screen = Robolectric.buildActivity(InAppAdsActivity.class,
                new Intent(App.app(), InAppAdsActivity.class)).setup().get();
        View shimmer = screen.findViewById(R.id.shimmer_view_container);
        RecyclerView grid = screen.findViewById(R.id.recyclerView_inAppAds);
        // Idles the main looper until the placeholder is gone and both cells are bound.
        App.waitFor(() -> shimmer.getVisibility() == View.GONE && grid.getChildCount() == 2);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell is a LinearLayout whose second child is the name TextView; changing the
            // cell layout breaks these casts.
            names.add(((TextView) ((LinearLayout) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("Sudoku", "Chess"), names);
        // The grid must be set up with two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
