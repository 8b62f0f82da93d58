/*
 * Pairs a raw resource id with whether SoundManager loops it as background music.
 */
package com.fenvezo;

public class SoundType {
	private int _resId;
	private boolean _background;

	public SoundType(int resId, boolean background) {
		_resId = resId;
		_background = background;
	}

	public int getResId() {
		return _resId;
	}

	public boolean isBackground() {
		return _background;
	}
}
