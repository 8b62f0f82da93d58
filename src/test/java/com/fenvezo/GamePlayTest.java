/*
 * Plays real levels through PlayGame and checks the game rules by reaching into Game's fields:
 * eating, losing lives, tools, fish spawning, winning and losing, and steering by tilt. Most tests
 * enter a level directly with game(level), then place fish or bubbles on the player so that the
 * next frame resolves the contact. eatRules shows that while _rainbow is above 0 a further hurtful
 * contact costs no life. The other tests set it to 1e9 so that contacts during their runs cost no
 * lives.
 */
package com.fenvezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.cylato.until.GameActivity;
import com.cylato.until.PlayGame;
import com.cylato.until.Preference;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	/**
	 * Loads the level with startGameLoading(level, true) and waits 70 frames, more than the 62 the
	 * loading view needs before a tap is accepted. The tap then enters the game.
	 */
	static Game game(int level) {
		PlayGame.start();
		PlayGame.ac.startGameLoading(level, true);
		PlayGame.frames(70);
		PlayGame.tap(400, 240);
		return PlayGame.ac.getGameView();
	}

	/**
	 * obtain() takes a fish of that type from the manager. Putting it on the player's position and
	 * drawing one frame makes the game resolve the contact.
	 */
	static Fish put(Game g, FishType t) {
		Fish f = g._mng.obtain(t);
		f._x = g._player._x;
		f._y = g._player._y;
		PlayGame.frames(1);
		return f;
	}

	@Test
	public void playFirstLevelToWin() throws Exception {
		PlayGame.start();
		PlayGame.tap(400, 280);
		PlayGame.tap(400, 240);
		PlayGame.tap(150, 180);
		PlayGame.tap(700, 390);
		PlayGame.frames(70);
		PlayGame.tap(400, 240);
		Game g = PlayGame.ac.getGameView();
		assertTrue(PlayGame.drawn().containsAll(Arrays.asList(200, 300, 134)));
		PlayGame.tap(400, 300);
		assertFalse(HelpMng.openHelp);
		// Runs at most 3000 rounds of one tap and 3 frames. Each round steers toward the fish that
		// has appeared, can be eaten and is nearest in x.
		for (int i = 0; i < 3000 && g.getGameOver() == null; i++) {
			Fish prey = null;
			for (Fish f : g._mng._fishs) {
				if (f._appear && g.canEat(f) && (prey == null || Math.abs(f._x - g._player._x) < Math.abs(prey._x - g._player._x)))
					prey = f;
			}
			// Converts world to screen: x shifts by the camera, and y is flipped against the
			// 480-pixel height. For example, a fish at y=100 with camera y 0 is tapped at y=380.
			float x = prey == null ? 400 : prey._x - g.getCameraX(), y = prey == null ? 240 : 480 - prey._y + g.getCameraY();
			// Targets in the corner where x ≥ 680 and y ≤ 100 are not tapped.
			if (x < 680 || y > 100)
				PlayGame.tap(x, y);
			PlayGame.frames(3);
		}
		assertEquals(ViewsType.gameover, PlayGame.ac.getCurrentView());
		// A win leaves at least 100 points, size 3 and the single remaining life. The points
		// become the stored coins, and level 2 of map 0 unlocks.
		assertTrue(g._score >= 100 && g._size == 3 && g._lives == 1);
		assertEquals(g._score, Preference.getScore(PlayGame.ac));
		assertEquals(2, Preference.getUnlockLevel(PlayGame.ac, 0));
		assertTrue(PlayGame.drawn().contains(171));
		PlayGame.tap(470, 370);
		assertEquals(ViewsType.preshop, PlayGame.ac.getCurrentView());
	}

	@Test
	public void eatRules() throws Exception {
		Game g = game(0);
		// Two lives, so the first hurtful contact leaves one and the game goes on.
		g._lives = 2;
		// At size 1, fish2 is neither eaten nor takes a life.
		Fish f = put(g, FishType.fish2);
		assertTrue(f._appear && g._score == 0 && g._lives == 2);
		f.resetAI();
		// fish3 costs a life and starts _rainbow, and one more frame on top of it costs nothing
		// more.
		f = put(g, FishType.fish3);
		assertEquals(1, g._lives);
		assertTrue(g._rainbow > 0 && f._appear);
		PlayGame.frames(1);
		assertEquals(1, g._lives);
		// After fishrainbow2 the same fish3 is eaten, giving 40 points and size 2.
		g.useTool(ToolsType.fishrainbow2, 0);
		PlayGame.frames(1);
		assertTrue(!f._appear && g._score == 40 && g._size == 2);
		// With _rainbow cleared, the shark takes the last life and ends the game. The 40 points
		// are still saved, level 2 stays locked, and texture 172 is drawn where a win draws 171.
		g._rainbow = 0;
		put(g, FishType.shark);
		assertEquals(ViewsType.gameover, PlayGame.ac.getCurrentView());
		assertEquals(40, Preference.getScore(PlayGame.ac));
		assertEquals(1, Preference.getUnlockLevel(PlayGame.ac, 0));
		assertTrue(PlayGame.drawn().contains(172));
	}

	@Test
	public void levelFishToolsAndLeaving() {
		Game g = game(18);
		g._rainbow = 1e9f;
		Fish f = g._mng.obtain(FishType.fish1);
		// fish1 starts at x=1099 moving right. Within two frames it is hidden and parked at -100
		// or 1100.
		f._x = 1099;
		f._speedX = .08f;
		PlayGame.frames(2);
		assertTrue(!f._appear && (f._x == -100 || f._x == 1100));
		// MissionMng's static tables hold level 18's fish types, its first background and its tool
		// types.
		List<FishType> types = Arrays.asList(MissionMng._fishTypes);
		assertEquals(Arrays.asList(FishType.fish1, FishType.fish2, FishType.fish3, FishType.shark), types);
		assertEquals(201, MissionMng._backgResIds[0]);
		List<ToolsType> tools = Arrays.asList(MissionMng._toolTypes);
		assertEquals(Arrays.asList(ToolsType.growup, ToolsType.freeze, ToolsType.rainbow, ToolsType.absorb, ToolsType.call, ToolsType.bonefish), tools);
		// After 520 frames, about 8.3 s at 16 ms each, every fish is tianluo or one of the level's
		// types. Exactly one bubble exists, carrying a shell or a listed tool.
		PlayGame.frames(520);
		for (Fish i : g._mng._fishs)
			assertTrue(i._type == FishType.tianluo || types.contains(i._type));
		assertEquals(1, g._mng._bubbles.size());
		ToolsType t = g._mng._bubbles.get(0)._type;
		assertTrue(t == ToolsType.shell || t == ToolsType.shell2 || tools.contains(t));
	}

	@Test
	public void toolsTakeEffect() throws Exception {
		Game g = game(11);
		g._rainbow = 1e9f;
		// A growup bubble on the player is collected in one frame: the size becomes 2 and the
		// bubble is removed.
		Bubble b = new ToolGrowup(g, g._textures);
		b._x = g._player._x;
		b._y = g._player._y;
		g._mng._bubbles.add(b);
		PlayGame.frames(1);
		assertTrue(g._size == 2 && !g._mng._bubbles.contains(b));
		// Two bonefish followed by shell2 leave size 1 and add exactly 100 points.
		g.useTool(ToolsType.bonefish, 0);
		g.useTool(ToolsType.bonefish, 0);
		int score = g._score;
		g.useTool(ToolsType.shell2, 0);
		assertTrue(g._size == 1 && g._score == score + 100);
		// call appends a fish1 to the fish list. freeze then holds its x exactly for 5 frames, and
		// _freeze is cleared afterwards so the rest of the test moves again.
		g.useTool(ToolsType.call, 0);
		Fish f = g._mng._fishs.get(g._mng._fishs.size() - 1);
		assertEquals(FishType.fish1, f._type);
		g.useTool(ToolsType.freeze, 0);
		float x = f._x;
		PlayGame.frames(5);
		assertEquals(x, f._x, 0);
		g._freeze = 0;
		// absorb with argument 1 makes the next frame draw texture 133.
		g.useTool(ToolsType.absorb, 1);
		PlayGame.frames(1);
		assertTrue(PlayGame.drawn().contains(133));
		// ToolShell picks its type when built, so 200 builds must yield some shell2 and some other
		// type.
		int shell2 = 0;
		for (int i = 0; i < 200; i++)
			shell2 += new ToolShell(g, g._textures)._type == ToolsType.shell2 ? 1 : 0;
		assertTrue(shell2 > 0 && shell2 < 200);
	}

	@Test
	public void tiltSteersThePlayer() throws Exception {
		Game g = game(0);
		// y is a static float on GameActivity, hence the null target. A value of 5 with the sensor
		// on moves the player more than 30 units right in 10 frames. Both are reset before the
		// assert.
		Field sensorY = GameActivity.class.getDeclaredField("y");
		sensorY.setAccessible(true);
		sensorY.setFloat(null, 5);
		GameActivity.setOpenSensor(true);
		float x = g._player._x;
		PlayGame.frames(10);
		GameActivity.setOpenSensor(false);
		sensorY.setFloat(null, 0);
		assertTrue(g._player._x > x + 30);
		// The accelerometer listener is held only while the activity is resumed.
		SensorManager sm = (SensorManager) PlayGame.ac.getSystemService(Context.SENSOR_SERVICE);
		// The shadow SensorManager lists no accelerometer until one is added here, so the pause
		// and resume that follow are what register against it.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PlayGame.pause();
		PlayGame.resume();
		assertEquals(1, shadowOf(sm).getListeners().size());
		PlayGame.pause();
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}
}
