/*
 * Holds one row_new_playlist_content row's name, subtitle, cover art, remove and reorder views,
 * looked up once so binding can fill them without searching the row again.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class NewPlaylistContentViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvName;
    public TextView mTvSubtitle;
    public ImageView mImgCover;
    public ImageView mBtnRemove;
    public ImageView mBtnReorder;


    public NewPlaylistContentViewHolder(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        mImgCover = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mBtnRemove = (ImageView) itemView.findViewById(R.id.btn_remove);
        mBtnReorder = (ImageView) itemView.findViewById(R.id.btn_reorder);
    }

    /**
     * Inflates with the parent so the row gets its layout params, but attachToRoot is false
     * because RecyclerView adds the row itself.
     */
    public NewPlaylistContentViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_playlist_content, parent, false));
    }
}
