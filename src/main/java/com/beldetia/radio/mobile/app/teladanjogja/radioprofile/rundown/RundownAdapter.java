/*
 * Shows a radio's rundown entries in a RecyclerView, one RundownViewHolder per row with time,
 * content and a readable type label. Items come from the inherited ListAdapter storage through
 * get.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown;

import android.content.Context;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.DateUtils;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Rundown;

public class RundownAdapter extends ListAdapter<Rundown, RundownViewHolder> {

    /**
     * These stay compile-time constants (final String fields set from literals), which lets the
     * switch in onBindViewHolder use them as case labels.
     */
    public final String TYPE_SONG = "SONG";
    public final String TYPE_ADS = "ADVS_AUDIO";
    public final String TYPE_SOUND = "SOUND";

    Context mContext;


    public RundownAdapter(Context context){
        mContext = context;
    }



    @Override
    public RundownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RundownViewHolder holder = new RundownViewHolder(parent);

        return holder;
    }

    @Override
    public void onBindViewHolder(RundownViewHolder holder, int position) {

        Rundown rundown = get(position);
        holder.textTime.setText(DateUtils.toNormalHourGMT(rundown.getTimestamp()));

        holder.textContet.setText(rundown.getContent());

        String type;

        // Known codes get a short label and any other code is shown as received. For example,
        // "SONG" becomes "Song" and "ADVS_AUDIO" becomes "Ads", while a code such as "JINGLE"
        // stays "JINGLE".
        switch (rundown.getType()) {
            case TYPE_SONG:
                type = "Song";
                break;
            case TYPE_ADS:
                type = "Ads";
                break;
            case TYPE_SOUND:
                type = "Sound";
                break;
            default:
                type = rundown.getType();
        }

        holder.textType.setText(type);
    }
}
