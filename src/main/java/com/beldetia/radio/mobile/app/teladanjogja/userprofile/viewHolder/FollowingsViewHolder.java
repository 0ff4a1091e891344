/*
 * Holds the views of one row in a RecyclerView list of followed profiles, so the adapter can fill
 * the name, caption and round profile image, and wire the follow and unfollow buttons, without
 * repeated lookups.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowingsViewHolder extends RecyclerView.ViewHolder {
    public TextView txtName;
    public TextView txtCaption;
    public CircleImageView imgProfile;
    public Button btnFollow;
    public Button btnUnFollow;

    /**
     * Looks up each child view once; a field is null if the inflated layout has no view with that
     * id.
     */
    public FollowingsViewHolder(View itemView) {
        super(itemView);
        txtName = (TextView) itemView.findViewById(R.id.tv_name);
        txtCaption = (TextView) itemView.findViewById(R.id.tv_caption);
        imgProfile = (CircleImageView) itemView.findViewById(R.id.img_profile);
        btnFollow = (Button) itemView.findViewById(R.id.btn_follow);
        btnUnFollow = (Button) itemView.findViewById(R.id.btn_unfollow);
    }

    /**
     * Inflates the row with attachToRoot false because RecyclerView adds the row to the parent
     * itself; passing the parent still applies its layout params.
     */
    public FollowingsViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_follower, parent, false));
    }

}
