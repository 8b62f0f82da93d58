/*
 * A background bubble that respawns itself: when not appearing, calc picks a random position,
 * scale, speed, lifetime and start delay; it then waits out the delay, drifts and fades linearly
 * until its life ends, and reinitialises at once. draw shows nothing until the delay has passed.
 */
package com.fenvezo;

import android.util.FloatMath;

import com.cylato.until.GameActivity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TinyBubble {

	private Random _random;
	private AbstractGame _game;
	private float _x, _y, _speedX, _speedY, _life, _lifeElapsed, _scale, _alpha,_delay,_delayTime;
	private Bitmap _bmp;
	/**
	 * Static, so every instance overwrites it with its own bitmap's size.
	 */
	private static float _width, _height;
	private boolean _appear,_start;

	public TinyBubble(GameActivity ac, AbstractGame game, Bitmap bmp) {
		_game = game;
		_bmp = bmp;
		_random = ac.getRandom();
		_width = _bmp.getWidth();
		_height = _bmp.getHeight();
	}

	private void init() {
		_x = _random.nextFloat() * 1000f;
		_y = _random.nextFloat() * 720f;
		_scale = _random.nextFloat() * .8f + .5f;
		float speed = .05f + _random.nextFloat() * .2f;
		// Offsets of -30 to 29 degrees from π make it drift leftward; for example, nextInt 0 gives
		// an offset of -π/6, so the angle is 7π/6, cos is -0.866 and sin is -0.5.
		float angle = (float) (Math.PI - (_random.nextInt(60) - 30) / 180f
				* Math.PI);
		_speedX = FloatMath.cos(angle) * speed;
		_speedY = FloatMath.sin(angle) * speed;
		_alpha = 1;
		_life = _random.nextInt(3000) + 2000;
		_lifeElapsed = 0;
		_appear=true;
		_start=false;
		_delay = 0;
		_delayTime = _random.nextInt(3000);
	}

	public void calc() {
		if (!_appear) {
			init();
		} else {
			if(!_start){
				_delay += _game.getLastSpanTime();
				if(_delay>_delayTime)
					_start=true;
				else
					return;
			}
			
			float lastSpanTime = _game.getLastSpanTime();
			_x += _speedX * lastSpanTime;
			_y += _speedY * lastSpanTime;

			_lifeElapsed += lastSpanTime;
			// Linear fade; for example, life 4000 with 1000 elapsed gives alpha 0.75.
			_alpha = 1 - _lifeElapsed / _life;
			if (_lifeElapsed > _life) {
				_appear = false;
				// Reinitialises in the same frame; _start is false again, so the bubble stays
				// hidden through its new delay.
				calc();
			}
		}
	}

	public void draw(GL10 gl) {
		if(!_start)
			return;
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		gl.glScalef(_scale, _scale, 1);
		// Translating, scaling, then offsetting by half the size scales the sprite about its
		// centre at (_x, _y).
		gl.glTranslatef(-_width/2, -_height/2, 0);

		// All four channels are scaled by alpha so colour fades along with opacity.
		gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
		_bmp.draw(gl);
		gl.glColor4f(1, 1, 1, 1);

		gl.glPopMatrix();
	}

	public boolean isAppear() {
		return _appear;
	}
}
