package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written
public class GameSetting extends AbstractGame {

	public GameSetting(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.setting;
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

	public void init(ViewsType lastView) {
	}

	public ViewsType getLastViewType() {
		return null;
	}
}
