/*
 * Base holder for activity rows whose setters are no-ops by default, so any row type accepts them
 * and only subclasses with the matching view react.
 */
package com.beldetia.radio.mobile.app.teladanjogja.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ActivityViewHolder extends RecyclerView.ViewHolder {
    public ActivityViewHolder(View itemView) {
        super(itemView);
    }

    public void setTitle(String title){}
    public void setUsername(String title){}
    public void setSeparatorVisibility(boolean visible){}

}
