/*
 * A Fish that stays hidden until a timer runs out and a 10-in-100 roll succeeds, then swims while
 * switching between a rising and a sinking mode. resetAI picks a mode, puts the fish at the left
 * or right limit according to the sign of _speedX, and chooses a random height. swimAI adds each
 * frame's span time to _delay. While hidden, every expired 15000 to 24999 timer gives one roll;
 * while shown, every expired 0 to 4999 timer picks a new random mode. Crossing above 540 or below
 * 180 may reverse the mode once until a new mode is chosen.
 */
package com.fenvezo;

import android.util.FloatMath;

import com.cylato.until.GLTextures;

public class Tianluo extends Fish {
	private boolean _chanceToBack;
	private static final int mode_random = 0;
	private static final int mode_up = 1;
	private static final int mode_down = 2;
	private int _curMode;
	private static final int appearPercent = 10;

	public Tianluo(Game game, GLTextures textures) {
		super(game, textures);
	}

	/**
	 * 随机运动方式
	 * 
	 * @param mode
	 */
	private void setSpeedMode(int mode) {
		switch (mode) {
		case mode_random:
			if (_random.nextBoolean()) {
				setSpeedMode(mode_up);
			} else {
				setSpeedMode(mode_down);
			}
			break;
		case mode_up:
			// The angle is 0 to 44 degrees; with 30, radian is π/6, so _speedX is 0.866·_speedMax
			// and _speedY is 0.5·_speedMax.
			float radian=(float) (_random.nextInt(45)/180f*Math.PI);
			_speedX=_speedMax*FloatMath.cos(radian);
			_speedY=_speedMax*FloatMath.sin(radian);
			_bmps_swim.changeFrameTime(51f);
			_curMode=mode_up;
			break;
		case mode_down:// 向下
			_speedX = 0.02f;
			_speedY = -_speedNormal;
			_bmps_swim.changeFrameTime(100f);
			_curMode=mode_down;
			break;
		}
		// Re-arms the single edge reversal each time a mode is chosen.
		_chanceToBack = true;
	}

	@Override
	public void resetAI() {
		super.resetAI();
		_delay = 0;
		// Hidden wait of 15000 to 24999 before the first appearance roll.
		_delayTime = _random.nextInt(10000) + 15000;
		setSpeedMode(mode_random);
		if (_speedX > 0) {
			_x = _limit_left;
		} else {
			_x = _limit_right;
		}
		// Uniform height between _limit_bottom and _limit_top.
		_y = _random.nextFloat() * (_limit_top - _limit_bottom) + _limit_bottom;
		_isFacingRight = _speedX > 0;
	}

	private void resetSwimDelayTime() {
		_delay = 0;
		_delayTime = _random.nextInt(5000);
	}

	@Override
	protected void swimAI() {
		float lastSpanTime = _game.getLastSpanTime();
		if (!_appear) {
			// The hidden timer does not advance while help is open.
			if(HelpMng.openHelp)
				return;
			_delay += lastSpanTime;
			if (_delay > _delayTime) {
				if (_game.getRandom().nextInt(100) < appearPercent) {
					resetSwimDelayTime();
					_appear = true;
				} else {
					_delay=0;
					_delayTime = _random.nextInt(10000) + 15000;
				}
			}
		} else {
			if (_chanceToBack) {
				// Past the edge, the rising mode turns into sinking, and below 180 sinking turns
				// into rising; either way the flag clears, so only one check per mode happens.
				if (_y > 540f) {
					_chanceToBack = false;
					if (_curMode==mode_up) {
						setSpeedMode(mode_down);
					}
				} else if (_y < 180f) {
					_chanceToBack = false;
					if (_curMode==mode_down) {
						setSpeedMode(mode_up);
					}
				}
			}
			_delay += lastSpanTime;
			if (_delay > _delayTime) {
				resetSwimDelayTime();
				setSpeedMode(mode_random);
			}
		}
	}
}
