/*
 * Base for a texture table whose ids are reset by initTextures and filled on the GL thread by
 * loadTextures.
 */
package com.fenvezo;

import android.content.res.Resources;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGLTextures {
	public Texture[] textures;

	public abstract void initTextures(Resources res, GL10 gl);

	public abstract void loadTextures(Resources res, GL10 gl) throws IOException;
}
