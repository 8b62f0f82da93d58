/*
 * Shell bubble whose initToolType ignores the type it is given and picks shell2 on a roll below 16
 * out of 100, or shell otherwise.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class ToolShell extends Bubble {

	public ToolShell(Game game, GLTextures textures) {
		super(game, textures, ToolsType.shell, 0);
	}
	@Override
	public void initToolType(ToolsType type){
		super.initToolType(_game.getRandom().nextInt(100) < 16 ? ToolsType.shell2: ToolsType.shell);

	}
}
