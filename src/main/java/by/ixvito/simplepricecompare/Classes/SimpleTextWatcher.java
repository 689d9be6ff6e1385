/*
 * Keeps a row's stored number in step with its text as the user types: only afterTextChanged acts,
 * reading the finished text, parsing it through MainActivity and updating the shared list before
 * any re-marking.
 */
package by.ixvito.simplepricecompare.Classes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import by.ixvito.simplepricecompare.MainActivity;

/**
 * Watches a row's price or amount field. Each change writes the number typed (0 when empty or not
 * a number) into that field of MainActivity.iD at the row's position, the tag that
 * onBindViewHolder sets on the row view, and the best rows are marked again while
 * MainActivity.enableCheck is true.
 */
public class SimpleTextWatcher implements TextWatcher {

    private final View rowView;
    /**
     * Any value other than "price" makes the watcher write amount.
     */
    private final String field;

    public SimpleTextWatcher(View _rowView, String _field) {
        this.rowView = _rowView;
        this.field = _field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        float value = MainActivity.mainActivity.getFloatNumber(s.toString());
        // The position is read from the tag on every change rather than kept from construction, so
        // a view rebound to another row writes to that row.
        inputData data = MainActivity.iD.get((Integer) rowView.getTag());
        if (field.equals("price"))
            data.price = value;
        else
            data.amount = value;

        if (MainActivity.enableCheck)
            MainActivity.mainActivity.mainBetterResultSimple();
    }
}
