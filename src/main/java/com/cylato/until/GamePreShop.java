/*
 * Shows the screen before a level: a panel with the level number and coin total, plus buttons to
 * start, open the shop, open the fish bowl or open a fish unlock panel. While the unlock panel is
 * up, touches go only to its four slot buttons, and each locked slot can be bought for 500 coins
 * through GameNemoUnlockMng. init(level) sets the level and closes the panel. The activity can ask
 * whether the panel is open and can close it.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Sounds;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GamePreShop extends AbstractGame {

	/**
	 * Ids for the first three main buttons; the fourth button uses id 3 and falls to the last
	 * branch of onTouch.
	 */
	private static final int START = 0, SHOP = 1, BOWL = 2;
	private GameActivity _ac;
	private GLTextures _textures;
	private ButtonMng _btnMng;
	private Button[] _btns;
	/**
	 * Slots sit 100 apart from x 250 to 550, all on y 240.
	 */
	private Button[] _slots = new Button[4];
	private Bitmap _panel;
	private Bitmap _fishPanel;
	private GameNemoUnlockMng _nemo;
	private int _level;
	private boolean _fishView;

	public GamePreShop(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
		_ac = ac;
		_textures = textures;
		_btnMng = ac.getBtnMng();
		_panel = ac.getBmpStore().load(textures, 90);
		_fishPanel = ac.getBmpStore().load(textures, 97);
		_btns = new Button[] { _btnMng.newButtonCenter(700, 90, 91, 92, START, 800, 480),
				_btnMng.newButtonCenter(140, 90, 93, 94, SHOP, 800, 480),
				_btnMng.newButtonCenter(500, 90, 63, 64, BOWL, 800, 480),
				_btnMng.newButtonCenter(300, 90, 95, 96, 3, 800, 480) };
		for (int i = 0; i < 4; i++)
			_slots[i] = _btnMng.newButtonCenter(250 + i * 100, 240, 98, 99, i, 800, 480);
		_nemo = new GameNemoUnlockMng(ac);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.preshop;
	}

	@Override
	public void drawFrame(GL10 gl) {
		_panel.drawFlip(gl, 400, 300, false, 1);
		// _level is zero based, so level 0 is shown as 1.
		_ac.getBmpStore().drawNumber(gl, _textures, _level + 1, 420, 320);
		_ac.getBmpStore().drawNumber(gl, _textures, Preference.getScore(_ac), 420, 250);
		_btnMng.drawBtns(gl, _btns);
		if (_fishView) {
			_fishPanel.drawFlip(gl, 400, 240, false, 1);
			for (int i = 0; i < 4; i++)
				(_nemo.getUnlock()[i] == 1 ? _slots[i].normal : _slots[i].pressed).drawFlip(gl, _slots[i].x, 240, false, 1);
		}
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
		// Only the slots or only the main buttons are hit-tested, never both.
		Button[] btns = _fishView ? _slots : _btns;
		int id = _btnMng.onTouch(btns, ev);
		if (id < 0)
			return;
		GameActivity.playSound(Sounds.Btnclick);
		int coins = Preference.getScore(_ac);
		if (_fishView) {
			// Taps on unlocked slots, and taps with a balance under 500, are ignored without any
			// message.
			if (_nemo.getUnlock()[id] == 0 && coins >= 500) {
				_nemo.unlockFish(id);
				Preference.setScore(_ac, coins - 500);
			}
		} else if (id == START) {
			_ac.startGameLoading(_level, false);
		} else if (id == SHOP) {
			_ac.goShopView(ViewsType.preshop);
		} else if (id == BOWL) {
			_ac.goFishBowl(ViewsType.preshop);
		} else {
			// Reloads the unlock state before the panel is shown, so the panel matches saved data.
			_nemo.init(_ac);
			_fishView = true;
		}
	}

	public void init(int level) {
		_level = level;
		init();
	}

	public void init() {
		_fishView = false;
	}

	public int getLevel() {
		return _level;
	}

	public boolean inFishUnlockView() {
		return _fishView;
	}

	public void resetFishUnlockView() {
		_fishView = false;
	}
}
