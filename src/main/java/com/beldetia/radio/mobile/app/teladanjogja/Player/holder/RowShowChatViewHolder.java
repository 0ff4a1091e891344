/*
 * Holds the time, title, cover art and clickable layout of one show row, inflated from
 * row_shows_chat, with views looked up by id once per holder.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowShowChatViewHolder extends RecyclerView.ViewHolder {
    public TextView mTime;
    public TextView mTitle;
    public ImageView mCoverArt;
    public View mLayout;
    public RowShowChatViewHolder(View itemView) {
        super(itemView);
        mTime = (TextView)itemView.findViewById(R.id.tv_time);
        mTitle = (TextView)itemView.findViewById(R.id.tv_title);
        mCoverArt = (ImageView)itemView.findViewById(R.id.img_cover_art);
        mLayout = itemView.findViewById(R.id.layout);
    }

    public RowShowChatViewHolder(ViewGroup parent) {
        // The parent supplies layout parameters, but attachToRoot is false because RecyclerView
        // adds the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shows_chat, parent, false));
    }

}
