/*
 * Wraps the texture index list found for one asset folder.
 */
package com.fenvezo;

public class ViewFolder {
	private int[] _texturesIndex;

	public ViewFolder(int[] texturesIndex) {
		_texturesIndex = texturesIndex;
	}

	public int[] getTexturesIndex() {
		return _texturesIndex;
	}
}
