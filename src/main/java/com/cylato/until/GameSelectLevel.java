/*
 * Lists the twelve levels of one map as a two-row grid of numbered buttons. Only the first levels
 * unlocked in Preference respond to taps. init must run before drawing, because it builds the
 * buttons.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Sounds;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GameSelectLevel extends AbstractGame {

	private GameActivity _ac;
	private GLTextures _textures;
	private ButtonMng _btnMng;
	private Button[] _btns = new Button[12];
	private int _map;
	private int _open;

	public GameSelectLevel(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
		_ac = ac;
		_textures = textures;
		_btnMng = ac.getBtnMng();
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.selectlevel;
	}

	@Override
	public void drawFrame(GL10 gl) {
		_btnMng.drawBtns(gl, _btns);
		for (int i = 0; i < 12; i++)
			_ac.getBmpStore().drawNumber(gl, _textures, i + 1, _btns[i].x - (i < 9 ? 16 : 32), _btns[i].y - 16);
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
		int id = _btnMng.onTouch(_btns, ev);
		if (id >= 0 && id < _open) {
			GameActivity.playSound(Sounds.Btnclick);
			// Levels are numbered across maps; for example map 1, button 3 gives level 15.
			_ac.goPreShop(_map * 12 + id);
		}
	}

	public void init(int map) {
		_map = map;
		_open = Preference.getUnlockLevel(_ac, map);
		for (int i = 0; i < 12; i++)
			_btns[i] = _btnMng.newButtonCenter(150 + i % 6 * 100, 300 - i / 6 * 120, i < _open ? 150 : 152, i < _open ? 151 : 152, i, 800, 480);
	}

	public int getMapIndex() {
		return _map;
	}
}
