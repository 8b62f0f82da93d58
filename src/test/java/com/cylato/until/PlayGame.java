/*
 * Boots GameActivity under Robolectric and gives its GL surface a recording StubGL10, so tests can
 * play input and frames without a device. start() fills the shared statics ac, controller, view
 * and gl that every other step uses, so it must run first, and calling it again replaces them.
 * Each input step dispatches its events to the activity and then renders two frames, so the next
 * assertion sees the redrawn screen. drawn() turns the GL names recorded in the last frame back
 * into indices of the activity's texture array.
 */
package com.cylato.until;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenvezo.GL2DView;
import com.fenvezo.Texture;

import glstub.StubGL10;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs GameActivity under Robolectric with the GL stand-in and plays the events of
 * -Devents (tap:x,y drag:x1,y1,x2,y2 back frames:n pause resume), printing after each step the
 * view, the coins and the textures drawn in the last frame. Tests call its static steps.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	public static GameActivity ac;
	static ActivityController<GameActivity> controller;
	static GL2DView view;
	static StubGL10 gl;

	public static GameActivity start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		controller.windowFocusChanged(true);
		ac = controller.get();
		// The GL2DView is the first child of the content view's first child; BowlAndBillingTest
		// finds the ad view as its sibling at index 1.
		ViewGroup parent = (ViewGroup) ((ViewGroup) ac.findViewById(android.R.id.content)).getChildAt(0);
		view = (GL2DView) parent.getChildAt(0);
		gl = new StubGL10();
		// Calling the renderer callbacks by hand with an 800×480 size fixes the coordinate space
		// that every tap and drag position in the tests uses.
		view.onSurfaceCreated(gl.gl, null);
		view.onSurfaceChanged(gl.gl, 800, 480);
		// status() declares a checked Exception, so it is wrapped here. With the frames(2) below,
		// start() draws three frames before returning.
		try {
			frames(1);
			System.out.println("start: " + status());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		frames(2);
		return ac;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Idling the main looper for 16 ms runs the messages and timers due in one frame
			// before drawing. newFrame() comes before onDrawFrame so that gl.drawn holds only this
			// frame's draws.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			gl.newFrame();
			view.onDrawFrame(gl.gl);
		}
	}

	private static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP share one timestamp, so a tap takes no time; the last argument is metaState
		// 0.
		ac.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public static void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	public static void back() {
		// Only a DOWN key event is sent, never an UP.
		ac.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	public static void pause() {
		controller.pause();
		frames(2);
	}

	public static void resume() {
		controller.resume();
		frames(2);
	}

	/** Texture indices (as in assets/textures) drawn in the last frame, in drawing order. */
	public static List<Integer> drawn() throws Exception {
		// textures is a private GLTextures field read by reflection. Each recorded GL name is
		// matched against every array index with that id, and name 0, recorded when nothing was
		// bound, is dropped. A texture drawn twice is listed twice.
		Field f = GameActivity.class.getDeclaredField("textures");
		f.setAccessible(true);
		Texture[] textures = ((GLTextures) f.get(ac)).textures;
		List<Integer> indices = new ArrayList<Integer>();
		for (int name : gl.drawn) {
			for (int i = 0; i < textures.length; i++) {
				if (textures[i].id == name && name != 0)
					indices.add(i);
			}
		}
		return indices;
	}

	public static String status() throws Exception {
		return "view=" + ac.getCurrentView() + " coins=" + Preference.getScore(ac) + " drawn=" + drawn();
	}

	public static void play(String event) {
		// Splitting on ':' or ',' turns "drag:600,240,300,240" into the command and four numbers.
		// A missing number throws ArrayIndexOutOfBoundsException, and an unknown command throws
		// IllegalArgumentException.
		String[] p = event.split("[:,]");
		if (p[0].equals("tap"))
			tap(Float.parseFloat(p[1]), Float.parseFloat(p[2]));
		else if (p[0].equals("drag"))
			drag(Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
		else if (p[0].equals("back"))
			back();
		else if (p[0].equals("frames"))
			frames(Integer.parseInt(p[1]));
		else if (p[0].equals("pause"))
			pause();
		else if (p[0].equals("resume"))
			resume();
		else
			throw new IllegalArgumentException("unknown event " + event);
	}

	@Test
	public void run() throws Exception {
		start();
		System.out.println("frames:2: " + status());
		// Events come from the system property events, separated by whitespace or semicolons, as
		// in -Devents="tap:400,280;back". Blank tokens are skipped, so an unset property plays
		// nothing.
		for (String event : System.getProperty("events", "").trim().split("[\\s;]+")) {
			if (event.length() > 0) {
				play(event);
				System.out.println(event + ": " + status());
			}
		}
	}
}
