/*
 * Base for each screen, covering drawing, camera position and a frame clock. updateFrame measures
 * the time since its last call and then runs the screen's own update.
 */
package com.fenvezo;

import android.os.Handler;
import android.os.SystemClock;

import com.cylato.until.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGame {

	private long _lastTime;
	private float _lastSpanTime;

	public AbstractGame(GameActivity ac, Handler handler) {
		_lastTime = 0;
	}

	public abstract ViewsType getViewType();

	public abstract void drawFrame(GL10 gl);

	protected abstract void updateFrameImpl();

	public abstract float getCameraX();

	public abstract float getCameraY();

	public void updateFrame() {
		long now = SystemClock.uptimeMillis();
		// The first call gives 0 and later gaps are capped at 100 ms; for example a 250 ms pause
		// counts as 100.
		_lastSpanTime = _lastTime == 0 ? 0 : Math.min(now - _lastTime, 100);
		_lastTime = now;
		updateFrameImpl();
	}

	public float getLastSpanTime() {
		return _lastSpanTime;
	}
}
