/*
 * Holds the views of a two-line row inflated from row_2_line: the row itself, a title, one
 * subtitle, a cover image and an offline marker. The ViewGroup constructor inflates the layout
 * without attaching it, as RecyclerView requires. It then hands the view to the other constructor,
 * which looks up the children once.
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
 * View Holder with 2 lines. title, and 1 subtitle
 */
public class Row2Line extends RecyclerView.ViewHolder {
  public View mLayout;
  public TextView mTitle;
  public TextView mSubtitleUpper;
  public ImageView mImg;
  public ImageView imgOffline;

  public Row2Line(View itemView) {
    super(itemView);
    mLayout 	= itemView;
    mTitle 		= itemView.findViewById(R.id.tv_title);
    // The single subtitle is the view with the artist id.
    mSubtitleUpper = itemView.findViewById(R.id.tv_artist);
    mImg 		= itemView.findViewById(R.id.img_cover_art);
    imgOffline 	= itemView.findViewById(R.id.offline);
  }

  /**
   * Constructor
   */
  public Row2Line(ViewGroup parent) {
    this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_2_line, parent, false));
  }
}
