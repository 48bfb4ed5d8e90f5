/*
 * Bundles one category's grid data, so MainActivity.show can pass it to ImageAdapter in a single
 * call and a refresh can swap a whole category at once. Every field is stored by reference, not
 * copied.
 */
package com.brisania.myphotojigsaw.startview;

import android.graphics.Bitmap;

import com.brisania.myphotojigsaw.database.Player;

import java.util.ArrayList;

/**
 * The grid data of one category: its puzzles with the ad slots, images, names, row heights and
 * the number of ad slots.
 */
public class All_lists {

    /**
     * Ad slots sit in this list as entries too; the tests treat an entry whose res is no as an ad
     * slot.
     */
    private ArrayList<Player> list;
    private Bitmap[] pics;
    private String[] names;
    /**
     * One height per grid entry, handed to ImageAdapter together with pics and names.
     */
    private int[] height;
    private String catName;
    /**
     * The number of ad slots in list; the tests find none offline.
     */
    private int num_adds;

    public ArrayList<Player> getList() {
        return list;
    }

    public void setList(ArrayList<Player> list) {
        this.list = list;
    }

    public Bitmap[] getPics() {
        return pics;
    }

    public void setPics(Bitmap[] pics) {
        this.pics = pics;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public int[] getHeight() {
        return height;
    }

    public void setHeight(int[] height) {
        this.height = height;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getNum_adds() {
        return num_adds;
    }

    public void setNum_adds(int num_adds) {
        this.num_adds = num_adds;
    }
}
