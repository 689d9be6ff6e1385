/*
 * Holds the input and result views of one result view, found by id once in the constructor so
 * callers can reuse them without searching again.
 */
package by.ixvito.simplepricecompare.Classes;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import by.ixvito.simplepricecompare.R;

//контейнер для быстрого доступа к результатам
public class fragViewHolder {

    public EditText fragPrice;
    public EditText fragAmount;
    public EditText fragDiscount;
    public Spinner fragItemUnitSpin;
    public TextView fragPriceWithDiscountTitle;
    public TextView fragPriceWithDiscount;
    public TextView fragOneResult;
    public TextView fragOneTitle;


    /**
     * Each field is null when v has no view with that id.
     */
    public fragViewHolder(View v) {
        this.fragPrice = v.findViewById(R.id.fragPriceET);
        this.fragAmount = v.findViewById(R.id.fragAmountET);
        this.fragDiscount = v.findViewById(R.id.fragDiscountET);
        this.fragItemUnitSpin = v.findViewById(R.id.fragItemUnitSpinner);
        this.fragPriceWithDiscountTitle = v.findViewById(R.id.fragPriceWithDiscountTitle);
        this.fragPriceWithDiscount = v.findViewById (R.id.fragPriceWithDiscount);
        this.fragOneResult = v.findViewById(R.id.fragOneResult);
        this.fragOneTitle = v.findViewById(R.id.fragOneTitle);
    }
}
