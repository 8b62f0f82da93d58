/*
 * Shows a cover image and the level's task while the level is prepared. init hands the level and
 * task manager to the activity, which sets up the game. After one second of drawn frames, a tap
 * prompt appears and a released touch starts the game.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.Constants;
import com.fenvezo.LevelTaskMng;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GameStartLoading extends AbstractGame {

	private GameActivity _ac;
	private LevelTaskMng _task;
	private Bitmap _cover;
	private Bitmap _tap;
	private int _level;
	private float _time;

	public GameStartLoading(GameActivity ac, GLTextures textures, Handler handler, LevelTaskMng task) {
		super(ac, handler);
		_ac = ac;
		_task = task;
		_cover = ac.getBmpStore().load(textures, 62);
		_tap = ac.getBmpStore().load(textures, 81);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.gameloading;
	}

	@Override
	public void drawFrame(GL10 gl) {
		// The clock advances only while frames are drawn, because updateFrame is called from here.
		updateFrame();
		gl.glPushMatrix();
		// Stretches the cover horizontally by the ratio of screen width to 800.
		gl.glScalef(Constants.ANIM_FIX_SCALE, 1f, 1f);
		_cover.draw(gl);
		gl.glPopMatrix();
		_task.draw(gl, Constants.SCREEN_WIDTH / 2, 300);
		// Spans are capped at 100 ms, so at least ten frames pass before the prompt shows.
		if (_time >= 1000)
			_tap.drawFlip(gl, Constants.SCREEN_WIDTH / 2, 100, false, 1);
	}

	@Override
	protected void updateFrameImpl() {
		_time += getLastSpanTime();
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
		if (ev.getAction() == MotionEvent.ACTION_UP && _time >= 1000)
			_ac.startGame();
	}

	public void init(int level, boolean passHelpMove) {
		_level = level;
		// The level is stored before the activity sets up the game, so getLevel matches it.
		_ac.startGameInit(level, _task, passHelpMove);
	}

	public int getLevel() {
		return _level;
	}
}
