/*
 * Shared screen size, scale and sound flags used by all screens.
 */
package com.fenvezo;

public class Constants {
	public static float SCREEN_REAL_WIDTH = 800f;
	public static float SCREEN_REAL_HEIGHT = 480f;
	public static float SCREEN_WIDTH = 800f;
	public static float ANIM_FIX_SCALE = 1f;
	public static boolean SMALL_SCREEN;
	public static boolean playMusic = true;
	public static boolean playAudio = true;
	public static float GAMEPAUSE_BG_X;
	public static float GAMEPAUSE_BG_Y;

	public static void initScreen(int w, int h) {
		SCREEN_REAL_WIDTH = w;
		SCREEN_REAL_HEIGHT = h;
		// The logical height stays 480 and the width follows the aspect ratio; for example
		// 1280×720 gives a width of 853.3 and a scale of about 1.067.
		SCREEN_WIDTH = 480f * w / h;
		ANIM_FIX_SCALE = SCREEN_WIDTH / 800f;
	}

	public static void initGame(Texture[] textures) {
		// Must run after initScreen and after the texture bounds are read.
		GAMEPAUSE_BG_X = SCREEN_WIDTH / 2;
		GAMEPAUSE_BG_Y = 480 - textures[164].height / 2f;
	}
}
