/*
 * Tool kinds and their resource ids; shell lists two.
 */
package com.fenvezo;

public enum ToolsType {
	/**
	 * Keep fishrainbow1 to 3 consecutive: Game.useTool derives a level from their ordinals.
	 */
	absorb(250), rainbow(251), growup(252), shell(253, 254), shell2(254), bonefish(255), call(256),
	fishrainbow1(257), fishrainbow2(258), fishrainbow3(259), freeze(260);

	public final int[] _srcIds;

	private ToolsType(int... srcIds) {
		_srcIds = srcIds;
	}
}
