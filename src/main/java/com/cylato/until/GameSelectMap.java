/*
 * Lets the player swipe between four maps and open one. A map whose index is at most the saved
 * unlock map goes to level select. The next map opens a panel that buys it for 2000 coins, or goes
 * to the shop if coins are short. The camera moves one screen width per map: the background and
 * shop button are drawn shifted by the camera, and the map images are drawn at the camera's
 * centre.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Constants;
import com.fenvezo.ConstantsAnim;
import com.fenvezo.Sounds;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GameSelectMap extends AbstractGame {

	private GameActivity _ac;
	private ButtonMng _btnMng;
	private Button[] _btns;
	private Button _map;
	private Button _panel;
	private Bitmap _bg;
	private Bitmap _lock;
	private Bitmap[] _maps = new Bitmap[4];
	private int _index;
	/**
	 * True while the buy panel is shown; while it is set, touches reach only the panel.
	 */
	private boolean _check;
	/**
	 * Raw x of the last down event, used to measure the swipe on the up event.
	 */
	private float _downX;

	public GameSelectMap(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
		_ac = ac;
		_btnMng = ac.getBtnMng();
		_bg = ac.getBmpStore().load(textures, 61);
		_lock = ac.getBmpStore().load(textures, 111);
		for (int i = 0; i < 4; i++)
			_maps[i] = ac.getBmpStore().load(textures, ConstantsAnim.GAME_SELECT_MAP_IDS[i]);
		float w = Constants.SCREEN_WIDTH;
		_btns = new Button[] { _btnMng.newButtonRT(w, 480, 122, 123, 0, w, 480) };
		_map = _btnMng.newButtonCenter(w / 2, 240, 112, 112, 1, w, 480);
		_panel = _btnMng.newButtonCenter(w / 2, 240, 119, 119, 2, w, 480);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.map;
	}

	@Override
	public void drawFrame(GL10 gl) {
		// The screen centre in world coordinates for the current map.
		float x = getCameraX() + Constants.SCREEN_WIDTH / 2;
		gl.glPushMatrix();
		gl.glTranslatef(getCameraX(), 0, 0);
		_bg.draw(gl);
		gl.glPopMatrix();
		_maps[_index].drawFlip(gl, x, 240, false, 1);
		// Maps past the last unlocked one get the lock drawn over them.
		if (_index > Preference.getUnlockMap(_ac))
			_lock.drawFlip(gl, x, 240, false, 1);
		if (_check)
			_panel.normal.drawFlip(gl, x, 240, false, 1);
		gl.glPushMatrix();
		gl.glTranslatef(getCameraX(), 0, 0);
		_btnMng.drawBtns(gl, _btns);
		gl.glPopMatrix();
	}

	@Override
	protected void updateFrameImpl() {
	}

	@Override
	public float getCameraX() {
		return _index * Constants.SCREEN_WIDTH;
	}

	@Override
	public float getCameraY() {
		return 0;
	}

	public void onTouchEvent(MotionEvent ev) {
		if (_check) {
			if (ev.getAction() == MotionEvent.ACTION_UP && _panel.contains(ev)) {
				GameActivity.playSound(Sounds.Btnclick);
				int coins = Preference.getScore(_ac);
				// Not enough coins sends the player to the shop and leaves the panel open.
				if (coins < 2000) {
					_ac.goShopView(ViewsType.map);
				} else {
					Preference.setScore(_ac, coins - 2000);
					// _index is the map that opened the panel, which was one past the unlocked map
					// when the panel opened.
					Preference.setUnlockMap(_ac, _index);
					_check = false;
				}
			}
			return;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_downX = ev.getX();
			_btnMng.onKeyDown(_btns, ev);
			break;
		case MotionEvent.ACTION_MOVE:
			_btnMng.onKeyMove(_btns, ev);
			break;
		case MotionEvent.ACTION_UP:
			// dx is in raw screen pixels, not in the 480-high coordinates.
			float dx = ev.getX() - _downX;
			int open = Preference.getUnlockMap(_ac);
			if (_btnMng.onKeyUp(_btns, ev) == 0) {
				GameActivity.playSound(Sounds.Btnclick);
				_ac.goShopView(ViewsType.map);
			} else if (Math.abs(dx) > 50) {
				// A swipe longer than 50 pixels moves one map, with a left swipe going forward,
				// clamped to 0..3; for example dx = -80 at index 1 gives 2.
				_index = Math.max(0, Math.min(3, dx < 0 ? _index + 1 : _index - 1));
			} else if (_map.contains(ev) && _index <= open + 1) {
				GameActivity.playSound(Sounds.Btnclick);
				if (_index <= open)
					_ac.goSelectLevel(_index);
				else
					_check = true;
			}
		}
	}

	public void init(int index) {
		// Indexes above 3 are clamped; negative ones are not.
		_index = Math.min(index, 3);
		_check = false;
	}

	public boolean inUnlockCheckView() {
		return _check;
	}

	public void resetUnlockCheckView() {
		_check = false;
	}

	public int getSelectMapIndex() {
		return _index;
	}
}
