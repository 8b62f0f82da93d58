package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written
public class GameStartLoading extends AbstractGame {

	public GameStartLoading(GameActivity ac, GLTextures textures, Handler handler, com.fenvezo.LevelTaskMng task) {
		super(ac, handler);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.gameloading;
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

	public void init(int level, boolean passHelpMove) {
	}

	public int getLevel() {
		return 0;
	}
}
