/*
 * Moves one sprite, enemy or player. initType loads frames and speeds for a FishType and must come
 * before calc or draw. resetAI puts the fish at a random side edge and hides it until an owner
 * sets _appear again. calc runs swimAI, which picks a new vertical drift every one to three
 * seconds, then moves a visible fish by speed times the frame span.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Fish {
	protected Game _game;
	protected Random _random;
	protected float _x, _y, _speedX, _speedY, _speedMax, _speedNormal, _delay, _delayTime;
	/**
	 * Box in world units; crossing any side respawns the fish. Game pushes the player's box out to
	 * ±1e6 so it never triggers.
	 */
	protected float _limit_left = -100, _limit_right = 1100, _limit_bottom = 40, _limit_top = 680;
	protected boolean _isFacingRight, _appear;
	protected FrameAnim _bmps_swim;
	protected FishType _type;
	private GLTextures _textures;
	private Bitmap _turn;
	private float _turnTime, _r;
	/**
	 * Draw and collision multiplier; Game sets it every tick for the player from _size, while
	 * enemies keep 1.
	 */
	float _scale = 1;

	public Fish(Game game, GLTextures textures) {
		_game = game;
		_textures = textures;
		_random = game.getRandom();
	}

	public void initType(FishType type) {
		_type = type;
		int[] ids = type.getBmpsSwimIndex();
		Bitmap[] frames = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++)
			frames[i] = _game._bmpStore.load(_textures, ids[i]);
		_bmps_swim = new FrameAnim(frames, 150);
		ids = type.getBmpsTurnIndex();
		_turn = ids.length > 0 ? _game._bmpStore.load(_textures, ids[0]) : null;
		// Collision radius is a quarter of width plus height, so 100x60 frames give 40; radius()
		// applies _scale.
		_r = (frames[0].getWidth() + frames[0].getHeight()) / 4;
		_speedMax = type._speed;
		_speedNormal = _speedMax / 2;
		resetAI();
	}

	public void resetAI() {
		_appear = false;
		_isFacingRight = _random.nextBoolean();
		_x = _isFacingRight ? _limit_left : _limit_right;
		_y = _limit_bottom + _random.nextFloat() * (_limit_top - _limit_bottom);
		_speedX = _isFacingRight ? _speedMax : -_speedMax;
		_speedY = 0;
		_turnTime = 0;
	}

	protected void swimAI() {
		_delay += _game.getLastSpanTime();
		if (_delay > _delayTime) {
			_delay = 0;
			_delayTime = 1000 + _random.nextInt(2000);
			// Vertical speed in [-speedNormal/2, speedNormal/2); within 50 of the top or bottom,
			// the next lines turn it toward the middle.
			_speedY = (_random.nextFloat() - .5f) * _speedNormal;
		}
		if (_y < _limit_bottom + 50)
			_speedY = Math.abs(_speedY);
		else if (_y > _limit_top - 50)
			_speedY = -Math.abs(_speedY);
	}

	public void calc() {
		swimAI();
		if (_appear)
			move();
	}

	void move() {
		float span = _game.getLastSpanTime();
		_x += _speedX * span;
		_y += _speedY * span;
		_bmps_swim.update(span);
		_turnTime -= span;
		// Facing flips only when a nonzero _speedX changes sign, and the turn frame then shows for
		// 150 span units.
		if (_speedX != 0 && _speedX > 0 != _isFacingRight) {
			_isFacingRight = _speedX > 0;
			_turnTime = 150;
		}
		if (_x < _limit_left || _x > _limit_right || _y < _limit_bottom || _y > _limit_top)
			resetAI();
	}

	float radius() {
		return _r * _scale;
	}

	public void draw(GL10 gl) {
		if (!_appear)
			return;
		if (_turnTime > 0 && _turn != null)
			_turn.drawFlip(gl, _x, _y, !_isFacingRight, _scale);
		else
			_bmps_swim.draw(gl, _x, _y, !_isFacingRight, _scale);
	}
}
