package com.fenvezo;

import android.os.Handler;
import android.view.MotionEvent;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written
public class FishBowlFishsMng extends AbstractGame {

	public FishBowlFishsMng(GameActivity ac, Handler handler, GLTextures textures, BitmapStore bmpStore, Random random) {
		super(ac, handler);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.bowl;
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

	public boolean isInScShot() {
		return false;
	}

	public void resetScShot() {
	}

	public ViewsType getLastViewType() {
		return null;
	}
}
