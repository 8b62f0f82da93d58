package com.mobilehkcn.billingtest.impl;

// SKELETON: to be written
public class Consts {
	public enum PurchaseState { PURCHASED, CANCELED }
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED }
}
