/*
 * Static fields share one All_lists list and two All_lists values across all code that uses this
 * class.
 */
package com.brisania.myphotojigsaw.startview;

import java.util.ArrayList;

public class total_list {
	public static ArrayList<All_lists> list;
	public static All_lists puzzle, refresh;
}
