/*
 * Builds, for each ViewFolderType, the texture indexes named by the files under textures/<type
 * name> in the assets.
 */
package com.fenvezo;

import android.content.res.AssetManager;

import java.io.IOException;

public class ViewFolderMng {
	private ViewFolder[] _folders;

	public ViewFolderMng(AssetManager assets) {
		ViewFolderType[] types = ViewFolderType.values();
		_folders = new ViewFolder[types.length];
		for (int i = 0; i < types.length; i++) {
			String[] files;
			try {
				files = assets.list("textures/" + types[i].name());
			} catch (IOException e) {
				// A folder that cannot be listed yields an empty index list.
				files = new String[0];
			}
			int[] index = new int[files.length];
			// Each file name must start with a number before its first dot, so "133.png" yields
			// 133.
			for (int j = 0; j < files.length; j++)
				index[j] = Integer.parseInt(files[j].substring(0, files[j].indexOf('.')));
			_folders[types[i]._id] = new ViewFolder(index);
		}
	}

	public ViewFolder[] getFolders() {
		return _folders;
	}
}
