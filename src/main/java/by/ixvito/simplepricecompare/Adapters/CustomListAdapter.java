/*
 * Builds each row of a purchase list by inflating purchase_listview_item and filling its id, title
 * and price fields from the matching itemToBuy. The skus array given to the superclass sets how
 * many rows there are, while the text shown comes from itemsToBuys at the same index.
 */
package by.ixvito.simplepricecompare.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import by.ixvito.simplepricecompare.Classes.itemToBuy;
import by.ixvito.simplepricecompare.R;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final ArrayList<itemToBuy> itemsToBuys;

    /**
     * itemsToBuys needs at least as many entries as skus, because getView reads itemsToBuys by a
     * row position that ranges over skus.
     */
    public CustomListAdapter(Activity _context, ArrayList<itemToBuy> _itemsToBuys, String[] skus) {
        super(_context, R.layout.purchase_listview_item, skus);
        this.context = _context;
        this.itemsToBuys = _itemsToBuys;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row view is inflated for every call, so no state carries over from one row to
        // another.
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.purchase_listview_item, null);

        TextView pidTV = rowView.findViewById(R.id.purchasePID);
        TextView titleTV = rowView.findViewById(R.id.purchaseTitle);
        TextView priceTV = rowView.findViewById(R.id.purchasePrice);

        pidTV.setText(itemsToBuys.get(position).sku);
        titleTV.setText(itemsToBuys.get(position).title);
        priceTV.setText(itemsToBuys.get(position).price);

        return rowView;
    }
}
