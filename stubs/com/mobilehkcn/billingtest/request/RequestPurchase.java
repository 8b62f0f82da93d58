/* Stand-in for the platform's in-app billing service, which cannot run here. */
package com.mobilehkcn.billingtest.request;

public class RequestPurchase {
	public final String productId;

	public RequestPurchase(String productId) {
		this.productId = productId;
	}
}
