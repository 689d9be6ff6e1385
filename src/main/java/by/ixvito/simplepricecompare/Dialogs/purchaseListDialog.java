/*
 * Shows a titled dialog that lists the entries of the static MainActivity.itemsToBuy list and
 * passes the tapped row's position to MainActivity.prepareToBuy before closing. Each entry's sku
 * string is copied into a parallel array, so skus[i] belongs to itemsToBuy.get(i).
 */
package by.ixvito.simplepricecompare.Dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import by.ixvito.simplepricecompare.Adapters.CustomListAdapter;
import by.ixvito.simplepricecompare.MainActivity;
import by.ixvito.simplepricecompare.R;

public class purchaseListDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle(R.string.purchaseTitle);
        View v = inflater.inflate(R.layout.purchase_select_layout, container);
        ListView purchaseMenuLV = v.findViewById(R.id.purchaseListView);

        // The array is sized from the list when the view is created, so items added to the list
        // afterwards do not appear in it.
        String[] skus = new String[MainActivity.itemsToBuy.size()];
        for (int i = 0; i < MainActivity.itemsToBuy.size(); i++) {
            skus[i] = MainActivity.itemsToBuy.get(i).sku;
        }
        purchaseMenuLV.setAdapter(new CustomListAdapter(MainActivity.mainActivity, MainActivity.itemsToBuy, skus));

        purchaseMenuLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed unchanged, so it is treated as an index into itemsToBuy.
                MainActivity.prepareToBuy(position);
                dismiss();
            }
        });

        return v;
    }

}
