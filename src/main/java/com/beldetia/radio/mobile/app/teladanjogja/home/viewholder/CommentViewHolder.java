/*
 * Holds the views of one comment row from row_comment, including the display text, the edit field
 * with its surrounding layout, and the edit, cancel and delete icons.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class CommentViewHolder extends RecyclerView.ViewHolder {


    public ImageView mImgProfile;
    public TextView tvName;
    public View editCommentLayout;
    public ImageView imgEditComment;
    public ImageView imgCancelComment;
    public ImageView imgDeleteComment;
    public EditText editComment;
    public TextView tvComment;
    public TextView tvTime;
    public TextView tvEdited;

    /**
     * Every view is found by id once here, so an adapter can bind and toggle these views on each
     * reuse without further lookups.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);

        mImgProfile = (ImageView) itemView.findViewById(R.id.img_profile);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
        editCommentLayout = itemView.findViewById(R.id.edit_comment_layout);
        editComment = (EditText) itemView.findViewById(R.id.edit_comment);
        imgEditComment = (ImageView) itemView.findViewById(R.id.img_edit_comment);
        imgCancelComment = (ImageView) itemView.findViewById(R.id.img_cancel_comment);
        imgDeleteComment = (ImageView) itemView.findViewById(R.id.img_delete_comment);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvEdited = (TextView)itemView.findViewById(R.id.tv_edited);
    }


    /**
     * Uses the parent's context to inflate and passes the parent only for layout params;
     * attachToRoot is false because the RecyclerView attaches the row.
     */
    public CommentViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_comment, parent, false)
        );
    }
}
