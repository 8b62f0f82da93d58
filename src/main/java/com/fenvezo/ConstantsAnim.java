/*
 * Fixed id tables read by position: four entries in GAME_SELECT_MAP_IDS and ten in NUMBER_IDS.
 */
package com.fenvezo;

public class ConstantsAnim {
	public static final int[] GAME_SELECT_MAP_IDS = { 112, 113, 114, 115 };
	public static final int[] NUMBER_IDS = { 140, 141, 142, 143, 144, 145, 146, 147, 148, 149 };
}
