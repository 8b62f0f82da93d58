package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written
public class GamePreShop extends AbstractGame {

	public GamePreShop(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.preshop;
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

	public void init(int level) {
	}

	public void init() {
	}

	public int getLevel() {
		return 0;
	}

	public boolean inFishUnlockView() {
		return false;
	}

	public void resetFishUnlockView() {
	}
}
