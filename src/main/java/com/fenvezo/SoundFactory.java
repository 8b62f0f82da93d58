/*
 * Holds one shared SoundManager and two on/off settings stored in the private preferences file
 * "sound"; both read true until set.
 */
package com.fenvezo;

import android.content.Context;
import android.content.SharedPreferences;

public class SoundFactory {
	private static SoundManager _soundMng;

	/**
	 * Created lazily once, so the types passed to later calls are ignored.
	 */
	public static SoundManager getInstance(Context context, SoundType[] types) {
		if (_soundMng == null)
			_soundMng = new SoundManager(context, types);
		return _soundMng;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("sound", Context.MODE_PRIVATE);
	}

	public static boolean isSoundEnabled(Context context) {
		return prefs(context).getBoolean("music", true);
	}

	public static void setSoundEnabled(Context context, boolean enabled) {
		// commit writes synchronously, so a read right after sees the new value.
		prefs(context).edit().putBoolean("music", enabled).commit();
	}

	public static boolean isAudioEnabled(Context context) {
		return prefs(context).getBoolean("audio", true);
	}

	public static void setAudioEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("audio", enabled).commit();
	}
}
