/*
 * Drives MainActivity through its jobs as a person would: tapping the add button, typing into row
 * fields, dragging rows with synthetic touch streams, choosing toolbar items and pressing dialog
 * buttons. Results are read back from MainActivity.iD, the bound row views, the latest dialog,
 * toasts and the "prefs" and "appData" preference files. Every test starts from AppHost.start(),
 * and nearly every action is followed by a main-looper idle so that work the app posts has run
 * before anything is asserted.
 */
package by.ixvito.simplepricecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import by.ixvito.simplepricecompare.Adapters.MyRecycleViewAdapter;
import by.ixvito.simplepricecompare.Classes.SettingsFragment;
import by.ixvito.simplepricecompare.Classes.inputData;
import by.ixvito.simplepricecompare.Classes.myFAB;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = AppHost.start();
    }

    // ---- job 1: main screen

    @Test
    public void startsWithTwoEmptyRowsMenuAddButtonAndBanner() {
        assertEquals(2, MainActivity.mRecycleViewAdapter.getItemCount());
        assertEquals("1", row(0).mTextView.getText().toString());
        assertEquals("2", row(1).mTextView.getText().toString());
        assertData(0, 0f, 0f, 0, 0);
        assertData(1, 0f, 0f, 0, 0);
        assertEquals("Settings", toolbar().getMenu().findItem(R.id.action_settings).getTitle().toString());
        assertEquals(View.VISIBLE, addButton().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // These hold only because start() let the connection and the support check finish; the
        // service owns nothing yet, so isPremium is false.
        assertNotNull(activity.mService);
        assertTrue(MainActivity.isInAppBillingSupport);
        assertFalse(activity.isPremium);
    }

    // ---- job 2: add a row

    @Test
    public void addButtonAddsEmptyRowNumberedNext() {
        addButton().performClick();
        // The idle lets the insert be laid out; before that, findViewHolderForAdapterPosition(2)
        // can return null and row(2) would throw.
        AppHost.idle();
        assertEquals(3, MainActivity.iD.size());
        assertEquals("3", row(2).mTextView.getText().toString());
    }

    // ---- job 3: compare rows, and the best-row rule

    @Test
    public void typingMarksCheapestRowGreen() {
        type(0, "10", "1");
        type(1, "20", "1");
        // Per unit, row 0 costs 10 and row 1 costs 20, so only row 0 is marked.
        assertEquals(R.drawable.board_green, background(0));
        assertEquals(R.drawable.board_white, background(1));

        // a cleared price takes the row out of the comparison
        type(0, "", "1");
        // An empty price parses to 0, which leaves row 1 as the only filled row, so the
        // fewer-than-two rule clears every mark.
        assertEquals(R.drawable.board_white, background(0));
    }

    @Test
    public void bestRowRuleToleranceMinimumAndFactors() {
        // fewer than two filled rows: none is marked
        type(0, "10", "1");
        assertEquals(R.drawable.board_white, background(0));

        // within 0.5 % of the cheapest counts as best, 1 % does not
        addButton().performClick();
        AppHost.idle();
        type(1, "10.04", "1");
        type(2, "10.1", "1");
        // Against the cheapest 10, row 1 is 10.04 / 10 = 1.004 and stays inside the margin, while
        // row 2 is 10.1 / 10 = 1.01 and falls outside it.
        assertEquals(R.drawable.board_green, background(0));
        assertEquals(R.drawable.board_green, background(1));
        assertEquals(R.drawable.board_white, background(2));

        // discount and unit factor apply: 10 per 500 g is 20 per kg, 60 % off gives 8
        MainActivity.iD.get(2).itemUnit = 2;
        MainActivity.iD.get(2).discount = 60;
        type(2, "10", "500");
        // Row 2 is now 8, and row 0's 10 is 25 % above that, so the mark moves to row 2.
        assertEquals(R.drawable.board_white, background(0));
        assertEquals(R.drawable.board_green, background(2));
    }

    // ---- job 4: delete a row

    @Test
    public void swipeRightDeletesRowAndRenumbers() {
        addButton().performClick();
        AppHost.idle();
        type(1, "7", "1");
        // From x 5 to 260 the finger moves 255 px right, which deletes the row under it; the row
        // priced 7 becomes the first.
        swipe(0, 5, 260);
        // idleFor advances the clock by a second so that delayed steps of the removal run; a plain
        // idle runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, MainActivity.iD.size());
        assertEquals(7f, MainActivity.iD.get(0).price, 0f);
        assertEquals("1", row(0).mTextView.getText().toString());
        assertEquals("2", row(1).mTextView.getText().toString());

        // fewer than two left: an empty one comes back
        swipe(0, 5, 260);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, MainActivity.iD.size());
        // Position 0 held the 7, so prices summing to 0 show that this row went and that the row
        // added back is empty.
        assertEquals(0f, MainActivity.iD.get(0).price + MainActivity.iD.get(1).price, 0f);

        // a short swipe deletes nothing
        swipe(0, 5, 200);
        // The 195 px drag still slid the row, as swipe() asserts, yet deleted nothing, so the
        // delete distance lies between 195 and 255 px.
        assertEquals(2, MainActivity.iD.size());

        // after the item dialog rebinds row 1, row 2 still slides under the finger
        swipe(0, 290, 40);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // This swipe has no assertion of its own: the slide check inside swipe() is the whole
        // test.
        swipe(1, 5, 200);
    }

    // ---- job 5: item details, per-unit price and the discount cap

    @Test
    public void swipeLeftOpensItemDialogWhoseOkWritesBack() {
        // Dragging row 1 250 px left opens its dialog; the title counts from 1, so position 1
        // shows as Item 2.
        swipe(1, 290, 40);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Item 2", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        field(dialog, R.id.fragPriceET).setText("10");
        field(dialog, R.id.fragAmountET).setText("500");
        field(dialog, R.id.fragDiscountET).setText("10");
        ((Spinner) dialog.findViewById(R.id.fragItemUnitSpinner)).setSelection(2);   // g: factor 1000
        AppHost.idle();
        // 10 for 500 g at factor 1000 is 10 × 1000 / 500 = 20 per kg, and 10 % off gives 18.00;
        // the discounted price alone is 10 × 0.9 = 9.00.
        assertEquals("18.00", ((TextView) dialog.findViewById(R.id.fragOneResult)).getText().toString());
        assertEquals("9.00", ((TextView) dialog.findViewById(R.id.fragPriceWithDiscount)).getText().toString());

        field(dialog, R.id.fragDiscountET).setText("150");
        // Typing 150 leaves 99 in the field and shows the hint as a toast; the next line puts 10
        // back so that OK stores 10.
        assertEquals("99", field(dialog, R.id.fragDiscountET).getText().toString());
        assertEquals(activity.getString(R.string.fragDiscountHint), ShadowToast.getTextOfLatestToast());
        field(dialog, R.id.fragDiscountET).setText("10");

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // OK copies all four values into iD: price 10, amount 500, discount 10, and the spinner's
        // position 2 as the unit.
        assertData(1, 10f, 500f, 10, 2);
        assertEquals("-10%", row(1).mDiscount.getText().toString());
        assertEquals("g", row(1).mItemUnit.getText().toString());
    }

    @Test
    public void itemDialogCancelChangesNothing() {
        activity.recreate();   // the screen turned: the unit list is built once more
        AppHost.idle();
        swipe(0, 290, 40);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // There are still seven entries after recreate, so building the list again does not append
        // a second copy.
        assertEquals(7, ((Spinner) dialog.findViewById(R.id.fragItemUnitSpinner)).getCount());
        field(dialog, R.id.fragPriceET).setText("10");
        ((Spinner) dialog.findViewById(R.id.fragItemUnitSpinner)).setSelection(1);
        AppHost.idle();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertData(0, 0f, 0f, 0, 0);
        // With unit 0 still stored, the row's unit label stays hidden.
        assertEquals(View.GONE, row(0).mItemUnit.getVisibility());
    }

    // ---- job 6: unit warning

    @Test
    public void unitWarningShowsUntilUnticked() {
        swipe(0, 290, 40);
        Spinner units = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.fragItemUnitSpinner);
        // Picking unit 1 while the preference is at its default adds the warning fragment under
        // the tag "warning".
        units.setSelection(1);
        AppHost.idle();
        DialogFragment warning = (DialogFragment) activity.getFragmentManager().findFragmentByTag("warning");
        assertNotNull(warning);
        CheckBox showAgain = (CheckBox) warning.getDialog().findViewById(R.id.check_showAgain);
        assertTrue(showAgain.isChecked());
        // Unticking writes false at once, before the dialog is closed.
        showAgain.performClick();
        assertFalse(prefs("prefs").getBoolean("ShowAdvUnitsWarning", true));
        warning.getDialog().findViewById(R.id.bWarning).performClick();
        // The idle lets the fragment removal commit; until then findFragmentByTag still finds it.
        AppHost.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("warning"));

        // The stored false is read on this choice, so no warning is added.
        units.setSelection(3);
        AppHost.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("warning"));
    }

    // ---- job 7: reset

    @Test
    public void resetBringsTwoEmptyRows() {
        addButton().performClick();
        AppHost.idle();
        type(0, "5", "2");
        menu(R.id.action_reset);
        assertEquals(2, MainActivity.iD.size());
        assertEquals(2, MainActivity.mRecycleViewAdapter.getItemCount());
        assertEquals(0f, MainActivity.iD.get(0).price + MainActivity.iD.get(0).amount, 0f);
        // Reset writes the stored 0 back as text, so the field reads "0.0" rather than staying
        // empty.
        assertEquals("0.0", row(0).mETPrice.getText().toString());
    }

    // ---- job 8: statistics

    @Test
    public void statsNameBestRowAndProfit() {
        addButton().performClick();
        AppHost.idle();
        type(0, "20", "1");
        type(1, "10", "1");
        type(2, "40", "1");
        menu(R.id.action_stats);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Per unit the rows cost 20, 10 and 40, so the row numbered 2 is cheapest.
        assertEquals("Better: 2 is cheapest per unit", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Profit is measured against the dearer row's price: (20 − 10) / 20 = 50 % for row 1 and
        // (40 − 10) / 40 = 75 % for row 3, listed in row order.
        assertEquals("profit 50.0% compared with 1", dialog.getListView().getAdapter().getItem(0));
        assertEquals("profit 75.0% compared with 3", dialog.getListView().getAdapter().getItem(1));
    }

    @Test
    public void statsAllEqualOrTooFewRows() {
        type(0, "10", "1");
        menu(R.id.action_stats);
        // Only row 0 is filled, so the stats menu refuses with the two-item alert.
        assertAtLeastTwoItemsAlert();

        type(1, "20", "2");
        menu(R.id.action_stats);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 at 20 for 2 is 10 per unit, the same as row 0, so no row is better.
        assertEquals("All items are equal", dialog.getListView().getAdapter().getItem(0));
    }

    // ---- job 9: save

    @Test
    public void saveStoresComparisonUnderTypedName() throws Exception {
        menu(R.id.action_save);
        assertAtLeastTwoItemsAlert();

        type(0, "10", "1");
        type(1, "20", "3");
        menu(R.id.action_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog, R.id.alertSaveNameET).setText("Milk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        JSONObject saved = new JSONObject(prefs("appData").getString("Milk", "{}"));
        assertEquals(2, saved.getInt("Count"));
        // The date comes from the clock, so only its presence is checked.
        assertFalse(saved.getString("Date").isEmpty());
        // There are five values per row, in row order: 0,10,1,0,0 carries row 0's typed 10 and 1,
        // and 1,20,3,0,0 carries row 1's 20 and 3; the rest are 0, as nothing else was set.
        assertEquals("[0,10,1,0,0,1,20,3,0,0]", saved.getJSONArray("Data").toString());
    }

    // ---- job 10: history; a saved comparison loads back, a deleted one is gone

    @Test
    public void historyLoadsSavedRowsAndDeletesEntries() {
        // This is written straight into the preferences file that save uses, in the same shape, so
        // history lists it next to the saved entry and shows its shop and date fields as written.
        prefs("appData").edit().putString("Old", "{\"Date\":\"1 May 2026\",\"Shop\":\"Corner\",\"Count\":2,\"Data\":[0,1,1,0,0,1,2,1,0,0]}").commit();
        // Set on the data before typing so that both the re-marking and the save include them.
        MainActivity.iD.get(1).discount = 20;
        MainActivity.iD.get(1).itemUnit = 2;
        type(0, "10", "1");
        type(1, "5", "1000");
        saveAs("Milk");
        // Resetting first means the values checked after loading can only have come from the saved
        // entry.
        menu(R.id.action_reset);

        RecyclerView list = historyList();
        assertEquals(2, list.getAdapter().getItemCount());
        // Entries are found by their shown name, so the test does not rely on the list's order.
        View old = list.findViewHolderForAdapterPosition(position(list, "Old")).itemView;
        assertEquals("Corner", ((TextView) old.findViewById(R.id.LoadDialogShopTV)).getText().toString());
        assertEquals("1 May 2026", ((TextView) old.findViewById(R.id.LoadDialogDateTV)).getText().toString());
        list.findViewHolderForAdapterPosition(position(list, "Milk")).itemView.performClick();
        AppHost.idle();
        assertEquals(2, MainActivity.iD.size());
        assertData(1, 5f, 1000f, 20, 2);
        assertEquals("10.0", row(0).mETPrice.getText().toString());
        // Row 1 is 5 for 1000 g, which is 5 × 1000 / 1000 = 5 per kg, and 20 % off makes 4, below
        // row 0's 10; loading therefore also re-marks the rows.
        assertEquals(R.drawable.board_green, background(1));

        list = historyList();
        list.findViewHolderForAdapterPosition(position(list, "Old")).itemView.findViewById(R.id.LoadDialogDelete).performClick();
        AppHost.idle();
        // Deleting updates the shown list and the stored file together; the other entry is left in
        // both.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(prefs("appData").contains("Old"));
        assertTrue(prefs("appData").contains("Milk"));
    }

    // ---- job 11: settings

    @Test
    public void settingsShowHeaderAndRemoveAdsButton() {
        PreferenceActivity settings = openSettings();
        assertEquals("Remove ads", footerButton(settings).getText().toString());
        settings.getListView().performItemClick(settings.getListView().getChildAt(0), 0, 0);
        AppHost.idle();
        SettingsFragment.Prefs1Fragment page = null;
        // The page opened by the header click is found by its type among the settings activity's
        // fragments.
        for (android.app.Fragment f : settings.getFragmentManager().getFragments())
            if (f instanceof SettingsFragment.Prefs1Fragment)
                page = (SettingsFragment.Prefs1Fragment) f;
        assertNotNull(page.findPreference("AutoDelete"));
    }

    // ---- job 12: purchase

    @Test
    public void purchaseListBuysAndResultHidesBannerOnlyWhenOwned() throws Exception {
        footerButton(openSettings()).performClick();
        // Clicking starts getRemoveAdsInAppBillingItems; join waits for it so that the product
        // query is done before the idle delivers the dialog.
        activity.getRemoveAdsInAppBillingItems.join();
        AppHost.idle();
        DialogFragment purchases = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        ListView list = (ListView) purchases.getDialog().findViewById(R.id.purchaseListView);
        // There is one entry for each of the five products the billing service knows, in its
        // order.
        assertEquals(5, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("remove_ads", ((TextView) first.findViewById(R.id.purchasePID)).getText().toString());
        assertEquals("Remove ads", ((TextView) first.findViewById(R.id.purchaseTitle)).getText().toString());
        assertEquals("$1.99", ((TextView) first.findViewById(R.id.purchasePrice)).getText().toString());

        list.performItemClick(first, 0, 0);
        // The purchase flow was started through the buy intent with request code 1001, the code
        // its result is delivered back with below.
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // the stand-in takes no payment: unpaid keeps the banner
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
        // Nothing is owned yet, so the result leaves the banner showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        AppHost.billing.own("remove_ads");
        AppHost.billing.own("donate_5");
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // Only remove_ads is still owned, so handling the result consumed donate_5 and kept
        // remove_ads.
        assertEquals("[remove_ads]", AppHost.billing.getPurchases(3, "", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").toString());
        assertEquals("Donate", footerButton(openSettings()).getText().toString());
    }

    // ---- job 13: back and rate

    @Test
    public void backFinishesAndCountsUntilRateDialog() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A counter of 0 gives no dialog: back finishes at once and stores 1.
        assertEquals(1, prefs("prefs").getInt("RateAppCounter", 0));

        rateDialogAfterBack(DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=by.ixvito.simplepricecompare", market.getDataString());
        assertFalse(prefs("prefs").getBoolean("AllowRate", true));
    }

    @Test
    public void rateDialogLaterCountsAgainAndNoStopsAsking() {
        rateDialogAfterBack(DialogInterface.BUTTON_NEGATIVE);
        // Later starts the count again from 1 and keeps asking allowed; the activity stays open.
        assertEquals(1, prefs("prefs").getInt("RateAppCounter", 0));
        assertTrue(prefs("prefs").getBoolean("AllowRate", true));
        assertFalse(activity.isFinishing());

        rateDialogAfterBack(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs("prefs").getBoolean("AllowRate", true));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With asking off, back finishes without a dialog, and the counter ends at 11.
        assertEquals(11, prefs("prefs").getInt("RateAppCounter", 0));
    }

    // ---- helpers

    private void rateDialogAfterBack(int button) {
        // A counter of 11 is enough to show the rate dialog on this back press.
        prefs("prefs").edit().putInt("RateAppCounter", 11).commit();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate the app", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        AppHost.idle();
    }

    /**
     * Floats are compared exactly, with delta 0, so values must match as stored.
     */
    private static void assertData(int position, float price, float amount, int discount, int itemUnit) {
        inputData data = MainActivity.iD.get(position);
        assertEquals(price, data.price, 0f);
        assertEquals(amount, data.amount, 0f);
        assertEquals(discount, data.discount);
        assertEquals(itemUnit, data.itemUnit);
    }

    private void assertAtLeastTwoItemsAlert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alertStatMinimumTwoItem),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that it does not stay open beneath dialogs the test opens next.
        dialog.dismiss();
    }

    private void saveAs(String name) {
        menu(R.id.action_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog, R.id.alertSaveNameET).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private RecyclerView historyList() {
        menu(R.id.action_history);
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.load_dialog_recycler_view);
    }

    private static int position(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every entry must be laid out, because findViewHolderForAdapterPosition gives null
            // for one that is not.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.LoadDialogNameTV)).getText().toString().equals(name))
                return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private PreferenceActivity openSettings() {
        menu(R.id.action_settings);
        // Robolectric only records the started intent; the settings activity is built from that
        // intent by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsFragment.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
    }

    private static Button footerButton(PreferenceActivity settings) {
        // The footer id belongs to the platform's internal resources, so it is looked up by name;
        // the button is its first child.
        int footer = settings.getResources().getIdentifier("list_footer", "id", "android");
        return (Button) ((ViewGroup) settings.findViewById(footer)).getChildAt(0);
    }

    private void menu(int id) {
        // Runs the item's action as if it were chosen from the menu, then idles so that its dialog
        // or change is in place.
        toolbar().getMenu().performIdentifierAction(id, 0);
        AppHost.idle();
    }

    private Toolbar toolbar() {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    private myFAB addButton() {
        // The button is found by type among the content frame's children, where myFAB's
        // constructor adds it.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof myFAB)
                return (myFAB) content.getChildAt(i);
        throw new AssertionError("no add button");
    }

    private static MyRecycleViewAdapter.ViewHolder row(int position) {
        return (MyRecycleViewAdapter.ViewHolder) MainActivity.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private static void type(int position, String price, String amount) {
        // Each setText fires the row's watcher separately, price first, so a case can pass through
        // an in-between state before the amount lands.
        row(position).mETPrice.setText(price);
        row(position).mETAmount.setText(amount);
        AppHost.idle();
    }

    private static int background(int position) {
        // getCreatedFromResId gives the resource the background was loaded from, so marks are
        // compared as drawable ids, not pixels.
        return shadowOf(row(position).mainView.getBackground()).getCreatedFromResId();
    }

    private static EditText field(AlertDialog dialog, int id) {
        return (EditText) dialog.findViewById(id);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** A finger pressed on the row, moved slowly sideways (too slowly for a fling) and lifted. */
    private static void swipe(int position, float fromX, float toX) {
        View child = row(position).itemView;
        // Mid-height of the row, in the list's own coordinates, where dispatched events are read.
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(down, down, MotionEvent.ACTION_DOWN, fromX, y);
        // Ten moves come 1000 ms apart, so a 255 px drag takes 10 s, about 25 px/s.
        for (int step = 1; step <= 10; step++)
            send(down, down + step * 1000, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y);
        // the row under the finger slides, by at most 215 px
        assertEquals((int) Math.max(-215, Math.min(215, toX - fromX)),
                ((RelativeLayout.LayoutParams) row(position).mainView.getLayoutParams()).leftMargin);
        // The slide is read before this lift: 5 to 260 shows as 215, 290 to 40 as −215, and 5 to
        // 200 keeps its full 195.
        send(down, down + 11000, MotionEvent.ACTION_UP, toX, y);
        AppHost.idle();
    }

    private static void send(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        MainActivity.mRecyclerView.dispatchTouchEvent(event);
        // The event came from obtain, so it goes back to the pool once dispatch returns.
        event.recycle();
    }
}
