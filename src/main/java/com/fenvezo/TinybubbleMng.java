/*
 * Owns 20 TinyBubbles that share one bitmap, loaded from texture index 197, and forwards each
 * frame's calc and draw to every bubble in array order.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;
import com.cylato.until.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class TinybubbleMng {

	private TinyBubble[] bubbles;
	private int _num = 20;
	private Bitmap _bmp;

	public TinybubbleMng(GameActivity ac, AbstractGame game, GLTextures textures) {
		_bmp = ac.getBmpStore().load(textures, 197);
		bubbles = new TinyBubble[_num];
		for (int i = 0; i < _num; i++) {
			bubbles[i] = new TinyBubble(ac, game, _bmp);
		}
	}

	public void calc() {
		for (int i = 0; i < _num; i++) {
			bubbles[i].calc();
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _num; i++) {
			bubbles[i].draw(gl);
		}
	}
}
