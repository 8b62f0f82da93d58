/*
 * Identifies each screen, as a view reports it through getViewType.
 */
package com.fenvezo;

public enum ViewsType {
	cover, map, game, gameover, gamestop, gameloading, shop, loading, bowl, selectlevel, preshop, bowolshop, setting
}
