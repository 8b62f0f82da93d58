/*
 * Holds a level's score target and draws it on a panel.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class LevelTaskMng {
	private GLTextures _textures;
	private BitmapStore _bmpStore;
	private Bitmap _panel;
	private int _target;

	public LevelTaskMng(GameActivity ac, GLTextures textures, int level) {
		_textures = textures;
		_bmpStore = ac.getBmpStore();
		_panel = _bmpStore.load(textures, 80);
		// The target grows by 20 per level: level 0 needs 100 and level 5 needs 200. Game grows
		// the player at thirds of it and wins on reaching it.
		_target = 100 + 20 * level;
	}

	public int getTarget() {
		return _target;
	}

	public void draw(GL10 gl, float x, float y) {
		_panel.drawFlip(gl, x, y, false, 1);
		_bmpStore.drawNumber(gl, _textures, _target, x - 40, y - 40);
	}
}
