/*
 * Backs a row of selectable content-type entries (playlist, music, artist, album, radio, upload
 * and search), each tagged with a numeric type, and tracks which one is selected. The selected
 * position sets each row's view type. A click or setItemSelection moves the selection, notifies
 * the old and new rows so they rebind under their new type, and then tells the registered
 * listener. getSelectedType, getSelectedPosition and getSelectedText read back the current choice.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.SpinnerItem;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.RowLibrarySpinnerViewHolder;

public class SelectContentSpinnerAdapter extends ListAdapter<SpinnerItem, RowLibrarySpinnerViewHolder> {

    private SpinnerItem searchSpiner;
    /**
     * Starts at 0, the playlist entry, so the starting value of mSelectedType (7) matches the
     * first row the constructor adds.
     */
    private int mSelectedPosition = 0;
    private int mSelectedType = 7;
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }

    /**
     * The order of the add calls fixes positions: playlist 0, music 1, artist 2, album 3, radio 4,
     * upload 5 and search 6, which is always the last row.
     */
    public SelectContentSpinnerAdapter(Context context) {

        // Using id 99 to represent Search Item
        searchSpiner = new SpinnerItem(context.getResources().getString(R.string.fragment_library_search), 99);
        add(new SpinnerItem(context.getString(R.string.fragment_library_playlist), 7));
        add(new SpinnerItem(context.getString(R.string.fragment_library_music), 1));
        add(new SpinnerItem(context.getString(R.string.fragment_library_artist), 2));
        add(new SpinnerItem(context.getString(R.string.fragment_library_album), 3));
        add(new SpinnerItem(context.getResources().getString(R.string.fragment_library_radio), 4));
        add(new SpinnerItem(context.getString(R.string.fragment_library_upload), 6));
        add(searchSpiner);
    }


    @Override
    public RowLibrarySpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowLibrarySpinnerViewHolder vh = new RowLibrarySpinnerViewHolder(parent);
        // Colours are set only when a holder is created. RecyclerView pools holders by view type,
        // so a selected-type holder is reused only for the selected row and binding does not need
        // to reset them.
        switch (viewType) {
            case VIEW_SELECTED:
                vh.mTvTitle.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));
                vh.mTvTitle.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RowLibrarySpinnerViewHolder holder, final int position) {
        holder.mTvTitle.setText(get(position).getName());
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both rows are notified because getItemViewType changes for each of them; without
                // the first call the previous row would keep its highlight.
                int oldPosition = mSelectedPosition;
                mSelectedType = get(position).getType();
                mSelectedPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(mSelectedPosition);
                if(mOnItemSelectedListener != null){
                    mOnItemSelectedListener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (mSelectedPosition == position) {
            return VIEW_SELECTED;
        } else {
            return VIEW_NOT_SELECTED;
        }
    }

    /**
     * Reads the name of the row at mSelectedPosition, so it reflects the latest click or
     * setItemSelection.
     */
    public String getSelectedText() {
        return get(mSelectedPosition).getName();
    }

    private static final int VIEW_NOT_SELECTED = 0;
    private static final int VIEW_SELECTED = 1;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener){
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Moves the selection to the last row, which the constructor makes the search entry with type
     * 99, whatever position is passed, then reports that position to the listener. A listener must
     * be set before this is called.
     */
    public void setItemSelection(int position) {
        int oldPosition = mSelectedPosition;
        this.mSelectedPosition = getItemCount()-1;
        this.mSelectedType = get(getItemCount()-1).getType();
        notifyItemChanged(oldPosition);
        notifyItemChanged(mSelectedPosition);
        this.mOnItemSelectedListener.onItemSelected(mSelectedPosition);
    }

    public  int getSelectedType(){
        return mSelectedType;
    }
    public int getSelectedPosition(){
        return mSelectedPosition;
    }

}
