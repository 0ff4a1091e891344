/*
 * Holds the views of one activity content row, and also of a loading row made from a different
 * layout. The ViewGroup constructor inflates the content layout, and the View constructor looks up
 * every child view. Only the separator setter does anything, while the text and buttons are
 * reached through public fields.
 */
package com.beldetia.radio.mobile.app.teladanjogja.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.Custom.LinkEnabledTextView;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowActivityContentViewHolder extends ActivityViewHolder {
    public LinkEnabledTextView textMessage;
    public ImageView imgProfile;
    public ImageView imgCover;
    public Button btnFollow;
    public Button btnUnfollow;
    public Button btnReply;
    public View partButton;
    public TextView textTime;
    public View mSeparator;
    public View row;

    public RowActivityContentViewHolder(ViewGroup parent){
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activities_content, parent, false));
    }

    /**
     * Uses the loading layout with this same class. findViewById returns null for any id that
     * layout lacks, so those fields may be null here.
     */
    public static RowActivityContentViewHolder loading(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_loading, parent, false);

        return new RowActivityContentViewHolder(v);
    }

    public RowActivityContentViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if tv_username in the inflated layout is not a
        // LinkEnabledTextView.
        textMessage = (LinkEnabledTextView) itemView.findViewById(R.id.tv_username);
        mSeparator = itemView.findViewById(R.id.layout_separator);
        imgProfile = itemView.findViewById(R.id.img_profile);
        imgCover = itemView.findViewById(R.id.img_cover_art);
        btnFollow = itemView.findViewById(R.id.btn_follow);
        btnUnfollow = itemView.findViewById(R.id.btn_unfollow);
        btnReply = itemView.findViewById(R.id.btn_reply);
        partButton = itemView.findViewById(R.id.part_button);
        textTime = itemView.findViewById(R.id.text_time);
        row = itemView;

    }

    /**
     * Left empty, so this row ignores the base class's title and username setters.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setUsername(String title) {
    }

    public void setSeparatorVisibility(boolean visible) {
        if(visible){
            mSeparator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the separator's space, so row height does not change when it is
            // hidden.
            mSeparator.setVisibility(View.INVISIBLE);
        }
    }
}
