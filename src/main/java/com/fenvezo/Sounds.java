/*
 * Declares the game's sounds; only Btnclick is a one-shot effect.
 */
package com.fenvezo;

import com.cylato.until.R;

public class Sounds {
	public static final SoundType Btnclick = new SoundType(R.raw.btnclick, false);
	public static final SoundType MenuBgm = new SoundType(R.raw.menubgm, true);
	public static final SoundType Background = new SoundType(R.raw.background, true);
	public static final SoundType LoadMusic = new SoundType(R.raw.loadmusic, true);
	public static final SoundType Sleep = new SoundType(R.raw.sleep, true);
	/**
	 * Passed to SoundFactory, which loads every entry into the pool.
	 */
	public static final SoundType[] ALL_SOUNDS = { Btnclick, MenuBgm, Background, LoadMusic, Sleep };
}
