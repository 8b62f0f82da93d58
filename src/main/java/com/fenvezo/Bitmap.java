/*
 * Draws one texture slot as a quad the size of its image, using whatever GL id the slot holds at
 * draw time.
 */
package com.fenvezo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Bitmap {

	/**
	 * Maps the quad's bottom row to the image's last row, so images appear upright when y points
	 * up.
	 */
	private static FloatBuffer _texCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	private Texture _texture;
	private FloatBuffer _vertices;

	public Bitmap(AbstractGLTextures textures, int index) {
		_texture = textures.textures[index];
		float w = _texture.width, h = _texture.height;
		// The size is copied when the Bitmap is built, so texture bounds must be read first.
		_vertices = buffer(new float[] { 0, 0, w, 0, 0, h, w, h });
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}

	public float getWidth() {
		return _texture.width;
	}

	public float getHeight() {
		return _texture.height;
	}

	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.id);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, _vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Centres the image on (x, y), scales it, and mirrors it on x when flipX is set; the matrix is
	 * restored afterwards.
	 */
	public void drawFlip(GL10 gl, float x, float y, boolean flipX, float scale) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(flipX ? -scale : scale, scale, 1);
		gl.glTranslatef(-_texture.width / 2f, -_texture.height / 2f, 0);
		draw(gl);
		gl.glPopMatrix();
	}
}
