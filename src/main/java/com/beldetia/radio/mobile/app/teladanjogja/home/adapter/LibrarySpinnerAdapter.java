/*
 * Lists the library categories as a selectable list with one highlighted row. The constructor adds
 * seven fixed items, each pairing a label with a type code, and position 0 starts selected. A
 * click moves the selection and has the adapter rebind the old and new rows, which get the
 * highlighted or plain view type from getItemViewType. The click is then passed to the listener
 * with its position. Callers read the current choice through getSelectedText, getSelectedPosition
 * or getSelectedType, all of which look up the item at the selected position.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.SpinnerItem;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.RowLibrarySpinnerViewHolder;

public class LibrarySpinnerAdapter extends ListAdapter<SpinnerItem, RowLibrarySpinnerViewHolder> {
	private static final int VIEW_NOT_SELECTED = 0;
	/**
	 * The two view types keep highlighted and plain holders in separate pools, so the look applied
	 * at creation never leaks into a row of the other kind.
	 */
	private static final int VIEW_SELECTED = 1;
	/** The adapter's selected item position **/
	private int mSelectedPosition = 0;
	/** The adapter's selected item type **/
	private int mSelectedType = 7;
	/** The spinner handles the click on the items **/
	private OnItemSelectedListener  mOnItemSelectedListener;
	
	public LibrarySpinnerAdapter(Context context) {
		super();
		// Insertion order fixes each item's position; the first item's type matches the initial
		// selected type.
		add(new SpinnerItem(context.getString(R.string.fragment_library_playlist), 7));
		add(new SpinnerItem(context.getString(R.string.fragment_library_music), 1));
		add(new SpinnerItem(context.getString(R.string.fragment_library_artist), 2));
		add(new SpinnerItem(context.getString(R.string.fragment_library_album), 3));
		add(new SpinnerItem(context.getResources().getString(R.string.fragment_library_radio), 4));
		add(new SpinnerItem(context.getString(R.string.fragment_library_radio_content), 8));
		add(new SpinnerItem(context.getString(R.string.fragment_library_upload), 6));
	}
	
	@Override
	public RowLibrarySpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RowLibrarySpinnerViewHolder vh = new RowLibrarySpinnerViewHolder(parent);
		
		// Only selected holders are styled here; plain ones keep the layout's default colors.
		if(viewType == VIEW_SELECTED) {
			vh.mTvTitle.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));
			vh.mTvTitle.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
		}
		
		return vh;
	}
	
	@Override
	public void onBindViewHolder(RowLibrarySpinnerViewHolder holder, final int position) {
		holder.mTvTitle.setText(get(position).getName());
		
		// onClick to set an item "clicked"
		holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int oldPosition = mSelectedPosition;
				
				// The position comes from the bind that set this listener, so the listener is
				// replaced whenever the row is rebound.
				mSelectedPosition = position;
				mSelectedType = get(position).getType();
				
				// Both rows must be notified so their view types are re-read. For example,
				// clicking row 3 while row 0 is selected rebuilds row 0 as plain and row 3 as
				// highlighted.
				notifyItemChanged(oldPosition);
				notifyItemChanged(mSelectedPosition);
				
				if (mOnItemSelectedListener != null) {
					mOnItemSelectedListener.onItemSelected(position);
				}
			}
		});
	}
	
	@Override
	public int getItemViewType(int position) {
		return (mSelectedPosition == position) ? VIEW_SELECTED : VIEW_NOT_SELECTED;
	}
	
	/** Returns the text from the selected position */
	public String getSelectedText() {
		return get(mSelectedPosition).getName();
	}
	
	/** Sets the listener that is notified when an item is clicked **/
	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		mOnItemSelectedListener = onItemSelectedListener;
	}
	
	public int getSelectedPosition() {
		return mSelectedPosition;
	}
	
	public int getSelectedType() {
		return get(mSelectedPosition).getType();
	}
	
	/** Interface for handling the clicks on the spinner items */
	public interface OnItemSelectedListener {
		void onItemSelected(int position);
	}
	
}
