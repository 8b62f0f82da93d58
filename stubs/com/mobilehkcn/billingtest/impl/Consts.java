/* Stand-in for the platform's in-app billing service, which cannot run here. */
package com.mobilehkcn.billingtest.impl;

public class Consts {
	public enum PurchaseState { PURCHASED, CANCELED }
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED }
}
