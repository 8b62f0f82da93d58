/*
 * Offers a file to other apps through the system chooser, as a JPEG send intent.
 */
package com.fenvezo.api.promptclient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtil {

	public static void share(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// CoreTest reads the ACTION_SEND intent back out of the chooser's EXTRA_INTENT.
		context.startActivity(Intent.createChooser(intent, null));
	}
}
