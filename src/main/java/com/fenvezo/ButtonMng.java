/*
 * Builds buttons from texture slots through the shared BitmapStore and tracks presses. Down and
 * move events set each button's pressed flag from whether the touch is inside it. An up event
 * reports which button was released.
 */
package com.fenvezo;

import android.view.MotionEvent;

import com.cylato.until.GLTextures;

import javax.microedition.khronos.opengles.GL10;

public class ButtonMng {

	private GLTextures _textures;
	private BitmapStore _bmpStore;

	public ButtonMng(GLTextures textures, BitmapStore bmpStore) {
		_textures = textures;
		_bmpStore = bmpStore;
	}

	public Button newButtonCenter(float x, float y, int texNormal, int texPressed, int id, float refW, float refH) {
		return new Button(x, y, _bmpStore.load(_textures, texNormal), _bmpStore.load(_textures, texPressed), id, refW, refH);
	}

	public Button newButtonRT(float x, float y, int texNormal, int texPressed, int id, float refW, float refH) {
		Bitmap normal = _bmpStore.load(_textures, texNormal);
		// x and y are the top-right corner; for example, a 100×60 image at (800, 480) is centred
		// at (750, 450).
		return newButtonCenter(x - normal.getWidth() / 2, y - normal.getHeight() / 2, texNormal, texPressed, id, refW, refH);
	}

	public void drawBtns(GL10 gl, Button[] btns) {
		for (int i = 0; i < btns.length; i++) {
			Button btn = btns[i];
			// Null entries are skipped, so partly filled arrays can be drawn.
			if (btn != null)
				(btn.isPressed ? btn.pressed : btn.normal).drawFlip(gl, btn.x, btn.y, false, 1);
		}
	}

	public void onKeyDown(Button[] btns, MotionEvent ev) {
		for (int i = 0; i < btns.length; i++) {
			if (btns[i] != null)
				btns[i].isPressed = btns[i].contains(ev);
		}
	}

	public void onKeyMove(Button[] btns, MotionEvent ev) {
		onKeyDown(btns, ev);
	}

	public int onTouch(Button[] btns, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP)
			return onKeyUp(btns, ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)
			onKeyDown(btns, ev);
		return -1;
	}

	public int onKeyUp(Button[] btns, MotionEvent ev) {
		int result = -1;
		for (int i = 0; i < btns.length; i++) {
			Button btn = btns[i];
			if (btn != null && btn.isPressed) {
				btn.isPressed = false;
				// Returns the id when the touch is released inside a pressed button, -2 when
				// released outside it, and -1 if no button was pressed; every pressed flag is
				// cleared.
				result = btn.contains(ev) ? btn.id : -2;
			}
		}
		return result;
	}
}
