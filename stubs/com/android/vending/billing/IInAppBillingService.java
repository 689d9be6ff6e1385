// Stand-in for the Play Store's in-app billing service, which can't be had here (see README).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the Play Store's in-app billing service interface, with the calls the app makes.
 * The service lives in the Play Store, so BillingServiceStandIn answers for it here.
 */
public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** A service in this process is handed over as the binder itself. */
    abstract class Stub extends Binder implements IInAppBillingService {
        /**
         * Any binder that does not itself implement the interface, such as one from another
         * process, gives null in this stub, whereas the AIDL-generated Stub wraps it in a proxy
         * that forwards the calls.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            return obj instanceof IInAppBillingService ? (IInAppBillingService) obj : null;
        }
    }
}
