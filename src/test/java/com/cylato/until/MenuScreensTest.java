/*
 * Drives the menu screens through PlayGame's static steps on an 800×480 surface. After each tap,
 * drag or back key it checks which view GameActivity reports, what Preference stored and which
 * texture indices the last frame drew. Every test begins with start(), because the steps all act
 * on the activity and GL recorder that start() sets up. Coins start at 0, so purchases only go
 * through where a test first sets the score.
 */
package com.cylato.until;

import static com.cylato.until.PlayGame.*;
import static org.junit.Assert.*;

import com.fenvezo.Constants;
import com.fenvezo.SoundFactory;
import com.fenvezo.ViewsType;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Asserts the current view with the expected value first, so a failure message reports it as
	 * the expected one.
	 */
	static void is(ViewsType v) {
		assertEquals(v, ac.getCurrentView());
	}

	@Test
	public void selectMapUnlockAndBack() throws Exception {
		start();
		tap(400, 280);
		// A leftward drag of 300 pixels moves the map selection from index 0 to 1, and the reverse
		// drag near the end brings it back to 0.
		drag(600, 240, 300, 240);
		assertEquals(1, ac.getSelectMap().getSelectMapIndex());
		assertTrue(drawn().contains(111));
		// With 0 coins this tap opens the unlock check, and back closes only that check while the
		// map screen stays.
		tap(400, 240);
		assertTrue(ac.getSelectMap().inUnlockCheckView());
		back();
		assertFalse(ac.getSelectMap().inUnlockCheckView());
		// With 0 coins the same two taps land in the shop instead of unlocking, and nothing is
		// charged.
		tap(400, 240);
		tap(400, 240);
		is(ViewsType.shop);
		assertEquals(0, Preference.getScore(ac));
		back();
		is(ViewsType.map);
		// With 2500 coins the two taps unlock map 1 and leave 500, so this unlock costs 2000
		// coins.
		Preference.setScore(ac, 2500);
		tap(400, 240);
		tap(400, 240);
		assertEquals(500, Preference.getScore(ac));
		assertEquals(1, Preference.getUnlockMap(ac));
		tap(400, 240);
		tap(150, 180);
		is(ViewsType.preshop);
		// Back steps one screen at a time: from the preshop to the level list, then to the map
		// still at index 1, and from map index 0 to the cover.
		back();
		is(ViewsType.selectlevel);
		back();
		assertEquals(1, ac.getSelectMap().getSelectMapIndex());
		drag(300, 240, 600, 240);
		assertEquals(0, ac.getSelectMap().getSelectMapIndex());
		back();
		is(ViewsType.cover);
	}

	@Test
	public void levelsPreshopAndLoading() throws Exception {
		start();
		tap(400, 280);
		tap(400, 240);
		tap(250, 180);
		is(ViewsType.selectlevel);
		tap(150, 180);
		is(ViewsType.preshop);
		tap(140, 390);
		is(ViewsType.shop);
		back();
		is(ViewsType.preshop);
		// The panel opened here draws texture 97. With 0 coins the tap at 350,240 leaves the
		// unlock string at "1000". With 600 coins it and the tap at 450,240 unlock the second fish
		// for 500, leaving 100.
		tap(300, 390);
		assertTrue(drawn().contains(97));
		tap(350, 240);
		assertEquals("1000", Preference.getFishUnlock(ac));
		Preference.setScore(ac, 600);
		tap(350, 240);
		tap(450, 240);
		assertEquals("1100", Preference.getFishUnlock(ac));
		assertEquals(100, Preference.getScore(ac));
		back();
		is(ViewsType.preshop);
		assertFalse(drawn().contains(97));
		// Back from the loading view returns to the preshop. A tap right after loading starts does
		// not enter the game; only after 62 frames, once texture 81 is drawn, does a tap reach the
		// game view.
		tap(700, 390);
		is(ViewsType.gameloading);
		back();
		is(ViewsType.preshop);
		tap(700, 390);
		tap(400, 240);
		is(ViewsType.gameloading);
		frames(62);
		assertTrue(drawn().contains(81));
		tap(400, 240);
		is(ViewsType.game);
	}

	@Test
	public void shopBuysEachItemUnpaid() throws Exception {
		start();
		tap(400, 280);
		tap(736, 32);
		// Each row tap sets the private field mStringItem, read here by reflection, to itemIDs[i].
		// Rows sit 80 pixels apart from y=80, so row 4 is at y=400. The billing service answers
		// unpaid, so the score stays 0.
		Field f = GameActivity.class.getDeclaredField("mStringItem");
		f.setAccessible(true);
		for (int i = 0; i < 5; i++) {
			tap(400, 80 + 80 * i);
			assertEquals(GameActivity.itemIDs[i], f.get(ac));
		}
		is(ViewsType.shop);
		assertEquals(0, Preference.getScore(ac));
		back();
		is(ViewsType.map);
	}

	@Test
	public void settingToggles() throws Exception {
		start();
		// These taps turn off both the music and the audio switches and move the control mode to
		// 2, which opens the sensor. Both the Preference values and the Constants flags must
		// follow each switch.
		tap(400, 402);
		tap(260, 350);
		tap(540, 350);
		tap(400, 430);
		assertFalse(SoundFactory.isSoundEnabled(ac) || Constants.playMusic);
		assertFalse(SoundFactory.isAudioEnabled(ac) || Constants.playAudio);
		assertEquals(2, Preference.getControlMode(ac));
		assertTrue(ac.isOpenSensor());
		// The settings panel then draws exactly these four textures, in this order.
		assertEquals(Arrays.asList(72, 74, 76, 78), drawn());
		// Tapping only the control and music buttons again restores mode 1 and music while audio
		// stays off, so each button flips one setting only.
		tap(400, 430);
		tap(260, 350);
		assertTrue(SoundFactory.isSoundEnabled(ac) && Constants.playMusic);
		assertEquals(1, Preference.getControlMode(ac));
		assertFalse(ac.isOpenSensor());
		back();
		is(ViewsType.cover);
	}
}
