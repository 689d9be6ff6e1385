/*
 * Shows a list of saved entries (name, date, optional shop) in a RecyclerView, with a delete icon
 * and a whole-row click on each row. Row clicks reach the single OnItemClickListener set through
 * SetOnItemClickListener. A tap on the delete icon hands the row position to
 * MainActivity.deleteJSONFromPosition and then tells the RecyclerView that the rows shifted. Item
 * count and bound text come straight from the list passed to the constructor.
 */
package by.ixvito.simplepricecompare.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import by.ixvito.simplepricecompare.Classes.loadDialogData;
import by.ixvito.simplepricecompare.MainActivity;
import by.ixvito.simplepricecompare.R;

import java.util.ArrayList;

public class LoadDialogRecycleViewAdapter extends RecyclerView.Adapter<LoadDialogRecycleViewAdapter.LoadDialogViewHolder>{

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Stays null until SetOnItemClickListener is called; until then row clicks are ignored.
     */
    OnItemClickListener mItemClickListener;

    private ArrayList<loadDialogData> mData = new ArrayList<loadDialogData>();

    public LoadDialogRecycleViewAdapter(ArrayList<loadDialogData> myDataSet) {
        // The caller's list reference replaces the default empty list, so getItemCount and binding
        // read the caller's list as it is now.
        mData = myDataSet;
    }

    @Override
    public LoadDialogRecycleViewAdapter.LoadDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_dialog_row, parent, false);

        return new LoadDialogRecycleViewAdapter.LoadDialogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LoadDialogRecycleViewAdapter.LoadDialogViewHolder holder, final int position) {
        //  - get element from dataset at this position
        //  - replace the contents of the view with that element
        holder.mName.setText(mData.get(position).Name);
        holder.mDate.setText(mData.get(position).Date);

        // Both branches set visibility because holders are recycled: without the VISIBLE branch, a
        // row that once hid its shop would stay hidden after being rebound to a row that has one.
        if (mData.get(position).Shop == null)
            holder.mShop.setVisibility(View.GONE);
        else {
            holder.mShop.setVisibility(View.VISIBLE);
            holder.mShop.setText(mData.get(position).Shop);
        }

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on, then the removal and the change
                // for the rows from it onward are reported, so later rows rebind at their new
                // indices.
                MainActivity.deleteJSONFromPosition(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mData.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void SetOnItemClickListener(final OnItemClickListener _mItemClickListener){
        this.mItemClickListener = _mItemClickListener;
    }


//    Класс Holder
    public class LoadDialogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // элементы строки
        public TextView mName, mDate, mShop;
        public ImageView mDelete;

        /**
         * Field lookups happen once per created view; binding only sets text and visibility.
         */
        public LoadDialogViewHolder(View v) {
            super(v);
            this.mName = itemView.findViewById(R.id.LoadDialogNameTV);
            this.mDate = itemView.findViewById(R.id.LoadDialogDateTV);
            this.mShop = itemView.findViewById(R.id.LoadDialogShopTV);
            this.mDelete = itemView.findViewById(R.id.LoadDialogDelete);

            // The holder listens on the whole row view, while the delete icon keeps its own
            // listener set in onBindViewHolder.
            v.setOnClickListener(LoadDialogViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row index as currently laid out, which the listener
            // receives with the clicked view.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
