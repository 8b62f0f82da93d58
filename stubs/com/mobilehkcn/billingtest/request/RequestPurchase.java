package com.mobilehkcn.billingtest.request;

// SKELETON: to be written
public class RequestPurchase {
}
