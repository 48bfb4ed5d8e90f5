/*
 * Checks PlayerData's round trip on the Food table. Rows come back in insertion order with every
 * field, searchRes supplies the id that updateData needs, and deleteAllRecords empties the table.
 * A second test pins down the empty answers: -1 for an unknown asset and null for a category with
 * no rows.
 */
package com.brisania.myphotojigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brisania.myphotojigsaw.database.Player;
import com.brisania.myphotojigsaw.database.PlayerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    PlayerData data = new PlayerData();

    @Test
    public void storeInsertsCountsReadsFindsUpdatesAndClears() {
        data.insertData(App.app(), new Player("a.png", "0", new int[]{0, 0, 0, 0, 0}, "Food"), "Food");
        data.insertData(App.app(), new Player("b.png", "12", new int[]{3, 0, 2, 1, 0}, "Food"), "Food");
        assertEquals(2, data.getCount(App.app(), "Food"));
        // Index 1 is the second insert, so getInfo keeps insertion order.
        Player b = data.getInfo(App.app(), "Food").get(1);
        assertEquals("b.png", b.getRes());
        assertEquals("12", b.getTime());
        assertArrayEquals(new int[]{3, 0, 2, 1, 0}, b.getStars());
        assertEquals("Food", b.getParent());

        long id = data.searchRes(App.app(), "b.png", "Food");
        // The id is passed as a string, the same way PuzzleActivity passes it.
        data.updateData(App.app(), new Player("b.png", "7", new int[]{3, 3, 2, 1, 0}, "Food"), "Food", String.valueOf(id));
        assertArrayEquals(new int[]{3, 3, 2, 1, 0}, data.getInfo(App.app(), "Food").get(1).getStars());
        assertEquals("7", data.getInfo(App.app(), "Food").get(1).getTime());

        // Clearing leaves the table readable, with a count of 0.
        data.deleteAllRecords(App.app(), "Food");
        assertEquals(0, data.getCount(App.app(), "Food"));
    }

    @Test
    public void missingRowsGiveMinusOneAndNull() {
        data.insertData(App.app(), new Player("a.png", "0", new int[]{0, 0, 0, 0, 0}, "Food"), "Food");
        assertEquals(-1, data.searchRes(App.app(), "c.png", "Food"));
        // Nothing was stored under Games, so getInfo returns null rather than an empty list;
        // callers must check for it.
        assertNull(data.getInfo(App.app(), "Games"));
    }
}
