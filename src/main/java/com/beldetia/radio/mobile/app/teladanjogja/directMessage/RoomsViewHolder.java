package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

/**
 * One chat room row: the other side's name and picture, the last message and its time.
 */
public class RoomsViewHolder extends RecyclerView.ViewHolder {
    public TextView tvMessage;
    public TextView tvName;
    public TextView tvDate;
    public ImageView imgProfile;
    public View row;

    public RoomsViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_room, parent, false));
    }

    /**
     * The same class also wraps the loading row, whose layout has none of the fields below.
     */
    public static RoomsViewHolder loading(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_loading, parent, false);

        return new RoomsViewHolder(v);
    }

    public RoomsViewHolder(View itemView) {
        super(itemView);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        imgProfile = (ImageView) itemView.findViewById(R.id.img_profile);
        row = itemView;
    }
}
