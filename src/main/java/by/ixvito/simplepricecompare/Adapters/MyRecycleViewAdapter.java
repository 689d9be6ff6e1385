/*
 * Binds the price comparison rows, one inputData per row, and links each bound holder into
 * MainActivity's shared lists so other code can reach it by position. Text watchers are attached
 * once when a row view is created. Binding then resets the row's swipe offset, fills number, price
 * and amount, and shows or hides the discount and unit labels. ViewHolder.deleteItem runs after
 * MyGestureDetector.swipeRemove has already decremented MainActivity.myPageCount and removed the
 * entry from MainActivity.iD.
 */
package by.ixvito.simplepricecompare.Adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.ixvito.simplepricecompare.Classes.SimpleTextWatcher;
import by.ixvito.simplepricecompare.Classes.inputData;
import by.ixvito.simplepricecompare.MainActivity;
import by.ixvito.simplepricecompare.R;

import java.util.ArrayList;

public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.ViewHolder> {
    private ArrayList<inputData> mData = new ArrayList<inputData>();

    public static class ViewHolder extends RecyclerView.ViewHolder{
        // элементы строки
        public View view;
        public TextView mTextView, mDiscount, mItemUnit;
        public EditText mETPrice, mETAmount;
        public LinearLayout mainView;

        public ViewHolder(View v) {
            super(v);

            view = v;

            this.mTextView = itemView.findViewById(R.id.LVRow_ID);
            this.mDiscount = itemView.findViewById(R.id.LVRow_Discount);
            this.mItemUnit = itemView.findViewById(R.id.LVRow_Unit);
            this.mETAmount = itemView.findViewById(R.id.LVRow_Amount);
            this.mETPrice = itemView.findViewById(R.id.LVRow_Price);
            this.mainView = itemView.findViewById(R.id.LVRow_layout);
        }

        /**
         * Uses the holder's current adapter position for the removal animation rather than the
         * position argument.
         */
        public void deleteItem(final int position) {
            MainActivity.mRecycleViewAdapter.notifyItemRemoved(getAdapterPosition());

            // перерисовать оставшиеся строки после анимации удаления
            Handler handler = new Handler();
            // After 800 ms, when the removal animation has had time to finish, every remaining row
            // from 0 to myPageCount-1 is rebound so its number and colours refresh.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i< MainActivity.myPageCount; i++)
                        MainActivity.mRecycleViewAdapter.notifyItemChanged(i);
                }
            }, 800);

            InputMethodManager imm = (InputMethodManager) MainActivity.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // myPageCount has already been decremented by the caller, so this runs when fewer than
            // two rows remain, e.g. going from 2 rows to 1 calls MainActivity.addItem.
            if (MainActivity.myPageCount < 2)
                MainActivity.addItem();

        }
    }

    /**
     * Keeps the caller's list reference, so changes that other code makes to that list show up on
     * the next bind or count.
     */
    public MyRecycleViewAdapter(ArrayList<inputData> myDataSet) {
        mData = myDataSet;
    }

    @Override
    public MyRecycleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_listview_row, parent, false);

        // Watchers go on here and not in onBindViewHolder, so a recycled view never gets a second
        // set; each one is given the row view and a field key.
        EditText editText = v.findViewById(R.id.LVRow_Amount);
        editText.addTextChangedListener(new SimpleTextWatcher(v, "amount"));

        editText = v.findViewById(R.id.LVRow_Price);
        editText.addTextChangedListener(new SimpleTextWatcher(v, "price"));

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The set branch covers known positions, so add is only reached when position equals the
        // list size, as when rows are first bound in order; a larger position would make add
        // throw.
        if (position < MainActivity.viewHolders.size())
            MainActivity.viewHolders.set(position, holder);
        else
            MainActivity.viewHolders.add(position, holder);
        MainActivity.allMyFragmentView.append(position, holder.view);
        MainActivity.setWhite(position);

        // MyGestureDetector.swipe moves mainView by changing these margins, so they are zeroed
        // here to keep a recycled row from showing a leftover swipe offset.
        RelativeLayout.LayoutParams paramsa = (RelativeLayout.LayoutParams) holder.mainView.getLayoutParams();
        paramsa.rightMargin = 0;
        paramsa.leftMargin = 0;
        holder.mainView.setLayoutParams(paramsa);

        holder.view.setTag(position);

        // Weight 2.2 with 20/20 margins when the side label is hidden; weight 2.0 with a right
        // margin of 3 when the label is shown, so the field leaves room for it.
        LinearLayout.LayoutParams LPWide = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.2f);
        LPWide.setMargins(20,0,20,0);

        LinearLayout.LayoutParams LPTight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
        LPTight.setMargins(20,0,3,0);

        // A discount of 15 shows "-15%" and narrows the price field; 0 or less hides the label and
        // widens the field.
        if (mData.get(position).discount > 0) {
            holder.mDiscount.setVisibility(View.VISIBLE);
            holder.mDiscount.setText( "-" + String.valueOf( mData.get(position).discount) + "%");
            holder.mETPrice.setLayoutParams(LPTight);
        } else {
            holder.mDiscount.setVisibility(View.GONE);
            holder.mETPrice.setLayoutParams(LPWide);
        }

        if (mData.get(position).itemUnit > 0) {
            holder.mItemUnit.setVisibility(View.VISIBLE);
            // itemUnit 0 means no unit label; any positive value is looked up in
            // MainActivity.spinConvertItemShort for its short text.
            holder.mItemUnit.setText(MainActivity.spinConvertItemShort.get(mData.get(position).itemUnit));
            holder.mETAmount.setLayoutParams(LPTight);
        } else {
            holder.mItemUnit.setVisibility(View.GONE);
            holder.mETAmount.setLayoutParams(LPWide);
        }

        // Rows are shown counted from 1, so id 0 appears as "1"; setText on the two EditTexts
        // below also fires the watchers attached in onCreateViewHolder.
        holder.mTextView.setText(String.valueOf(mData.get(position).id + 1));
        holder.mETPrice.setText(String.valueOf(mData.get(position).price));
        holder.mETAmount.setText(String.valueOf(mData.get(position).amount));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
