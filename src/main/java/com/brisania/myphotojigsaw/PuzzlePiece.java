package com.brisania.myphotojigsaw;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

/**
 * Holds its target position and size. TouchListener snaps it to xCoord/yCoord and then sets
 * canMove to false.
 */
public class PuzzlePiece extends AppCompatImageView {

    /**
     * the x coordinate the piece snaps to
     */
    public int xCoord;

    /**
     * the y coordinate the piece snaps to
     */
    public int yCoord;

    /**
     * the width of the piece
     */
    public int pieceWidth;

    /**
     * the height of the piece
     */
    public int pieceHeight;


    /**
     * whether the piece can still be moved
     */
    public boolean canMove = true;


    public PuzzlePiece(Context context) {
        super(context);

    }
}
