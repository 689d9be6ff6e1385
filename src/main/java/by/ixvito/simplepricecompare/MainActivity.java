/*
 * Runs a price-comparison screen. Each entry in the shared iD list holds a price, amount, discount
 * and unit index; a RecyclerView shows the entries, and an edit dialog recalculates the per-unit
 * price as the user types. mainBetterResultSimple derives each entry's forMainBetter cost,
 * getMinimumArray picks the entries within half a percent of the cheapest, and drawGreen
 * highlights their rows held in allMyFragmentView. Comparisons are saved as JSON strings in the
 * "appData" preferences, then listed, reloaded or deleted from a history dialog. The activity also
 * binds the in-app billing service, waits in the background until it connects, checks for the
 * ads-removal purchase to show or hide the banner, and lists purchasable items. Many fields are
 * static and reached through mainActivity, which onCreate assigns first.
 */
package by.ixvito.simplepricecompare;

import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import by.ixvito.simplepricecompare.Adapters.LoadDialogRecycleViewAdapter;
import by.ixvito.simplepricecompare.Adapters.MyRecycleViewAdapter;
import by.ixvito.simplepricecompare.Classes.MyGestureDetector;
import by.ixvito.simplepricecompare.Classes.MyRecyclerViewOnItemTouchListener;
import by.ixvito.simplepricecompare.Classes.SettingsFragment;
import by.ixvito.simplepricecompare.Classes.fragViewHolder;
import by.ixvito.simplepricecompare.Classes.inputData;
import by.ixvito.simplepricecompare.Classes.itemToBuy;
import by.ixvito.simplepricecompare.Classes.loadDialogData;
import by.ixvito.simplepricecompare.Classes.myFAB;
import by.ixvito.simplepricecompare.Dialogs.purchaseListDialog;
import by.ixvito.simplepricecompare.Dialogs.warningDialog;
import by.ixvito.simplepricecompare.Interfaces.PrefsKeys;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
	/**
	 * Log tag used by every Log call in this activity.
	 */
	public final String tag = "SimPriComp";
	/**
	 * Assigned in initRecycleView; the static helpers addItem, updateView and loadFileToJSON
	 * notify it, so they need onCreate to have run first.
	 */
	public static RecyclerView.Adapter mRecycleViewAdapter;
	public static RecyclerView mRecyclerView;
	public static GestureDetectorCompat mDetector;
	private ArrayList<myFAB> myFABs = new ArrayList<>();
	/**
	 * Number of entries, starting at 2; addItem, clickReset and loadFileToJSON update it together
	 * with iD.
	 */
	public static int	myPageCount = 2;
	/**
	 * Set by drawAllFragWhite and cleared when drawGreen paints; lets mainBetterResultSimple skip
	 * repainting every row white.
	 */
	private boolean isAllFragWhite = false;
	/**
	 * Held false while updateView refreshes the list and recomputes, true otherwise; onCreate sets
	 * it true as its last step.
	 */
	public static boolean enableCheck = false;
	private AdView adView;

	/**
	 * One inputData per entry, indexed by list position; the same list object is handed to
	 * MyRecycleViewAdapter as its data set.
	 */
	public static ArrayList<inputData> iD = new ArrayList<>();
	/**
	 * Rebuilt from the "appData" store each time the history dialog opens; its indices match the
	 * dialog adapter's positions, which deleteJSONFromPosition relies on.
	 */
	private static ArrayList<loadDialogData> loadDialogDatas = new ArrayList<>();

	/**
	 * Row views keyed by list position; a position may have no view, so drawGreen and
	 * drawAllFragWhite check for null before touching one.
	 */
	public static SparseArray<View> allMyFragmentView = new SparseArray<>();
	/**
	 * Parallel lists: the same index gives a unit's group heading, its label and its conversion
	 * factor kept as a string. Index 0 is treated as "no conversion" by the price calculations,
	 * which only multiply when the index is above 0.
	 */
	private static final ArrayList<String> spinConvertGroup = new ArrayList<>(),
			spinConvertItem = new ArrayList<>(), spinConvertValue = new ArrayList<>();
	/**
	 * Short unit labels, parallel to spinConvertItem.
	 */
	public static final ArrayList<String> spinConvertItemShort = new ArrayList<>();

	/**
	 * Keys of the JSON object stored for each saved comparison.
	 */
	private static final String TAG_DATE = "Date",
			TAG_SHOP = "Shop",
			TAG_COUNT = "Count",
			TAG_ARRAY = "Data";

	/**
	 * Null until onServiceConnected and again after a disconnect; MyTaskCheckInAppBilling waits
	 * for it to become non-null.
	 */
	public IInAppBillingService mService;
	/**
	 * Filled by the runnable r from the sku details response; buySkuItemNow indexes it by the
	 * position picked in the purchase dialog.
	 */
	public static ArrayList<itemToBuy> itemsToBuy = new ArrayList<>();
	/**
	 * Read from the "prefs" store in onCreate, then overwritten by checkPurchasedItem. It decides
	 * whether the banner is shown and whether "remove_ads" is offered.
	 */
	public boolean isPremium = false;

	/**
	 * Set in onCreate so static methods can reach this instance.
	 */
	public static MainActivity mainActivity;
	/**
	 * Set by billingSupport once the isBillingSupported call completes without a RemoteException;
	 * the returned code itself is only logged.
	 */
	public static boolean isInAppBillingSupport = false;
	public static ArrayList<MyRecycleViewAdapter.ViewHolder> viewHolders = new ArrayList<>();

	private SharedPreferences prefs;

	/**
	 * Receives the billing binder after bindService in onCreate.
	 */
	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name,
									   IBinder service) {
			Log.i(tag, "Connected to in-app Billing");
			// Wraps the raw binder in the AIDL proxy that the billing calls below go through.
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	/**
	 * The counter is incremented first, so the new entry's id and position are both the new last
	 * index. Example: with 2 entries, myPageCount becomes 3 and inputData(2) is inserted at
	 * position 2.
	 */
	public static void addItem() {
		myPageCount++;
		iD.add(new inputData(myPageCount - 1));
		mRecycleViewAdapter.notifyItemInserted(myPageCount - 1);
	}

	/**
	 * Copies the open edit dialog's fields into iD at the given position; text that does not parse
	 * becomes 0. forMainBetter is parsed back from the displayed result, which calculateFragPrice
	 * formats with a '.' so that Float.parseFloat accepts it.
	 */
	private void saveFragToInputDataArray(int position) {
		iD.get(position).price = getFloatNumber(fVH.fragPrice.getText().toString());
		iD.get(position).amount = getFloatNumber(fVH.fragAmount.getText().toString());
		iD.get(position).discount = getIntegerNumber(fVH.fragDiscount.getText().toString());
		iD.get(position).forMainBetter = getFloatNumber(fVH.fragOneResult.getText().toString());
		iD.get(position).itemUnit = fVH.fragItemUnitSpin.getSelectedItemPosition();
	}

	/**
	 * Edits one entry in a dialog built from the row layout; the fields start from the stored
	 * values and changes reach iD only through the OK button.
	 */
	public void showAlertDialogInfo(final int position) {
		// Alert Dialog for text field values
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
		infoDialog.setIcon(android.R.drawable.btn_star_big_on);
		infoDialog.setTitle(getString(R.string.fragTitle, position + 1));
		// Inflate fragment layout for dialog view
		View linearLayout = getLayoutInflater().inflate(R.layout.fragment_main, null);
		// Runs before the watchers are attached: it assigns fVH, which the watchers and
		// calculateFragPrice read, and its initial setText calls do not trigger a recalculation.
		initAlertDialogInfo(linearLayout, position);
		// Set EditTexts TextWatcher
		TextWatcher tw = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// An emptied field does not trigger a recalculation, so the result keeps its last
				// value until new text is typed.
				if (!s.toString().isEmpty()) calculateFragPrice();
			}
		};
		fVH.fragPrice.addTextChangedListener(tw);
		fVH.fragAmount.addTextChangedListener(tw);
		fVH.fragDiscount.addTextChangedListener(tw);
		// Build
		infoDialog.setView(linearLayout);
		infoDialog.setPositiveButton(R.string.fragOkButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Writes the values back and refreshes only this row.
				saveFragToInputDataArray(position);
				mRecycleViewAdapter.notifyItemChanged(position);
				dialog.dismiss();
			}
		})
			.setNegativeButton(R.string.fragCancelButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		// Not cancelable, so only the two buttons close it; Cancel discards the edits.
		infoDialog.setCancelable(false);
		infoDialog.create();
		infoDialog.show();
	}

	private void showAlertDialogStatMinimum() {
		// Alert Dialog for Statistic. Less than two items
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
		infoDialog.setIcon(android.R.drawable.btn_star_big_on);
		infoDialog.setTitle(R.string.Attention);
		infoDialog.setCancelable(true);
		infoDialog.setMessage(R.string.alertStatMinimumTwoItem);
		infoDialog.setPositiveButton(R.string.Next, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		infoDialog.create();
		infoDialog.show();
	}

	/**
	 * The typed name becomes the key in "appData", so saving again under an existing name replaces
	 * that entry; an empty name is accepted as a key too.
	 */
	private void showAlertDialogSave() {
		// Save Dialog
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
		infoDialog.setIcon(android.R.drawable.btn_star_big_on);
		infoDialog.setTitle(R.string.alertSaveTitle);
		infoDialog.setCancelable(true);
		infoDialog.setMessage(R.string.alertSaveMessage);
		// Inflate our layout with EditText
		View linearLayout = getLayoutInflater().inflate(R.layout.simple_edittext, null);
		final EditText numberET = linearLayout.findViewById(R.id.alertSaveNameET);
		numberET.setHint(R.string.alertSaveETHint);
		infoDialog.setView(linearLayout);
		infoDialog.setPositiveButton(R.string.mainSaveButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveJSONtoFile(numberET.getText().toString());
				dialog.dismiss();
			}
		});
		infoDialog.setNegativeButton(R.string.fragCancelButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		infoDialog.create();
		infoDialog.show();
	}

	/**
	 * A null result means fewer than two entries have a positive cost, and only the notice dialog
	 * is shown. If every entry is among the cheapest, a single "equal" line is listed. Otherwise
	 * the title lists the 1-based numbers of the cheapest entries, and each other costed entry
	 * gets a line with its saving percentage.
	 */
	private void showAlertDialogStat() {
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
		infoDialog.setIcon(android.R.drawable.btn_star_big_on);
		infoDialog.setTitle(R.string.statTitle);
		infoDialog.setCancelable(true);
		ArrayList<Integer> minimumIndexes = getMinimumArray(iD);
		ArrayList<String> tempArray = new ArrayList<>();
		if (minimumIndexes == null) {
			showAlertDialogStatMinimum();
		} else {
			// Compared against every entry, including zero-cost ones, so "equal" appears only when
			// all entries are costed and within the tolerance.
			if (minimumIndexes.size() == iD.size()) {
				//if all have minimum value
				tempArray.add(getString(R.string.fragequal));
			} else {
				//create title
				String temp = getString(R.string.mainBetter1) + " ";
				for (int i = 0; i < minimumIndexes.size(); i++) {
					temp = temp + (minimumIndexes.get(i) + 1) + " ";
				}
				temp = temp + getString(R.string.mainBetter2);
				infoDialog.setTitle(temp);
				for (int i = 0; i < iD.size(); i++) {
					// Zero-cost entries are skipped, which also avoids dividing by zero.
					if (!minimumIndexes.contains(i) && iD.get(i).forMainBetter > 0) {
						// Saving = (1 - cheapest / this) * 100, using the first cheapest entry.
						// Example: cheapest 2.0 and this 2.5 give (1 - 0.8) * 100, shown as
						// "20.0%".
						tempArray.add(getString(R.string.mainProfit) + " "
								+ String.format("%.1f", (1 - iD.get(minimumIndexes.get(0)).forMainBetter / iD.get(i).forMainBetter) * 100)
								+ "% " + getString(R.string.mainProfit2) + " " + (i + 1));
					}
				}
			}
			// dump all statistics to dialog
			String[] statistics = new String[tempArray.size()];
			for (int i = 0; i < tempArray.size(); i++) {
				statistics[i] = tempArray.get(i);
			}
			// A null listener makes the rows display-only; the dialog closes only through its
			// button.
			infoDialog.setItems(statistics, null);
			// show
			infoDialog.setPositiveButton(R.string.Done, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			infoDialog.create();
			infoDialog.show();
		}
	}

	private void showAlertDialogLoad() {
		// The list is static and would otherwise keep entries from a previous opening.
		loadDialogDatas.clear();        //Clear static array before using
		// Read DataBase (SharedPreferences for that time).
		// First load saved data to special object array
		SharedPreferences data = getSharedPreferences("appData", Context.MODE_PRIVATE);
		Map<String, ?> obj = data.getAll();
		Set<String> ks = obj.keySet();
		// The keys are copied to an array so that each key and its value in obj can be read by the
		// same index.
		String[] loadArray = ks.toArray(new String[ks.size()]);
		String date, shop, datas;
		int count;
		for (int i = 0; i < ks.size(); i++) {
			// The cast expects every value in "appData" to be a string, which is how
			// saveJSONtoFile and saveLoadDataToFile write them.
			String newJSON = (String) obj.get(loadArray[i]);
			date = null;
			shop = null;
			count = -1;
			datas = null;
			// A missing Date or Count stops parsing at that point, leaving the remaining fields at
			// null or -1, but the entry is still listed. Shop has its own try because older saves
			// from saveJSONtoFile have no Shop key.
			try {
				JSONObject o = new JSONObject(newJSON);
				date = (String) o.get(TAG_DATE);
				try {
					shop = (String) o.get(TAG_SHOP);
				} catch (JSONException ignored) {
				}
				count = o.getInt(TAG_COUNT);
				datas = o.getString(TAG_ARRAY);
			} catch (JSONException ignored) {
			}
			// The preference key is kept as the entry's name so that a delete can write the entry
			// back under the same key.
			loadDialogDatas.add(new loadDialogData(loadArray[i], date, shop, count, datas));
		}

		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
		infoDialog.setIcon(android.R.drawable.btn_star_big_on);
		infoDialog.setTitle(R.string.alertHistoryMessage);
		infoDialog.setCancelable(true);

		View linearLayout = getLayoutInflater().inflate(R.layout.load_dialog, null);
		RecyclerView mLoadDialogRecyclerView = linearLayout.findViewById(R.id.load_dialog_recycler_view);
		mLoadDialogRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mLoadDialogRecyclerView.setHasFixedSize(true);
		mLoadDialogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		final LoadDialogRecycleViewAdapter rva = new LoadDialogRecycleViewAdapter(loadDialogDatas);
		mLoadDialogRecyclerView.setAdapter(rva);

		infoDialog.setView(linearLayout);

		infoDialog.setPositiveButton(R.string.fragCancelButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		infoDialog.create();

		// show() returns the dialog so the item listener can close it after loading.
		final AlertDialog ad = infoDialog.show();

		// The clicked position indexes loadDialogDatas, which the adapter was built from.
		rva.SetOnItemClickListener(new LoadDialogRecycleViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				loadFileToJSON(loadDialogDatas.get(position));
				ad.dismiss();
			}
		});
	}

	/**
	 * Removes the entry from memory, then rewrites the whole store from what remains.
	 */
	public static void deleteJSONFromPosition(int position) {
		loadDialogDatas.remove(position);
		mainActivity.saveLoadDataToFile();
	}

	public static void setWhite(int position) {
		allMyFragmentView.get(position).findViewById(R.id.LVRow_layout).setBackgroundResource(R.drawable.board_white);
	}

	/**
	 * A null list (fewer than two costed entries) paints nothing and leaves isAllFragWhite as it
	 * was; positions with no stored view are skipped.
	 */
	private void drawGreen(ArrayList<Integer> minimalArrayList) {
		if (minimalArrayList != null) {
			isAllFragWhite = false;
			for (int i = 0; i < minimalArrayList.size(); i++) {
				if (allMyFragmentView.get(minimalArrayList.get(i)) != null)
					allMyFragmentView.get(minimalArrayList.get(i)).findViewById(R.id.LVRow_layout).setBackgroundResource(R.drawable.board_green);
			}
		}
	}

	/**
	 * Returns null when fewer than two entries have a positive cost. Otherwise it returns the
	 * indexes of all costed entries within 0.5% of the lowest cost. Example: costs 2.00, 0, 2.004
	 * and 2.02 give [0, 2], because 2.004/2.00 = 1.002 and 2.02/2.00 = 1.01.
	 */
	private static ArrayList<Integer> getMinimumArray(ArrayList<inputData> allData) {
		ArrayList<Integer> minimalList = new ArrayList<>();
		ArrayList<Float> tempArray = new ArrayList<>();
		for (int i = 0; i < allData.size(); i++) {
			if (allData.get(i).forMainBetter > 0)
				tempArray.add(allData.get(i).forMainBetter);
		}
		if (tempArray.size() < 2) {
			minimalList = null;
		} else {
			float minimum = Collections.min(tempArray);
			for (int i = 0; i < allData.size(); i++) {
				if (allData.get(i).forMainBetter > 0 && (allData.get(i).forMainBetter / minimum) < 1.005f)
					minimalList.add(i);
			}
		}
		return minimalList;
	}

	/**
	 * Covers positions 0 to myPageCount-1, skipping those with no stored view.
	 */
	private void drawAllFragWhite() {
		for (int i = 0; i < myPageCount; i++) {
			if (allMyFragmentView.get(i) != null)
				setWhite(i);
		}
		isAllFragWhite = true;
	}

	/**
	 * Works only on the dialog opened last, through fVH, and only updates what is displayed; iD
	 * changes only when the dialog's OK button is pressed.
	 */
	private void calculateFragPrice() {
		float price = getFloatNumber(fVH.fragPrice.getText().toString());
		float amount = getFloatNumber(fVH.fragAmount.getText().toString());
		int discount = getIntegerNumber(fVH.fragDiscount.getText().toString());

		// setText("99") fires the discount watcher, which recalculates with 99 before this call
		// continues with the clamped value.
		if (discount > 99) {
			Toast.makeText(getApplicationContext(), getString(R.string.fragDiscountHint), Toast.LENGTH_LONG).show();
			fVH.fragDiscount.setText("99");
			discount = 99;
		}

		//price with discount
		if (discount == 0) {
			fVH.fragPriceWithDiscountTitle.setVisibility(View.GONE);
			fVH.fragPriceWithDiscount.setVisibility(View.GONE);
		} else if (discount > 0 && price > 0 && amount > 0) {
			fVH.fragPriceWithDiscountTitle.setVisibility(View.VISIBLE);
			fVH.fragPriceWithDiscount.setVisibility(View.VISIBLE);
		}

		//one unit price with/without discount
		if (price == 0 || amount == 0) {
			fVH.fragOneTitle.setVisibility(View.GONE);
			fVH.fragOneResult.setVisibility(View.GONE);
		} else if (price > 0 && amount > 0) {
			fVH.fragOneTitle.setVisibility(View.VISIBLE);
			fVH.fragOneResult.setVisibility(View.VISIBLE);

			float onePrice;
			// For a unit index above 0, the price per amount is scaled by that unit's factor.
			// Example: price 3, amount 6 and factor 10 give 0.5 * 10 = 5.
			if (fVH.fragItemUnitSpin.getSelectedItemPosition() > 0) {
				onePrice = (price / amount) * Float.parseFloat(spinConvertValue.get(fVH.fragItemUnitSpin.getSelectedItemPosition()));
			} else {
				onePrice = (price / amount);
			}

			// Precision is chosen from the undiscounted unit price: four decimals below 0.11 (0.1
			// when there is no discount), none above 100, otherwise two. Example: onePrice 0.5
			// with 10% off shows "0.45". Commas from the default locale are replaced so the text
			// parses back later.
			if (discount > 0) {
				if (onePrice < 0.11) {
					fVH.fragOneResult.setText(String.format("%.4f", (onePrice * (1 - (discount / 100f)))).replace(",", "."));
					fVH.fragPriceWithDiscount.setText(String.format("%.4f", (price * (1 - (discount / 100f)))).replace(",", "."));
				} else {
					if (onePrice > 100) {
						fVH.fragOneResult.setText(String.format("%.0f", (onePrice * (1 - (discount / 100f)))).replace(",", "."));
						fVH.fragPriceWithDiscount.setText(String.format("%.0f", (price * (1 - (discount / 100f)))).replace(",", "."));
					} else {
						fVH.fragOneResult.setText(String.format("%.2f", (onePrice * (1 - (discount / 100f)))).replace(",", "."));
						fVH.fragPriceWithDiscount.setText(String.format("%.2f", (price * (1 - (discount / 100f)))).replace(",", "."));
					}
				}
			} else {
				if (onePrice < 0.1) {
					fVH.fragOneResult.setText(String.format("%.4f", onePrice).replace(",", "."));
				} else {
					if (onePrice > 100) {
						fVH.fragOneResult.setText(String.format("%.0f", onePrice).replace(",", "."));
					} else {
						fVH.fragOneResult.setText(String.format("%.2f", onePrice).replace(",", "."));
					}
				}
			}
		}
	}

	/**
	 * Recomputes every entry's cost from its stored fields, using calculateFragPrice's formula
	 * without rounding, then highlights the cheapest. Example: price 10, amount 4 and discount 20
	 * give 2.5 * 0.8 = 2.0.
	 */
	public void mainBetterResultSimple() {
		if (!isAllFragWhite) {
			drawAllFragWhite();          //Set all fragments background in white
		}
		for (int i = 0; i < iD.size(); i++) {
			// Entries missing a price or amount get cost 0, which getMinimumArray leaves out.
			if (iD.get(i).price != 0 && iD.get(i).amount != 0) {
				iD.get(i).forMainBetter = iD.get(i).price / iD.get(i).amount;
				if (iD.get(i).discount > 0)
					iD.get(i).forMainBetter *= (1 - (iD.get(i).discount / 100f));
				if (iD.get(i).itemUnit > 0) {
					iD.get(i).forMainBetter *= Float.parseFloat(spinConvertValue.get(iD.get(i).itemUnit));
				}
			} else {
				iD.get(i).forMainBetter = 0;
			}
		}
		ArrayList<Integer> minimumIndexes = getMinimumArray(iD);
		drawGreen(minimumIndexes);
	}

	/**
	 * The three resource arrays are parallel. A row whose factor is "0" is a group header: it is
	 * not added, and its label becomes the group of the rows that follow. Example: rows (A,"0"),
	 * (B,"1"), (C,"2") add B and C, both under group A. The static lists are cleared first so a
	 * recreated activity does not duplicate them.
	 */
	private void populateSpinnerValues() {
		Resources res = getResources();
		final String[] spinnerItem = res.getStringArray(R.array.spinnerItem);
		final String[] convertValue = res.getStringArray(R.array.convertValue);
		final String[] spinnerItemShort = res.getStringArray(R.array.spinnerItemShort);
		String temp = "";
		spinConvertGroup.clear();
		spinConvertItem.clear();
		spinConvertValue.clear();
		spinConvertItemShort.clear();
		for (int i = 0; i < spinnerItem.length; i++) {
			if (convertValue[i].equals("0")) {
				temp = spinnerItem[i];
			} else {
				spinConvertGroup.add(temp);
				spinConvertItem.add(spinnerItem[i]);
				spinConvertValue.add(convertValue[i]);
				spinConvertItemShort.add(spinnerItemShort[i]);
			}
		}
	}

	/**
	 * Writes to the same "prefs" store that onCreate reads into the prefs field; apply() saves in
	 * the background.
	 */
	private void savePrefsInt(String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public final void savePrefsBool(String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * Stores {Date, Count, Data}. Data holds five values per entry in the order id, price, amount,
	 * discount, itemUnit, which loadFileToJSON reads back with a stride of 5. No Shop key is
	 * written.
	 */
	private void saveJSONtoFile(String name) {
		try {
			JSONObject jsonObj = new JSONObject();
			Calendar cal = Calendar.getInstance();
			// Day number, full month name in the default locale, then year.
			String mDate = cal.get(Calendar.DAY_OF_MONTH) + " "
					+ String.format(Locale.getDefault(), "%tB", cal) + " "
					+ cal.get(Calendar.YEAR);
			jsonObj.put(TAG_DATE, mDate);
			jsonObj.put(TAG_COUNT, iD.size());
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < iD.size(); i++) {
				jsonArray.put(iD.get(i).id);
				jsonArray.put(iD.get(i).price);
				jsonArray.put(iD.get(i).amount);
				jsonArray.put(iD.get(i).discount);
				jsonArray.put(iD.get(i).itemUnit);
			}
			jsonObj.put(TAG_ARRAY, jsonArray);          //String ArrayData

			String str = jsonObj.toString();
			SharedPreferences.Editor prefEditor;
			prefEditor = getSharedPreferences("appData", Context.MODE_APPEND).edit();
			prefEditor.putString(name, str);
			prefEditor.apply();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors loadDialogDatas into "appData". The editor's clear() is applied before the puts in
	 * the same commit, so keys not re-put disappear. Data is written back as the string read
	 * earlier, which loadFileToJSON parses the same way.
	 */
	private void saveLoadDataToFile() {
		SharedPreferences.Editor prefEditor;
		prefEditor = getSharedPreferences("appData", Context.MODE_PRIVATE).edit();
		prefEditor.clear();
		for (int i = 0; i < loadDialogDatas.size(); i++) {
			String name = loadDialogDatas.get(i).Name;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put(TAG_DATE, loadDialogDatas.get(i).Date);
				jsonObj.put(TAG_SHOP, loadDialogDatas.get(i).Shop);
				jsonObj.put(TAG_COUNT, loadDialogDatas.get(i).Count);
				jsonObj.put(TAG_ARRAY, loadDialogDatas.get(i).ArrayData);
				String str = jsonObj.toString();
				prefEditor.putString(name, str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		prefEditor.apply();
	}

	/**
	 * Count sets both myPageCount and how many five-value groups are read. Example: Count 3 reads
	 * indices 0 to 14. A Count of -1 from an unparsed save reads nothing and leaves iD empty. A
	 * parse failure part-way keeps the entries read so far.
	 */
	private void loadFileToJSON(loadDialogData ldd) {
		iD.clear();
		myPageCount = ldd.Count;
		try {
			JSONArray jsonArray = new JSONArray(ldd.ArrayData);
			for (int i = 0; i < myPageCount; i++) {
				iD.add(new inputData(
						jsonArray.getInt(i * 5),           //id
						(float) jsonArray.getDouble(i * 5 + 1),            //price
						(float) jsonArray.getDouble(i * 5 + 2),            //amount
						jsonArray.getInt(i * 5 + 3),       //discount
						jsonArray.getInt(i * 5 + 4)        //itemUnit
						));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mRecycleViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Static so it can be called without an instance; enableCheck stays false while the rows
	 * rebind and the costs are recomputed.
	 */
	private static void updateView() {
		enableCheck = false;
		mRecycleViewAdapter.notifyDataSetChanged();
		mainActivity.mainBetterResultSimple();
		enableCheck = true;
	}

	/**
	 * Builds the add button only once per activity instance.
	 */
	private void rebuildFABs() {
		if (myFABs.size() == 0) {
			buildAddFAB();
		}
	}

	private void buildAddFAB() {
		myFABs.add(new myFAB.Builder(this)
				.withDrawable(getResources().getDrawable(R.drawable.add2))
				.withButtonColor(Color.parseColor("#F6E712"))
				.withGravity(Gravity.START | Gravity.TOP)
				.withMargins(3, 3, 0, 0)
				.create());
		// The only button is at index 0; tapping it appends an entry.
		myFABs.get(0).showFloatingActionButton();
		myFABs.get(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addItem();
			}
		});
	}

	/**
	 * Returns to two fresh entries, recomputes and repaints, then hides the keyboard if a view has
	 * focus.
	 */
	private void clickReset() {
		myPageCount = 2;                                             //initial value of views
		iD.clear();
		for (int i = 0; i < myPageCount; i++) iD.add(new inputData(i));
		updateView();
		// Check if no view has focus. Hide Edittext from input
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Saving needs at least two costed entries; the check uses forMainBetter from the last
	 * computation.
	 */
	private void clickSave() {
		ArrayList<Integer> minimumIndexes = getMinimumArray(iD);
		if (minimumIndexes == null) {
			showAlertDialogStatMinimum();
		} else {
			showAlertDialogSave();
		}
	}

	/**
	 * Counts the characters after the '.' in Float.toString. Example: 2.5 gives 1, 12.25 gives 2,
	 * and 3.0 gives 1, so whole numbers are shown with one decimal.
	 */
	private int getCountDecimals(float f) {
		String s = String.valueOf(f);
		return s.indexOf(".") > 0 ? s.length() - s.indexOf(".") - 1 : 0;
	}

	/**
	 * Returns 0 for empty or unparsable text.
	 */
	public float getFloatNumber(String str) {
		float f = 0;
		try {
			f = Float.parseFloat(str);
		} catch (NumberFormatException ignored) {
		}
		return f;
	}

	/**
	 * Catches every exception, so both "" and "12.5" give 0.
	 */
	private int getIntegerNumber(String str) {
		int i = 0;
		try {
			i = Integer.parseInt(str);
		} catch (Exception ignored) {
		}
		return i;
	}

	/**
	 * The spinner lists spinConvertItem, so a spinner position equals the index into the parallel
	 * unit lists. The warning appears only when a non-zero unit other than the stored one is
	 * picked and the preference, which defaults to true, allows it. Every selection recalculates.
	 */
	private void populateFragSpinners(Spinner fragItemUnitSpin, final int position) {
		ArrayAdapter<String> adapter = new MyArrayAdapter(this,
				android.R.layout.simple_spinner_item, spinConvertItem.toArray(new String[spinConvertItem.size()]));
		fragItemUnitSpin.setAdapter(adapter);

		AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if (pos > 0 && pos != iD.get(position).itemUnit && prefs.getBoolean(PrefsKeys.ShowAdvUnitsWarning, true))
					new warningDialog().show(getFragmentManager(), "warning");
				calculateFragPrice();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		fragItemUnitSpin.setOnItemSelectedListener(spinnerListener);
	}

	/**
	 * Static bridge that starts a purchase on the current activity.
	 */
	public static void prepareToBuy(int pos) {
		mainActivity.buySkuItemNow(pos);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(tag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// 1001 is the request code passed in buySkuItemNow; after a successful purchase the owned
		// items are rechecked and the banner is refreshed.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				if (checkPurchasedItem()) {
					constructAdsView();
				}
			}
		}
	}

	/**
	 * Asks the billing service for a buy intent and starts its flow. If getBuyIntent throws, the
	 * empty Bundle yields 0 for RESPONSE_CODE, and the missing BUY_INTENT then shows up as the
	 * NullPointerException caught below.
	 */
	private void buySkuItemNow(int position) {
		Bundle buyIntentBundle = new Bundle();
		try {
			buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
					itemsToBuy.get(position).sku, "inapp", "inapp" + getPackageName() + ":" + itemsToBuy.get(position).sku);
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.w(tag, "getBuyIntent() - fail!");
		}
		int response = buyIntentBundle.getInt("RESPONSE_CODE");
		Log.i(tag, "getBuyIntent() - \"RESPONSE_CODE\" return " + String.valueOf(response));
		if (response == 0) {
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			try {
				startIntentSenderForResult(pendingIntent.getIntentSender(),
						1001, new Intent(), 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
				Log.w(tag, "startIntentSenderForResult() - fail!");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	public void constructPurchaseMenu() {
		FragmentManager fm = getFragmentManager();
		purchaseListDialog purchaseListDialog = new purchaseListDialog();
		purchaseListDialog.show(fm, "dialog");
	}

	/**
	 * Each back press below the threshold increments the counter and exits, so the first eleven
	 * presses exit and the twelfth shows the dialog, which does not finish the activity. Rate and
	 * "no" set AllowRate false, after which onBackPressed simply finishes. "Later" resets the
	 * counter to 1, so ten more exits pass before the dialog returns.
	 */
	private void constructRateAppDialog() {
		int i = prefs.getInt(PrefsKeys.RateAppCounter, 0);
		if (i > 10) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_rate_title);
			builder.setMessage(R.string.dialog_rate_message);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.dialog_rate_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							savePrefsBool(PrefsKeys.AllowRate, false);
							dialog.dismiss();
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getApplicationContext().getPackageName()));
								// Needed because the activity is started from the application
								// context rather than from an activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								getApplicationContext().startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Log.e(tag, e.getMessage());
							}
						}
					});
			builder.setNeutralButton(R.string.dialog_rate_noRate,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							savePrefsBool(PrefsKeys.AllowRate, false);
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(R.string.dialog_rate_later,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							savePrefsInt(PrefsKeys.RateAppCounter, 1);
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			savePrefsInt(PrefsKeys.RateAppCounter, i + 1);
			finish();
		}
	}

	/**
	 * Premium users get the banner hidden, and destroyed if it is still loading; everyone else
	 * gets it shown with a fresh ad request.
	 */
	private void constructAdsView() {
		adView = findViewById(R.id.adView);
		if (!isPremium) {
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
			if (adView.isLoading()) {
				adView.destroy();
			}
		}
	}

	/**
	 * Checks every five seconds until the service connection delivers mService. onPostExecute then
	 * runs on the UI thread and checks billing support, then owned purchases, then rebuilds the
	 * banner.
	 */
	private class MyTaskCheckInAppBilling extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			while (mService == null) {
				try {
					TimeUnit.SECONDS.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.i(tag, "Connected to Billing server");
			//check In-App Billing support
			billingSupport();
			Log.i(tag, "Billing : " + String.valueOf(isInAppBillingSupport));
			//check if premium was purchased
			checkPurchasedItem();
			//if we have no premium - construct ads banner, else - delete banner and all it properties
			constructAdsView();
		}
	}

	private void billingSupport() {
		try {
			int result = mService.isBillingSupported(3, getPackageName(), "inapp");
			Log.i(tag, "isBillingSupported() - success : return " + String.valueOf(result));
		} catch (RemoteException e) {
			e.printStackTrace();
			Log.w(tag, "isBillingSupported() - fail!");
			return;
		}
		isInAppBillingSupport = true;
	}

	/**
	 * Returns true only when "remove_ads" is among the owned items. Every other owned product is
	 * consumed, so it stops being reported as owned. An empty purchase list resets premium in
	 * memory and in prefs and refreshes the banner itself. Remote failures or missing lists leave
	 * isPremium unchanged and return false.
	 */
	private boolean checkPurchasedItem() {
		Bundle ownedItems;
		JSONObject o;
		try {
			ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus =
						ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList =
						ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				if (purchaseDataList.size() == 0) {
					isPremium = false;
					savePrefsBool("isPremium", false);
					constructAdsView();
					return false;
				} else {
					for (String purchaseData : purchaseDataList) {
						try {
							//JSON for this purchase
							o = new JSONObject(purchaseData);
							//ID of this purchase
							String purchaseToken = o.optString("token", o.optString("purchaseToken"));
							// Consume everything except the ads removal
							if (!o.optString("productId").equals("remove_ads")) {
								mService.consumePurchase(3, getPackageName(), purchaseToken);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// ownedSkus and purchaseDataList are read by the same index, so they are
					// treated as parallel.
					for (int i = 0; i < purchaseDataList.size(); ++i) {
						String sku = ownedSkus.get(i);
						// Check premium
						if ("remove_ads".equals(sku)) {
							savePrefsBool("isPremium", true);
							isPremium = true;
							return true;
						}
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Queries the billing service for the offered products ("remove_ads" only when not premium),
	 * rebuilds itemsToBuy from every response that parses, and opens the purchase dialog when at
	 * least one item was read.
	 */
	private Runnable r = new Runnable() {
		@Override
		public void run() {
			Bundle querySkus;
			Bundle skuDetails;
			ArrayList<String> skuList = new ArrayList<>();
			if (!isPremium) {
				skuList.add("remove_ads");
				skuList.add("donate_3");
				skuList.add("donate_5");
				skuList.add("donate_10");
				skuList.add("donate_20");
			} else {
				skuList.add("donate_3");
				skuList.add("donate_5");
				skuList.add("donate_10");
				skuList.add("donate_20");
			}
			querySkus = new Bundle();

			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			try {
				skuDetails = mService.getSkuDetails(3,
						getPackageName(), "inapp", querySkus);
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.w(tag, "getSkuDetails() - fail!");
				return;
			}
			int response = skuDetails.getInt("RESPONSE_CODE");
			Log.i(tag, "getSkuDetails() - \"RESPONSE_CODE\" return " + String.valueOf(response));
			if (response != 0) {
				Log.i(tag, String.valueOf(response));
			} else {
				ArrayList<String> responseList
						= skuDetails.getStringArrayList("DETAILS_LIST");
				Log.i(tag, "getSkuDetails() - \"DETAILS_LIST\" return " +
						responseList.toString());
				if (responseList.size() != 0) {
					itemsToBuy.clear();
					for (String thisResponse : responseList) {
						JSONObject object;
						try {
							object = new JSONObject(thisResponse);
							String sku = object.getString("productId");
							String title = object.getString("title");
							String price = object.getString("price");
							itemsToBuy.add(new itemToBuy(sku, title, price));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (itemsToBuy.size() > 0) {
						constructPurchaseMenu();
					}
				}
			}
		}
	};

	/**
	 * A Thread can be started only once; starting it a second time throws
	 * IllegalThreadStateException.
	 */
	public final Thread getRemoveAdsInAppBillingItems = new Thread(r);

	/**
	 * iD is static, so it refills only when its size differs from myPageCount.
	 */
	private void initArrays() {
		if (iD.size() != myPageCount) {
			for (int i = 0; i < myPageCount; i++) {
				iD.add(new inputData(i));
			}
		}
	}

	private void initToolBar() {
		try {
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter receives the iD list itself, so changes to iD appear after the notify calls
	 * elsewhere.
	 */
	private void initRecycleView() {
		mRecyclerView = findViewById(R.id.my_recycler_view);
		// RecyclerView item animator
		RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
		itemAnimator.setAddDuration(600);
		itemAnimator.setRemoveDuration(500);
		itemAnimator.setMoveDuration(300);
		itemAnimator.setChangeDuration(0);
		mRecyclerView.setItemAnimator(itemAnimator);
		mRecyclerView.setHasFixedSize(true);

		//set gesture on RecycleView
		mDetector = new GestureDetectorCompat(this, new MyGestureDetector());
		mDetector.setOnDoubleTapListener(new MyGestureDetector());
		mRecyclerView.addOnItemTouchListener(new MyRecyclerViewOnItemTouchListener());

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		mRecycleViewAdapter = new MyRecycleViewAdapter(iD);
		mRecyclerView.setAdapter(mRecycleViewAdapter);
	}

	/**
	 * Every row is inflated fresh, ignoring convertView, and shows the group, label and factor at
	 * the same index of the parallel lists.
	 */
	public class MyArrayAdapter extends ArrayAdapter<String> {

		public MyArrayAdapter(Context context, int textViewResourceId,
							  String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
			return getCustomView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, parent);
		}

		public View getCustomView(int position, ViewGroup parent) {
			View row = mainActivity.getLayoutInflater().inflate(R.layout.spinner_row, parent, false);
			row.findViewById(R.id.spinRowLayout).setBackgroundResource(R.drawable.board_white);
			TextView label = row.findViewById(R.id.tvConvertGroup);
			label.setText(spinConvertGroup.get(position));
			TextView label1 = row.findViewById(R.id.tvConvertItem);
			label1.setText(spinConvertItem.get(position));
			TextView label2 = row.findViewById(R.id.tvValue);
			label2.setText(spinConvertValue.get(position));

			return row;
		}
	}

	/**
	 * Holder for the views of the edit dialog opened last; each call to initAlertDialogInfo
	 * replaces it.
	 */
	private fragViewHolder fVH;

	/**
	 * Fills the dialog from the entry at this position and calculates the initial result. The
	 * spinner adapter is set before setSelection so the stored unit index is valid.
	 */
	private void initAlertDialogInfo(View v, int position) {
		fVH = new fragViewHolder(v);
		inputData curData = iD.get(position);

		// Show all digits after the point, using the counted number of decimals
		fVH.fragPrice.setText(String.format("%." + getCountDecimals(curData.price) + "f", curData.price).replace(",", "."));
		fVH.fragAmount.setText(String.format("%." + getCountDecimals(curData.amount) + "f", curData.amount).replace(",", "."));
		fVH.fragDiscount.setText(String.valueOf(curData.discount));

		populateFragSpinners(fVH.fragItemUnitSpin, position);

		fVH.fragItemUnitSpin.setSelection(curData.itemUnit);

		calculateFragPrice();
	}

	@Override
	public void onBackPressed() {
		// AllowRate defaults to true, so the rating counter runs until the user rates or declines.
		if (prefs.getBoolean(PrefsKeys.AllowRate, true)) {
			constructRateAppDialog();
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed only when the activity is really finishing.
		if (isFinishing()) {
			if (adView != null) adView.destroy();
		}
		// Unbinds only when a connection was delivered, since mService stays null until then.
		if (mService != null) {
			unbindService(mServiceConn);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the rows in case iD changed while the activity was paused.
		mRecycleViewAdapter.notifyDataSetChanged();
		if (adView != null) adView.resume();
	}

	@Override
	public void onPause() {
		if (adView != null) adView.pause();
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: prefs and mainActivity are needed by later calls, initArrays fills iD
		// before the adapter receives it, and the unit lists are filled before any edit dialog
		// reads them.
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		mainActivity = this;

		initArrays();
		setContentView(R.layout.actvity_simple_backup);
		initRecycleView();
		initToolBar();

		// Get items for spinners
		populateSpinnerValues();

		if (mService == null) {
			// The bind intent is limited to the vending package; the check task starts only if
			// bindService succeeds.
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			boolean blnBind = bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
			if (blnBind) {
				MyTaskCheckInAppBilling mt = new MyTaskCheckInAppBilling();
				mt.execute();
			}
		}

		// The cached premium flag decides the banner until the background check replaces it.
		isPremium = prefs.getBoolean("isPremium", false);
		// Init banner view
		constructAdsView();
		rebuildFABs();
		enableCheck = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_reset:
				clickReset();
				break;
			case R.id.action_stats:
				showAlertDialogStat();
				break;
			case R.id.action_save:
				clickSave();
				break;
			case R.id.action_history:
				showAlertDialogLoad();
				break;
			case R.id.action_settings:
				// The settings item gets an intent and is passed to the default handling, which
				// launches it.
				item.setIntent(new Intent(this, SettingsFragment.class));
				return super.onOptionsItemSelected(item);
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
