/*
 * Holds the title, subtitle, cover image and clickable card of one queue row, inflated from
 * row_content_2_line and looked up by id once.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class QueueHolder extends RecyclerView.ViewHolder {

    public TextView textTitle;
    public TextView textSubtitle;
    public ImageView imgCover;
    public View card;

    public QueueHolder(View itemView) {
        super(itemView);
        textTitle = (TextView) itemView.findViewById(R.id.tv_title);
        textSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        // card is typed as a plain View; the queue adapter only sets its click listener and
        // background colour.
        card = itemView.findViewById(R.id.card);
    }

    public QueueHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content_2_line, parent, false));
    }


}
