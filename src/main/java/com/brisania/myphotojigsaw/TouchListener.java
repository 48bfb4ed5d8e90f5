/*
 * Lets the player drag a puzzle piece and snap it into place. ACTION_DOWN records the finger
 * offset and lifts the piece, ACTION_MOVE follows the finger with margins clamped at zero, and
 * ACTION_UP snaps the piece to its target when it lands close enough. A snapped piece is locked,
 * moved into midle_layout and triggers PuzzleActivity.checkGameOver when its zoom-out animation
 * ends. The lParams field is shared between onTouch and sendViewToBack, so the snap step must
 * update it before the move.
 */
package com.brisania.myphotojigsaw;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class TouchListener implements View.OnTouchListener {

    private float xDelta;
    private float yDelta;
    private PuzzleActivity activity;

    /**
     * Layout parameters of the piece being touched, refreshed on every event and reused by
     * sendViewToBack.
     */
    RelativeLayout.LayoutParams lParams;

    private RelativeLayout midle_layout;

    public TouchListener(PuzzleActivity activity,RelativeLayout midle_layout) {
        this.activity = activity;
        this.midle_layout=midle_layout;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final float x = event.getRawX();
        final float y = event.getRawY();
        // Snap tolerance is a tenth of the piece diagonal; a 300 by 400 piece has a 500 pixel
        // diagonal, so it snaps within 50 pixels on each axis.
        double diagonal = Math.sqrt(Math.pow(view.getWidth(),2.0)+Math.pow(view.getHeight(), 2.0));
        double snapSensitivity = (diagonal / 10);
        PuzzlePiece piece = (PuzzlePiece) view;

        // don't do anything if the piece is already in place
        if(!piece.canMove){
            // Locked pieces still consume the touch so nothing else reacts, but they no longer
            // move.
            return true;
        }

        // animations
        Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        // Both animations are loaded afresh on each event, so the listener set on zoomOut below
        // belongs only to this touch.
        Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);

        //getting LayoutParameters for every touch events
        lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Storing the offset between finger and margins keeps the piece from jumping to
                // the finger's position when dragging starts.
                xDelta = x - lParams.leftMargin;
                yDelta = y - lParams.topMargin;
                //starting scale effect
                piece.startAnimation(zoomIn);

                //bringing the PuzzlePiece to the front
                piece.bringToFront();

                break;
            case MotionEvent.ACTION_UP:
                //snapping the PuzzlePiece back to its original position
                int distanceX = StrictMath.abs(piece.xCoord - lParams.leftMargin);
                int distanceY = StrictMath.abs(piece.yCoord - lParams.topMargin);
                //starting to reverse the scale effect
                piece.startAnimation(zoomOut);
                // Both axes must be within tolerance; being close on one axis only does not snap.
                if (distanceX <= snapSensitivity && distanceY <= snapSensitivity) {
                    lParams.leftMargin = piece.xCoord;
                    lParams.topMargin = piece.yCoord;

                    piece.setLayoutParams(lParams);
                    piece.canMove = false;
                    // The locked piece is taken out of its current parent and re-added to
                    // midle_layout with the snapped parameters.
                    sendViewToBack(piece);
                    zoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The end of the zoom-out animation is used as the trigger for the
                            // game-over check.
                            activity.checkGameOver();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });



                }

                break;
            case MotionEvent.ACTION_MOVE:
                lParams.leftMargin = (int) (x - xDelta);
                lParams.topMargin = (int) (y - yDelta);
                // Negative margins are clamped to zero per axis; a move to (-20, 150) places the
                // piece at (0, 150).
                if (lParams.leftMargin > 0 && lParams.topMargin > 0) {
                    view.setLayoutParams(lParams);
                } else if (lParams.leftMargin <= 0 && lParams.topMargin <= 0) {
                    lParams.leftMargin = 0;
                    lParams.topMargin = 0;
                    view.setLayoutParams(lParams);
                } else if (lParams.leftMargin <= 0) {
                    lParams.leftMargin = 0;
                    view.setLayoutParams(lParams);
                } else if (lParams.topMargin <= 0) {
                    lParams.topMargin = 0;
                    view.setLayoutParams(lParams);
                }
                break;
        }
        // Returning true for every event keeps the following move and up events coming to this
        // listener.
        return true;
    }

    /**
     * Detaches the piece from whatever parent holds it and, when midle_layout exists, adds it
     * there using the current lParams.
     */
    public void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (null != parent) {
            parent.removeView(child);
        }
        if(midle_layout!=null){
            midle_layout.addView(child, lParams);
        }

    }

}
