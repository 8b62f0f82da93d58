/*
 * Robolectric tests that start the app through PlayGame. They check view changes, the textures
 * resident for each view, sound behaviour across focus and settings, tamper detection on saved
 * progress, button results on a scaled screen, and the texture list built for a game level.
 */
package com.cylato.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Constants;
import com.fenvezo.SoundFactory;
import com.fenvezo.SoundManager;
import com.fenvezo.Sounds;
import com.fenvezo.TexturesMngFish;
import com.fenvezo.ViewFolderType;
import com.fenvezo.ViewsType;

import java.io.File;
import java.lang.reflect.Field;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * Reads GameActivity's private textures field from PlayGame.ac by reflection.
	 */
	private static GLTextures textures() throws Exception {
		Field f = GameActivity.class.getDeclaredField("textures");
		f.setAccessible(true);
		return (GLTextures) f.get(PlayGame.ac);
	}

	/**
	 * Indexes of every texture slot whose id is nonzero, taken as loaded.
	 */
	private static TreeSet<Integer> loaded() throws Exception {
		TreeSet<Integer> set = new TreeSet<Integer>();
		for (int i = 0; i < GLTextures.TEXTURES_NUM; i++)
			if (textures().textures[i].id != 0)
				set.add(i);
		return set;
	}

	/**
	 * Expected resident set: the game folder's indexes and five fixed ids, plus the ids each view
	 * adds.
	 */
	private static TreeSet<Integer> remainPlus(int... extra) throws Exception {
		TreeSet<Integer> set = new TreeSet<Integer>();
		for (int i : textures().getViewFolderMng().getFolders()[ViewFolderType.game._id].getTexturesIndex())
			set.add(i);
		for (int i : new int[] { 250, 251, 252, 315, 316 })
			set.add(i);
		for (int i : extra)
			set.add(i);
		return set;
	}

	@Test
	public void startSeedsProgressAndLoadsEachViewsTextures() throws Exception {
		GameActivity ac = PlayGame.start();
		assertEquals(ViewsType.cover, ac.getCurrentView());
		// Start clears the first-run flag and seeds progress with checksums of the device id plus
		// the default value: 0 for the score and 1 for level3.
		assertFalse(Preference.isFirstTimeStartGame(ac));
		SharedPreferences prefs = ac.getSharedPreferences("fish", 0);
		assertEquals(Preference.md5(ac.getDeviceid() + 0), prefs.getString("score_md5", null));
		assertEquals(Preference.md5(ac.getDeviceid() + 1), prefs.getString("level3_md5", null));
		assertEquals(remainPlus(62), loaded());
		assertTrue(PlayGame.drawn().containsAll(java.util.Arrays.asList(62, 70, 65, 68, 63, 121)));
		// The tap at (400, 280) moves to the map, whose ids replace 62 in the resident set.
		PlayGame.tap(400, 280);
		assertEquals(ViewsType.map, ac.getCurrentView());
		assertEquals(remainPlus(61, 111, 112, 113, 114, 115, 119), loaded());
	}

	@Test
	public void coverButtons() throws Exception {
		GameActivity ac = PlayGame.start();
		// Pressing shows 71 on the next frame; releasing, then tapping (100, 100) and (240, 402),
		// leave the view, highlight and started activities unchanged.
		ac.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 280));
		PlayGame.frames(1);
		assertTrue(PlayGame.drawn().contains(71));
		ac.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 100));
		PlayGame.tap(100, 100);
		PlayGame.tap(240, 402);
		assertEquals(ViewsType.cover, ac.getCurrentView());
		assertFalse(ac.isMoreHighLight());
		assertNull(shadowOf(ac).getNextStartedActivity());
		// This tap shares: the chooser must wrap an ACTION_SEND whose stream file is not empty.
		PlayGame.tap(768, 32);
		Intent chooser = shadowOf(ac).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		// Settings and bowl are each left with back before the next tap.
		PlayGame.tap(400, 402);
		assertEquals(ViewsType.setting, ac.getCurrentView());
		PlayGame.back();
		PlayGame.tap(560, 399);
		assertEquals(ViewsType.bowl, ac.getCurrentView());
		PlayGame.back();
		PlayGame.tap(400, 280);
		assertEquals(ViewsType.map, ac.getCurrentView());
	}

	@Test
	public void soundFollowsViewsFocusAndSettings() throws Exception {
		GameActivity ac = PlayGame.start();
		// Reaches the shared pool by reflection so that plays can be inspected.
		Field f = SoundManager.class.getDeclaredField("_pool");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) f.get(SoundFactory.getInstance(ac, Sounds.ALL_SOUNDS)));
		// openBGM(null) followed by clearPlayed gives a silent baseline.
		ac.openBGM(null);
		pool.clearPlayed();
		ac.openBGM(Sounds.MenuBgm);
		ac.openBGM(Sounds.MenuBgm);
		// Opening the same music twice plays it once, looping with -1.
		assertEquals(1, pool.getResourcePlaybacks(R.raw.menubgm).size());
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.menubgm).get(0).loop);
		PlayGame.tap(400, 280);
		assertTrue(pool.wasResourcePlayed(R.raw.btnclick));
		// After focus is lost, neither effects nor music play; regaining focus restarts the last
		// requested music.
		PlayGame.controller.windowFocusChanged(false);
		ac.openBGM(null);
		pool.clearPlayed();
		GameActivity.playSound(Sounds.Btnclick);
		ac.openBGM(Sounds.MenuBgm);
		assertFalse(pool.wasResourcePlayed(R.raw.menubgm) || pool.wasResourcePlayed(R.raw.btnclick));
		PlayGame.controller.windowFocusChanged(true);
		assertTrue(pool.wasResourcePlayed(R.raw.menubgm));
		// The final check covers both the paused period and the period with both sound flags off.
		PlayGame.pause();
		pool.clearPlayed();
		GameActivity.playSound(Sounds.Btnclick);
		ac.openBGM(Sounds.MenuBgm);
		PlayGame.resume();
		Constants.playMusic = false;
		Constants.playAudio = false;
		ac.openBGM(Sounds.MenuBgm);
		GameActivity.playSound(Sounds.Btnclick);
		// Flags are restored before asserting, so a failure cannot leave them off for other tests.
		Constants.playMusic = true;
		Constants.playAudio = true;
		assertFalse(pool.wasResourcePlayed(R.raw.menubgm) || pool.wasResourcePlayed(R.raw.btnclick));
	}

	@Test
	public void savedProgressReadsBackAndRejectsEdits() {
		GameActivity ac = PlayGame.start();
		Preference.setScore(ac, 1234);
		Preference.setUnlockLevel(ac, 2, 5);
		Preference.setUnlockMap(ac, 2);
		Preference.setFishbowlUnlock(ac, "101000000000000000000000000000");
		assertEquals(1234, Preference.getScore(ac));
		assertEquals(5, Preference.getUnlockLevel(ac, 2));
		assertEquals(2, Preference.getUnlockMap(ac));
		assertEquals("101000000000000000000000000000", Preference.getFishbowlUnlock(ac));
		// Raw edits that skip the checksums make each getter fall back to its default: 0, 1, 0 and
		// thirty zeros.
		ac.getSharedPreferences("fish", 0).edit().putString("score", "99999").putString("level2", "12")
				.putString("map", "3").putString("fishbowl", "111110000000000000000000000000").commit();
		assertEquals(0, Preference.getScore(ac));
		assertEquals(1, Preference.getUnlockLevel(ac, 2));
		assertEquals(0, Preference.getUnlockMap(ac));
		assertEquals("000000000000000000000000000000", Preference.getFishbowlUnlock(ac));
	}

	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
	}

	@Test
	public void buttonResultsOnAScaledScreen() throws Exception {
		GameActivity ac = PlayGame.start();
		ButtonMng mng = ac.getBtnMng();
		Button[] btns = { mng.newButtonCenter(400, 240, 70, 71, 7, 800, 480) };
		// Sets the real screen to 1600x960, twice the 800x480 layout of the button; finally
		// restores 800x480 for later tests.
		Constants.initScreen(1600, 960);
		try {
			// Expected results: a press that missed gives -1, a drag onto the button presses it,
			// lifting there gives 7, and lifting at (800, 600) after a press at (800, 480) gives
			// -2.
			mng.onKeyDown(btns, event(MotionEvent.ACTION_DOWN, 1000, 1000));
			assertEquals(-1, mng.onKeyUp(btns, event(MotionEvent.ACTION_UP, 800, 480)));
			mng.onKeyMove(btns, event(MotionEvent.ACTION_MOVE, 920, 540));
			assertTrue(btns[0].isPressed);
			assertEquals(7, mng.onKeyUp(btns, event(MotionEvent.ACTION_UP, 690, 420)));
			mng.onKeyDown(btns, event(MotionEvent.ACTION_DOWN, 800, 480));
			assertEquals(-2, mng.onKeyUp(btns, event(MotionEvent.ACTION_UP, 800, 600)));
		} finally {
			Constants.initScreen(800, 480);
		}
	}

	@Test
	public void textureListsAreSortedWithoutRepeats() throws Exception {
		GameActivity ac = PlayGame.start();
		final int[][] got = new int[1][];
		// Captures the index array that TexturesMngFish passes, instead of loading textures.
		GLTextures capture = new GLTextures(ac) {
			@Override
			public void setTexturesArray(int[] index, int length) {
				got[0] = java.util.Arrays.copyOf(index, length);
			}
		};
		ac.updateLevel(8);
		new TexturesMngFish(capture, capture.getViewFolderMng()).setTexturesArray(ViewsType.game);
		// Strictly increasing means sorted with no repeats.
		for (int i = 1; i < got[0].length; i++)
			assertTrue(got[0][i - 1] < got[0][i]);
		// Level 8 is past slot 6, from which MissionMng.init includes shark, and 312 is shark's
		// first swim id.
		assertTrue(java.util.Arrays.binarySearch(got[0], 312) >= 0);
	}
}
