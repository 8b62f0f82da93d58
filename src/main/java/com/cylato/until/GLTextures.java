/*
 * Holds a fixed table of 676 texture slots and fills them from the "textures" asset tree.
 * Construction only reads each image's path and size. setTexturesArray then picks which slots
 * should be on the GPU, and each loadTextures call uploads the picked slots not yet loaded and
 * deletes loaded slots no longer picked. initTextures clears every GL id, so the next load uploads
 * all picked slots again.
 */
package com.cylato.until;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.fenvezo.AbstractGLTextures;
import com.fenvezo.Texture;
import com.fenvezo.ViewFolderMng;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class GLTextures extends AbstractGLTextures {

	public static final int TEXTURES_NUM = 676;
	private AssetManager _assets;
	private ViewFolderMng _viewFolderMng;
	/**
	 * One flag per slot, set by setTexturesArray and read by loadTextures.
	 */
	private boolean[] _wanted = new boolean[TEXTURES_NUM];

	public GLTextures(GameActivity ac) {
		_assets = ac.getAssets();
		_viewFolderMng = new ViewFolderMng(_assets);
		textures = new Texture[TEXTURES_NUM];
		for (int i = 0; i < TEXTURES_NUM; i++)
			textures[i] = new Texture();
		try {
			readBounds("textures");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Walks folders depth first. An entry with no children is taken as an image whose file name up
	 * to ".png" is its slot index, so "textures/ui/90.png" fills slot 90. Only bounds are decoded
	 * here, so no pixels are kept.
	 */
	private void readBounds(String path) throws IOException {
		String[] children = _assets.list(path);
		if (children.length > 0) {
			for (String child : children)
				readBounds(path + "/" + child);
			return;
		}
		Texture t = textures[Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.indexOf(".png")))];
		t.path = path;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		InputStream in = _assets.open(path);
		BitmapFactory.decodeStream(in, null, opts);
		in.close();
		t.width = opts.outWidth;
		t.height = opts.outHeight;
	}

	public ViewFolderMng getViewFolderMng() {
		return _viewFolderMng;
	}

	public int getTexturesNum() {
		return TEXTURES_NUM;
	}

	public void setTexturesArray(int[] index, int length) {
		// Replaces the whole set, so any slot missing from index becomes unwanted; only the first
		// length entries are read.
		_wanted = new boolean[TEXTURES_NUM];
		for (int i = 0; i < length; i++)
			_wanted[index[i]] = true;
	}

	@Override
	public void initTextures(Resources res, GL10 gl) {
		// Ids are zeroed without calling glDeleteTextures.
		for (int i = 0; i < TEXTURES_NUM; i++)
			textures[i].id = 0;
	}

	@Override
	public void loadTextures(Resources res, GL10 gl) throws IOException {
		int[] name = new int[1];
		for (int i = 0; i < TEXTURES_NUM; i++) {
			Texture t = textures[i];
			// Slots never found in the assets keep a null path and are skipped.
			if (_wanted[i] && t.id == 0 && t.path != null) {
				InputStream in = _assets.open(t.path);
				android.graphics.Bitmap bmp = BitmapFactory.decodeStream(in);
				in.close();
				gl.glGenTextures(1, name, 0);
				t.id = name[0];
				gl.glBindTexture(GL10.GL_TEXTURE_2D, t.id);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
				// The pixels now live in the GL texture, so the bitmap memory can be freed at
				// once.
				bmp.recycle();
			} else if (!_wanted[i] && t.id != 0) {
				name[0] = t.id;
				gl.glDeleteTextures(1, name, 0);
				t.id = 0;
			}
		}
	}
}
