/*
 * Copies a named asset into the external cache directory so it can be attached to a share.
 */
package com.fenvezo.api.promptclient.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {

	public static File getShareFileFromAsset(Context context, String name) {
		File file = new File(context.getExternalCacheDir(), name);
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read reports the end of the stream.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			out.close();
			in.close();
		} catch (IOException e) {
			// On failure the file is still returned, possibly missing or partial.
			e.printStackTrace();
		}
		return file;
	}
}
