/** Stand-in for the Play Store's billing v3 service (not served by any registry): knows only what a test adds, never pays by itself. */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BillingStandIn extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, String> products = new HashMap<>();
	private final ArrayList<String> owned = new ArrayList<>();
	/** What the last getBuyIntent asked for. */
	public String lastSku;
	public String lastPayload;

	public BillingStandIn(Context context) {
		this.context = context;
	}

	/** For tests: a product getSkuDetails will describe. */
	public void addProduct(String sku, String price, String title, String description) {
		products.put(sku, new JSONObject(Map.of("productId", sku, "price", price, "title", title, "description", description)).toString());
	}

	/** For tests: an item getPurchases will report as owned. */
	public void addOwned(String sku) {
		owned.add(sku);
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku)) {
				details.add(products.get(sku));
			}
		}
		Bundle out = ok();
		out.putStringArrayList("DETAILS_LIST", details);
		return out;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<>();
		ArrayList<String> signatures = new ArrayList<>();
		for (String sku : owned) {
			data.add(new JSONObject(Map.of("productId", sku, "packageName", packageName, "purchaseState", 0)).toString());
			// Each signature here is an empty string, where Play returns a signature of the
			// purchase data. The continuation token is ignored, so all owned skus come back at
			// once.
			signatures.add("");
		}
		Bundle out = ok();
		out.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
		out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		out.putStringArrayList("INAPP_DATA_SIGNATURE", signatures);
		return out;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		lastSku = sku;
		lastPayload = developerPayload;
		Intent buy = new Intent("com.android.vending.billing.PURCHASE")
				.putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		// The response code is always 0, even for an sku already owned, which Play answers with an
		// already-owned code.
		Bundle out = ok();
		out.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return out;
	}

	private static Bundle ok() {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		return b;
	}
}
