/*
 * Reads and writes game settings and progress in the "fish" shared preferences. Plain keys hold
 * the control mode, the ad-free flag, the first-start flag and the fish unlock string. Coins,
 * unlocked levels per map, the unlocked map and fish bowl unlocks are each stored with a second
 * key "<key>_md5" holding the MD5 of the device id followed by the value. A read whose hash does
 * not match returns the default instead. All writes use commit, so they finish before the method
 * returns.
 */
package com.cylato.until;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Preference {

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("fish", Context.MODE_PRIVATE);
	}

	public static int getControlMode(Context ctx) {
		// Defaults to mode 1 when nothing has been saved.
		return prefs(ctx).getInt("control", 1);
	}

	public static void setControlMode(Context ctx, int mode) {
		prefs(ctx).edit().putInt("control", mode).commit();
	}

	public static boolean isAdFree(Context ctx) {
		return prefs(ctx).getBoolean("adfree", false);
	}

	public static void setAdFree(Context ctx) {
		prefs(ctx).edit().putBoolean("adfree", true).commit();
	}

	public static boolean isFirstTimeStartGame(Context ctx) {
		return prefs(ctx).getBoolean("first", true);
	}

	public static void setFirstTimeStartGame(Context ctx) {
		prefs(ctx).edit().putBoolean("first", false).commit();
	}

	public static String getFishUnlock(Context ctx) {
		return prefs(ctx).getString("nemo", "1000");
	}

	public static void setFishUnlock(Context ctx, String unlocks) {
		prefs(ctx).edit().putString("nemo", unlocks).commit();
	}

	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			// Pads to 32 hex digits, because BigInteger drops leading zeros.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	private static void setMd5(Context ctx, String key, String md5) {
		prefs(ctx).edit().putString(key + "_md5", md5).commit();
	}

	private static String getChecked(GameActivity ac, String key, String def) {
		String value = prefs(ac).getString(key, def);
		// A missing hash never matches, since md5 always returns 32 digits, so a value saved
		// without a hash reads as the default.
		if (md5(ac.getDeviceid() + value).equals(prefs(ac).getString(key + "_md5", "")))
			return value;
		return def;
	}

	private static void setChecked(GameActivity ac, String key, String value) {
		prefs(ac).edit().putString(key, value).commit();
		// The value is written first and its hash second, in two separate commits.
		setMd5(ac, key, md5(ac.getDeviceid() + value));
	}

	/**
	 * These setters write only the hash and leave the value as it is.
	 */
	public static void setMd5UnlockLevel(Context ctx, int map, String md5) {
		setMd5(ctx, "level" + map, md5);
	}

	public static void setMd5UnlockMap(Context ctx, String md5) {
		setMd5(ctx, "map", md5);
	}

	public static void setMd5Coin(Context ctx, String md5) {
		setMd5(ctx, "score", md5);
	}

	public static void setMd5UnlockFishbowl(Context ctx, String md5) {
		setMd5(ctx, "fishbowl", md5);
	}

	public static int getScore(GameActivity ac) {
		// For example, a stored "250" with a matching hash returns 250; any mismatch returns 0.
		return Integer.parseInt(getChecked(ac, "score", "0"));
	}

	public static void setScore(GameActivity ac, int score) {
		setChecked(ac, "score", String.valueOf(score));
	}

	public static int getUnlockLevel(GameActivity ac, int map) {
		return Integer.parseInt(getChecked(ac, "level" + map, "1"));
	}

	public static void setUnlockLevel(GameActivity ac, int map, int levels) {
		setChecked(ac, "level" + map, String.valueOf(levels));
	}

	public static int getUnlockMap(GameActivity ac) {
		return Integer.parseInt(getChecked(ac, "map", "0"));
	}

	public static void setUnlockMap(GameActivity ac, int map) {
		setChecked(ac, "map", String.valueOf(map));
	}

	public static String getFishbowlUnlock(GameActivity ac) {
		// One character per fish, '1' for unlocked; the default is thirty characters.
		return getChecked(ac, "fishbowl", "000000000000000000000000000000");
	}

	public static void setFishbowlUnlock(GameActivity ac, String unlocks) {
		setChecked(ac, "fishbowl", unlocks);
	}
}
