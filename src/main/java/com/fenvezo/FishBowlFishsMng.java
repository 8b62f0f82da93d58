/*
 * Runs the fish-bowl view. init reads the saved unlock string and builds an animation and position
 * for each unlocked entry of ConstantsBowlfishUnlockTask.bowlfishs, in parallel arrays indexed
 * like that table, so init must run before the first frame. updateFrameImpl swims each fish
 * sideways and turns it at the screen edges. drawFrame calls updateFrame, stretches the bowl over
 * the screen and draws the fishes and, unless a screenshot is pending, the shop and photo buttons.
 * Pressing photo sets that flag, and the next touch release clears it.
 */
package com.fenvezo;

import android.os.Handler;
import android.view.MotionEvent;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;
import com.cylato.until.Preference;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class FishBowlFishsMng extends AbstractGame {

	private static final int BTN_SHOP = 1, BTN_PHOTO = 2;
	private GameActivity _ac;
	private GLTextures _textures;
	private BitmapStore _bmpStore;
	private Random _random;
	private ButtonMng _btnMng;
	private Button[] _btns;
	private Bitmap _bowl;
	private ViewsType _lastView;
	private boolean _scShot;
	private FrameAnim[] _anims;
	private float[] _x, _y, _speed, _halfW;
	private boolean[] _right;

	public FishBowlFishsMng(GameActivity ac, Handler handler, GLTextures textures, BitmapStore bmpStore, Random random) {
		super(ac, handler);
		_ac = ac;
		_textures = textures;
		_bmpStore = bmpStore;
		_random = random;
		_btnMng = ac.getBtnMng();
		_bowl = bmpStore.load(textures, 671);
		_btns = new Button[2];
		_btns[0] = _btnMng.newButtonRT(Constants.SCREEN_WIDTH, 480, 672, 673, BTN_SHOP, Constants.SCREEN_WIDTH, 480);
		_btns[1] = _btnMng.newButtonRT(Constants.SCREEN_WIDTH - 128, 480, 674, 675, BTN_PHOTO, Constants.SCREEN_WIDTH, 480);
	}

	public void init(ViewsType lastView) {
		_lastView = lastView;
		_scShot = false;
		String unlock = Preference.getFishbowlUnlock(_ac);
		FishType[] types = ConstantsBowlfishUnlockTask.bowlfishs;
		int n = types.length;
		_anims = new FrameAnim[n];
		_x = new float[n];
		_y = new float[n];
		_speed = new float[n];
		_halfW = new float[n];
		_right = new boolean[n];
		for (int i = 0; i < n; i++) {
			// Slot i is filled only when character i of the unlock string is '1'; other slots stay
			// null and are skipped when drawing and updating. The string must be at least as long
			// as bowlfishs.
			if (unlock.charAt(i) != '1')
				continue;
			int[] ids = types[i].getBmpsSwimIndex();
			Bitmap[] frames = new Bitmap[ids.length];
			for (int j = 0; j < ids.length; j++)
				frames[j] = _bmpStore.load(_textures, ids[j]);
			_anims[i] = new FrameAnim(frames, 200);
			_halfW[i] = frames[0].getWidth() / 2;
			// Keeps the whole sprite on screen: with width 800 and half width 50, x falls in [50,
			// 750).
			_x[i] = _halfW[i] + _random.nextFloat() * (Constants.SCREEN_WIDTH - 2 * _halfW[i]);
			// Start height lies in [80, 380), inside the 480-high bowl.
			_y[i] = 80 + _random.nextFloat() * 300;
			_speed[i] = types[i]._speed;
			_right[i] = _random.nextBoolean();
		}
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.bowl;
	}

	@Override
	public void drawFrame(GL10 gl) {
		updateFrame();
		gl.glPushMatrix();
		// Scales the bowl image to exactly SCREEN_WIDTH by 480; push and pop keep this scale off
		// the fishes drawn next.
		gl.glScalef(Constants.SCREEN_WIDTH / _bowl.getWidth(), 480 / _bowl.getHeight(), 1);
		_bowl.draw(gl);
		gl.glPopMatrix();
		for (int i = 0; i < _anims.length; i++) {
			if (_anims[i] != null)
				_anims[i].draw(gl, _x[i], _y[i], !_right[i], 1);
		}
		if (!_scShot)
			_btnMng.drawBtns(gl, _btns);
	}

	@Override
	protected void updateFrameImpl() {
		float span = getLastSpanTime();
		for (int i = 0; i < _anims.length; i++) {
			if (_anims[i] == null)
				continue;
			_anims[i].update(span);
			_x[i] += (_right[i] ? _speed[i] : -_speed[i]) * span;
			// turn at the sides of the bowl
			if (_x[i] > Constants.SCREEN_WIDTH - _halfW[i])
				_right[i] = false;
			else if (_x[i] < _halfW[i])
				_right[i] = true;
		}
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
		// While a screenshot is pending, touches reach no button; a release ends the mode and
		// brings the buttons back.
		if (_scShot) {
			if (ev.getAction() == MotionEvent.ACTION_UP)
				_scShot = false;
			return;
		}
		int id = _btnMng.onTouch(_btns, ev);
		if (id == BTN_SHOP) {
			GameActivity.playSound(Sounds.Btnclick);
			_ac.goBowlShop();
		} else if (id == BTN_PHOTO) {
			GameActivity.playSound(Sounds.Btnclick);
			_scShot = true;
		}
	}

	public boolean isInScShot() {
		return _scShot;
	}

	public void resetScShot() {
		_scShot = false;
	}

	public ViewsType getLastViewType() {
		return _lastView;
	}
}
