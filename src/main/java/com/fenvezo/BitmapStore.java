/*
 * Caches one Bitmap per texture slot and draws numbers from digit images.
 */
package com.fenvezo;

import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL10;

public class BitmapStore {

	private SparseArray<Bitmap> _bitmaps = new SparseArray<Bitmap>();

	public Bitmap load(AbstractGLTextures textures, int index) {
		Bitmap bmp = _bitmaps.get(index);
		if (bmp == null) {
			bmp = new Bitmap(textures, index);
			_bitmaps.put(index, bmp);
		}
		return bmp;
	}

	/**
	 * Draws the digits left to right starting at (x, y). Each digit's lower left corner sits at
	 * the current position, which then moves right by that digit's width. Every character must be
	 * a digit, so number must not be negative.
	 */
	public void drawNumber(GL10 gl, AbstractGLTextures textures, int number, float x, float y) {
		String digits = String.valueOf(number);
		for (int i = 0; i < digits.length(); i++) {
			Bitmap bmp = load(textures, ConstantsAnim.NUMBER_IDS[digits.charAt(i) - '0']);
			gl.glPushMatrix();
			gl.glTranslatef(x, y, 0);
			bmp.draw(gl);
			gl.glPopMatrix();
			x += bmp.getWidth();
		}
	}
}
