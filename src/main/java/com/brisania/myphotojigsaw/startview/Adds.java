/*
 * Declares an empty class in the start view package, with no members.
 */
package com.brisania.myphotojigsaw.startview;

public class Adds {
}
