/*
 * Shows the settings screen as a preference header list loaded from preference_headers, where the
 * only fragment allowed to open is Prefs1Fragment. In header mode it may add a footer button. The
 * button appears only when MainActivity reports in-app billing support, and its label depends on
 * isPremium. A tap closes settings and then opens the purchase menu if items are already loaded,
 * or otherwise starts loading them.
 */
package by.ixvito.simplepricecompare.Classes;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import by.ixvito.simplepricecompare.MainActivity;
import by.ixvito.simplepricecompare.R;

import java.util.List;

public class SettingsFragment extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The footer is only added when the header list itself is showing.
        if (hasHeaders()) {
            // кнопка под списком настроек
            Button button = new Button(this);
            if (MainActivity.isInAppBillingSupport) {
                button.setVisibility(View.VISIBLE);
                if (MainActivity.mainActivity.isPremium)
                    button.setText(getString(R.string.mainDonateButton));
                else
                    button.setText(getString(R.string.mainRemoveAdsButton));

                // при нажатии на который запускается диалог InAppBilling
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Settings closes before the purchase flow starts, so the flow appears
                        // over MainActivity.
                        finish();
                        if (MainActivity.mainActivity.mService != null) {
                            // Items already fetched go straight to the menu; otherwise the loader
                            // is started only when isAlive reports false, so a fetch in progress
                            // is not started again.
                            if (MainActivity.itemsToBuy.size() > 0)
                                MainActivity.mainActivity.constructPurchaseMenu();
                            else if (!MainActivity.mainActivity.getRemoveAdsInAppBillingItems.isAlive())
                                MainActivity.mainActivity.getRemoveAdsInAppBillingItems.start();
                        } else
                            Log.i(MainActivity.mainActivity.tag, "No connection to server");
                    }
                });
            } else
                button.setVisibility(View.GONE);

            // The button is attached only in the billing branch, where it was made visible.
            if (button.getVisibility() == View.VISIBLE)
                setListFooter(button);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // PreferenceActivity calls this before opening a fragment from a header; any class name
        // other than Prefs1Fragment is refused.
        if (Prefs1Fragment.class.getName().equals(fragmentName))
            return true;

        return false;
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    public static class Prefs1Fragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With readAgain false, defaults are written only the first time, so values the user
            // has changed are kept.
            PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences_auto_delete, false);
            addPreferencesFromResource(R.xml.preferences_auto_delete);
        }
    }
}
