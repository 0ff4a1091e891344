/*
 * Holds four fixed library section labels, read from string resources, and tracks which one is
 * selected. The selected row gets its own view type, so its holder is built with the
 * primary-colour background and white text. A click moves the selection, refreshes the old and new
 * rows and passes the position to the listener, if one is set.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.RowLibrarySpinnerViewHolder;

public class PlaylistSpinnerAdapter extends ListAdapter<String, RowLibrarySpinnerViewHolder> {
    private static final int VIEW_NOT_SELECTED = 0;
    private static final int VIEW_SELECTED = 1;

    /**
     * Starts at 0, so the first label counts as selected before any click and is what
     * getSelectedText returns.
     */
    private int mSelectedPosition = 0;

    private OnItemSelectedListener mOnItemSelectedListener;

    public PlaylistSpinnerAdapter(Context context) {
        // The insertion order fixes the positions the listener receives: 0 music, 1 radio content,
        // 2 upload, 3 search.
        add(context.getString(R.string.fragment_library_music));
        add(context.getResources().getString(R.string.fragment_library_radio_content));
        add(context.getString(R.string.fragment_library_upload));
        add(context.getResources().getString(R.string.fragment_library_search));
    }

    @Override
    public RowLibrarySpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowLibrarySpinnerViewHolder viewHolder = new RowLibrarySpinnerViewHolder(parent);
        // Styling is applied only when a holder is created, not on bind. This works because
        // RecyclerView pools holders by view type, so a coloured holder is only reused for the
        // selected row.
        if (viewType == VIEW_SELECTED) {
            viewHolder.mTvTitle.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));
            viewHolder.mTvTitle.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RowLibrarySpinnerViewHolder holder, final int position) {
        holder.mTvTitle.setText(get(position));
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bound position captured when this listener was attached.
                int oldPosition = mSelectedPosition;
                mSelectedPosition = position;

                // Refreshing both rows makes getItemViewType run again for them, so the old row is
                // rebuilt plain and the new one coloured. Clicking the already selected row
                // refreshes the same row twice.
                notifyItemChanged(oldPosition);
                notifyItemChanged(mSelectedPosition);

                if (mOnItemSelectedListener != null) mOnItemSelectedListener.onSpinnerItemSelected(position);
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

    public String getSelectedText() {
        return get(mSelectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onSpinnerItemSelected(int position);
    }

    public int getSelectedPosition() {
        return this.mSelectedPosition;
    }

    /**
     * Unlike a click, this does not refresh any rows, and it calls the listener without a null
     * check, so a listener must be set before calling it.
     */
    public void setSelectedPosition(int pos) {
        this.mSelectedPosition = pos;
        mOnItemSelectedListener.onSpinnerItemSelected(this.mSelectedPosition);
    }

}
