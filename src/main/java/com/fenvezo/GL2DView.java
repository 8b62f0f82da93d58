/*
 * A GLSurfaceView that is its own renderer: it draws whichever game screen is bound, with an
 * orthographic projection chosen by that screen's class. bindGame swaps the screen and texture
 * holder, and installs the renderer only on its first call. The GL thread then calls
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame. Texture loading is driven by flags in the
 * activity: a frame loads the current view's texture set when the activity asks for it, then
 * reports back. The second drawn frame switches to the cover screen, once.
 */
package com.fenvezo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.util.AttributeSet;

import com.cylato.until.GameActivity;
import com.cylato.until.GameCover;
import com.cylato.until.GameSelectMap;
import com.cylato.until.GameSetting;
import com.cylato.until.GameShop;
import com.cylato.until.GameStartLoading;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DView extends GLSurfaceView implements Renderer {
	private AbstractGame _view;
	private AbstractGLTextures _textures;
	private float _width;
	private float _height;
	private GameActivity _ac;
	private boolean _setRender;
	private boolean _loadingDrawOnce;
	private boolean _loadingComplete;
	private boolean _start;
	private TexturesMngFish _texturesMngFish;

	public GL2DView(GameActivity ac) {
		super(ac);
		_ac = ac;
		_texturesMngFish = _ac.getTexturesMngFish();
		_setRender = false;
		_loadingDrawOnce = false;
		_start = false;
		_loadingComplete = false;
	}

	public GL2DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindGame(final AbstractGame game, AbstractGLTextures textures) {
		_view = game;
		_textures = textures;
		// GLSurfaceView accepts setRenderer only once, so later calls only swap the game and
		// textures.
		if (_setRender == false) {
			setRenderer(this);
			this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			_setRender = true;
		}
	}

	public boolean isInGameView() {
		return _view instanceof Game;
	}

	public void onDrawFrame(GL10 gl) {
		// Frames are skipped, texture loading included, until the activity's changeViewComp
		// returns true.
		if (_ac.changeViewComp() == false) {
			return;
		}

		loadTextures(gl, _view.getViewType());
		gl.glClearDepthf(1.0f); // 设置深度缓存值	

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Game scrolls on both axes, e.g. camera (100, 50) shows x 100..100+width and y 50..530.
		// Map and bowl-shop screens scroll only horizontally. The listed menu screens use a fixed
		// width-by-480 view, and any other view falls back to 800x480.
		if (_view instanceof Game) {
			float cameraX = _view.getCameraX();
			float cameraY = _view.getCameraY();
			gl.glOrthof(cameraX, cameraX + _width, cameraY, cameraY + _height,
					-1, 1);
		} else if (_view instanceof GameSelectMap
				|| _view instanceof Bowlshop) {
			float cameraX = _view.getCameraX();
			gl.glOrthof(cameraX, cameraX + _width, 0, _height, -1, 1);
		} else if (_view instanceof GameStartLoading
				|| _view instanceof FishBowlFishsMng
				|| _view instanceof GameSetting 
				|| _view instanceof GameShop
				|| _view instanceof GameCover) {
			gl.glOrthof(0, _width, 0, _height, -1, 1);
		} else {
			gl.glOrthof(0, 800.0f, 0, 480.0f, -1, 1);
		}

		_view.drawFrame(gl);
		// The first frame past the guard only marks the loading screen as drawn. The next frame
		// switches to the cover screen and sets _start, so neither branch runs again.
		if (_start == false && _loadingDrawOnce == false) {
			_loadingDrawOnce = true;
		} else if (_loadingComplete == false) {
			_loadingComplete = true;
			_ac.changeView(ViewsType.cover);
			_start = true;
		}
	}

	public void onSurfaceChanged(GL10 gl, int screenWidth, int screenHeight) {
		// A square size is ignored, keeping the previous viewport. Portrait sizes are swapped so
		// width is the longer side, e.g. 480x800 becomes 800x480.
		if (screenHeight != screenWidth) {
			if (screenHeight > screenWidth) {
				int temp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = temp;
			}

			gl.glViewport(0, 0, screenWidth, screenHeight); // 重置当前的视口
			Constants.initScreen(screenWidth, screenHeight);
			Constants.initGame(_textures.textures);
			_width = Constants.SCREEN_WIDTH;
			// World height is fixed at 480 units whatever the pixel height, while width comes from
			// Constants after initScreen.
			_height = 480.0f;
			gl.glEnable(GL10.GL_TEXTURE_2D);
		}
	}

	private void loadTextures(GL10 gl, final ViewsType type) {
		// On the way back from a game to the map, the remaining textures are reloaded once and the
		// activity's flag is cleared.
		if (type == ViewsType.map && _ac.gameloadingBackTag) {
			// load back texture when go back from game
			_texturesMngFish.setRemainTexturesArray();
			try {
				_textures.loadTextures(getResources(), gl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			_ac.gameloadingBackTag = false;
		}

		ViewsType t = type;
		// Game-over and pause screens reuse the game's texture set.
		if (type == ViewsType.gameover || type == ViewsType.gamestop) {
			t = ViewsType.game;
		}

		if (_ac.needLoadTextures()) {
			_texturesMngFish.setTexturesArray(t);
			try {
				_textures.loadTextures(getResources(), gl);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			_ac.compLoadTextures();
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glShadeModel(GL10.GL_SMOOTH);

		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

		// Enabled texture
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// vertex
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// texture
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// A newly created surface has a fresh GL context, so texture objects are created again and
		// the current view's set is loaded before the first frame.
		_ac.resetNeedLoadTextures();
		_textures.initTextures(getResources(), gl);
		loadTextures(gl, _view.getViewType());
		// When the bound view is the start-loading screen, loading for its level starts here on
		// the GL thread.
		if (_view instanceof GameStartLoading) {
			_ac.startGameLoading(((GameStartLoading) _view).getLevel(), false);
		}
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	}
}
