/*
 * Mutable record of one texture's GL id, size and path.
 */
package com.fenvezo;

public class Texture {
	public int id;
	public int width;
	public int height;
	public String path;
}
