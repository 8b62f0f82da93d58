/*
 * Plays one level. The constructor loads the art, derives lives from the unlocked nemos, and makes
 * the player, a nemo-type Fish, plus the FishGenerateMng of enemies. Each tick updateFrameImpl
 * counts down the power-up timers, steers the player toward the touch target or by the tilt
 * sensor, steps the enemies, then resolves contacts. Eating an edible fish scores; touching a
 * bigger one costs a life unless rainbow protection is running. Score measured against the
 * LevelTaskMng target grows the player and ends the level through over, which saves progress and
 * switches to the game-over view. drawFrame draws the world, then the HUD shifted by the camera.
 */
package com.fenvezo;

import android.os.Handler;
import android.view.MotionEvent;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;
import com.cylato.until.GameNemoUnlockMng;
import com.cylato.until.Preference;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Game extends AbstractGame {
	private GameActivity _ac;
	GLTextures _textures;
	BitmapStore _bmpStore;
	private Random _random;
	private int _level;
	private LevelTaskMng _task;
	private ButtonMng _btnMng;
	private Button[] _btnsGame;
	private TinybubbleMng _tiny;
	private Bitmap _bg, _auraBmp, _help, _pausePanel, _lifeIcon;
	FishGenerateMng _mng;
	Fish _player;
	int _score, _lives, _size = 1, _grown, _fishRainbowLevel;
	/**
	 * Power-up timers in span units; each is active while positive and counts down every tick.
	 */
	float _freeze, _rainbow, _absorb, _fishRainbow, _auraTime;
	private float _targetX, _targetY;
	private boolean _paused, _showPause;
	private GameOver _gameOver;

	public Game(GameActivity ac, Handler handler, GLTextures textures, BitmapStore bmpStore, Random random, int level, LevelTaskMng task, boolean passHelpMove) {
		super(ac, handler);
		_ac = ac;
		_textures = textures;
		_bmpStore = bmpStore;
		_random = random;
		_level = level;
		_task = task;
		_btnMng = ac.getBtnMng();
		_btnsGame = new Button[] { ac.getBtnsGame() };
		_tiny = new TinybubbleMng(ac, this, textures);
		_bg = bmpStore.load(textures, MissionMng._backgResIds[0]);
		_auraBmp = bmpStore.load(textures, 133);
		_help = bmpStore.load(textures, 134);
		_pausePanel = bmpStore.load(textures, 164);
		_lifeIcon = bmpStore.load(textures, 300);
		HelpMng.openHelp = level == 0 && !passHelpMove;
		GameNemoUnlockMng nemos = new GameNemoUnlockMng(ac);
		nemos.init(ac);
		// Lives start as the sum of the first four getUnlock() entries.
		for (int i = 0; i < 4; i++)
			_lives += nemos.getUnlock()[i];
		_player = new Fish(this, textures);
		_player.initType(FishType.nemo);
		// Moves the player's respawn box out of reach so move never calls resetAI; the clamps in
		// updateFrameImpl bound the player instead.
		_player._limit_left = _player._limit_bottom = -1e6f;
		_player._limit_right = _player._limit_top = 1e6f;
		respawn();
		_mng = new FishGenerateMng(this, textures);
	}

	private void respawn() {
		_player._x = _targetX = 500;
		_player._y = _targetY = 360;
		_player._appear = true;
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.game;
	}

	@Override
	public void drawFrame(GL10 gl) {
		updateFrame();
		_bg.draw(gl);
		_tiny.draw(gl);
		_mng.draw(gl);
		_player.draw(gl);
		if (_auraTime > 0)
			_auraBmp.drawFlip(gl, _player._x, _player._y, false, _player._scale);
		gl.glPushMatrix();
		gl.glTranslatef(getCameraX(), getCameraY(), 0);
		_bmpStore.drawNumber(gl, _textures, _score, 10, 440);
		_lifeIcon.drawFlip(gl, 42, 416, false, 1);
		_bmpStore.drawNumber(gl, _textures, _lives, 80, 400);
		_btnMng.drawBtns(gl, _btnsGame);
		if (HelpMng.openHelp)
			_help.drawFlip(gl, Constants.SCREEN_WIDTH / 2, 240, false, 1);
		if (_showPause) {
			_pausePanel.drawFlip(gl, Constants.GAMEPAUSE_BG_X, Constants.GAMEPAUSE_BG_Y, false, 1);
			_btnMng.drawBtns(gl, _ac.getBtnsPause());
		}
		if (_gameOver != null)
			_gameOver.draw(gl);
		gl.glPopMatrix();
	}

	@Override
	protected void updateFrameImpl() {
		if (_paused || _gameOver != null)
			return;
		float span = getLastSpanTime();
		_freeze -= span;
		_rainbow -= span;
		_absorb -= span;
		_fishRainbow -= span;
		_auraTime -= span;
		_tiny.calc();
		float speed = FishType.nemo._speed;
		if (_ac.isOpenSensor()) {
			_player._speedX = GameActivity.getSensorY() * speed / 5;
			_player._speedY = -GameActivity.getSensorX() * speed / 5;
		} else {
			float dx = _targetX - _player._x, dy = _targetY - _player._y;
			float d = (float) Math.hypot(dx, dy) + .001f;
			// Slows down near the target so one step cannot pass it: at distance 10 and span 16,
			// speed is at most 10/17 and the step about 9.4. The .001 above keeps d nonzero.
			speed = Math.min(speed, d / (span + 1));
			_player._speedX = dx / d * speed;
			_player._speedY = dy / d * speed;
		}
		// Sizes 1, 2 and 3 give scales 1.0, 1.6 and 2.2.
		_player._scale = .4f + .6f * _size;
		_player.move();
		_player._x = Math.max(20, Math.min(_player._x, 980));
		_player._y = Math.max(40, Math.min(_player._y, 680));
		_mng.calc(_freeze > 0);
		for (int i = 0; i < _mng._fishs.size(); i++) {
			Fish f = _mng._fishs.get(i);
			if (!f._appear)
				continue;
			// Absorb pulls every edible fish straight at the player at that fish's top speed.
			if (_absorb > 0 && canEat(f)) {
				float dx = _player._x - f._x, dy = _player._y - f._y, d = (float) Math.hypot(dx, dy) + .001f;
				f._speedX = dx / d * f._speedMax;
				f._speedY = dy / d * f._speedMax;
			}
			if (!touches(f._x, f._y, f.radius()))
				continue;
			if (canEat(f)) {
				_score += f._type._score;
				f.resetAI();
			} else if (f._type._level > _size && _rainbow <= 0) {
				// Two thousand units of protection after a hit, so staying in contact does not
				// drain several lives.
				_rainbow = 2000;
				respawn();
				if (--_lives == 0) {
					over(false);
					return;
				}
			}
		}
		// Grows at one third and two thirds of the target: with target 100, scores 34 and 67 raise
		// _size, and _grown caps this at two steps.
		while (_grown < 2 && _score * 3 >= _task.getTarget() * (_grown + 1)) {
			_grown++;
			if (_size < 3)
				_size++;
		}
		if (_score >= _task.getTarget())
			over(true);
	}

	boolean canEat(Fish f) {
		int l = f._type._level;
		return l < _size || _fishRainbow > 0 && l == _fishRainbowLevel;
	}

	boolean touches(float x, float y, float r) {
		return Math.hypot(x - _player._x, y - _player._y) < r + _player.radius();
	}

	void useTool(ToolsType type, int aura) {
		switch (type) {
		case shell:
			_score += 30;
			break;
		case shell2:
			_score += 100;
			break;
		case growup:
			if (_size < 3)
				_size++;
			break;
		case bonefish:
			if (_size > 1)
				_size--;
			break;
		case call:
			for (int i = 0; i < 5; i++) {
				Fish f = _mng.obtain(FishType.fish1);
				f._x = _player._x + (i - 2) * 60;
				f._y = _player._y + (i % 2 == 0 ? 90 : -90);
			}
			break;
		case freeze:
			_freeze = 5000;
			break;
		case rainbow:
			_rainbow = 5000;
			break;
		case absorb:
			_absorb = 5000;
			break;
		default:
			_fishRainbow = 5000;
			// Only fishrainbow1 to 3 reach here, and their adjacent ordinals give levels 1, 2 and
			// 3.
			_fishRainbowLevel = type.ordinal() - ToolsType.fishrainbow1.ordinal() + 1;
		}
		if (aura == 1)
			_auraTime = 5000;
	}

	private void over(boolean won) {
		Preference.setScore(_ac, Preference.getScore(_ac) + _score);
		// Twelve levels per map: level 14 is map 1, slot 2, and a win raises that map's unlock to
		// at least 4. Clearing slot 11 also opens the next of four maps.
		int map = _level / 12;
		if (won) {
			Preference.setUnlockLevel(_ac, map, Math.max(Preference.getUnlockLevel(_ac, map), _level % 12 + 2));
			if (_level % 12 == 11 && map + 1 < 4)
				Preference.setUnlockMap(_ac, Math.max(Preference.getUnlockMap(_ac), map + 1));
		}
		_gameOver = new GameOver(_ac, _textures, _level, _score, won);
		_ac.changeView(ViewsType.gameover);
	}

	@Override
	public float getCameraX() {
		// Clamps the view to the 1000-wide world: with an 800-wide screen the camera x stays in
		// [0, 200].
		return Math.max(0, Math.min(_player._x - Constants.SCREEN_WIDTH / 2, 1000 - Constants.SCREEN_WIDTH));
	}

	@Override
	public float getCameraY() {
		return Math.max(0, Math.min(_player._y - 240, 240));
	}

	public void onTouch(MotionEvent ev) {
		_targetX = ev.getX() * Constants.SCREEN_WIDTH / Constants.SCREEN_REAL_WIDTH + getCameraX();
		// Converts the raw touch to world units, flipping y because the world's y grows upward.
		_targetY = 480 - ev.getY() * 480 / Constants.SCREEN_REAL_HEIGHT + getCameraY();
	}

	public void onTouchViewCtl(MotionEvent ev) {
		int action = ev.getAction();
		// While help shows, a press only dismisses it.
		if (HelpMng.openHelp) {
			if (action == MotionEvent.ACTION_DOWN)
				HelpMng.openHelp = false;
			return;
		}
		if (action == MotionEvent.ACTION_DOWN)
			_btnMng.onKeyDown(_btnsGame, ev);
		else if (action == MotionEvent.ACTION_MOVE)
			_btnMng.onKeyMove(_btnsGame, ev);
		else if (action == MotionEvent.ACTION_UP) {
			int id = _btnMng.onKeyUp(_btnsGame, ev);
			if (id >= 0)
				_ac.selectGameBtn(id);
			return;
		}
		// Presses and drags made away from the game button steer the player.
		if (!_btnsGame[0].isPressed)
			onTouch(ev);
	}

	public int getLevel() {
		return _level;
	}

	public boolean isPaused() {
		return _paused;
	}

	public void pause() {
		_paused = true;
	}

	public void resume() {
		_paused = false;
	}

	public void showPause() {
		_showPause = true;
	}

	public void resumeGame() {
		_showPause = false;
		_ac.changeView(ViewsType.game);
	}

	public GameOver getGameOver() {
		return _gameOver;
	}

	public Random getRandom() {
		return _random;
	}
}
