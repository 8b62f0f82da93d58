/*
 * Shows one loading image stretched over the screen, and on the first launch stores starting
 * checksums for saved progress through Preference.
 */
package com.cylato.until;

import android.os.Handler;

import com.fenvezo.AbstractGame;
import com.fenvezo.Bitmap;
import com.fenvezo.ViewsType;

import javax.microedition.khronos.opengles.GL10;

public class GameLoading extends AbstractGame {
	
	public GameLoading(GameActivity ac,GLTextures textures, Handler handler) {
		super(ac, handler);
		_loadingCover = ac.getBmpStore().load(textures, 60);
		// Stretches the bitmap to an 800x480 area, so a 400x240 image gets a scale of 2.0 on both
		// axes.
		_bgBKScaleX = 800.0f / _loadingCover.getWidth();
		_bgBKScaleY = 480.0f / _loadingCover.getHeight();
		_ac = ac;
		// checkRecord reads _ac, so it must run after the assignment above.
		checkRecord();
	}
	
	// on first start, store the initial checksums for the saved progress
	private void checkRecord(){
		// Runs only once, because the last step marks the first start as done and later launches
		// skip the seeding.
		if(Preference.isFirstTimeStartGame(_ac)){
			for(int i=0; i<4; i++)
				Preference.setMd5UnlockLevel(_ac, i, Preference.md5(_ac.getDeviceid()+ 1));
			
			Preference.setMd5UnlockMap(_ac, Preference.md5(_ac.getDeviceid()+ 0));
			Preference.setMd5Coin(_ac,  Preference.md5(_ac.getDeviceid()+ 0));
			Preference.setMd5UnlockFishbowl(_ac,  Preference.md5(_ac.getDeviceid()+ "000000000000000000000000000000"));
			Preference.setFirstTimeStartGame(_ac);
		}
	}
	private Bitmap _loadingCover;
	private float   _bgBKScaleX;
	private float   _bgBKScaleY;
	private GameActivity _ac;

	@Override
	public ViewsType getViewType() {
		return ViewsType.loading;
	}

	@Override
	public void drawFrame(GL10 gl) {
		
		gl.glPushMatrix();
		// The scale is applied inside push and pop so it does not affect other drawing.
		gl.glScalef(_bgBKScaleX, _bgBKScaleY, 1);
		_loadingCover.draw(gl);
		gl.glPopMatrix();
		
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
