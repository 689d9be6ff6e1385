// Stand-in for the Play Store's in-app billing service, which can't be had here (see README).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service, bound by the start and the tests to the
 * intent that MainActivity binds. It knows the app's products, takes no payment and answers
 * unpaid: a product is owned only after a test's own call to own().
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {

    private static final String[][] PRODUCTS = {
            {"remove_ads", "Remove ads", "$1.99"},
            {"donate_3", "Donate 3", "$3.00"},
            {"donate_5", "Donate 5", "$5.00"},
            {"donate_10", "Donate 10", "$10.00"},
            {"donate_20", "Donate 20", "$20.00"}};

    private final Context context;
    /** Owned product id to its purchase token. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    public BillingServiceStandIn(Context _context) {
        this.context = _context;
    }

    public synchronized void own(String sku) {
        owned.put(sku, "token-" + sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers 0 only for "inapp", whatever the API version or package, so subscriptions always
        // read as unsupported here; the Play Store service can also support "subs".
        return "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
            for (String[] product : PRODUCTS)
                if (product[0].equals(sku))
                    details.add(json("productId", product[0], "title", product[1], "price", product[2]));
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>();
        for (Map.Entry<String, String> e : owned.entrySet()) {
            items.add(e.getKey());
            data.add(json("productId", e.getKey(), "purchaseToken", e.getValue()));
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return result;
    }

    /** Answers 0 when the token's product was owned and is now consumed, else 8 (not owned). */
    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.values().remove(purchaseToken) ? 0 : 8;
    }

    private static String json(String... keysAndValues) throws RemoteException {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2)
                o.put(keysAndValues[i], keysAndValues[i + 1]);
            return o.toString();
        } catch (JSONException e) {
            throw new RemoteException(e.getMessage());
        }
    }
}
