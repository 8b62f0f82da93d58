/*
 * Bubble carrying the absorb tool type, passing 1 as its last argument.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class ToolAbsorb extends Bubble {

	public ToolAbsorb(Game game, GLTextures textures) {
		super(game, textures, ToolsType.absorb, 1);
	}

}
