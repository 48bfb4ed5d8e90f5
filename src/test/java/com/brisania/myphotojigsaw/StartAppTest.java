/*
 * Launches the app under Robolectric with native graphics and reads the category buttons and the
 * grid adapter's Player list off the main screen. It prints both and saves a drawing of the whole
 * window as a PNG. It then checks that the buttons carry exactly the titles imgAsync holds, in the
 * same order. For each title it also checks that PlayerData returns one row per file in the asset
 * folder of that name, in the order the assets are listed.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brisania.myphotojigsaw.database.Player;
import com.brisania.myphotojigsaw.database.PlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): launches the app as Android does, prints the main screen and writes its
 * picture to target/main_screen.png. Its assertions check the launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launchShowsMainScreen() throws Exception {
        MainActivity main = App.launch().get();
        LinearLayout categories = main.findViewById(R.id.categories);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Every child of categories is cast to Button, so any other kind of view in that
            // layout throws ClassCastException.
            buttons.add(((Button) categories.getChildAt(i)).getText().toString());
        }
        List<String> puzzles = new ArrayList<>();
        for (Player p : ((ImageAdapter) main.grid.getAdapter()).list) {
            puzzles.add(p.getRes().equals("no") ? "(ad slot)" : p.getRes());
        }
        System.out.println("On screen: " + main.getClass().getSimpleName()
                + "\n  categories: " + buttons + "\n  " + main.catName + ": " + puzzles);

        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the window to have been
        // laid out by the launch.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // The path is relative to the working directory, so without a target folder the stream
        // fails with FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/main_screen.png");

        String[] titles = new imgAsync(main, null).titles;
        assertArrayEquals(titles, buttons.toArray());
        for (String title : titles) {
            String[] assets = App.app().getAssets().list(title);
            List<String> rows = new ArrayList<>();
            for (Player p : new PlayerData().getInfo(App.app(), title)) {
                rows.add(p.getRes());
            }
            // The title is the failure message, naming the category whose rows differ from its
            // assets.
            assertArrayEquals(title, assets, rows.toArray());
        }
    }
}
