/*
 * Plays the puzzle flow end to end: choosing a level, solving a board at a chosen clock time,
 * seeing the stars back in the grid, snapping dropped pieces, and following the ad slot's store
 * links. Stars and times are read back from PlayerData's Architecture rows, where puzzle 0 of the
 * first category is saved.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import com.brisania.myphotojigsaw.database.Player;
import com.brisania.myphotojigsaw.database.PlayerData;
import com.brisania.myphotojigsaw.startview.total_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PuzzleTest {

    /**
     * Reads the saved row at index from the Architecture table, which holds the first grid's
     * puzzles.
     */
    static Player saved(int index) {
        return new PlayerData().getInfo(App.app(), "Architecture").get(index);
    }

    @Test
    public void levelChoiceStoresTheLevelAndStartsThePuzzle() throws Exception {
        MainActivity main = App.launch().get();
        MainActivityTest.cell(main, 1).imgview.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // hard stands for 8 rows and 64 pieces.
        dialog.findViewById(R.id.hard).performClick();

        assertFalse(dialog.isShowing());
        SharedPreferences level = main.getSharedPreferences("Level", Context.MODE_PRIVATE);
        // The dialog stores both the rows and the piece count, but PuzzleActivity reads back only
        // the rows.
        assertEquals(8, level.getInt("rows", 0));
        assertEquals(64, level.getInt("piecesNumber", 0));
        Intent intent = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        // Grid position 1 is green_bar.png; the intent carries its name, folder and position.
        assertEquals("green_bar.png", intent.getStringExtra("assetName"));
        assertEquals("Architecture", intent.getStringExtra("assetFolder"));
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void solvingEveryPieceSavesStarsAndTimeAndEndsTheGame() throws Exception {
        PuzzleActivity puzzle = App.choose(App.launch().get(), 0, R.id.easy).get();
        // easy is 4 rows, so 4 x 4 = 16 pieces.
        assertEquals(16, puzzle.pieces.size());
        // 30 s for 16 pieces is within the 80 s limit for 3 stars.
        App.solve(puzzle, 30);

        for (PuzzlePiece piece : puzzle.pieces) {
            assertFalse(piece.canMove);
            assertSame(puzzle.findViewById(R.id.midle_layout), piece.getParent());
        }
        // Only index 0, the easy level, changes.
        assertArrayEquals(new int[]{3, 0, 0, 0, 0}, saved(0).getStars());
        assertEquals("30", saved(0).getTime());
        assertEquals("Solved in 30 s: 3 stars", ShadowToast.getTextOfLatestToast());
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void gridShowsTheNewStarsBackFromAPuzzle() throws Exception {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity main = controller.get();
        PuzzleActivity puzzle = App.choose(main, 0, R.id.easy).get();
        // Stopping main here means that returning to it goes through onRestart, which starts the
        // reload.
        controller.pause().stop();
        // 0 s on easy gives 3 stars.
        App.solve(puzzle, 0);
        controller.restart().resume();

        // Waits for the reload broadcast to redraw cell 0; its check box stays unchecked until the
        // puzzle is solved.
        App.waitFor(() -> MainActivityTest.cell(main, 0) != null && MainActivityTest.cell(main, 0).check.isChecked());
        // The cell's rating reads 1, while the dialog's first rating below shows the easy level's
        // 3 stars.
        assertEquals(1f, MainActivityTest.cell(main, 0).rating.getRating(), 0f);
        // The receiver replaced list entry 0 with the very object published in total_list.refresh.
        assertSame(total_list.refresh, total_list.list.get(0));
        MainActivityTest.cell(main, 0).imgview.performClick();
        assertEquals(3f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating1)).getRating(), 0f);
    }

    @Test
    public void adSlotOpensTheStorePage() throws Exception {
        MainActivity main = App.launch().get();
        MainActivityTest.cell(main, 5).adds.performClick();
        Intent intent = shadowOf(App.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The slot tries the store app first, through a market: URI.
        assertEquals("market://details?id=com.example.roundcorners", intent.getDataString());
    }

    @Test
    public void adSlotOpensTheWebPageWhenNoStoreAppAnswers() throws Exception {
        MainActivity main = App.launch().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.roundcorners"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for the web intent only, so no activity answers the market
        // intent.
        shadowOf(App.app().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no activity answers throws, which sends
        // the slot to its web address.
        shadowOf(App.app()).checkActivities(true);

        MainActivityTest.cell(main, 5).adds.findViewById(R.id.imgFreeApp).performClick();
        assertEquals(web.getData(), shadowOf(App.app()).getNextStartedActivity().getData());
    }

    @Test
    public void dropNearItsPlaceSnapsAndElsewhereLeavesThePieceLoose() throws Exception {
        PuzzleActivity puzzle = App.choose(App.launch().get(), 0, R.id.easy).get();
        PuzzlePiece far = puzzle.pieces.get(5), near = puzzle.pieces.get(6);
        // Here the snap distance is a tenth of the piece's diagonal. For a 250 x 125 piece, the
        // diagonal is about 279.5, so snap is 27 pixels.
        int snap = (int) (Math.hypot(far.getWidth(), far.getHeight()) / 10);
        // Two pixels beyond snap to the right, so piece 5 stays loose.
        App.drag(far, far.xCoord + snap + 2, far.yCoord + 1);
        // hypot(snap - 1, 1) is still under snap (26.02 against 27 in the example), so piece 6
        // snaps.
        App.drag(near, near.xCoord + snap - 1, near.yCoord + 1);

        assertTrue(far.canMove);
        assertSame(puzzle.findViewById(R.id.layout), far.getParent());
        assertFalse(near.canMove);
        // Snapping sets the left margin to exactly xCoord.
        assertEquals(near.xCoord, ((android.widget.RelativeLayout.LayoutParams) near.getLayoutParams()).leftMargin);
        assertSame(puzzle.findViewById(R.id.midle_layout), near.getParent());
    }

    @Test
    public void starsFollowTheTimeAndEachLevelKeepsItsBest() throws Exception {
        MainActivity main = App.launch().get();
        // 100 s for 16 pieces is past 80 but within 160, so 2 stars.
        App.solve(App.choose(main, 0, R.id.easy).get(), 100);
        assertArrayEquals(new int[]{2, 0, 0, 0, 0}, saved(0).getStars());
        // 200 s alone would earn 1 star, but the level keeps its best of 2.
        App.solve(App.choose(main, 0, R.id.easy).get(), 200);
        assertArrayEquals(new int[]{2, 0, 0, 0, 0}, saved(0).getStars());
        // The time still records the latest finish.
        assertEquals("200", saved(0).getTime());
        // narmal is the second level, so index 1 takes 3 stars for 0 s while easy keeps its 2.
        App.solve(App.choose(main, 0, R.id.narmal).get(), 0);
        assertArrayEquals(new int[]{2, 3, 0, 0, 0}, saved(0).getStars());
    }
}
