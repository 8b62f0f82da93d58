package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written
public class GameSelectMap extends AbstractGame {

	public GameSelectMap(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.map;
	}

	@Override
	public void drawFrame(GL10 gl) {
	}

	@Override
	protected void updateFrameImpl() {
	}

	@Override
	public float getCameraX() {
		return 0;
	}

	@Override
	public float getCameraY() {
		return 0;
	}

	public void onTouch(MotionEvent ev) {
	}

	public void onTouchEvent(MotionEvent ev) {
	}

	public void init(int index) {
	}

	public boolean inUnlockCheckView() {
		return false;
	}

	public void resetUnlockCheckView() {
	}

	public int getSelectMapIndex() {
		return 0;
	}
}
