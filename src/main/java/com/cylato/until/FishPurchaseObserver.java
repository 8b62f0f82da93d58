package com.cylato.until;

import android.os.Handler;

import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

/**
 * {@link PurchaseObserver} that forwards billing events to the game activity.
 */
public class FishPurchaseObserver extends PurchaseObserver {
   
    private GameActivity _activity;

    /**
     * @param activity    The game activity.
     * @param handler     A {@link Handler}.
     */
    public FishPurchaseObserver(GameActivity activity, Handler handler) {
        super(activity, handler);
        _activity = activity;
    }

    /**
     * Records on the activity whether in-app billing is available.
     */
    public void onBillingSupported(boolean supported) {
        _activity.setSupportPurchaseFlag(supported);
    }

    public void onPurchaseStateChange(VerifiedPurchase vp) {
    	
    	// Only completed purchases are delivered; every other purchase state is ignored.
    	if (vp.purchaseState == Consts.PurchaseState.PURCHASED) {
    		
    		// only deliver orders that have not been handled before
    		if(DataProvider.getDP().checkBillID(vp.orderId)){    		
    			
    			// onBuy receives only the product id, not the order.
    			_activity.onBuy(vp.productId);
    		}      	
		}
    }

    /**
     * Request and restore responses are ignored; items are granted only through
     * onPurchaseStateChange.
     */
    public void onRequestPurchaseResponse(RequestPurchase request, Consts.ResponseCode responseCode) {
    	
    }

    public void onRestoreTransactionsResponse(RestoreTransactions request, Consts.ResponseCode responseCode) {
    }
}
