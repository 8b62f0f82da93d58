/*
 * Shows fish bowl fish that can be bought with coins. The fish sit in a row, each in a half-screen
 * slot with its price under it, and dragging scrolls the camera along the row. A tap that did not
 * drag buys the fish under it, and the top-right button opens the coin shop. init must run before
 * drawing, because it loads the saved unlock string used to dim locked fish.
 */
package com.fenvezo;

import android.os.Handler;
import android.view.MotionEvent;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;
import com.cylato.until.Preference;

import javax.microedition.khronos.opengles.GL10;

public class Bowlshop extends AbstractGame {

	private static final int BTN_SHOP = 1;
	private GameActivity _ac;
	private GLTextures _textures;
	private BitmapStore _bmpStore;
	private ButtonMng _btnMng;
	private Button[] _btns;
	private Bitmap _bowl;
	private Bitmap[] _fishs;
	private String _unlock;
	private float _cameraX, _downX, _downCameraX;
	private boolean _moved;

	public Bowlshop(GameActivity ac, Handler handler, GLTextures textures) {
		super(ac, handler);
		_ac = ac;
		_textures = textures;
		_bmpStore = ac.getBmpStore();
		_btnMng = ac.getBtnMng();
		_bowl = _bmpStore.load(textures, 671);
		FishType[] types = ConstantsBowlfishUnlockTask.bowlfishs;
		_fishs = new Bitmap[types.length];
		for (int i = 0; i < types.length; i++)
			_fishs[i] = _bmpStore.load(textures, types[i].getBmpsSwimIndex()[0]);
		// The button is placed by its top-right corner at the screen's top right.
		_btns = new Button[] { _btnMng.newButtonRT(Constants.SCREEN_WIDTH, 480, 672, 673, BTN_SHOP, Constants.SCREEN_WIDTH, 480) };
	}

	public void init() {
		_unlock = Preference.getFishbowlUnlock(_ac);
		_cameraX = 0;
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.bowolshop;
	}

	@Override
	public void drawFrame(GL10 gl) {
		float slot = Constants.SCREEN_WIDTH / 2;
		gl.glPushMatrix();
		gl.glTranslatef(_cameraX, 0, 0);
		// Stretches the bowl image to fill one screen. The bowl and the button are shifted by
		// _cameraX, while the fish are placed at fixed x.
		gl.glScalef(Constants.SCREEN_WIDTH / _bowl.getWidth(), 480 / _bowl.getHeight(), 1);
		_bowl.draw(gl);
		gl.glPopMatrix();
		for (int i = 0; i < _fishs.length; i++) {
			// For example, with a width of 800 each slot is 400 wide and fish i is centred at 200
			// + 400 i.
			float x = slot * i + slot / 2;
			int price = ConstantsBowlfishUnlockTask.prices[i];
			if (_unlock.charAt(i) != '1')
				gl.glColor4f(.3f, .3f, .3f, 1);
			_fishs[i].drawFlip(gl, x, 260, false, 1);
			gl.glColor4f(1, 1, 1, 1);
			// Shifts the price left by 16 per digit to centre it under the fish.
			_bmpStore.drawNumber(gl, _textures, price, x - String.valueOf(price).length() * 16, 120);
		}
		gl.glPushMatrix();
		gl.glTranslatef(_cameraX, 0, 0);
		_btnMng.drawBtns(gl, _btns);
		gl.glPopMatrix();
	}

	@Override
	protected void updateFrameImpl() {
	}

	@Override
	public float getCameraX() {
		return _cameraX;
	}

	@Override
	public float getCameraY() {
		return 0;
	}

	public void onTouch(MotionEvent ev) {
		// Converts the touch x to the screen width used by the 480-high coordinates.
		float x = ev.getX() * Constants.SCREEN_WIDTH / Constants.SCREEN_REAL_WIDTH;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_btnMng.onKeyDown(_btns, ev);
			_downX = x;
			_downCameraX = _cameraX;
			_moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			_btnMng.onKeyMove(_btns, ev);
			// Once a drag passes 10 units, the gesture stays a drag until the next down event.
			_moved |= Math.abs(x - _downX) > 10;
			// the row of fish is (number of fish) half screens wide
			float max = (_fishs.length / 2f - 1) * Constants.SCREEN_WIDTH;
			// The camera follows the finger from where it was at the down event, clamped to
			// 0..max.
			_cameraX = Math.max(0, Math.min(max, _downCameraX + _downX - x));
			break;
		case MotionEvent.ACTION_UP:
			int id = _btnMng.onKeyUp(_btns, ev);
			if (id == BTN_SHOP) {
				GameActivity.playSound(Sounds.Btnclick);
				_ac.goShopView(ViewsType.bowolshop);
			} else if (id == -1 && !_moved) {
				// The slot index comes from the world x; for example width 800, x 500 and camera
				// 300 give 800 / 400 = 2.
				buy((int) ((x + _cameraX) / (Constants.SCREEN_WIDTH / 2)));
			}
			break;
		}
	}

	private void buy(int i) {
		int coins = Preference.getScore(_ac);
		int price = ConstantsBowlfishUnlockTask.prices[i];
		// Taps on owned fish, and taps with too few coins, are ignored.
		if (_unlock.charAt(i) == '1' || coins < price)
			return;
		Preference.setScore(_ac, coins - price);
		// Rebuilds the string with a '1' at position i, then saves it.
		_unlock = _unlock.substring(0, i) + '1' + _unlock.substring(i + 1);
		Preference.setFishbowlUnlock(_ac, _unlock);
	}
}
