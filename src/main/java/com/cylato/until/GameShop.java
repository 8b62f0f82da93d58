/*
 * Shows the coin shop: five stacked purchase buttons over a panel, with the coin balance at the
 * top left. A tap looks up the item id at that button's position in GameActivity.itemIDs and
 * passes it to buyItem. The view that opened the shop is kept so the activity can return to it.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Constants;
import com.fenvezo.Sounds;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GameShop extends AbstractGame {

	private GameActivity _ac;
	private GLTextures _textures;
	private ButtonMng _btnMng;
	private Button[] _btns = new Button[5];
	private Bitmap _bg;
	private Bitmap _panel;
	private ViewsType _lastView;

	public GameShop(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
		_ac = ac;
		_textures = textures;
		_btnMng = ac.getBtnMng();
		_bg = ac.getBmpStore().load(textures, 61);
		_panel = ac.getBmpStore().load(textures, 100);
		float w = Constants.SCREEN_WIDTH;
		for (int i = 0; i < 5; i++)
			_btns[i] = _btnMng.newButtonCenter(w / 2, 400 - i * 80, 101 + i * 2, 102 + i * 2, i, w, 480);
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.shop;
	}

	@Override
	public void drawFrame(GL10 gl) {
		_bg.draw(gl);
		_panel.drawFlip(gl, Constants.SCREEN_WIDTH / 2, 240, false, 1);
		_btnMng.drawBtns(gl, _btns);
		_ac.getBmpStore().drawNumber(gl, _textures, Preference.getScore(_ac), 20, 430);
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
		if (id >= 0) {
			GameActivity.playSound(Sounds.Btnclick);
			// itemIDs must hold at least five entries, one for each button.
			_ac.buyItem(GameActivity.itemIDs[id]);
		}
	}

	public void init(ViewsType lastView) {
		_lastView = lastView;
	}

	public ViewsType getLastViewType() {
		return _lastView;
	}
}
