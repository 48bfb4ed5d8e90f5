/*
 * Helpers the Robolectric tests use to walk through the real screens. launch runs the launcher
 * until it hands over to MainActivity, choose opens a puzzle from the grid, and drag and solve
 * feed touch events to pieces. Each step claims the next started intent from the shadow
 * application, so calls must follow the order in which the app starts activities.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.robolectric.shadows.ShadowDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Drives the app as Android does: the activities that it starts, in turn. */
final class App {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond holds (background work such as imgAsync included). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // A 30-second wall-clock limit turns a wait that never succeeds into a failure instead of
        // a hang.
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs every task due on the main looper; without this, posted work such as the
            // puzzle's layout runnable would never run.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results before the next
            // check.
            Thread.sleep(5);
        }
    }

    /** The activity that the app asked to start last, created and shown. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Removes the intent it returns, so each started activity is claimed only once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, then makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the manifest's launcher and waits until it has opened the main screen. */
    static ActivityController<MainActivity> launch() throws Exception {
        // Reads the launcher from the manifest, so the test follows whichever first screen the app
        // declares.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // peek leaves the intent in place for started to claim below.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(true, splash.isFinishing());
        return started(MainActivity.class);
    }

    /** Taps puzzle `position` of the grid and picks the level with id `level` in its dialog. */
    static ActivityController<PuzzleActivity> choose(MainActivity main, int position, int level) throws Exception {
        ((ImageAdapter.ViewHolder) main.grid.findViewHolderForAdapterPosition(position)).imgview.performClick();
        ShadowDialog.getLatestDialog().findViewById(level).performClick();
        ActivityController<PuzzleActivity> puzzle = started(PuzzleActivity.class);
        // Waits until the posted runnable has built the pieces and they have been laid out with a
        // nonzero width.
        waitFor(() -> !puzzle.get().pieces.isEmpty() && puzzle.get().pieces.get(0).getWidth() > 0);
        return puzzle;
    }

    /** Presses a piece where it lies, drags it to (x, y) and lets go there. */
    static void drag(PuzzlePiece piece, int x, int y) {
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        // Down, move and up all go straight to the piece, so its listener sees one complete drag.
        touch(piece, MotionEvent.ACTION_DOWN, at.leftMargin, at.topMargin);
        touch(piece, MotionEvent.ACTION_MOVE, x, y);
        touch(piece, MotionEvent.ACTION_UP, x, y);
    }

    static void touch(View view, int action, float x, float y) {
        // Both event times and the meta state are 0; the event is recycled afterwards because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drops every piece on its place, after `seconds` of play, and lets the animations end. */
    static void solve(PuzzleActivity puzzle, int seconds) {
        // Advancing the paused looper also advances SystemClock.elapsedRealtime, so the game sees
        // that many seconds pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        for (PuzzlePiece piece : new ArrayList<>(puzzle.pieces)) {
            // Each piece is dropped exactly on its solved margins, so it is within any snap
            // distance.
            drag(piece, piece.xCoord, piece.yCoord);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
