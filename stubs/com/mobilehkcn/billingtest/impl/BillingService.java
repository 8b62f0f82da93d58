/*
 * Stand-in for the platform's in-app billing service, which cannot run here. It answers unpaid;
 * only a test may make it paid, unsupported or unreachable (checkBillingSupported then false).
 */
package com.mobilehkcn.billingtest.impl;

import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public class BillingService {
	private static boolean _paid, _supported = true, _reachable = true;
	private static int _orders;
	private PurchaseObserver _observer;

	public static void setPaid(boolean paid) {
		_paid = paid;
	}

	public static void setSupported(boolean supported) {
		_supported = supported;
	}

	public static void setReachable(boolean reachable) {
		_reachable = reachable;
	}

	public void register(PurchaseObserver observer) {
		_observer = observer;
	}

	public boolean checkBillingSupported() {
		if (!_reachable)
			return false;
		_observer.onBillingSupported(_supported);
		return true;
	}

	public void requestPurchase(String productId) {
		RequestPurchase request = new RequestPurchase(productId);
		if (!_paid) {
			_observer.onRequestPurchaseResponse(request, Consts.ResponseCode.RESULT_USER_CANCELED);
			return;
		}
		_observer.onRequestPurchaseResponse(request, Consts.ResponseCode.RESULT_OK);
		_observer.onPurchaseStateChange(new VerifiedPurchase(Consts.PurchaseState.PURCHASED, "order" + ++_orders, productId));
	}
}
