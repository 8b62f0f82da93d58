/*
 * Tests the fish bowl screens, the bowl shop and the in-app purchase flow, using PlayGame's steps
 * and the BillingService flags to choose how billing answers. The flags are static and outlive a
 * test, so reset() restores paid off, supported and reachable after each one. Purchases reach the
 * game through a PurchaseObserver, and the coin total in Preference shows whether one was
 * credited.
 */
package com.fenvezo;

import static com.cylato.until.PlayGame.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.cylato.until.FishPurchaseObserver;
import com.cylato.until.GameActivity;
import com.cylato.until.Preference;
import com.mobilehkcn.billingtest.impl.BillingService;
import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BowlAndBillingTest {

	@After
	public void reset() {
		BillingService.setPaid(false);
		BillingService.setSupported(true);
		BillingService.setReachable(true);
	}

	@Test
	public void bowl() throws Exception {
		start();
		// Only the first bowl slot is unlocked. On entering, texture 671 is drawn together with
		// exactly one of 303 and 304, which the != expresses.
		Preference.setFishbowlUnlock(ac, "100000000000000000000000000000");
		tap(560, 399);
		frames(20);
		assertTrue(drawn().contains(671) && drawn().contains(303) != drawn().contains(304));
		assertFalse(drawn().contains(306));
		// The tap at 608,32 alone does not draw 672; only the following tap does. After a second
		// such tap and one back, 672 is still drawn, and a further back reaches the cover.
		tap(608, 32);
		assertFalse(drawn().contains(672));
		tap(400, 240);
		assertTrue(drawn().contains(672));
		tap(608, 32);
		back();
		assertTrue(drawn().contains(672));
		back();
		assertEquals(ViewsType.cover, ac.getCurrentView());
	}

	@Test
	public void bowlShop() throws Exception {
		start();
		Preference.setScore(ac, 800);
		tap(560, 399);
		tap(736, 32);
		assertEquals(ViewsType.bowolshop, ac.getCurrentView());
		// With 800 coins, the first item after the drag costs 500, leaving 300. The second tap
		// charges nothing but unlocks the second bowl slot, so the unlock string starts with
		// "010".
		drag(700, 240, 300, 240);
		tap(100, 240);
		assertEquals(300, Preference.getScore(ac));
		tap(500, 240);
		assertEquals(300, Preference.getScore(ac));
		assertEquals("010", Preference.getFishbowlUnlock(ac).substring(0, 3));
		back();
		assertEquals(ViewsType.bowl, ac.getCurrentView());
		assertTrue(drawn().contains(306) || drawn().contains(307));
	}

	@Test
	public void buyCoinsAndAds() {
		start();
		// The ad is the view after the GL view in the same parent. It is hidden on the bowl screen
		// and shown again after back.
		View ad = ((ViewGroup) ((ViewGroup) ac.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		tap(560, 399);
		assertEquals(View.GONE, ad.getVisibility());
		back();
		assertEquals(View.VISIBLE, ad.getVisibility());
		String item = GameActivity.itemIDs[0];
		// An unpaid request is answered as cancelled and credits nothing. Once paid, the same item
		// adds 10000 coins and turns the ad off, and entering the bowl screen then detaches the ad
		// view entirely.
		ac.buyItem(item);
		assertEquals(0, Preference.getScore(ac));
		BillingService.setPaid(true);
		ac.buyItem(item);
		frames(1);
		assertEquals(10000, Preference.getScore(ac));
		assertTrue(Preference.isAdFree(ac));
		assertEquals(View.GONE, ad.getVisibility());
		tap(560, 399);
		assertNull(ad.getParent());
		VerifiedPurchase vp = new VerifiedPurchase(Consts.PurchaseState.PURCHASED, "o", item);
		// Two callbacks with the same order id "o" raise the total from 10000 to 20000, not 30000,
		// so a repeated order is credited once.
		new FishPurchaseObserver(ac, null).onPurchaseStateChange(vp);
		new FishPurchaseObserver(ac, null).onPurchaseStateChange(vp);
		assertEquals(20000, Preference.getScore(ac));
	}

	@Test
	public void billingDialogs() {
		// With billing marked unsupported before start(), a purchase attempt ends in the
		// "Purchases not supported" dialog. Its negative button starts an activity whose data ends
		// with hl=en&gl=us.
		BillingService.setSupported(false);
		start();
		ac.buyItem("");
		AlertDialog dialog = getLatestAlertDialog();
		assertEquals("Purchases not supported", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(1);
		assertTrue(shadowOf(ac).getNextStartedActivity().getDataString().endsWith("hl=en&gl=us"));
		// With the service unreachable, checkBillingSupported returns false, and the new start()
		// alone shows the "Cannot connect" dialog.
		BillingService.setReachable(false);
		start();
		assertEquals("Cannot connect", shadowOf(getLatestAlertDialog()).getTitle());
	}
}
