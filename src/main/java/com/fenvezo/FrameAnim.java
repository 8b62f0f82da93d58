/*
 * Loops a list of frames at a fixed time per frame.
 */
package com.fenvezo;

import javax.microedition.khronos.opengles.GL10;

public class FrameAnim {
	private Bitmap[] _frames;
	private float _frameTime;
	private float _time;
	private int _index;

	public FrameAnim(Bitmap[] frames, float frameTime) {
		_frames = frames;
		_frameTime = frameTime;
	}

	public void changeFrameTime(float frameTime) {
		_frameTime = frameTime;
	}

	public void update(float spanTime) {
		_time += spanTime;
		// Catches up several frames in one span: frameTime 150 and span 400 step the index twice
		// and carry 100. frameTime must be positive.
		while (_time >= _frameTime) {
			_time -= _frameTime;
			_index = (_index + 1) % _frames.length;
		}
	}

	public void draw(GL10 gl, float x, float y, boolean flipX, float scale) {
		_frames[_index].drawFlip(gl, x, y, flipX, scale);
	}
}
