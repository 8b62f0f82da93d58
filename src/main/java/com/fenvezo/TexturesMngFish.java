/*
 * Builds a sorted, duplicate-free list of texture indexes for one scene and hands it to GLTextures
 * through setTexturesArray(bmpsIndex, length). Each public setter first calls reset, then one or
 * more private load methods that insert indexes through addIndex or addIndexes, then passes the
 * array and its count on. Every scene except bowl and bowolshop also gets the shared cache set:
 * the game folder, the absorb, rainbow and growup tool sources, and the tianluo resources. The
 * array is reused across calls, so the shared length counter alone marks how many leading entries
 * are valid.
 */
package com.fenvezo;

import com.cylato.until.GLTextures;

public class TexturesMngFish {

	private GLTextures _textures;
	private int length;
	private int[] bmpsIndex;
	private ViewFolderMng _viewFolderMng;

	
	public TexturesMngFish(GLTextures textures, ViewFolderMng viewFolderMng) {
		_textures = textures;
		// Allocated once with one slot per texture and reused by every scene load; nothing here
		// ever grows it.
		bmpsIndex = new int[textures.getTexturesNum()];
		_viewFolderMng=viewFolderMng;
		reset();
	}

	/**
	 * 加载场景纹理
	 * 
	 * @param view
	 *            场景id
	 */
	public void setTexturesArray(ViewsType view) {
		// Drops the previous scene's list, so only indexes added below survive into this call.
		reset();
		switch (view) {
		case cover://问候界面
			loadCover();
			break;
		case map://选关界面
			loadMap();
			break;
		case game://游戏界面
			loadGame();
			break;
		case gameloading://游戏开始加载界面
			loadGameLoading();
			break;
		case shop://商店界面
			loadShop();
			break;
		case loading://加载界面
			loadLoading();
			break;
		case bowl://鱼缸界面
			// The bowl scene skips the shared cache textures below.
			loadBowl();
			_textures.setTexturesArray(bmpsIndex, length);
			return;
		case preshop://商店预览界面
			loadPreshop();
			break;
		// Like bowl, returns before loadRemainInCacheBmps, so the shared cache set is not added.
		case bowolshop:
			loadBowlShop();
			_textures.setTexturesArray(bmpsIndex, length);
			return;
		case setting:
			loadSetting();
			break;
		default:
			break;
		}
		// Position in the sequence does not matter, because addIndex keeps the list sorted and
		// skips indexes already present.
		loadRemainInCacheBmps();
		_textures.setTexturesArray(bmpsIndex, length);
	}

	/**
	 * 加载在缓存区的纹理
	 */
	public void setRemainTexturesArray() {
		reset();
		loadRemainInCacheBmps();
		_textures.setTexturesArray(bmpsIndex, length);
	}

	/**
	 * 加载鱼缸中鱼的纹理
	 */
	public void setFishBowlTexArray() {
		reset();
		loadBowl();
		_textures.setTexturesArray(bmpsIndex, length);
	}

	/**
	 * 加载游戏开始动画纹理
	 */
	public void setGameStartLoadingTex() {
		reset();
		// Combines the game and game-loading sets plus the cache set in one list, instead of the
		// single scene the switch would pick.
		loadGame();
		loadGameLoading();
		loadRemainInCacheBmps();
		_textures.setTexturesArray(bmpsIndex, length);
	}

	/**
	 * 将上一场景和本场景相交的纹理索引加入缓存区数组
	 */
	private void loadRemainInCacheBmps() {
		// Folders are looked up by the ViewFolderType _id, used as an array position into
		// getFolders().
		addIndexes(bmpsIndex, _viewFolderMng.getFolders()[ViewFolderType.game._id].getTexturesIndex());

		addIndexes(bmpsIndex, ToolsType.absorb._srcIds);
		addIndexes(bmpsIndex, ToolsType.rainbow._srcIds);
		addIndexes(bmpsIndex, ToolsType.growup._srcIds);

		addIndexes(bmpsIndex, FishType.tianluo.getResIds());
	}

	/**
	 * 将游戏开始加载的动画加入缓存区
	 */
	private void loadGameLoading() {
		addIndexes(bmpsIndex, _viewFolderMng.getFolders()[ViewFolderType.gameloading._id].getTexturesIndex());
		// Index 62 is also the only index loadCover adds.
		addIndex(bmpsIndex, 62);
	}

