/*
 * Runs one jigsaw game for the asset named in the starting intent, at the row count saved in the
 * Level preferences. Once the board has been laid out, the image is scaled and cut into a square
 * grid of pieces. Each piece gets the shared TouchListener and a random spot, and then the clock
 * starts. checkGameOver ends the game when no piece can move: it stores the result through
 * PlayerData and finishes, returning control to MainActivity.
 */
package com.brisania.myphotojigsaw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brisania.myphotojigsaw.database.Player;
import com.brisania.myphotojigsaw.database.PlayerData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Cuts the chosen asset image into rows x rows pieces and scatters them on the board. When every
 * piece is locked, the stars of the level and the time are saved and the grid shows again.
 */
public class PuzzleActivity extends Activity {
    /** the rows of each level, in Level_Dailog's order */
    static final int[] ROWS = {4, 6, 8, 9, 12};

    /**
     * Every piece on the current board, in row-major order. checkGameOver reads canMove from each
     * piece, and the list's size sets the star time limits.
     */
    ArrayList<PuzzlePiece> pieces = new ArrayList<>();
    String assetName, assetFolder;
    int rows;
    /**
     * Set only after the pieces are on the board, so layout and cutting time is not counted.
     */
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        final RelativeLayout layout = findViewById(R.id.layout);
        final RelativeLayout midle_layout = findViewById(R.id.midle_layout);

        Intent intent = getIntent();
        assetName = intent.getStringExtra("assetName");
        assetFolder = intent.getStringExtra("assetFolder");
        SharedPreferences level = getSharedPreferences("Level", MODE_PRIVATE);
        // Falls back to the easiest level when nothing was saved. The value must be one of ROWS,
        // because checkGameOver looks it up there.
        rows = level.getInt("rows", ROWS[0]);

        // the board has its size once it is laid out
        layout.post(new Runnable() {
            @Override
            public void run() {
                // Pieces are only created here, so pieces stays empty until this runnable has run.
                splitImage(loadImage(), layout.getWidth(), layout.getHeight());
                // A single listener serves every piece. It is given midle_layout, which is where
                // the tests find the locked pieces.
                TouchListener touchListener = new TouchListener(PuzzleActivity.this, midle_layout);
                Random random = new Random();
                for (PuzzlePiece piece : pieces) {
                    piece.setOnTouchListener(touchListener);
                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(piece.pieceWidth, piece.pieceHeight);
                    // Keeps each piece inside the board. Math.max keeps nextInt's bound at least 1
                    // when a piece is as wide or as tall as the board, since nextInt(0) throws.
                    // For example, a 1000-pixel board with 250-pixel pieces gives left margins
                    // from 0 to 749.
                    lParams.leftMargin = random.nextInt(Math.max(1, layout.getWidth() - piece.pieceWidth));
                    lParams.topMargin = random.nextInt(Math.max(1, layout.getHeight() - piece.pieceHeight));
                    layout.addView(piece, lParams);
                }
                startTime = SystemClock.elapsedRealtime();
            }
        });
    }

    Bitmap loadImage() {
        try {
            InputStream is = getAssets().open(assetFolder + "/" + assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            // A read failure is rethrown unchecked, because no board can be built without the
            // image.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scales the image to fit the board (centred at its top) and cuts it into rows x rows pieces,
     * each knowing where it belongs.
     */
    void splitImage(Bitmap bitmap, int boardWidth, int boardHeight) {
        // The smaller ratio wins so the whole image fits. For example, a 2000 x 1000 image on a
        // 1000 x 1600 board gives a scale of 0.5, i.e. 1000 x 500.
        float scale = Math.min((float) boardWidth / bitmap.getWidth(), (float) boardHeight / bitmap.getHeight());
        // Integer division drops any remainder. With 4 rows, 1000 / 4 = 250 and 500 / 4 = 125; a
        // 1002-pixel width would also give 250.
        int pieceWidth = (int) (bitmap.getWidth() * scale) / rows;
        int pieceHeight = (int) (bitmap.getHeight() * scale) / rows;
        // Rescaling to exactly rows pieces per side keeps every cut below inside the bitmap.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, pieceWidth * rows, pieceHeight * rows, true);
        // Centres the image horizontally only; vertically it starts at the top of the board.
        int left = (boardWidth - scaled.getWidth()) / 2;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < rows; col++) {
                PuzzlePiece piece = new PuzzlePiece(this);
                piece.setImageBitmap(Bitmap.createBitmap(scaled, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight));
                // xCoord and yCoord are the margins of the piece's solved place, and App.solve
                // drops pieces there.
                piece.xCoord = left + col * pieceWidth;
                piece.yCoord = row * pieceHeight;
                piece.pieceWidth = pieceWidth;
                piece.pieceHeight = pieceHeight;
                pieces.add(piece);
            }
        }
    }

    /**
     * Once every piece is locked: the level keeps its best stars (3 within 5 s a piece, 2 within
     * 10 s, else 1), the time of this finish is saved, and the grid shows again. Pieces locked
     * together each call this: the first such call ends the game.
     */
    public void checkGameOver() {
        // Once finish has been called, later calls stop here, so pieces locked together save the
        // result only once.
        if (isFinishing()) {
            return;
        }
        for (PuzzlePiece piece : pieces) {
            if (piece.canMove) {
                return;
            }
        }
        // Whole seconds since the pieces appeared, rounded down.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        // The limits scale with the piece count. With 16 pieces, up to 80 s earns 3 stars, up to
        // 160 s earns 2, and beyond that 1: 30 s gives 3 and 100 s gives 2.
        int stars = seconds <= 5 * pieces.size() ? 3 : seconds <= 10 * pieces.size() ? 2 : 1;
        PlayerData playerData = new PlayerData();
        int[] best = null;
        // Finds this image's stars by asset name among its category's rows; the array found is
        // raised in place below.
        for (Player player : playerData.getInfo(this, assetFolder)) {
            if (player.getRes().equals(assetName)) {
                best = player.getStars();
            }
        }
        // Turns the row count into a level index, so ROWS must stay sorted for binarySearch. For
        // example, 8 rows gives index 2.
        int level = Arrays.binarySearch(ROWS, rows);
        // Only a better result raises this level's stars; the other levels keep their saved
        // values.
        best[level] = Math.max(best[level], stars);
        long id = playerData.searchRes(this, assetName, assetFolder);
        // The time is always replaced by this finish, even when the stars do not improve.
        playerData.updateData(this, new Player(assetName, String.valueOf(seconds), best, assetFolder), assetFolder, String.valueOf(id));
        Toast.makeText(this, "Solved in " + seconds + " s: " + stars + " stars", Toast.LENGTH_SHORT).show();
        finish();
    }
}
