/*
 * Brings MainActivity up under Robolectric from a known state. It clears MainActivity's static
 * lists and flags, answers the activity's billing bind intent with a local service object and
 * holds AsyncTask background work on a paused executor. It then launches the activity and drains
 * the main looper and that executor in turn.
 */
package by.ixvito.simplepricecompare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part: starts MainActivity as a phone does, with the billing stand-in bound. */
final class AppHost {

    /**
     * Static so that a test can mark products owned after start; each start() replaces it.
     */
    static BillingServiceStandIn billing;

    static MainActivity start() {
        // Robolectric keeps static fields between tests: start from the app's first state.
        MainActivity.iD.clear();
        MainActivity.myPageCount = 2;
        MainActivity.itemsToBuy.clear();
        MainActivity.isInAppBillingSupport = false;
        MainActivity.viewHolders.clear();
        MainActivity.allMyFragmentView.clear();

        Application app = RuntimeEnvironment.getApplication();
        billing = new BillingServiceStandIn(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        // MyTaskCheckInAppBilling's background part runs once the service is connected.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Order matters: this idle delivers the service connection, runAll then runs the check
        // task's background part, and the last idle hands its result back to the main thread.
        idle();
        background.runAll();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
