/*
 * Global help flag: Game sets it for an unskipped first level and draws the overlay, and
 * FishGenerateMng pauses spawning while it holds.
 */
package com.fenvezo;

public class HelpMng {
	public static boolean openHelp;
}
