/*
 * Spawns and steps the enemy fishes and tool bubbles for Game. _fishs is a pool whose slot 0 is
 * always the Tianluo made in the constructor, and obtain reuses any later hidden fish before it
 * allocates. calc adds a random mission fish every 1500 span units while fewer than eight are
 * visible and a tool bubble every 8000, then steps both lists; Game reads _fishs for collisions.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class FishGenerateMng {
	public static List<FishType> MaxFishs = Arrays.asList(FishType.shark);
	private Game _game;
	private GLTextures _textures;
	private Random _random;
	List<Fish> _fishs = new ArrayList<Fish>();
	List<Bubble> _bubbles = new ArrayList<Bubble>();
	private float _fishTime, _bubbleTime;

	public FishGenerateMng(Game game, GLTextures textures) {
		_game = game;
		_textures = textures;
		_random = game.getRandom();
		Fish tianluo = new Tianluo(game, textures);
		tianluo.initType(FishType.tianluo);
		_fishs.add(tianluo);
	}

	Fish obtain(FishType type) {
		Fish fish = null;
		// Starts at 1 so the Tianluo in slot 0 is never retyped.
		for (int i = 1; i < _fishs.size() && fish == null; i++) {
			if (!_fishs.get(i)._appear)
				fish = _fishs.get(i);
		}
		if (fish == null) {
			fish = new Fish(_game, _textures);
			_fishs.add(fish);
		}
		fish.initType(type);
		// Set after initType, because the resetAI inside it clears _appear.
		fish._appear = true;
		return fish;
	}

	public void calc(boolean frozen) {
		float span = _game.getLastSpanTime();
		if (!HelpMng.openHelp) {
			_fishTime += span;
			_bubbleTime += span;
		}
		if (_fishTime >= 1500) {
			_fishTime = 0;
			int out = 0;
			for (int i = 0; i < _fishs.size(); i++) {
				if (_fishs.get(i)._appear)
					out++;
			}
			FishType type;
			// Retries past the null slots that MissionMng.init leaves for locked fish3 and shark;
			// fish1 and fish2 are always present after init, so the loop ends.
			do {
				type = MissionMng._fishTypes[_random.nextInt(MissionMng._fishTypes.length)];
			} while (type == null);
			if (out < 8)
				obtain(type);
		}
		if (_bubbleTime >= 8000) {
			_bubbleTime = 0;
			// Index 0 means shell, so the shell and each of n unlocked tools get 1/(n+1): with
			// three tools each chance is 1/4.
			int i = _random.nextInt(MissionMng._toolTypes.length + 1);
			_bubbles.add(newTool(i == 0 ? ToolsType.shell : MissionMng._toolTypes[i - 1]));
		}
		for (int i = 0; !frozen && i < _fishs.size(); i++)
			_fishs.get(i).calc();
		// Runs backwards so that removing a finished bubble does not skip the next one.
		for (int i = _bubbles.size() - 1; i >= 0; i--) {
			if (_bubbles.get(i).calc())
				_bubbles.remove(i);
		}
	}

	private Bubble newTool(ToolsType type) {
		switch (type) {
		case growup:
			return new ToolGrowup(_game, _textures);
		case freeze:
			return new ToolFreeze(_game, _textures);
		case rainbow:
			return new ToolRainbow(_game, _textures);
		case absorb:
			return new ToolAbsorb(_game, _textures);
		case call:
			return new ToolCall(_game, _textures);
		case bonefish:
			return new ToolBonefish(_game, _textures);
		case fishrainbow1:
			return new ToolFishRainbow1(_game, _textures);
		case fishrainbow2:
			return new ToolFishRainbow2(_game, _textures);
		case fishrainbow3:
			return new ToolFishRainbow3(_game, _textures);
		default:
			return new ToolShell(_game, _textures);
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _fishs.size(); i++)
			_fishs.get(i).draw(gl);
		for (int i = 0; i < _bubbles.size(); i++)
			_bubbles.get(i).draw(gl);
	}
}
