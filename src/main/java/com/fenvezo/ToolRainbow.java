/*
 * Bubble carrying the rainbow tool type, passing 1 as its last argument.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class ToolRainbow extends Bubble {

	public ToolRainbow(Game game, GLTextures textures) {
		super(game, textures, ToolsType.rainbow, 1);
	}

}
