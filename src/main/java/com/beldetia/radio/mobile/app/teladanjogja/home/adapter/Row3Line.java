/*
 * Holds the views of a three-line row from row_3_line: a title, two subtitles with icons, a cover,
 * an offline marker, a more button and a chart section with a position and its change. The
 * children are looked up once per inflated view, and adapters reuse these references on every
 * bind. setTextColor and setBackgroundColor let callers restyle the whole row in one call.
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
public class Row3Line extends RecyclerView.ViewHolder {
	public View mLayout;
	public TextView mTitle;
	public TextView mSubtitleUpper;
	public TextView mSubtitleBottom;
	public ImageView mImg;
	public ImageView imgOffline;
	public ImageView icnSubtitleUpper;
	public ImageView icnSubtitleBottom;
	public ImageView imgMore;
	public View viewSubBot;
	public TextView mChartPosition;
	public TextView mChartPositionChange;
	public ImageView imgChartPositionChange;
	public View viewChartContainer;
	
	public Row3Line(View itemView) {
		super(itemView);
		mLayout = itemView;
		mTitle 	= itemView.findViewById(R.id.tv_title);
		mSubtitleUpper = itemView.findViewById(R.id.tv_artist);
		mSubtitleBottom = itemView.findViewById(R.id.tv_album);
		mImg 	= itemView.findViewById(R.id.img_cover_art);
		imgOffline 	= itemView.findViewById(R.id.offline);
		icnSubtitleUpper = itemView.findViewById(R.id.icn_artist);
		icnSubtitleBottom = itemView.findViewById(R.id.icn_album);
		imgMore		= itemView.findViewById(R.id.img_more);
		// Container of the bottom subtitle and its icon; FavoritesUploadAdapter hides it.
		viewSubBot 	= itemView.findViewById(R.id.p_album);
		
		// chart
		mChartPosition = itemView.findViewById(R.id.tv_chart_position);
		mChartPositionChange = itemView.findViewById(R.id.tv_chart_position_change);
		imgChartPositionChange = itemView.findViewById(R.id.img_chart_position_change);
		viewChartContainer = itemView.findViewById(R.id.chart_container);
	}
	
	/**
	 * Text views take the color as text color and icons as a color filter; imgChartPositionChange
	 * keeps its own colors.
	 */
	public void setTextColor(int color) {
		mTitle.setTextColor(color);
		mSubtitleUpper.setTextColor(color);
		imgMore.setColorFilter(color);
		imgOffline.setColorFilter(color);
		mSubtitleBottom.setTextColor(color);
		icnSubtitleBottom.setColorFilter(color);
		icnSubtitleUpper.setColorFilter(color);
		
		// chart
		mChartPositionChange.setTextColor(color);
		mChartPosition.setTextColor(color);
	}
	
	public void setBackgroundColor(int color) {
		// Only the root row view is painted; children with their own backgrounds cover it.
		mLayout.setBackgroundColor(color);
	}
	
	/**
	 * Constructor
	 */
	public Row3Line(ViewGroup parent) {
		// Inflated without attaching to the parent so RecyclerView can add the row itself.
		this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_3_line, parent, false));
	}
}
