package com.beldetia.radio.mobile.app.teladanjogja.tess;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the Tess carousel: one row_tess square per string, showing the string.
 */
public class TessAdapter extends RecyclerView.Adapter<TessHolder> {

    private List<String> list = new ArrayList<>();

    /**
     * The backing list; Tess fills it before setting the adapter.
     */
    public List<String> getList() {
        return list;
    }

    @Override
    public TessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TessHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tess, parent, false));
    }

    @Override
    public void onBindViewHolder(TessHolder holder, int position) {
        holder.tess.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
