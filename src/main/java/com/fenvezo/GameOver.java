/*
 * Shows the result panel with the level score and routes its buttons. Menu returns to this map's
 * level list, retry and next go through the pre-shop for that level, and bowl opens the fish bowl
 * with gameover as the view to return to.
 */
package com.fenvezo;

import android.view.MotionEvent;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class GameOver {
	private static final int MENU = 1, RETRY = 2, NEXT = 3, BOWL = 4;
	private GameActivity _ac;
	private GLTextures _textures;
	private ButtonMng _btnMng;
	private Bitmap _panel;
	private Button[] _btns;
	private int _level, _score;

	public GameOver(GameActivity ac, GLTextures textures, int level, int score, boolean won) {
		_ac = ac;
		_textures = textures;
		_level = level;
		_score = score;
		_btnMng = ac.getBtnMng();
		// Won and lost games use different panel images, and only a win gets the next button.
		_panel = ac.getBmpStore().load(textures, won ? 171 : 172);
		float x = Constants.SCREEN_WIDTH / 2, w = Constants.SCREEN_WIDTH;
		_btns = new Button[] { _btnMng.newButtonCenter(x - 210, 110, 165, 166, MENU, w, 480),
				_btnMng.newButtonCenter(x - 70, 110, 167, 168, RETRY, w, 480),
				won ? _btnMng.newButtonCenter(x + 70, 110, 173, 174, NEXT, w, 480) : null,
				_btnMng.newButtonCenter(x + 210, 110, 175, 176, BOWL, w, 480) };
	}

	public void draw(GL10 gl) {
		_panel.drawFlip(gl, Constants.SCREEN_WIDTH / 2, 300, false, 1);
		_ac.getBmpStore().drawNumber(gl, _textures, _score, Constants.SCREEN_WIDTH / 2 - 48, 250);
		_btnMng.drawBtns(gl, _btns);
	}

	public void onTouch(MotionEvent ev) {
		int id = _btnMng.onTouch(_btns, ev);
		if (id > 0)
			GameActivity.playSound(Sounds.Btnclick);
		// Next on the last slot of a map, where level % 12 == 11, opens the following map's
		// selection instead of a level.
		if (id == MENU)
			_ac.goSelectLevel(_level / 12);
		else if (id == RETRY)
			_ac.goPreShop(_level);
		else if (id == NEXT && _level % 12 == 11)
			_ac.goSelectMap(_level / 12 + 1);
		else if (id == NEXT)
			_ac.goPreShop(_level + 1);
		else if (id == BOWL)
			_ac.goFishBowl(ViewsType.gameover);
	}
}
