package com.beldetia.radio.mobile.app.teladanjogja;

import android.support.v7.widget.RecyclerView;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that holds its rows in one list. Adding and clearing notify the view;
 * remove(int) does not, so its callers follow it with notifyItemRemoved.
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> mData;

    /**
     * Told by the owner of the list when a load ends: rows, none, or a connection error.
     */
    protected EndlessScrollAdapter.onLoadFinishState mOnLoadFinishState;

    public ListAdapter() {
        mData = new ArrayList<>();
    }

    /**
     * The given list becomes the backing list itself, not a copy.
     */
    public ListAdapter(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
    }

    public T get(int position) {
        return mData.get(position);
    }

    /**
     * The backing list; changes made through it are not notified.
     */
    public List<T> getAll() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void add(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void add(T item, int position) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void add(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void add(List<T> items, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mData.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * Takes the row out of the list without notifying the view.
     */
    public T remove(int position) {
        return mData.remove(position);
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The given list becomes the backing list, as in the list constructor.
     */
    public void setItems(List<T> items) {
        mData = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public EndlessScrollAdapter.onLoadFinishState getOnLoadFinishState() {
        return mOnLoadFinishState;
    }

    public void setOnLoadFinishState(EndlessScrollAdapter.onLoadFinishState onLoadFinishState) {
        mOnLoadFinishState = onLoadFinishState;
    }

    public void removeOnLoadFinishState() {
        mOnLoadFinishState = null;
    }
}
