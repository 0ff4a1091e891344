/*
 * Holds the views of one preference group row (a title, a nested RecyclerView for the group's
 * items, a spacer and a show-more view), found once in the inflated layout so binding code can
 * reuse them without searching again.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.preference.adapter.PreferenceTtxAdapter;

public class PreferenceParentHolder extends RecyclerView.ViewHolder {

    public TextView txtTite;
    public View item;
    public RecyclerView rvPreference;
    /**
     * Neither constructor assigns this field, so it stays null until it is set from outside.
     */
    public PreferenceTtxAdapter adapter;
    public View viewSpacer;
    public View viewMore;

    public PreferenceParentHolder(View itemView) {
        super(itemView);
        item = itemView;
        rvPreference = (RecyclerView) itemView.findViewById(R.id.rv_parent);
        txtTite = (TextView) itemView.findViewById(R.id.txt_title);
        viewMore = itemView.findViewById(R.id.view_show_more);
        viewSpacer = itemView.findViewById(R.id.view_spacer);
    }

    /**
     * Inflates the group layout with attachToRoot false, because RecyclerView adds the row to the
     * list itself.
     */
    public PreferenceParentHolder(ViewGroup parent){
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preference_parent, parent, false));
    }

}
