package com.fenvezo;

import com.cylato.until.GLTextures;

import java.util.Random;

// SKELETON: to be written
public class Fish {
	protected Game _game;
	protected Random _random;
	protected float _x, _y, _speedX, _speedY, _speedMax, _speedNormal, _delay, _delayTime;
	protected float _limit_left = -100, _limit_right = 1100, _limit_bottom = 40, _limit_top = 680;
	protected boolean _isFacingRight, _appear;
	protected FrameAnim _bmps_swim;

	public Fish(Game game, GLTextures textures) {
		_game = game;
	}

	public void resetAI() {
	}

	protected void swimAI() {
	}
}
