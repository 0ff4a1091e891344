/*
 * Holds view references for one "more curation" grid row, looked up once from row_curation_more.
 * The ViewGroup constructor inflates that layout against the parent without attaching it, then
 * passes the row to the View constructor, which finds each child by id. A child id absent from the
 * inflated layout leaves its field null. mPosition is not set here; the adapter that binds the row
 * fills it in.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class MoreCurationGridViewHolder extends RecyclerView.ViewHolder {

    public ImageView mImgCover;
    public TextView mTvTitle;
    public View mLayout;
    public View mBtn;

    //Social
    public View mLayoutSociety;
    public Button mBtnFollow;
    public Button mBtnUnfollow;
    public Button mBtnView;

    public int mPosition;
    public ImageView btnPlay;

    public MoreCurationGridViewHolder(View itemView) {
        super(itemView);
        mLayout = itemView;
        mImgCover = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mLayoutSociety = itemView.findViewById(R.id.layout_scrim);
        mBtnFollow = (Button) itemView.findViewById(R.id.btn_follow);
        mBtnUnfollow = (Button) itemView.findViewById(R.id.btn_unfollow);
        mBtnView = (Button) itemView.findViewById(R.id.btn_view);
        btnPlay = (ImageView) itemView.findViewById(R.id.btn_play);
    }

    public MoreCurationGridViewHolder(ViewGroup itemView) {
        this(LayoutInflater.from(itemView.getContext()).inflate(R.layout.row_curation_more, itemView, false));
    }
}
