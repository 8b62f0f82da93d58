/*
 * A falling bubble that carries a tool icon; calc moves it each frame and reports when it should
 * be removed.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

import javax.microedition.khronos.opengles.GL10;

public class Bubble {
	protected Game _game;
	protected ToolsType _type;
	protected int _aura;
	protected float _x, _y;
	private Bitmap _bmp, _icon;

	public Bubble(Game game, GLTextures textures, ToolsType type, int aura) {
		_game = game;
		initToolType(type);
		_aura = aura;
		_bmp = game._bmpStore.load(textures, 132);
		// Starts at a random x from 50 to 949, at y -32.
		_x = 50 + game.getRandom().nextInt(900);
		_y = -32;
	}

	public void initToolType(ToolsType type) {
		_type = type;
		_icon = _game._bmpStore.load(_game._textures, type._srcIds[0]);
	}

	boolean calc() {
		// Moves 0.06 per ms in y, so at most 6 per frame given the 100 ms cap.
		_y += .06f * _game.getLastSpanTime();
		if (_game.touches(_x, _y, 32)) {
			_game.useTool(_type, _aura);
			return true;
		}
		// A touched bubble applies its tool and aura through the game; an untouched one is removed
		// once y passes 752.
		return _y > 752;
	}

	void draw(GL10 gl) {
		_bmp.drawFlip(gl, _x, _y, false, 1);
		_icon.drawFlip(gl, _x, _y, false, 1);
	}
}
