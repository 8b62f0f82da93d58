/*
 * Asset folder kinds; _id, the ordinal, is the slot in ViewFolderMng's array.
 */
package com.fenvezo;

public enum ViewFolderType {
	game, gameloading, preshop, cover, shop;

	public final int _id = ordinal();
}
