/*
 * Sets the static per-level spawn tables that FishGenerateMng and Game read; init must run before
 * a game steps, because the tables start empty.
 */
package com.fenvezo;

import com.cylato.until.GameActivity;

public class MissionMng {
	public static FishType[] _fishTypes = {};
	public static int[] _backgResIds = {};
	public static int toolsNum;
	public static ToolsType[] _toolTypes = {};
	private static final ToolsType[] TOOLS = { ToolsType.growup, ToolsType.freeze, ToolsType.rainbow, ToolsType.absorb,
			ToolsType.call, ToolsType.bonefish, ToolsType.fishrainbow1, ToolsType.fishrainbow2, ToolsType.fishrainbow3 };

	public void init(int level, GameActivity ac) {
		int inMap = level % 12;
		// The slot within the map unlocks fish3 from slot 3 and shark from slot 6; locked kinds
		// stay null.
		_fishTypes = new FishType[] { FishType.fish1, FishType.fish2, inMap >= 3 ? FishType.fish3 : null,
				inMap >= 6 ? FishType.shark : null };
		_backgResIds = new int[] { 200 + level / 12 };
		// Slot n offers the first n TOOLS, so slot 4 gives growup, freeze, rainbow and absorb;
		// never more than nine.
		toolsNum = Math.min(inMap, 9);
		_toolTypes = new ToolsType[toolsNum];
		System.arraycopy(TOOLS, 0, _toolTypes, 0, toolsNum);
	}
}
