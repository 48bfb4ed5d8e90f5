/*
 * A plain holder passed between PlayerData and the screens. It copies nothing, so any array given
 * to it or taken from it is shared with the caller.
 */
package com.brisania.myphotojigsaw.database;

import android.graphics.Bitmap;

/**
 * One puzzle of a category: its asset name (res), the seconds of its last finish (time), the
 * stars of each level, its category (parent) and, in the grid, its image.
 */
public class Player {

    private String res, time, parent;
    /**
     * One entry per level in ROWS order; PuzzleActivity raises entries in the very array returned
     * here.
     */
    private int[] stars;
    /**
     * Set only by the five-argument constructor and has no setter, so rows built any other way
     * have a null image.
     */
    private Bitmap img;

    public Player() {
    }

    public Player(String res, String time, int[] stars, String parent) {
        this.res = res;
        this.time = time;
        this.stars = stars;
        this.parent = parent;
    }

    public Player(String res, String time, int[] stars, String parent, Bitmap img) {
        this(res, time, stars, parent);
        this.img = img;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int[] getStars() {
        return stars;
    }

    public void setStars(int[] stars) {
        this.stars = stars;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public Bitmap getImg() {
        return img;
    }
}
