/*
 * Shows a help image and three toggle buttons: music, sound effects and control mode. Each button
 * shows its normal image when its setting is on and its pressed image when it is off, so the
 * images also show the state. Toggles update the shared Constants flags and save the choice; the
 * music toggle also switches the menu background track on or off. init records which view opened
 * this screen so the activity can return to it.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Constants;
import com.fenvezo.SoundFactory;
import com.fenvezo.Sounds;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GameSetting extends AbstractGame {

	private GameActivity _ac;
	private ButtonMng _btnMng;
	private Button[] _btns;
	private Bitmap _help;
	private ViewsType _lastView;

	public GameSetting(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
		_ac = ac;
		_btnMng = ac.getBtnMng();
		_help = ac.getBmpStore().load(textures, 72);
		float w = Constants.SCREEN_WIDTH;
		_btns = new Button[] { _btnMng.newButtonCenter(w / 2 - 140, 130, 73, 74, 0, w, 480),
				_btnMng.newButtonCenter(w / 2 + 140, 130, 75, 76, 1, w, 480),
				_btnMng.newButtonCenter(w / 2, 50, 77, 78, 2, w, 480) };
	}

	@Override
	public ViewsType getViewType() {
		return ViewsType.setting;
	}

	@Override
	public void drawFrame(GL10 gl) {
		_help.drawFlip(gl, Constants.SCREEN_WIDTH / 2, 330, false, 1);
		draw(gl, _btns[0], Constants.playMusic);
		draw(gl, _btns[1], Constants.playAudio);
		// The third button reads as on when the sensor is off.
		draw(gl, _btns[2], !_ac.isOpenSensor());
	}

	/**
	 * Draws straight from the state flag and ignores isPressed, so no touch feedback shows on
	 * these buttons.
	 */
	private void draw(GL10 gl, Button btn, boolean on) {
		(on ? btn.normal : btn.pressed).drawFlip(gl, btn.x, btn.y, false, 1);
	}

	@Override
	protected void updateFrameImpl() {
	}

	@Override
	public float getCameraX() {
		return 0;
	}

	@Override
	public float getCameraY() {
		return 0;
	}

	public void onTouch(MotionEvent ev) {
		int id = _btnMng.onTouch(_btns, ev);
		if (id < 0)
			return;
		GameActivity.playSound(Sounds.Btnclick);
		if (id == 0) {
			Constants.playMusic = !Constants.playMusic;
			SoundFactory.setSoundEnabled(_ac, Constants.playMusic);
			// openBGM is passed null when music is turned off.
			_ac.openBGM(Constants.playMusic ? Sounds.MenuBgm : null);
		} else if (id == 1) {
			Constants.playAudio = !Constants.playAudio;
			SoundFactory.setAudioEnabled(_ac, Constants.playAudio);
		} else {
			// Flips the mode: with the sensor on it saves mode 1 and turns the sensor off; with
			// the sensor off it saves mode 2 and turns it on.
			int mode = _ac.isOpenSensor() ? 1 : 2;
			Preference.setControlMode(_ac, mode);
			GameActivity.setOpenSensor(mode == 2);
		}
	}

	public void init(ViewsType lastView) {
		_lastView = lastView;
	}

	public ViewsType getLastViewType() {
		return _lastView;
	}
}