	/**
	 * 将鱼缸界面使用的纹理加入缓存区
	 */
	private void loadBowl() {
		addIndex(bmpsIndex, 671);
		addIndex(bmpsIndex, 672);
		addIndex(bmpsIndex, 673);
		addIndex(bmpsIndex, 674);
		addIndex(bmpsIndex, 675);
		FishType[] types = ConstantsBowlfishUnlockTask.bowlfishs;
		for (int i = 0; i < types.length; i++) {
			// Swim frames are added for every bowl fish; turn frames are skipped for types in
			// FishGenerateMng.MaxFishs and for tianluo.
			addIndexes(bmpsIndex, types[i].getBmpsSwimIndex());
			if (FishGenerateMng.MaxFishs.contains(types[i])
					|| types[i] == FishType.tianluo)
				continue;
			addIndexes(bmpsIndex, types[i].getBmpsTurnIndex());
		}
	}
	private void loadBowlShop(){
		loadBowl();
		addIndexes(bmpsIndex, ConstantsAnim.NUMBER_IDS);
	}
	/**
	 * 将商店预览界面的纹理加入缓存区
	 */
	private void loadPreshop() {
		addIndexes(bmpsIndex, _viewFolderMng.getFolders()[ViewFolderType.preshop._id].getTexturesIndex());
	}

	/**
	 * 将加载界面的纹理加入缓存区
	 */
	private void loadLoading() {
		addIndex(bmpsIndex, 60);
	}

	/**
	 * 将问候界面的纹理加入缓存区
	 */
	private void loadCover() {
		addIndex(bmpsIndex, 62);
	}

	private void loadSetting() {
		// The settings scene reuses the cover folder's textures.
		addIndexes(bmpsIndex, _viewFolderMng.getFolders()[ViewFolderType.cover._id].getTexturesIndex());
	}
	
	/**
	 * 将游戏使用的纹理加入缓存区
	 */
	private void loadGame() {
		FishType[] types = MissionMng._fishTypes;
		addIndexes(bmpsIndex, FishType.nemo.getResIds());// 小仔鱼
		for (int i = 0; i < types.length; i++) {
			// Null entries in MissionMng._fishTypes are skipped, so unused slots are allowed.
			if (types[i] != null) {
				addIndexes(bmpsIndex, types[i].getResIds());
			}
		}
		addIndexes(bmpsIndex, MissionMng._backgResIds);// 背景纹理
		// 道具
		loadTools();
	}

	/**
	 * 将游戏使用的道具纹理加入缓存区
	 */
	private void loadTools() {
		addIndex(bmpsIndex, 132);
		addIndex(bmpsIndex, 133);
		addIndexes(bmpsIndex, ToolsType.shell._srcIds);
		// With no mission tools, only 132, 133 and the shell sources are loaded.
		if(MissionMng.toolsNum==0)
			return;
		ToolsType[] types = MissionMng._toolTypes;
		for (int i = 0; i < types.length; i++) {
			// Shell is already added above.
			if(types[i]==ToolsType.shell)
				continue;
			addIndexes(bmpsIndex, types[i]._srcIds);
		}
	}

	/**
	 * 将选关界面的纹理索引加入缓存区
	 */
	private void loadMap() {
		addIndex(bmpsIndex, 61);
		addIndexes(bmpsIndex, ConstantsAnim.GAME_SELECT_MAP_IDS);
		addIndex(bmpsIndex, 119);
		addIndex(bmpsIndex, 111);
	}

	/**
	 * 将商店界面的纹理索引加入缓存区
	 */
	private void loadShop() {
		addIndexes(bmpsIndex, _viewFolderMng.getFolders()[ViewFolderType.shop._id].getTexturesIndex());
		// 背景色
		addIndex(bmpsIndex, 61);
	}

	private void reset() {
		length = 0;
		// Only length decides emptiness; slot 0 is set to -1, and addIndex never reads past
		// length, so that value is overwritten by the first insert.
		bmpsIndex[0] = -1;
	}

	// 按升序插入索引,已存在则忽略
	private void addIndex(int[] bmpsIndex, int index) {
		// Insertion sort step: for [3,7,9], adding 5 gives insertAt=1, shifts 7 and 9 right, and
		// yields [3,5,7,9]. Adding 7 returns unchanged.
		int insertAt = length;
		// Because the list is sorted, any equal entry lies before the first larger one, so
		// stopping at that larger entry cannot miss a duplicate.
		for (int i = 0; i < length; i++) {
			if (bmpsIndex[i] == index)
				return;
			if (bmpsIndex[i] > index) {
				insertAt = i;
				break;
			}
		}
		// Shifts from the end down to insertAt so no entry is overwritten before it is moved.
		for (int i = length; i > insertAt; i--) {
			bmpsIndex[i] = bmpsIndex[i - 1];
		}
		bmpsIndex[insertAt] = index;
		length++;
	}

	/**
	 * Each element is inserted in turn; duplicates within the input or against the list are
	 * dropped by addIndex.
	 */
	private void addIndexes(int[] bmpsIndex, int[] index) {
		for (int i = 0; i < index.length; i++) {
			addIndex(bmpsIndex, index[i]);
		}
	}
}
