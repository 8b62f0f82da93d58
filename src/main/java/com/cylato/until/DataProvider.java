/*
 * Keeps one shared store of purchase order IDs; init must run before getDP, and checkBillID
 * accepts each ID only once.
 */
package com.cylato.until;

import android.content.Context;
import android.content.SharedPreferences;

public class DataProvider {
	private static DataProvider _dp;
	private SharedPreferences _orders;

	public static void init(Context context) {
		_dp = new DataProvider();
		_dp._orders = context.getSharedPreferences("orders", Context.MODE_PRIVATE);
	}

	public static DataProvider getDP() {
		return _dp;
	}

	/**
	 * Returns true and records the ID only the first time it is seen; a repeated ID returns false.
	 */
	public boolean checkBillID(String orderId) {
		if (_orders.contains(orderId))
			return false;
		_orders.edit().putBoolean(orderId, true).commit();
		return true;
	}
}
