/*
 * Holds part of the three-line row's views (title, two subtitles, cover and offline marker),
 * inflated from the same row_3_line layout as Row3Line. The other views that Row3Line looks up in
 * that layout are inflated but not referenced here. The ViewGroup constructor inflates the row and
 * passes it to the View constructor, which does the lookups once.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

/**
 * View Holder with 3 lines. title, and 2 subtitles
 */
public class RowLibraryViewHolder extends RecyclerView.ViewHolder {
  public View mLayout;
  public TextView mTitle;
  public TextView mSubtitleUpper;
  public TextView mSubtitleBottom;
  public ImageView mImg;
  public ImageView imgOffline;

  public RowLibraryViewHolder(View itemView) {
    super(itemView);
    mLayout 	= itemView;
    mTitle 		= itemView.findViewById(R.id.tv_title);
    mSubtitleUpper = itemView.findViewById(R.id.tv_artist);
    mSubtitleBottom = itemView.findViewById(R.id.tv_album);
    mImg 		= itemView.findViewById(R.id.img_cover_art);
    imgOffline 	= itemView.findViewById(R.id.offline);
  }

  /**
   * Constructor
   */
  public RowLibraryViewHolder(ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_3_line, parent, false));
  }
}
