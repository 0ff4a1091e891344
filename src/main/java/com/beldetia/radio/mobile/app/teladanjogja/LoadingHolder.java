/*
 * RecyclerView holder for a row inflated from row_loading; it binds no data.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoadingHolder extends RecyclerView.ViewHolder{

    public LoadingHolder(View itemView) {
        super(itemView);
    }

    public LoadingHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the view itself while still
        // taking the parent's layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false));
    }

}
