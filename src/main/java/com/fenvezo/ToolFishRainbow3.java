/*
 * Bubble carrying the fishrainbow3 tool type, passing 0 as its last argument.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class ToolFishRainbow3 extends Bubble {

	public ToolFishRainbow3(Game game, GLTextures textures) {
		super(game, textures, ToolsType.fishrainbow3, 0);
	}

}
