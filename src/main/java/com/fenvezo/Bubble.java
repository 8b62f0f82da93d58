package com.fenvezo;

import com.cylato.until.GLTextures;

// SKELETON: to be written
public class Bubble {
	protected Game _game;

	public Bubble(Game game, GLTextures textures, ToolsType type, int aura) {
		_game = game;
		initToolType(type);
	}

	public void initToolType(ToolsType type) {
	}
}
