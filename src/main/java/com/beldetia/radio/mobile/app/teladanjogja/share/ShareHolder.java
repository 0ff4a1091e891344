/*
 * Holds the views of one share-target row inflated from social_media_item: the whole row plus its
 * icon and name, looked up once when the holder is made.
 */
package com.beldetia.radio.mobile.app.teladanjogja.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ShareHolder extends RecyclerView.ViewHolder {

    public ImageView imgIcon;
    public TextView txtName;
    public View item;
    public ShareHolder(View itemView) {
        super(itemView);
        item = itemView;
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        txtName = (TextView) itemView.findViewById(R.id.txt_name);
    }

    public ShareHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the row to the parent itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_media_item, parent, false));
    }
}
