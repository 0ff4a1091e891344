/*
 * Holds the views of one mention row inflated from row_mention, looked up once by id so binding
 * does not search the tree again.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class AccountMentionViewHolder extends RecyclerView.ViewHolder {
    public View mBtn;
    public TextView txtDate;
    public TextView txtUser;
    public ImageView imgProfile;
    public TextView txtContent;
    public TextView txtInfo;
    public TextView  txtUsername;
    public LinearLayout frameUsername;
    public View containerChat;

    public AccountMentionViewHolder(View itemView) {
        super(itemView);
        // The whole item view is kept as mBtn, so a listener set on it covers the entire row.
        mBtn = itemView;
        txtUsername = (TextView) itemView.findViewById(R.id.txt_chat_username);
        txtUser = (TextView) itemView.findViewById(R.id.txt_chat_user);
        imgProfile = (ImageView) itemView.findViewById(R.id.profile_image);
        frameUsername = (LinearLayout) itemView.findViewById(R.id.frame_username);
        containerChat = itemView.findViewById(R.id.container_chat);
    }

    /**
     * Inflates with the parent for layout params but attachToRoot false, since the RecyclerView
     * attaches the row itself.
     */
    public AccountMentionViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_mention, parent, false)
        );
    }
}
