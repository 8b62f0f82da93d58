/*
 * Bubble carrying the freeze tool type, passing 0 as its last argument.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class ToolFreeze extends Bubble {

	public ToolFreeze(Game game, GLTextures textures) {
		super(game, textures, ToolsType.freeze, 0);
	}

}
