/*
 * Keeps direct references to the views of one row_new_playlist_more_content row so the adapter can
 * fill them without repeated lookups. The ViewGroup constructor inflates the layout and hands it
 * to the View constructor, which does every findViewById.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class NewPlaylistMoreContentViewHolder extends RecyclerView.ViewHolder {
    /**
     * The whole row, which serves as the tap target for selection.
     */
    public View mLayout;
    public ImageView mImageCoverArt;
    public ImageView mImageAddSong;
    public ImageView mImageSongAdded;
    public TextView mTvTitle;
    public TextView mTvSubtitleUpper;
    public TextView mTvSubtitleBottom;
    public ImageView imgOffline;
    public ImageView icnSubtitleUpper;
    public ImageView icnSubtitleBottom;
    public View viewSubBot;

    /**
     * Several fields have generic names over specific ids: the upper and lower subtitles read
     * tv_artist and tv_album, their icons read icn_artist and icn_album, and viewSubBot is the
     * p_album block.
     */
    public NewPlaylistMoreContentViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView;
        mImageCoverArt = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mImageAddSong = (ImageView) itemView.findViewById(R.id.img_add_song);
        mImageSongAdded = (ImageView) itemView.findViewById(R.id.img_added);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvSubtitleUpper = (TextView) itemView.findViewById(R.id.tv_artist);
        mTvSubtitleBottom = (TextView) itemView.findViewById(R.id.tv_album);
        imgOffline = (ImageView) itemView.findViewById(R.id.offline);
        icnSubtitleUpper = (ImageView) itemView.findViewById(R.id.icn_artist);
        icnSubtitleBottom = (ImageView) itemView.findViewById(R.id.icn_album);
        viewSubBot = itemView.findViewById(R.id.p_album);
    }

    public NewPlaylistMoreContentViewHolder(ViewGroup parent) {
       // Inflates with attachToRoot false because RecyclerView attaches the row itself; the parent
       // is still passed so the layout's params resolve against it.
       this(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_new_playlist_more_content, parent, false));
    }
}
