/*
 * Holds the type, time and content views of one rundown row. The fields are package-private, so
 * RundownAdapter in the same package sets them directly. The ViewGroup constructor inflates
 * row_rundown unattached and hands it to the View constructor for the lookups.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RundownViewHolder extends RecyclerView.ViewHolder{

    TextView textType;
    TextView textTime;
    TextView textContet;

    public RundownViewHolder(View itemView){
        super(itemView);
        textType=(TextView)itemView.findViewById(R.id.txt_type);
        textTime=(TextView)itemView.findViewById(R.id.txt_time);
        textContet=(TextView)itemView.findViewById(R.id.txt_content);
    }
    public RundownViewHolder(ViewGroup parent){
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rundown, parent, false));
    }
}
