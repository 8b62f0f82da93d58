package com.mobilehkcn.billingtest.security;

import com.mobilehkcn.billingtest.impl.Consts;

// SKELETON: to be written
public class VerifiedPurchase {
	public Consts.PurchaseState purchaseState;
	public String orderId;
	public String productId;
}
