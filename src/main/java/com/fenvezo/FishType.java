/*
 * Lists each fish kind with its swim and turn frame ids, size level, speed per span unit and the
 * score Game awards for eating it. Game lets the player eat a kind whose level is below the
 * player's size.
 */
package com.fenvezo;

public enum FishType {
	nemo(new int[] { 300, 301 }, new int[] { 302 }, 1, .25f, 0),
	fish1(new int[] { 303, 304 }, new int[] { 305 }, 0, .08f, 10),
	fish2(new int[] { 306, 307 }, new int[] { 308 }, 1, .10f, 20),
	fish3(new int[] { 309, 310 }, new int[] { 311 }, 2, .12f, 40),
	shark(new int[] { 312, 313 }, new int[] { 314 }, 3, .14f, 80),
	tianluo(new int[] { 315, 316 }, new int[] {}, 0, .10f, 50);

	private int[] _swim;
	private int[] _turn;
	public final int _level;
	public final float _speed;
	public final int _score;

	private FishType(int[] swim, int[] turn, int level, float speed, int score) {
		_swim = swim;
		_turn = turn;
		_level = level;
		_speed = speed;
		_score = score;
	}

	public int[] getBmpsSwimIndex() {
		return _swim;
	}

	public int[] getBmpsTurnIndex() {
		return _turn;
	}

	/**
	 * Swim ids followed by turn ids, so nemo gives {300, 301, 302}.
	 */
	public int[] getResIds() {
		int[] ids = new int[_swim.length + _turn.length];
		System.arraycopy(_swim, 0, ids, 0, _swim.length);
		System.arraycopy(_turn, 0, ids, _swim.length, _turn.length);
		return ids;
	}
}
