/*
 * A screen button with a centre, normal and pressed images, an id, optional padding, and the
 * reference size its coordinates use.
 */
package com.fenvezo;

import android.view.MotionEvent;

public class Button {
	public float x, y;
	public Bitmap normal, pressed;
	public int id;
	public boolean isPressed;
	public float padLeft, padTop, padRight, padBottom;
	public float refW, refH;

	public Button(float x, float y, Bitmap normal, Bitmap pressed, int id, float refW, float refH) {
		this.x = x;
		this.y = y;
		this.normal = normal;
		this.pressed = pressed;
		this.id = id;
		this.refW = refW;
		this.refH = refH;
	}

	public void setPadding(float left, float top, float right, float bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	public boolean contains(MotionEvent ev) {
		// Maps raw touch pixels to reference units and flips y so it points up; for example, on a
		// 1600×960 screen with reference 800×480, a touch at (400, 240) becomes (200, 360).
		float px = ev.getX() * refW / Constants.SCREEN_REAL_WIDTH;
		float py = refH - ev.getY() * refH / Constants.SCREEN_REAL_HEIGHT;
		float w = normal.getWidth() / 2, h = normal.getHeight() / 2;
		// The hit box is the normal image's bounds, grown by the padding on each side.
		return px >= x - w - padLeft && px <= x + w + padRight && py >= y - h - padBottom && py <= y + h + padTop;
	}
}
