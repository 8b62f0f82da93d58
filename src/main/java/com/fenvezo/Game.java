package com.fenvezo;

import android.os.Handler;
import android.view.MotionEvent;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written
public class Game extends AbstractGame {

	public Game(GameActivity ac, Handler handler, GLTextures textures, BitmapStore bmpStore, Random random, int level, LevelTaskMng task, boolean passHelpMove) {
		super(ac, handler);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.game;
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

	public void onTouchViewCtl(MotionEvent ev) {
	}

	public int getLevel() {
		return 0;
	}

	public boolean isPaused() {
		return false;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void showPause() {
	}

	public void resumeGame() {
	}

	public GameOver getGameOver() {
		return null;
	}

	public Random getRandom() {
		return null;
	}
}
