/*
 * Bubble carrying the bonefish tool type, passing 0 as its last argument.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class ToolBonefish extends Bubble {

	public ToolBonefish(Game game, GLTextures textures) {
		super(game, textures, ToolsType.bonefish, 0);
	}

}
