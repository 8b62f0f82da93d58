/*
 * Draws the title screen and turns its touches into navigation. The constructor loads the
 * background and highlight bitmaps and builds five buttons through the activity's shared button
 * manager. Each frame, drawFrame paints the background, then a pulsing highlight while the
 * activity's flag is set, then the buttons. onTouch passes down, move and up events to the
 * manager, and a completed press becomes a call on the activity: map selection, fish bowl,
 * settings, the highlight reset, or a share.
 */
package com.cylato.until;

import android.os.Handler;
import android.view.MotionEvent;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.Button;
import com.fenvezo.ButtonMng;
import com.fenvezo.Constants;
import com.fenvezo.Sounds;
import com.fenvezo.ViewsType;
import com.fenvezo.api.promptclient.util.ShareFileUtil;
import com.fenvezo.api.promptclient.util.ShareUtil;

import javax.microedition.khronos.opengles.GL10;

public class GameCover extends AbstractGame {
	
	/**
	 * Asset name handed to the share helper when the share button is released.
	 */
	public static final String SHARE_FILE = "share.jpg";
	
	private Bitmap _cover;
	/**
	 * Highlight opacity, kept between 0 and 1 by the clamps in drawFrame.
	 */
	private float _moreHighLightAlpha;
	/**
	 * Change in opacity per unit of frame span time.
	 */
	private float _moreHighLightDeltaAlpha;
	/**
	 * True while the opacity is rising, false while it is falling.
	 */
	private boolean _moreHighLightAlphaTag;
	private Bitmap _bmpMoreHighLight;
	/**
	 * Horizontal scale for the highlight, reduced on screens narrower than 800 pixels.
	 */
	private float _fixScale;
	
	private ButtonMng _btnMng;
	private Button[] _btnsCover;
	
	private GameActivity _ac;
	
	public GameCover(GameActivity ac, GLTextures textures, Handler handler) {
		super(ac, handler);
		_ac = ac;
		_btnMng = _ac.getBtnMng();
		_cover = _ac.getBmpStore().load(textures, 62);	
		initBtn();
		_moreHighLightAlpha = 1.0f;
		// With a frame span of 500 this moves alpha by 0.6, so a full fade from 1 to 0 takes about
		// 834 span units.
		_moreHighLightDeltaAlpha = 1.2f / 1000;
		_moreHighLightAlphaTag = false;
		_bmpMoreHighLight = ac.getBmpStore().load(textures, 67);
		_fixScale = 1.0f;
		if(Constants.SCREEN_WIDTH < 800){
			// For example, a 480-wide screen gives 480 / 800 = 0.6, while 800 or wider keeps 1.
			_fixScale = Constants.SCREEN_WIDTH  / 800.0f;
		}
	}

	
	// texture indices: normal image, pressed image
	private void initBtn() {
		// The same array is handed to drawBtns and to every touch handler, so its size must match
		// the number of buttons filled in below.
		_btnsCover = new Button[5];
		
		_btnsCover[0] =	_btnMng.newButtonCenter(Constants.SCREEN_WIDTH * 0.5f, 200, 70, 71, R.id.Cover_PALY, Constants.SCREEN_WIDTH, 480.0f);
        _btnsCover[1] = _btnMng.newButtonCenter(Constants.SCREEN_WIDTH * 0.3f, 78, 65, 66, R.id.Cover_MORE, Constants.SCREEN_WIDTH, 480.0f);
        _btnsCover[2] = _btnMng.newButtonRT(Constants.SCREEN_WIDTH, 480.0f, 121, 121, R.id.Cover_SHARE, Constants.SCREEN_WIDTH, 480.0f);
        _btnsCover[3] = _btnMng.newButtonCenter(Constants.SCREEN_WIDTH * 0.5f, 78, 68, 69, R.id.Page_HELP, Constants.SCREEN_WIDTH, 480.0f);
        _btnsCover[4] = _btnMng.newButtonCenter(Constants.SCREEN_WIDTH * 0.7f, 81, 63, 64, R.id.Cover_FISHBOWL, Constants.SCREEN_WIDTH, 480.0f);
         
	}
	
	@Override
	public ViewsType getViewType() {
		return ViewsType.cover;
	}

	@Override
	public void drawFrame(GL10 gl) {
		
		updateFrame();
		// Push and pop keep the horizontal scale from reaching the highlight and button drawing.
		gl.glPushMatrix();
		gl.glScalef(Constants.ANIM_FIX_SCALE, 1f, 1f);
		_cover.draw(gl);
		gl.glPopMatrix();
		if(_ac.isMoreHighLight()){
			
			// pulse the highlight alpha between 0 and 1
			if(_moreHighLightAlphaTag){
				// Rising: clamp at 1 and flip direction, so a long span cannot overshoot.
				_moreHighLightAlpha += _moreHighLightDeltaAlpha * getLastSpanTime();
				if(_moreHighLightAlpha > 1){
					_moreHighLightAlpha = 1;
					_moreHighLightAlphaTag = false;
				}
			}else{
				// Falling: from 0.3 with a delta of 0.0012 and a span of 400, alpha would reach
				// -0.18, so it is clamped to 0 and turns to rising.
				_moreHighLightAlpha -= _moreHighLightDeltaAlpha * getLastSpanTime();
				if(_moreHighLightAlpha < 0){
					_moreHighLightAlpha = 0;
					_moreHighLightAlphaTag = true;
				}
			}
			
			
			gl.glPushMatrix();
			// Using alpha on all four channels fades the highlight toward both black and
			// transparency.
			gl.glColor4f(_moreHighLightAlpha, _moreHighLightAlpha, _moreHighLightAlpha, _moreHighLightAlpha);
			// Drawn at the MORE button's position so it sits over that button.
			_bmpMoreHighLight.drawFlip(gl, Constants.SCREEN_WIDTH * 0.3f, 78, true, _fixScale);
			// Restores opaque white so later draws, including the buttons, are not tinted.
			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glPopMatrix();
		
		}
		
		
		// Buttons are drawn last so they appear above the background and the highlight.
		_btnMng.drawBtns(gl, _btnsCover);
		
	}
	
	public void onTouch(MotionEvent ev){
		int resId;
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			_btnMng.onKeyDown(_btnsCover, ev);
			break;
		case MotionEvent.ACTION_UP:
			// The manager returns the id of the released button, or -1 when the release hit none.
			resId = _btnMng.onKeyUp(_btnsCover, ev);
			if(resId != -1){
				selectCoverBtn(resId);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			_btnMng.onKeyMove(_btnsCover, ev);
			break;
		// Other actions are ignored.
		default:
			return;
		}
	}
	
	private void selectCoverBtn(int resId){
		switch(resId){
		case R.id.Cover_PALY:
			GameActivity.playSound(Sounds.Btnclick);
			_ac.goSelectMap();
			break;
		case R.id.Cover_FISHBOWL:			
			// Passes this screen's view type to the activity along with the navigation.
			_ac.goFishBowl(getViewType());
			break;
		
		case R.id.Cover_MORE:
			// No click sound is played here, nor for the fish bowl and share buttons.
			_ac.resetMoreHighLight();
			
			break;
		case R.id.Cover_SHARE:
			ShareUtil.share(_ac, ShareFileUtil.getShareFileFromAsset(_ac, SHARE_FILE));
			break;
		case R.id.Page_HELP:
			GameActivity.playSound(Sounds.Btnclick);
			_ac.goViewSetting(getViewType());
			break;
		}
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

}
