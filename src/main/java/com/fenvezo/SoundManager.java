/*
 * Plays sounds from one SoundPool, loaded up front and looked up by resource id. Background sounds
 * loop and are tracked by stream, so a repeated request while one is running starts nothing; other
 * sounds play once.
 */
package com.fenvezo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {
	private SoundPool _pool;
	/**
	 * Resource id to pool sound id.
	 */
	private SparseIntArray _soundIds = new SparseIntArray();
	/**
	 * Resource id to running loop stream; a missing key reads as 0, meaning not playing.
	 */
	private SparseIntArray _streams = new SparseIntArray();

	public SoundManager(Context context, SoundType[] types) {
		_pool = new SoundPool(types.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < types.length; i++)
			_soundIds.put(types[i].getResId(), _pool.load(context, types[i].getResId(), 1));
	}

	public void playSound(SoundType type) {
		int soundId = _soundIds.get(type.getResId());
		if (type.isBackground()) {
			// A loop count of -1 repeats until stopped; Constants.playMusic and playAudio gate
			// music and effects.
			if (Constants.playMusic && _streams.get(type.getResId()) == 0)
				_streams.put(type.getResId(), _pool.play(soundId, 1, 1, 1, -1, 1));
		} else if (Constants.playAudio) {
			_pool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	public void stopBackground(SoundType type) {
		int stream = _streams.get(type.getResId());
		if (stream != 0) {
			_pool.stop(stream);
			_streams.delete(type.getResId());
		}
	}

	public void stopAll() {
		for (int i = 0; i < _streams.size(); i++)
			_pool.stop(_streams.valueAt(i));
		_streams.clear();
	}
}
