/*
 * Parallel tables: bowlfishs[i] costs prices[i], and the fish bowl's unlock string uses the same
 * index.
 */
package com.fenvezo;

public class ConstantsBowlfishUnlockTask {
	public static final FishType[] bowlfishs = { FishType.fish1, FishType.fish2, FishType.fish3, FishType.shark, FishType.tianluo };
	public static final int[] prices = { 300, 500, 800, 1500, 1000 };
}
